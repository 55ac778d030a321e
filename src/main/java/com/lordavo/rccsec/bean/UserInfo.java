/*
 * Holds a user's name, an inviter name and a location as a Baidu BDLocation, with plain getters
 * and setters.
 */
package com.lordavo.rccsec.bean;

import com.baidu.location.BDLocation;

public class UserInfo {
    /**
     * Held by reference, so the BDLocation passed to setData is not copied.
     */
    private BDLocation data;
    private String inviterName;
    private String name;

    public BDLocation getData() {
        return data;
    }

    public String getInviterName() {
        return inviterName;
    }

    public String getName() {
        return name;
    }

    public void setData(BDLocation data) {
        this.data = data;
    }

    public void setInviterName(String inviterName) {
        this.inviterName = inviterName;
    }

    public void setName(String name) {
        this.name = name;
    }
}
