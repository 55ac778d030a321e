// Stands in for the GK camera SDK (com.gknetsdk.GKSDCardInfo): the SD card state.
// Plain stand-in written from this project's callers (com.zenveza.selfclass.GKDevice).
package com.gknetsdk;

public class GKSDCardInfo {
    public int __format_percent;
}
