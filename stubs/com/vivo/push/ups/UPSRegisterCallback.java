// Stands in for the vivo push SDK: callback of VUpsManager.registerToken.
package com.vivo.push.ups;

public interface UPSRegisterCallback {
    void onResult(TokenResult result);
}
