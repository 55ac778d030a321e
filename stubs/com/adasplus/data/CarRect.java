// Stand-in for the AdasPlus ADAS SDK data beans (com.adasplus.data), a device SDK no registry serves:
// the box around a car ahead, in frame pixels.
package com.adasplus.data;

public class CarRect {
    private int x;
    private int y;
    private int width;
    private int height;

    public int getX() { return x; }

    public void setX(int x) { this.x = x; }

    public int getY() { return y; }

    public void setY(int y) { this.y = y; }

    public int getWidth() { return width; }

    public void setWidth(int width) { this.width = width; }

    public int getHeight() { return height; }

    public void setHeight(int height) { this.height = height; }
}
