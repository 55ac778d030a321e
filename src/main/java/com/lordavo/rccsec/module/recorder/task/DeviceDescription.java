/*
 * Fetches the device's description file over HTTP and stores it locally. run only builds the URL
 * from the DeviceClient's current address on port 8080 and queues the request through HttpClient.
 * The thread therefore ends while the download is still pending, and the result arrives later
 * through the DescriptionCallback on the HTTP library's callback thread. With no address, nothing
 * is queued and no callback fires.
 */
package com.lordavo.rccsec.module.recorder.task;

import app.util.FileHelper;
import app.core.base.util.http.HttpClient;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lordavo.rccsec.module.recorder.manager.DeviceClientHolder;
import com.jieli.lib.stream.util.Dbug;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 设备描述任务：下载设备描述文件并保存到本地
 *
 */
public final class DeviceDescription extends Thread {
    private String tag = DeviceDescription.class.getSimpleName();

    /**
     * Read only when the response or failure arrives, so it should be set before start(). If it is
     * null, results are dropped.
     */
    private DescriptionCallback callback;

    @Override
    public void run() {
        super.run();
            String ipAddr = DeviceClientHolder.getClient().getAddress();
            if (!TextUtils.isEmpty(ipAddr)) {
                String url = FileHelper.formatUrl(ipAddr, 8080
                        , "mnt/spiflash/res/dev_desc.txt");

                Dbug.i(tag, "download url = " + url);
                HttpClient.enqueue(url, new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        Dbug.w(tag, "download failed, reason = " + e.getMessage());
                        //重发一次
                        if (!call.isExecuted()) {
                            call.enqueue(this);
                        }
                        if (callback != null) callback.onFailure(e.getMessage());
                    }
                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        Dbug.i(tag, "download code = " + response.code());
                        // Only a 200 response with a non-null body leads to a saved file and
                        // onSuccess. Other codes get no callback, and the response is still closed
                        // below.
                        if (response.code() == 200) {
                            ResponseBody responseBody = response.body();
                            if (responseBody != null) {
                                byte[] data = responseBody.bytes();
                                if (data != null) {
                                    // The file keeps the name dev_desc.txt inside the
                                    // RccCamera/168Car1080 folder from buildPath. An existing file
                                    // is overwritten.
                                    String local = FileHelper.buildPath("RccCamera/168Car1080", null, null, null)
                                            + File.separator + "dev_desc.txt";
                                    File file = new File(local);
                                    OutputStream outStream = new FileOutputStream(file);
                                    try {
                                        outStream.write(data);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        // Closed in finally, so the stream is released even when
                                        // the write throws.
                                        outStream.close();
                                    }
                                    if (callback != null) callback.onSuccess(local);
                                }
                            }
                        }
                        response.close();
                    }
                });
            }
    }

    public void setOnResultCallback(DescriptionCallback callback) {
        this.callback = callback;
    }

    public interface DescriptionCallback {
        void onSuccess(String localPath);
        void onFailure(String msg);
    }
}
