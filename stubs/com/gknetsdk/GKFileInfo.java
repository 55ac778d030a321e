// Stands in for the GK camera SDK (com.gknetsdk.GKFileInfo): a file on the camera.
// Plain stand-in written from this project's callers (com.zenveza.selfclass.GKDevice).
package com.gknetsdk;

public class GKFileInfo implements Cloneable {
    public byte[] __name = new byte[0];
    public byte[] __thum_name = new byte[0];
    public int __type;
    public int __exsit;
    public int __total_time;
    public long __size;
    public int __resolution;
    public int __index;

    @Override
    public GKFileInfo clone() {
        try {
            return (GKFileInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
