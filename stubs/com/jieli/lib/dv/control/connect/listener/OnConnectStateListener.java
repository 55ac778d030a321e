// Stands in for the JieLi DV SDK (com.jieli.lib.dv.control.connect.listener.OnConnectStateListener):
// DeviceClient's connection state (0 connected; -1, 1, 2, 3, 4 not).
package com.jieli.lib.dv.control.connect.listener;

public interface OnConnectStateListener {
    void onStateChanged(Integer state);
}
