// Stand-in for the AdasPlus ADAS SDK data beans (com.adasplus.data), a device SDK no registry serves:
// the calibration point and state the camera reports.
package com.adasplus.data;

public class AdasConfig {
    private float x;
    private float y;
    private int cr;

    public float getX() { return x; }

    public void setX(float x) { this.x = x; }

    public float getY() { return y; }

    public void setY(float y) { this.y = y; }

    public int getCr() { return cr; }

    public void setCr(int cr) { this.cr = cr; }
}
