/*
 * Base class of the response beans, so each answer's status and msg are read the same way once
 * Gson fills them.
 */
package com.lordavo.rccsec.base;

/**
 * Status and message that every server answer carries.
 */
public class ApiResponse {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
