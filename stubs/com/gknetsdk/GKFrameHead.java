// Stands in for the GK camera SDK (com.gknetsdk.GKFrameHead): the head of a stream frame.
// Plain stand-in written from this project's callers (com.zenveza.selfclass.GKDevice).
package com.gknetsdk;

public class GKFrameHead {
    public int __type;
}
