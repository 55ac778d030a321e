// Stands in for the JieLi DV SDK (com.jieli.lib.dv.control.receiver.listener.OnNotifyListener):
// notifications DeviceClient receives from the device.
package com.jieli.lib.dv.control.receiver.listener;

import com.jieli.lib.dv.control.json.bean.NotifyInfo;

public interface OnNotifyListener {
    void onNotify(NotifyInfo info);
}
