// Stands in for the GK camera SDK (com.gknetsdk.GKRecordMode): the record mode.
// Plain stand-in written from this project's callers (com.zenveza.selfclass.GKDevice).
package com.gknetsdk;

public class GKRecordMode {
    public int __mode;
}
