/*
 * Turns a captured frame into an uploaded accident photo tagged with the street address where it
 * was taken. setupCamera sets preview and picture sizes; rotateAndSave rotates a bitmap and passes
 * it to saveJpeg. saveJpeg writes a full-quality JPEG and a downsampled "_cache" copy, registers
 * the full one with the media store, then starts locating. The first fix with a non-empty address
 * uploads the file at photoPath with that address and stops locating, and the upload result goes
 * to the AccidentPhotoListener. photoPath and locationClient are shared by saveJpeg, the location
 * callback and the API callbacks.
 */
package com.lordavo.rccsec.module.steward.model;

import api.ApiCallback;
import api.ApiException;

import app.util.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lordavo.rccsec.base.BaseComponent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * 事故拍照的Model层
 *
 */
public class AccidentPhotoCapture extends BaseComponent implements ApiCallback {


    private AccidentPhotoListener listener;
    /**
     * Null until startLocating creates a client; stopping a started client sets it back to null.
     */
    public LocationClient locationClient = null;
    /**
     * One listener instance is registered on every client that startLocating creates.
     */
    public BDLocationListener locationListener = new LocationListener();
    private String tag = AccidentPhotoCapture.class.getSimpleName();
    private Context context;
    /**
     * Path of the last saved photo; after saveJpeg it points to the downsampled "_cache" copy,
     * which is the file the location listener uploads.
     */
    private String photoPath;

    public AccidentPhotoCapture(Context context, AccidentPhotoListener captureView) {
        listener = captureView;
        this.context = context;
    }

    /**
     * 获取照片存放路径
     * @return
     */
    private String getImageDirectory() {
        // Uses "lordavo/" under external storage when it is mounted, otherwise under the download
        // cache directory; the returned path ends in a separator so a file name can be appended
        // directly.
        String path;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + "lordavo/";
        } else {
            path = Environment.getDownloadCacheDirectory().getAbsolutePath()
                    + File.separator + "lordavo/";
        }
        File directory = new File(path);
        // mkdir creates only the last level; a failure is only logged and the path is still
        // returned, so the write in saveJpeg would then fail with an IOException that is caught
        // there.
        if(!directory.exists()){
            boolean mkResult = directory.mkdir();
            Log.i("koller ", "Create Dir for Image Cache ...." + mkResult);
        }
        return path;
    }

    /**
     * 停止定位
     */
    public void stopLocating(){
        // A client that exists but was never started is left in place; startLocating replaces it
        // anyway.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
            locationClient = null;
        }
    }

    /**
     * 定位
     */
    public void startLocating(){
        Log.i(tag, "AccidentCameraActivity.java" + "..." +
                "getLocation()...enter");
        // A new client is made on every call; a client from an earlier call is stopped first.
        stopLocating();
        locationClient = new LocationClient(context);
        LocationClientOption option =  new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // Address type "all" requests address strings, which LocationListener needs before it
        // uploads anything.
        option.setAddrType("all");
        //两秒扫描一次
        option.setScanSpan(2000);
        locationClient.setLocOption(option);
        // Fixes keep arriving every two seconds until one with an address stops the client.
        locationClient.registerLocationListener(locationListener);
        if (!locationClient.isStarted()) {
            locationClient.start();
        }
    }

    /**
     * 初始化拍照设置
     * @param camera
     * @param processed
     */
    public void setupCamera(Camera camera, boolean processed) {
        if (processed) camera.stopPreview();
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();

            // The defaults stay only if no supported size meets them and no fallback below
            // replaces them.
            int pictureWidth = 1280, previewWidth = 800;
            int pictureHeight = 960, previewHeight = 400;
            Boolean found = false;
            Boolean found2 = false;
            parameters.setPictureFormat(ImageFormat.JPEG);

            List<Camera.Size> mSupportedPreviewSizes = parameters.getSupportedPreviewSizes();
            List<Camera.Size> mSupportedPictureSizes = parameters.getSupportedPictureSizes();
            // A one-entry list skips the search, and the fallback below then picks index 1/2 = 0,
            // that single entry.
            if (mSupportedPreviewSizes.size() > 1) {
                for (Camera.Size previewSize : mSupportedPreviewSizes) {
                    Log.d(tag, "initCamera: width" + previewSize.width + " height " + previewSize.height);
                    int pw = previewSize.width;
                    int ph = previewSize.height;
                    // Takes the first size in list order with at least 800x400, so the result
                    // depends on how the camera orders the list.
                    if (pw >= 800 && ph >= 400) {
                        previewWidth = pw;
                        previewHeight = ph;
                        found = true;
                        break;
                    }
                }
            }

            if (mSupportedPictureSizes.size() > 1) {
                for (Camera.Size pictureSize : mSupportedPictureSizes) {
                    int pw = pictureSize.width;
                    int ph = pictureSize.height;
                    // Only the first size of at least 1280x960 is examined: 1280x960 is taken, but
                    // if that first match is 1920x1080 its height exceeds 1000, nothing is set and
                    // the loop still stops, so the middle-entry fallback is used.
                    if (pw >= 1280 && ph >= 960) {
                        if (ph <= 1000) {
                            pictureWidth = pw;
                            pictureHeight = ph;
                            found2 = true;
                        }
                        break;
                    }
                }
            }

            // Without a match the entry at index size/2 is used, e.g. index 3 of a 7-entry list.
            if (!found) {
                previewWidth = mSupportedPreviewSizes.get(mSupportedPreviewSizes.size() / 2).width;
                previewHeight = mSupportedPreviewSizes.get(mSupportedPreviewSizes.size() / 2).height;
            }

            if (!found2) {
                pictureWidth = mSupportedPictureSizes.get(mSupportedPictureSizes.size() / 2).width;
                pictureHeight = mSupportedPictureSizes.get(mSupportedPictureSizes.size() / 2).height;
            }


            parameters.setPreviewSize(previewWidth, previewHeight);
            parameters.setPictureSize(pictureWidth, pictureHeight);
            // Only the preview display is rotated here; the saved image gets its own 90-degree
            // rotation in rotateAndSave.
            camera.setDisplayOrientation(90);

            camera.setParameters(parameters);

            camera.startPreview();
        }
    }

    /**
     * 照片旋转并且保存
     * @param bitmap
     */
    public void rotateAndSave(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        // A 90-degree turn swaps width and height, so a 1280x960 picture becomes 960x1280.
        Bitmap rotaBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        if (rotaBitmap != null) {
            saveJpeg(rotaBitmap);
        }
    }

    /**
     * 照片压缩并保存到本地
     * @param bitmap
     */
    void saveJpeg(Bitmap bitmap) {
        Log.i(tag, "AccidentCameraActivity.java" + "...." +
                "saveJpeg().....enter");
        String path = getImageDirectory();
        long dateTaken = System.currentTimeMillis();
        // The capture time in milliseconds names the file, so two saves in the same millisecond
        // share a name.
        photoPath = path + dateTaken + ".jpg";

        String jepgname = dateTaken + ".jpg";
        try {
            Log.i(tag, "AccidentCameraActivity" + ".java" +
                    ".....saveJpeg()" + ".....enter" +
                    "" + "....jepgname = " + photoPath);
            FileOutputStream fout = new FileOutputStream(photoPath);
            BufferedOutputStream bos = new BufferedOutputStream(fout);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();

            // Decode the bounds first to compute inSampleSize
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(photoPath, options);
            int width = 320;
            int height = 320;
            // Raw height and width of image
            final int rawHeight = options.outHeight;
            final int rawWidth = options.outWidth;
            int inSampleSize = 1;

            // Example: the rotated 960x1280 photo gives heightRatio round(1280/320)=4 and
            // widthRatio round(960/320)=3, so 3 is requested; a photo no larger than 320 on either
            // side keeps 1.
            if (rawHeight > height || rawWidth > width) {

                // Calculate ratios of requested height and width to the raw
                // height and width
                final int heightRatio = Math.round((float) rawHeight / (float) height);
                final int widthRatio = Math.round((float) rawWidth / (float) width);

                // Choose the smallest ratio as inSampleSize value
                inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
            }
            options.inSampleSize = inSampleSize;
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(photoPath, options);

            // From here photoPath names the "_cache.jpg" copy, which LocationListener uploads; the
            // full-size file keeps its original name.
            photoPath = photoPath.replace(".jpg", "_cache.jpg");
            FileOutputStream fout2 = new FileOutputStream(photoPath);
            BufferedOutputStream bos2 = new BufferedOutputStream(fout2);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos2);
            bos2.flush();
            bos2.close();

            try {
                // The full-size path is rebuilt from path and dateTaken because photoPath now
                // names the cache copy; a FileNotFoundException here is logged and the method goes
                // on.
                MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        path + dateTaken + ".jpg", jepgname, null);
            } catch (FileNotFoundException e) {
                Log.i(tag, "AccidentCameraActivity" + ".java" + ".....insertImage"
                        + "().....error ...." + e.getMessage());
                e.printStackTrace();
            }
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            // Locating starts only after both files are written; an IOException earlier skips it,
            // so no upload happens for that photo.
            startLocating();

        } catch (IOException e) {
            Log.i(tag, "AccidentCameraActivity.java" + "....." +
                    "saveJpeg().....error");
            e.printStackTrace();
        }
    }


    @Override
    public void onSuccess(Map<String, String> map, Object response) {
        Log.i(this.tag, "AccidentCameraActivity" + ".java" + ".....onSuccess().....enter");
        if (response != null) {
            Log.i(this.tag, "AccidentCameraActivity" + ".java" + ".....onSuccess()" + ".....response is not null");
        }
        // Stops locating if LocationListener has not already done so, then reports success;
        // neither the response nor the tag map affects the result.
        if (locationClient != null && locationClient.isStarted()) {
            Log.i(this.tag, "AccidentCameraActivity" + ".java" + ".....onSuccess()" + ".....response is null");
            locationClient.stop();
            locationClient = null;
        }
        this.listener.onCaptureSucceeded();
    }

    @Override
    public void onFailure(Map<String, String> map, ApiException apiException) {
        // The exception is not passed on, and the location client is left as LocationListener left
        // it.
        listener.onCaptureFailed();
    }


    /**
     * Reads photoPath at each fix, so the most recently saved cache file is the one uploaded.
     */
    public class LocationListener implements BDLocationListener{
        @Override
        public void onReceiveLocation(BDLocation location) {
            Log.i(tag, "AccidentCameraActivity.java" + "..." +
                    "getLocation()....onReceiveLocation...enter");
            // Null fixes and fixes with an empty address are ignored, and scanning goes on.
            if(location == null){
                return;
            }
            String addr = location.getAddrStr();
            Log.i(tag, "AccidentCameraActivity.java" + "....." +
                    "getLocation()...success" +
                    "....addr = " + addr);
            if (StringUtils.isNotEmpty(addr)) {
                File file = new File(photoPath);
                if (file.exists()) {
                    Log.i(tag, "AccidentCameraActivity" + ".java" +
                            "....." + "getLocation()...success" + "....file has found");
                }
                // This local hides the field of the same name and sends a null tag map; onSuccess
                // and onFailure here do not read it.
                Map<String, String> tag = null;
                apiManager.apiUploadFile(addr, file, tag, AccidentPhotoCapture.this);
                // Stopping right after the request keeps later fixes from uploading the photo
                // again.
                if (locationClient != null && locationClient.isStarted()) {
                    locationClient.stop();
                    locationClient = null;
                }
                if (locationClient != null && locationClient.isStarted()) {
                    locationClient.stop();
                    locationClient = null;
                }

            }
        }
    }
}
