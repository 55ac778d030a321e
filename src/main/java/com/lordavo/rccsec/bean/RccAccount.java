/*
 * Holds a remembered login: user name and password as plain strings, read and written only through
 * the accessors.
 */
package com.lordavo.rccsec.bean;

/**
 * 记住的登录账户
 */
public class RccAccount {

    private String userName;
    private String password;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
