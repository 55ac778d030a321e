/*
 * Builds its AccidentPhotoCapture in the constructor with this object as the listener, so capture
 * results come back here and never go straight to a screen. Every view call checks both getView
 * and isViewAttached, so a result that arrives after the view has gone is dropped.
 */
package com.lordavo.rccsec.module.steward.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.module.steward.model.AccidentPhotoCapture;
import com.lordavo.rccsec.module.steward.model.AccidentPhotoListener;
import com.lordavo.rccsec.module.subscribe.view.SubscribeListView;

/**
 * Routes camera, photo and location calls to an AccidentPhotoCapture and sends capture results
 * to a list view.
 */
public class AccidentPhotoPresenter extends BasePresenter<SubscribeListView>
        implements AccidentPhotoListener {

    private AccidentPhotoCapture photoCapture;

    public AccidentPhotoPresenter(Context context) {
        // The context goes only to the capture; this presenter keeps no reference to it.
        photoCapture = new AccidentPhotoCapture(context, this);
    }

    /**
     * Delegates to the model's stopLocating.
     */
    public void stopLocating() {
        photoCapture.stopLocating();
    }

    /**
     * The camera and the front flag pass to the model unchanged.
     */
    public void setupCamera(Camera camera, boolean front) {
        photoCapture.setupCamera(camera, front);
    }

    /**
     * A failed capture shows the view's empty state.
     */
    @Override
    public void onCaptureFailed() {
        if (getView() != null && isViewAttached()) {
            getView().showEmpty();
        }
    }

    public void rotateAndSave(Bitmap bitmap) {
        // The bitmap passes through unchanged. The result comes back later through
        // onCaptureSucceeded or onCaptureFailed, not as a return value.
        photoCapture.rotateAndSave(bitmap);
    }

    @Override
    public void onCaptureSucceeded() {
        if (getView() != null && isViewAttached()) {
            getView().showContent();
        }
    }
}
