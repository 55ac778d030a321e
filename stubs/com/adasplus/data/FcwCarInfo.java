// Stand-in for the AdasPlus ADAS SDK data beans (com.adasplus.data), a device SDK no registry serves:
// one car ahead: its box and distance.
package com.adasplus.data;

public class FcwCarInfo {
    private CarRect rect;
    private float distance;

    public CarRect getRect() { return rect; }

    public void setRect(CarRect rect) { this.rect = rect; }

    public float getDistance() { return distance; }

    public void setDistance(float distance) { this.distance = distance; }
}
