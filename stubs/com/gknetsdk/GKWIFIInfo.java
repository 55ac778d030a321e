// Stands in for the GK camera SDK (com.gknetsdk.GKWIFIInfo): the camera's Wi-Fi settings.
// Plain stand-in written from this project's callers (com.zenveza.selfclass.GKDevice).
package com.gknetsdk;

public class GKWIFIInfo {
}
