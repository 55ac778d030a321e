package com.lordavo.rccsec.module.steward.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.module.steward.model.AccidentPhotoCapture;
import com.lordavo.rccsec.module.steward.model.AccidentPhotoListener;
import com.lordavo.rccsec.module.subscribe.view.SubscribeListView;

/**
 * Routes scan requests to an AccidentPhotoCapture and sends capture results to a list view.
 */
public class AccidentPhotoPresenter extends BasePresenter<SubscribeListView>
        implements AccidentPhotoListener {

    private AccidentPhotoCapture qrModel;

    public AccidentPhotoPresenter(Context context) {
        qrModel = new AccidentPhotoCapture(context, this);
    }

    /**
     * Starting a scan delegates to the model's stopLocating.
     */
    public void startScan() {
        qrModel.stopLocating();
    }

    /**
     * The camera and the front flag pass to the model unchanged.
     */
    public void decodeFrame(Camera camera, boolean front) {
        qrModel.setupCamera(camera, front);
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

    public void decodeBitmap(Bitmap bitmap) {
        qrModel.rotateAndSave(bitmap);
    }

    @Override
    public void onCaptureSucceeded() {
        if (getView() != null && isViewAttached()) {
            getView().showContent();
        }
    }
}
