// Stands in for the GK camera SDK (com.gknetsdk.GKISPInfo): the image settings.
// Plain stand-in written from this project's callers (com.zenveza.selfclass.GKDevice).
package com.gknetsdk;

public class GKISPInfo {
    public int __mode;
}
