/*
 * Callbacks through which AccidentPhotoCapture reports the upload's success or failure.
 */
package com.lordavo.rccsec.module.steward.model;

/**
 * 事故拍照的回调
 *
 */
public interface AccidentPhotoListener {


    void onCaptureSucceeded();

    void onCaptureFailed();
}
