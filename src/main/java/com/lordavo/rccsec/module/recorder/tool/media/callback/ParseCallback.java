/*
 * A single-method callback through which MediaFileManager.parseJson reports success as true or
 * failure as false.
 */
package com.lordavo.rccsec.module.recorder.tool.media.callback;

/**
 * The result of parsing the recorder's media list.
 */
public interface ParseCallback<T> {
    void onResult(T data);
}
