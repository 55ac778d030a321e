// Stands in for the GK camera SDK (com.gknetsdk.GKAudioInfo): the audio settings.
// Plain stand-in written from this project's callers (com.zenveza.selfclass.GKDevice).
package com.gknetsdk;

public class GKAudioInfo {
    public int __record_status;
}
