// Stand-in for the AdasPlus ADAS SDK data beans (com.adasplus.data), a device SDK no registry serves:
// the forward collision warning: state and the cars ahead.
package com.adasplus.data;

public class FcwInfo {
    private int state;
    private int count;
    private FcwCarInfo[] carInfos;

    public int getCarState() { return state; }

    public void setState(int state) { this.state = state; }

    public int getCarNum() { return count; }

    public void setCount(int count) { this.count = count; }

    public FcwCarInfo[] getCarInfos() { return carInfos; }

    public void setCarInfos(FcwCarInfo[] carInfos) { this.carInfos = carInfos; }
}
