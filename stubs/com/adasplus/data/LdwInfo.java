// Stand-in for the AdasPlus ADAS SDK data beans (com.adasplus.data), a device SDK no registry serves:
// the lane departure warning: both lane lines and the state.
package com.adasplus.data;

public class LdwInfo {
    private LaneLine leftLine;
    private LaneLine rightLine;
    private int state;

    public LaneLine getLeftLine() { return leftLine; }

    public void setLeftLine(LaneLine leftLine) { this.leftLine = leftLine; }

    public LaneLine getRightLine() { return rightLine; }

    public void setRightLine(LaneLine rightLine) { this.rightLine = rightLine; }

    public int getState() { return state; }

    public void setState(int state) { this.state = state; }
}
