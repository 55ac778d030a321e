// Stands in for the GK camera SDK (com.gknetsdk.GKDirInfo): a file search request.
// Plain stand-in written from this project's callers (com.zenveza.selfclass.GKDevice).
package com.gknetsdk;

public class GKDirInfo {
    public int __file_type;
    public int __start_index;
    public int __search_type;
    public int __expect_number;
}
