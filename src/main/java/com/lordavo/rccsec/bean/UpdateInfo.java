/*
 * Version record from the server. All four fields, versionCode included, are strings, so comparing
 * against the installed version needs a parse or a string comparison by the caller. Gson maps them
 * by field name.
 */
package com.lordavo.rccsec.bean;

/**
 * Latest version of the app or of the key firmware (AppVersion).
 */
public class UpdateInfo {
    private String versionCode;
    private String versionName;
    private String versionIntroduction;
    private String versionUrl;

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionIntroduction() {
        return versionIntroduction;
    }

    public void setVersionIntroduction(String versionIntroduction) {
        this.versionIntroduction = versionIntroduction;
    }

    public String getVersionUrl() {
        return versionUrl;
    }

    public void setVersionUrl(String versionUrl) {
        this.versionUrl = versionUrl;
    }
}
