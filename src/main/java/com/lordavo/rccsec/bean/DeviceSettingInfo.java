/*
 * Plain data holder for camera and recording settings: the camera type, front and rear formats,
 * four boolean switches and a loop value.
 */
package com.lordavo.rccsec.bean;

public class DeviceSettingInfo {

    /**
     * Ints that are never set read as 0, and booleans as false.
     */
    private int cameraType;
    /**
     * frontFormat and rearFormat have getters but no setters, so outside this class they keep
     * their default 0 unless set by reflection.
     */
    private int frontFormat;
    private int rearFormat;
    private boolean videoParCar;
    private boolean videoDate;
    private boolean openBootSound;
    private boolean videoMic;
    private int videoLoop;

    public int getCameraType() {
        return cameraType;
    }

    public void setCameraType(int cameraType) {
        this.cameraType = cameraType;
    }

    public int getFrontFormat() {
        return frontFormat;
    }

    public int getRearFormat() {
        return rearFormat;
    }

    public boolean isVideoParCar() {
        return videoParCar;
    }

    public void setVideoParCar(boolean videoParCar) {
        this.videoParCar = videoParCar;
    }

    public boolean isVideoDate() {
        return videoDate;
    }

    public void setVideoDate(boolean videoDate) {
        this.videoDate = videoDate;
    }

    public boolean isOpenBootSound() {
        return openBootSound;
    }

    public void setOpenBootSound(boolean openBootSound) {
        this.openBootSound = openBootSound;
    }

    public boolean isVideoMic() {
        return videoMic;
    }

    public void setVideoMic(boolean videoMic) {
        this.videoMic = videoMic;
    }

    public int getVideoLoop() {
        return videoLoop;
    }

    public void setVideoLoop(int videoLoop) {
        this.videoLoop = videoLoop;
    }
}
