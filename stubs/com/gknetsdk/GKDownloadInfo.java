// Stands in for the GK camera SDK (com.gknetsdk.GKDownloadInfo): a download request.
// Plain stand-in written from this project's callers (com.zenveza.selfclass.GKDevice).
package com.gknetsdk;

public class GKDownloadInfo {
    public int __type;
    public byte[] __name;
}
