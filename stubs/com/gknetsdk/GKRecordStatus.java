// Stands in for the GK camera SDK (com.gknetsdk.GKRecordStatus): the record status.
// Plain stand-in written from this project's callers (com.zenveza.selfclass.GKDevice).
package com.gknetsdk;

public class GKRecordStatus {
    public int __status;
}
