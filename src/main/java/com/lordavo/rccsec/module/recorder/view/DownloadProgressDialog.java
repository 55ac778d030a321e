/*
 * Downloads one file from the connected device into savePath while showing progress. It then
 * renames the file to its creation time plus the lowercased extension, shows a result toast and
 * posts an EventBus event on success. onStart builds the URL on port 8080 and starts DownloadTask
 * on the thread pool. onPreExecute takes a Wi-Fi lock and a wake lock, doInBackground streams the
 * body to disk, and onPostExecute or onCancelled releases the locks. The static currentTask lets
 * the Cancel button reach the running task.
 */
package com.lordavo.rccsec.module.recorder.view;

import app.util.FileHelper;
import app.util.FileUtil;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.util.Log;
import android.widget.Toast;

import com.lordavo.rccsec.bean.FileInfo;
import com.lordavo.rccsec.module.recorder.manager.DeviceClientHolder;
import com.jieli.lib.stream.util.Dbug;
import com.zenveza.tobus.Message2EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

public class DownloadProgressDialog extends ProgressDialog {

    private static final String TAG = DownloadProgressDialog.class.getSimpleName();
    private final String savePath;

    private final FileInfo fileInfo;

    /**
     * Static, so it is shared by every instance. Only the most recently started task can be
     * cancelled from a dialog's button.
     */
    private static DownloadTask currentTask = null;

    private Context context;

    public DownloadProgressDialog(Context context, String savePath, FileInfo fileInfo) {
        super(context);
        this.context = context;
        this.savePath = savePath;
        this.fileInfo = fileInfo;
        // The title is the creation time plus the extension with its dot, e.g. creation time T and
        // name a.mp4 give "T.mp4".
        setTitle(fileInfo.getCreateTime() + fileInfo.getName().substring(fileInfo.getName().lastIndexOf(".")));
        configureDialog();
    }

    private void configureDialog() {
        setMax(100);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Cancelling is cooperative. The flag is checked after each chunk is written, and the task
        // then deletes the partial file.
        setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (currentTask != null)
                    currentTask.cancelled = true;
            }
        });
    }

    private class DownloadTask extends AsyncTask<URL, Long, Boolean> {

        /**
         * Set on the UI thread and read on the worker thread.
         */
        boolean cancelled;
        WifiManager.WifiLock wifiLock;
        PowerManager.WakeLock wakeLock;
        String fileName;
        String host;
        Context context;

        DownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected Boolean doInBackground(URL... urls) {

            Log.i("DownloadTask", "doInBackground "+urls[0]);

            try {
                host = urls[0].getHost();
                if (host.equals("null"))
                    return false;
                // Takes the text after the last separator of the URL path, e.g. /DCIM/a.MOV gives
                // a.MOV.
                fileName = urls[0].getFile().substring(urls[0].getFile().lastIndexOf(File.separator) + 1);
                HttpURLConnection conn = (HttpURLConnection) urls[0].openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(3000);
                conn.setReadTimeout(30000);
                conn.setUseCaches(false);
                conn.setDoInput(true);
                // Requesting identity encoding keeps the Content-Length equal to the number of
                // bytes written, which onProgressUpdate relies on.
                conn.setRequestProperty("Accept-Encoding", "identity");
                conn.connect();
                InputStream is = conn.getInputStream();
                fileName = urls[0].getFile().substring(urls[0].getFile().lastIndexOf(File.separator) + 1);
                File file = new File(savePath, fileName);

                Dbug.i(TAG, "Path："+savePath+ File.separator + fileName);
                // A leftover file of the same name is replaced rather than appended to.
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int len = -1;
                try {
                    Log.i("progress", "Content-Length: "+conn.getContentLength());
                    // Progress is published before each write, so it shows the bytes on disk
                    // before the current chunk. getContentLength is -1 when the server sends no
                    // length.
                    loop: while((len = is.read(buffer))>0){
                        publishProgress((long)conn.getContentLength(),file.length());
                        fos.write(buffer, 0, len);
                        if(cancelled){
                            break loop;
                        }
                    }
                    conn.disconnect();
                } catch (IOException e) {
                    Log.e(TAG, "recv timeout!");
                    e.printStackTrace();
                    file.delete();
                    return false;
                } finally {
                    is.close();
                    fos.close();
                    conn.disconnect();
                }

                // A cancelled download leaves no partial file and counts as a failure.
                if (cancelled && file.exists()) {
                    file.delete();
                    return false;
                }

            } catch (IOException e) {
                Log.e(TAG, "connect failed!");
                e.printStackTrace();
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            Log.i("DownloadTask","onPostExecute "+fileName+" "+ (cancelled?"CANCELLED":(result?"SUCCESS":"FAIL")));

            // no file name exists when the host was missing
            if (fileName != null) {
                // Renames the file to creation time plus the lowercased extension, e.g. creation
                // time T and a.MOV become T.mov in the same folder.
                FileUtil.moveFile(savePath + File.separator + fileName, savePath, fileInfo.getCreateTime() + "." + fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase());
            }

            currentTask = null;
            wakeLock.release();
            wifiLock.release();
            DownloadProgressDialog.this.dismiss();
            // Messages are chosen in this order: lost host or no context, then cancel or timeout,
            // then success. Only success posts an event, with a code chosen by fileInfo's file
            // type.
            if (context == null || host.equals("null")){
                Toast.makeText(context, "连接失败", Toast.LENGTH_SHORT).show();
                Log.i("DownloadTask","LOST   Server");
            }else if (!result) {
                if (!cancelled)
                    Toast.makeText(context, "下载超时", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(context, "已取消下载", Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT).show();

                // announce the finished download with an event code per file type
                if (fileInfo.getFileType() == 2) {
                    postEvent(83);
                } else if (fileInfo.getFileType() == 0) {
                    postEvent(84);
                } else {
                    postEvent(85);
                }
            }

            super.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(Long... values) {

            // values[0] is the total and values[1] the bytes written. With a total of 5,242,880
            // and 1,048,576 written, the two divisions give "1MB/5MB". A total of 800 stays in
            // bytes.
            long currentSize = values[1].intValue();
            long totalSize = values[0].intValue();
            String unit = "KB";

            if (totalSize != -1) {
                if (totalSize > 1024) {
                    currentSize /= 1024;
                    totalSize /= 1024;
                } else {
                    unit = "Bytes";
                }
                if (totalSize > 1024) {
                    currentSize /= 1024;
                    totalSize /= 1024;
                    unit = "MB";
                }
            } else {
                // unknown length: show the size in MB against an estimated total
                currentSize /= 1048576;
                // With no length known, the total shown is twice the current size, e.g. 3 MB
                // written shows "3MB/6MB".
                totalSize = 2 * currentSize;
                unit = "MB";
            }
            setMessage("正在下载：" + currentSize + unit + "/" + totalSize + unit);

            super.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled() {
            Log.i("DownloadTask","onCancelled");
            currentTask = null;
            wakeLock.release();
            wifiLock.release();
            super.onCancelled();
        }

        @Override
        protected void onPreExecute() {
            Log.i("DownloadTask","onPreExecute");
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // A full Wi-Fi lock and a partial wake lock keep the radio and CPU running during the
            // download with the screen off. Both are released when the task ends.
            wifiLock = manager.createWifiLock(WifiManager.WIFI_MODE_FULL, "DownloadTask");
            wifiLock.acquire();
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, ":DownloadTask");
            wakeLock.acquire();
            cancelled = false;

            super.onPreExecute();
        }

    }

    private void postEvent(int event) {
        // The event code travels in the __what field and is posted on the default EventBus
        // instance.
        Message2EventBus msg = new Message2EventBus();
        msg.__what = event;
        EventBus.getDefault().post(msg);
    }

    @Override
    public void onStart() {
        super.onStart();
        String url = FileHelper.buildFileUrl(DeviceClientHolder.getClient().getAddress(), 8080, fileInfo.getPath());

        Dbug.i(TAG,"文件地址："+url);
        try {
            // The thread pool executor lets this download run alongside other AsyncTasks instead
            // of queuing behind them on the default serial executor.
            currentTask = (DownloadTask) new DownloadTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new URL(url));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

}
