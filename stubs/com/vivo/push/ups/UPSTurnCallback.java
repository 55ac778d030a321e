// Stands in for the vivo push SDK: callback of VUpsManager.turnOnPush.
package com.vivo.push.ups;

public interface UPSTurnCallback {
    void onResult(CodeResult result);
}
