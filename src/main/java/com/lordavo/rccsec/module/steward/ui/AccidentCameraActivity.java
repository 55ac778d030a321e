/*
 * Runs a camera preview on a SurfaceView and hands each captured frame to an AccidentPhotoCapture,
 * which reports success or failure back here through showMessage. The camera follows the surface:
 * it is opened and given to the capture when the surface is created, and released when the surface
 * is destroyed. photoCapture is built in initData and must exist before surfaceCreated or
 * onDestroy uses it.
 */
package com.lordavo.rccsec.module.steward.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.module.steward.model.AccidentPhotoCapture;
import com.lordavo.rccsec.module.steward.model.AccidentPhotoListener;
import com.lordavo.rccsec.module.steward.presenter.AccidentPresenter;

/**
 * Description : 事故拍照：预览、拍照，照片连同定位地址上传
 */
@ActivityFragmentInject(contentViewId = R.layout.activity_accident_camera, toolbarTitle = R.string.accident_photo)
public class AccidentCameraActivity extends BaseActivity implements BaseView, AccidentPhotoListener,
        SurfaceHolder.Callback {

    private SurfaceView surfaceView;

    private AccidentPhotoCapture photoCapture;
    private Camera camera;

    @Override
    protected void initView() {
        surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        surfaceView.getHolder().addCallback(this);
        findViewById(R.id.btn_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
    }

    @Override
    protected void initData() {
        photoCapture = new AccidentPhotoCapture(this, this);
    }

    @Override
    protected AccidentPresenter createPresenter() {
        return new AccidentPresenter();
    }

    private void takePhoto() {
        // camera is null before the surface exists, after it is destroyed, or when opening failed;
        // in those cases a tap does nothing.
        if (camera == null) {
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                // data is the JPEG picture from the third callback of takePicture. If it cannot be
                // decoded, decodeByteArray gives null and the frame is skipped.
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap != null) {
                    photoCapture.rotateAndSave(bitmap);
                }
                // The preview stops after a picture is taken, so it is restarted here to allow the
                // next shot, even when decoding failed.
                cam.startPreview();
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open with no arguments opens the first back-facing camera, matching the false
            // front flag below. It throws if the camera is busy and returns null if there is none.
            // Either way the catch turns the failure into a message.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            photoCapture.setupCamera(camera, false);
        } catch (Exception e) {
            showMessage(getString(R.string.camera_open_failed));
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
            // release frees the camera for other apps. Setting the field to null makes takePhoto a
            // no-op until a new surface reopens the camera.
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the capture's location updates here; the camera itself is freed in
        // surfaceDestroyed.
        photoCapture.stopLocating();
        super.onDestroy();
    }

    @Override
    public void onCaptureSucceeded() {
        showMessage(getString(R.string.accident_photo_uploaded));
    }

    @Override
    public void onCaptureFailed() {
        showMessage(getString(R.string.accident_photo_upload_failed));
    }
}
