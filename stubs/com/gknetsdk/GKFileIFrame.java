// Stands in for the GK camera SDK (com.gknetsdk.GKFileIFrame): a request for a file's key frame.
// Plain stand-in written from this project's callers (com.zenveza.selfclass.GKDevice).
package com.gknetsdk;

public class GKFileIFrame {
    public byte[] __name;
    public int __type;
    public byte[] __iFrame;
}
