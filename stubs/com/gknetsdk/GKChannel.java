// Stands in for the GK camera SDK (com.gknetsdk.GKChannel): a live stream channel.
// Plain stand-in written from this project's callers (com.zenveza.selfclass.GKDevice).
package com.gknetsdk;

public class GKChannel {
    public int __no;
}
