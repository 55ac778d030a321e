// Stands in for the GK camera SDK (com.gknetsdk.GKCapacity): the storage capacity.
// Plain stand-in written from this project's callers (com.zenveza.selfclass.GKDevice).
package com.gknetsdk;

public class GKCapacity {
    public int __max_channel;
}
