/*
 * Receives data forwarded by ControlManager: CommandHub StateInfo through onReceive and
 * DeviceClient NotifyInfo through onNotify.
 */
package com.lordavo.rccsec.module.recorder.manager;

import com.jieli.lib.dv.control.json.bean.NotifyInfo;
import com.jieli.lib.stream.beans.StateInfo;

/**
 * Socket消息接收器
 *
 */
public interface SocketReceiveCallback {
    void onReceive(StateInfo data);
    void onNotify(NotifyInfo data);
}
