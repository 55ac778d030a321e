/*
 * Fetches a device media list on a dedicated worker thread. requestMediaFiles packs the path and
 * callback into a message delayed by 200 ms. handleMessage unpacks it on the worker looper, and
 * fetchMediaList checks that the path's camera type matches the selected setting before queuing an
 * HTTP GET to the device on port 8080. The body text or an error message goes to the callback.
 * quit drops queued requests and clears the singleton, so the next getInstance starts a new
 * thread.
 */
package com.lordavo.rccsec.module.recorder.task;

import app.util.FileHelper;
import app.core.base.util.http.HttpClient;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lordavo.rccsec.app.RccApplication;
import com.lordavo.rccsec.module.recorder.manager.DeviceClientHolder;
import com.jieli.lib.stream.util.Dbug;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载设备文件列表任务。
 *
 */
public final class DeviceMediaListTask extends HandlerThread implements Handler.Callback {
    private String tag = DeviceMediaListTask.class.getSimpleName();
    private static DeviceMediaListTask instance;

    /**
     * After quit, instance is null again, so this call creates and starts a new worker thread.
     */
    public static DeviceMediaListTask getInstance() {
        if (instance == null) {
            instance = new DeviceMediaListTask();
        }
        return instance;
    }

    public interface MediaListCallback {
        void onSuccess(String data);

        void onFailure(String message);
    }

    private Handler mWorkerHandler;
    /**
     * Tag for the only message kind this handler acts on; messages with any other what value are
     * ignored.
     */
    private static int messageWhat = 1;

    private DeviceMediaListTask() {
        super("DeviceMediaListTask");
        // The thread is started before getLooper, which waits until the looper exists, so the
        // handler is bound to this worker thread.
        this.start();
        mWorkerHandler = new Handler(getLooper(), this);
    }

    //获取设备文件列表
    private void fetchMediaList(String filePath, MediaListCallback callback) {
        // An empty path fails at once on the worker thread. A message without a path also arrives
        // here as the empty default.
        if (TextUtils.isEmpty(filePath)) {
            if (callback != null) {
                callback.onFailure("path is empty");
            }
            return;
        }
        //比较所获视频文件类型是否与selected相同
        int nowType = FileHelper.parseCameraType(filePath);
        int selectedType = RccApplication.getInstance().getDeviceSettingInfo().getCameraType();
        // On a mismatch, the failure reports both types and the path, and nothing is fetched.
        if (nowType == selectedType) {
            String url = FileHelper.formatUrl(DeviceClientHolder.getClient().getAddress()
                    , 8080, filePath);
            HttpClient.enqueue(url, new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    if (callback != null) callback.onFailure(e.getMessage());
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    if (response.code() == 200) {
                        ResponseBody body = response.body();
                        if (body != null) {
                            // The body is decoded with the platform default charset, and an empty
                            // result goes to onFailure.
                            String content = new String(body.bytes());
                            if (!TextUtils.isEmpty(content)) {
                                if (callback != null) callback.onSuccess(content);
                            } else {
                                if (callback != null) callback.onFailure("Fail to download:" + response.code());
                            }
                        }
                    } else {
                        if (callback != null) callback.onFailure("Media list is empty");
                    }
                    response.close();
                }
            });
        } else {
            if (callback != null) {
                callback.onFailure("Camera type does not correspond: "
                        + selectedType + "!=" + nowType + ", " + filePath);
            }
        }
    }

    public void requestMediaFiles(String filePath, MediaListCallback callback) {
        if (mWorkerHandler != null) {
            Message message = Message.obtain();
            message.what = messageWhat;
            // The callback travels in obj and the path travels in the Bundle under file_path, the
            // key that handleMessage reads.
            message.obj = callback;
            Bundle bundle = new Bundle();
            bundle.putString("file_path", filePath);
            message.setData(bundle);
            mWorkerHandler.sendMessageDelayed(message, 200);
        } else {
            Dbug.e(tag, "requestMediaFiles: mWorkerHandler is null");
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        if (msg.what == messageWhat) {
            if (bundle == null) {
                Dbug.e(tag, "Bundle data is null");
                return false;
            }
            fetchMediaList(bundle.getString("file_path", ""), (MediaListCallback) msg.obj);//fetch a media list
        }
        // Returning false lets Handler run its own handleMessage as well, which is empty for the
        // plain Handler used here.
        return false;
    }

    @Override
    public boolean quit() {
        if (mWorkerHandler != null) {
            // Pending requests are dropped, so their callbacks are never called.
            mWorkerHandler.removeCallbacksAndMessages(null);
        }
        mWorkerHandler = null;
        // With instance and mWorkerHandler cleared, later requestMediaFiles calls on this object
        // log an error instead of posting.
        instance = null;
        return super.quit();
    }
}
