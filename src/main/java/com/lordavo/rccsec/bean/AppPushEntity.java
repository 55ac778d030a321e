/*
 * Bundles a push token with two integer codes, a push type and a user type, all set at once by the
 * only constructor and changeable later through setters.
 */
package com.lordavo.rccsec.bean;

/**
 * 推送类
 */

public class AppPushEntity
{
    private String pushToken;
    private int    pushType;
    private int    userType;

    /**
     * No defaults are supplied, so each instance starts with exactly the three values the caller
     * passed, a null token included.
     */
    public AppPushEntity(String pushToken, int pushType, int userType)
    {
        this.pushToken = pushToken;
        this.pushType = pushType;
        this.userType = userType;
    }

    public String getPushToken()
    {
        return pushToken;
    }

    public int getPushType()
    {
        return pushType;
    }

    public int getUserType()
    {
        return userType;
    }

    public void setPushToken(String pushToken)
    {
        this.pushToken = pushToken;
    }

    public void setPushType(int pushType)
    {
        this.pushType = pushType;
    }

    public void setUserType(int userType)
    {
        this.userType = userType;
    }
}
