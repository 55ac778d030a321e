// Stand-in for the AdasPlus ADAS SDK data beans (com.adasplus.data), a device SDK no registry serves:
// one lane line: its two end points and state.
package com.adasplus.data;

import android.graphics.Point;

public class LaneLine {
    private Point[] points;
    private int cr;

    public Point[] getPoints() { return points; }

    public void setPoints(Point[] points) { this.points = points; }

    public int getCr() { return cr; }

    public void setCr(int cr) { this.cr = cr; }
}
