/*
 * Checked exception carrying an integer error code beside its message. Two shared instances stand
 * for network failure (-1) and response parsing failure (-2); the one-argument constructor uses
 * the code's text as the message.
 */
package com.lordavo.rccsec.api;

public class ApiException extends Exception {
    private int errorCode;

    public static final ApiException EXCEPTION_NETWORK = new ApiException("网络不可达", -1);
    public static final ApiException EXCEPTION_API = new ApiException("协议解析错", -2);

    public ApiException(String detailMessage, int errorCode) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    public ApiException(int errorCode) {
        super(String.valueOf(errorCode));
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
