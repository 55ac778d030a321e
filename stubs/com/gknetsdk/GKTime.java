// Stands in for the GK camera SDK (com.gknetsdk.GKTime): the camera's clock.
// Plain stand-in written from this project's callers (com.zenveza.selfclass.GKDevice).
package com.gknetsdk;

public class GKTime {
    public int __year;
    public int __month;
    public int __day;
    public int __hour;
    public int __minute;
    public int __second;
}
