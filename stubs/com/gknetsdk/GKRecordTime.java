// Stands in for the GK camera SDK (com.gknetsdk.GKRecordTime): the record length.
// Plain stand-in written from this project's callers (com.zenveza.selfclass.GKDevice).
package com.gknetsdk;

public class GKRecordTime {
    public int __resolution;
    public int __time;
}
