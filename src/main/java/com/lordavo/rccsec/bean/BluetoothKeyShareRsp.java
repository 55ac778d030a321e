/*
 * Holds four strings returned with a key share link: a mini-program type, a path, a user name and
 * a web page URL, each with a plain getter and setter and no checks. All four are null until set,
 * and miniprogramType is kept as text, not a number.
 */
package com.lordavo.rccsec.bean;

import com.lordavo.rccsec.base.ApiResponse;

/**
 * 钥匙分享链接生成
 */
public class BluetoothKeyShareRsp extends ApiResponse {

    private String miniprogramType;
    private String path;
    private String userName;
    private String webpageUrl;

    public String getMiniprogramType() {
        return miniprogramType;
    }
    public String getPath() {
        return path;
    }
    public String getUserName() {
        return userName;
    }
    public String getWebpageUrl() {
        return webpageUrl;
    }
    public void setMiniprogramType(String miniprogramType) {
        this.miniprogramType = miniprogramType;
    }
    public void setPath(String path) {
        this.path = path;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
    public void setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }
}
