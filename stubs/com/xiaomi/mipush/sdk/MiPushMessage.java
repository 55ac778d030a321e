// Stands in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk.MiPushMessage): a pushed message.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {

    /**
     * Never set, so null; the library fills it.
     */
    private String description;

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "MiPushMessage{description=" + description + "}";
    }
}
