// Stand-in for the Baidu Map SDK class com.baidu.mapapi.search.poi.PoiResult: one page of POIs (a plain bean).
package com.baidu.mapapi.search.poi;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult implements Parcelable {
    private List<PoiInfo> poiList;
    private int currentPageNum;
    private int totalPageNum;
    private int currentPageCapacity;
    private int totalPoiNum;

    public PoiResult() {
    }

    protected PoiResult(Parcel in) {
        String errorName = in.readString();
        error = errorName == null ? null : ERRORNO.valueOf(errorName);
        poiList = in.createTypedArrayList(PoiInfo.CREATOR);
        currentPageNum = in.readInt();
        totalPageNum = in.readInt();
        currentPageCapacity = in.readInt();
        totalPoiNum = in.readInt();
    }

    /** The list itself, not a copy. */
    public List<PoiInfo> getAllPoi() {
        return poiList;
    }

    public void setPoiInfo(List<PoiInfo> poiList) {
        this.poiList = poiList == null ? null : new ArrayList<>(poiList);
    }

    public int getCurrentPageNum() {
        return currentPageNum;
    }

    public void setCurrentPageNum(int currentPageNum) {
        this.currentPageNum = currentPageNum;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }

    public void setTotalPageNum(int totalPageNum) {
        this.totalPageNum = totalPageNum;
    }

    public int getCurrentPageCapacity() {
        return currentPageCapacity;
    }

    public void setCurrentPageCapacity(int currentPageCapacity) {
        this.currentPageCapacity = currentPageCapacity;
    }

    public int getTotalPoiNum() {
        return totalPoiNum;
    }

    public void setTotalPoiNum(int totalPoiNum) {
        this.totalPoiNum = totalPoiNum;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(error == null ? null : error.name());
        dest.writeTypedList(poiList);
        dest.writeInt(currentPageNum);
        dest.writeInt(totalPageNum);
        dest.writeInt(currentPageCapacity);
        dest.writeInt(totalPoiNum);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PoiResult> CREATOR = new Creator<PoiResult>() {
        @Override
        public PoiResult createFromParcel(Parcel in) {
            return new PoiResult(in);
        }

        @Override
        public PoiResult[] newArray(int size) {
            return new PoiResult[size];
        }
    };
}
