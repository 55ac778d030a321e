/*
 * Holds one error reported back as a code string and its text; both stay null until their setters
 * run.
 */
package com.lordavo.rccsec.bean;

/**
 * A fault code and its text (ErrInfo).
 */
public class ErrorCode {
    private String code;
    private String content;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
