// Stands in for the JieLi DV SDK (com.jieli.lib.dv.control.connect.response.SendResponse):
// the answer to a DeviceClient request, 1 when it was sent.
package com.jieli.lib.dv.control.connect.response;

public interface SendResponse {
    void onResponse(Integer code);
}
