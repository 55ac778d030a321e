// Stands in for the JieLi DV SDK (com.jieli.lib.dv.control.player.RealtimeStream): the live
// stream the device pushes to the phone. Plain: it never receives.
package com.jieli.lib.dv.control.player;

public class RealtimeStream {
    private final int connectType;

    public RealtimeStream(int connectType) {
        this.connectType = connectType;
    }

    public boolean isReceiving() {
        return false;
    }

    public boolean create(int port) {
        return false;
    }

    public boolean create(int port, String address) {
        return false;
    }

    public void setSoTimeout(int millis) {
    }

    public void useDeviceTimestamp(boolean use) {
    }

    public void configure(int localPort, int rtpPort) {
    }

    public void close() {
    }
}
