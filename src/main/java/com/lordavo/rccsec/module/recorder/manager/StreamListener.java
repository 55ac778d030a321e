/*
 * Callbacks for a data stream: preparation, an error with a code and message, received bytes, and
 * completion.
 */
package com.lordavo.rccsec.module.recorder.manager;

/**
 * 数据流回调
 *
 */
public interface StreamListener {
    void onPrepare();

    void onError(int code, String message);

    void onSuccess(byte[] data);

    void onFinish();
}
