/*
 * Holds one GPS fix, made of a date value, longitude, latitude, speed and direction, and moves it
 * across Android Parcels. writeToParcel writes the five values in a fixed order, and CREATOR reads
 * them back in that same order, so the two must always change together.
 */
package com.lordavo.rccsec.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AutoGpsInfo implements Parcelable
{
    public static final Parcelable.Creator<AutoGpsInfo> CREATOR = new Creator<AutoGpsInfo>()
    {
        @Override
        public AutoGpsInfo createFromParcel(Parcel source)
        {
            // Reads must follow the write order exactly: int, double, double, float, float.
            // Swapping two reads would silently put latitude into longitude or speed into
            // direction.
            AutoGpsInfo autoGpsInfo = new AutoGpsInfo();
            autoGpsInfo.gps_info_date = source.readInt();
            autoGpsInfo.longitude = source.readDouble();
            autoGpsInfo.latitude = source.readDouble();
            autoGpsInfo.speed = source.readFloat();
            autoGpsInfo.direction = source.readFloat();
            return autoGpsInfo;
        }

        @Override
        public AutoGpsInfo[] newArray(int size)
        {
            return new AutoGpsInfo[size];
        }
    };

    /**
     * The four boxed fields start as null, unlike the int date, which starts at 0.
     */
    private int gps_info_date;
    private Double longitude;
    private Double latitude;
    private Float speed;
    private Float direction;


    public Float getDirection() {
        return direction;
    }

    public int getGps_info_date() {
        return gps_info_date;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Float getSpeed() {
        return speed;
    }

    public void setDirection(Float direction) {
        this.direction = direction;
    }

    public void setGps_info_date(int gps_info_date) {
        this.gps_info_date = gps_info_date;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setSpeed(Float speed) {
        this.speed = speed;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // All four boxed values must be set before this runs, because unboxing a null longitude,
        // latitude, speed or direction throws NullPointerException.
        dest.writeInt(gps_info_date);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeFloat(speed);
        dest.writeFloat(direction);
    }
}
