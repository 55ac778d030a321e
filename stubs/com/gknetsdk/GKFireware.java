// Stands in for the GK camera SDK (com.gknetsdk.GKFireware): the firmware version.
// Plain stand-in written from this project's callers (com.zenveza.selfclass.GKDevice).
package com.gknetsdk;

public class GKFireware {
    public byte[] __version;
}
