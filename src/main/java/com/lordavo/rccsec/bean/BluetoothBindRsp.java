/*
 * Gson model that adds one privateKey string to ApiResponse's status and msg; it is null if the
 * answer omits it.
 */
package com.lordavo.rccsec.bean;

import com.lordavo.rccsec.base.ApiResponse;

/**
 * Answer of v500/CloudKeyBlueToothBind (Gson): the private key for the phone.
 */
public class BluetoothBindRsp extends ApiResponse {
    private String privateKey;

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }
}
