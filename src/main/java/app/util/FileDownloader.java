/*
 * Downloads a URL over HTTP into a file in a given directory, reporting progress, failure and
 * success to a listener. A single shared instance, created lazily by getInstance, owns one OkHttp
 * client that every download reuses. download only queues the request; the body is streamed and
 * written inside OkHttp's asynchronous callback, so listener methods run on a background thread,
 * not the caller's. getStoragePath offers a directory under the app's own external or internal
 * files area.
 */
package app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class FileDownloader
{
    /**
     * Created on first getInstance call and kept for the process lifetime.
     */
    private static FileDownloader instance;

    private final OkHttpClient client;

    private FileDownloader ()
    {
        client = new OkHttpClient();
    }


    /**
     * onProgress receives a whole percent; exactly one of onFailure or onSuccess ends each
     * download unless an exception escapes before the try block.
     */
    public interface DownloadListener
    {

        void onProgress(int progress);
        void onFailure();
        void onSuccess();
    }

    public static String getStoragePath(final Context context) {
        String cachePath;
        // Uses the external app-specific files directory when external storage is mounted or is
        // built in (not removable); otherwise falls back to internal files storage.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalFilesDir(null).getPath();
        } else {
            cachePath = context.getFilesDir().getPath();
        }
        return cachePath;
    }

    public static FileDownloader getInstance()
    {
        if (instance == null)
            instance = new FileDownloader();

        return instance;
    }

    public void download (final String url, final String path, final DownloadListener listener)
    {
        Request request = new Request.Builder().url(url).build();

        // enqueue returns at once; the callbacks below run later on an OkHttp worker thread.
        client.newCall(request).enqueue(new Callback()
        {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e)
            {
                listener.onFailure();
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException
            {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // path names the target directory, not the file; the downloaded file is placed
                // inside it.
                File file = new File(path);
                if(!file.mkdirs()){
                    file.createNewFile();
                }
                String savePath = file.getAbsolutePath();
                try
                {
                    is = response.body().byteStream();
                    // An HTTP error status ends the download as a failure before any file is
                    // created.
                    if (!response.isSuccessful())
                    {
                        listener.onFailure();
                        return;
                    }
                    long total = response.body().contentLength();
                    // The file name is everything after the last '/' of the URL, so a URL like
                    // .../media/clip.mp4 is saved as clip.mp4 inside path.
                    File file2 = new File(savePath, url.substring(url.lastIndexOf("/") + 1));
                    fos = new FileOutputStream(file2);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1)
                    {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Cumulative percent of the announced length: with total 4096, the first
                        // 2048-byte chunk reports 50 and the second 100.
                        int progress = (int) (sum * 1.0f / total * 100);
                        listener.onProgress(progress);
                    }
                    fos.flush();
                    listener.onSuccess();
                }
                catch (Exception e)
                {
                    Logger.error("download","error: "+e.toString());
                    listener.onFailure();
                }
                finally
                {
                    // Both streams are closed whether the copy succeeded or failed, each in its
                    // own try so one failed close does not skip the other.
                    if (is != null)
                    {
                        try
                        {
                            is.close();
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    if (fos != null)
                    {
                        try
                        {
                            fos.close();
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
}
