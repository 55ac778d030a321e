/*
 * Checks a server for a newer app version, offers it in a dialog, then downloads and installs the
 * APK. requestUpdateInfo starts the check, and the API manager answers through onSuccess or
 * onFailure. These report to the AboutUsListener and show either the update prompt or an
 * already-latest notice. Accepting the prompt runs startDownload, which posts a progress
 * notification and runs downloadApk, then installApk, on a worker thread. The active flag, cleared
 * by detach, makes late API replies do nothing, and downloadCancelled tells the worker to skip
 * installation after a failed download.
 */
package com.lordavo.rccsec.module.steward.model;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.UpdateInfo;
import com.lordavo.rccsec.module.steward.presenter.AboutUsListener;
import com.lordavo.rccsec.module.steward.ui.AboutUsActivity;

import api.ApiCallback;
import api.ApiException;
import app.util.FileUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class IAboutUsModelImpl extends BaseComponent
                implements ApiCallback {
    private Context context;
    private AboutUsListener updateView;
    /**
     * Set by the constructor and cleared by detach; both API callbacks return at once when it is
     * false, so a reply that arrives after detach touches no UI.
     */
    private boolean active;
    private Dialog updateDialog;
    private UpdateInfo updateInfo;
    private NotificationManager notificationManager;
    /**
     * Boxed flag that the worker sets false before each download; only downloadApk's exception
     * handler sets it true, and the worker reads it to decide whether to install.
     */
    private Boolean downloadCancelled;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates this model; the download thread sends it what 0 on failure, so the toast is shown on
     * that thread rather than on the worker.
     */
    private Handler downloadHandler =new Handler()
    {
        public void handleMessage(android.os.Message msg) {

            if(msg.what==0){
                Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
            }
  };

};
    public IAboutUsModelImpl(Context context, AboutUsListener updateView) {
        this.context = context;
        this.updateView = updateView;
        this.active=true;
    }
    public void detach() {
        this.active=false;
    }

    /**
     * Tells the listener a check began, then asks the API manager for update info with this object
     * as callback, so onSuccess or onFailure ends the check.
     */
    public void requestUpdateInfo() {
        if(updateView!=null){
            updateView.onUpdateCheckStart();;
        }
        BaseComponent.getApiManager().getUpdateInfo("1",null,this);
    }

    @Override
    public void onSuccess(Map request, Object response) {
        if(!active){
            return;
        }
        if(updateView!=null){
            updateView.onUpdateCheckEnd();;
        }
        // A null response ends the check with no dialog.
        if(response!=null) {
            updateInfo =  new UpdateInfo();;
            updateInfo=(UpdateInfo)response;
            Log.i("koller","updatainfo: "+updateInfo.getVersionCode()+" "+updateInfo.getVersionUrl());
            try {
                PackageInfo packageInfo =context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                Log.i("koller","version code: "+packageInfo.versionCode+" "+updateInfo.getVersionCode());
                // The server version code arrives as a string and is parsed to an int first. For
                // example, installed 12 against "13" shows the update prompt, while installed 13
                // against "13" falls through.
                if(packageInfo.versionCode < Integer.valueOf(updateInfo.getVersionCode()))
                {
                    showUpdateDialog();
                }else if( context.getClass()==AboutUsActivity.class)
                {
                    updateDialog = new Dialog(context, R.style.common_loading_dialog);
                    updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    updateDialog.setContentView(R.layout.prompts_dialog);
                    TextView tishi_content = (TextView) updateDialog.findViewById(R.id.tishi_content);
                    TextView confirm_bt = (TextView) updateDialog.findViewById(R.id.confirm_bt);
                    TextView cancel_bt = (TextView) updateDialog.findViewById(R.id.cancel_bt);

                    tishi_content.setText("已是最新版,无需更新!");
                    cancel_bt.setVisibility(View.GONE);
                    confirm_bt.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            updateDialog.dismiss();
                        }
                    });
                    updateDialog.show();
                }
            } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
             }
        }

    }

    @Override
    public void onFailure(Map request, ApiException error) {
        if(!active){
            return;
        }
        if(updateView!=null){
            updateView.onUpdateCheckEnd();;
        }
        Toast.makeText(context, "获取服务器更新信息失败",
                Toast.LENGTH_SHORT).show();
    }
    /**
     * Reuses the prompts_dialog layout with the release notes as content. Cancel only dismisses;
     * confirm dismisses, toasts and starts the download. Relies on onSuccess having set
     * updateInfo.
     */
    private void showUpdateDialog()
    {
        updateDialog = new Dialog(context, R.style.common_loading_dialog);
        updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        updateDialog.setContentView(R.layout.prompts_dialog);
        TextView tishi_content = (TextView) updateDialog.findViewById(R.id.tishi_content);
        TextView confirm_bt = (TextView) updateDialog.findViewById(R.id.confirm_bt);
        TextView cancel_bt = (TextView) updateDialog.findViewById(R.id.cancel_bt);

       tishi_content.setText("更新内容："+'\n'+updateInfo.getVersionIntroduction());
        confirm_bt.setText("下载更新");
        cancel_bt.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
            }
        });
        confirm_bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
                Toast.makeText(context, "开始下载升级文件...", Toast.LENGTH_LONG).show();
                startDownload();

            }
        });
        updateDialog.show();
    }

    private  void startDownload(){
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder =null;

        // Android O and later require a channel for each notification; this one has lights,
        // vibration and sound off, so repeated progress posts stay quiet.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("download_channel","rcc_update", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);
            builder =new Notification.Builder(context.getApplicationContext(),"download_channel");
        }else {
            builder =new Notification.Builder(context.getApplicationContext());
        }
        // The loop reposts the same notification many times, and this keeps later posts from
        // alerting again.
        builder.setOnlyAlertOnce (true);
        Notification notification=null;
        notification = builder.setAutoCancel(false)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText("下载进度 :")
                .setContentTitle(context.getString(R.string.app_name)+"正在下载...")
                .setWhen(System.currentTimeMillis())
                .setTicker(context.getString(R.string.app_name)+"正在下载...")
                .build();
        builder.setProgress(100, 0, false);
        final Notification.Builder finalBuilder = builder;
        // Id 0 is reused by the download loop and the install step, so each post replaces this
        // notification rather than adding another.
        notificationManager.notify(0, notification);

        // Network and file I/O block, so they run on a plain worker thread that ends after the
        // install intent is sent or after a failure.
        new Thread()
        {
            public void run() {
                downloadCancelled=false;
               File file =  downloadApk(updateInfo.getVersionUrl(), finalBuilder);
                try {
                    // Waits one second after downloadApk returns. If the download failed, the flag
                    // is already true and installation is skipped, leaving only the failure toast.
                    Thread.sleep(1000);
                    if(!downloadCancelled) {
                        finalBuilder.setContentText("正在安装apk")
                                .setContentTitle("安装中...");
                        notificationManager.notify(0, finalBuilder.build());
                        installApk(file);
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    private void installApk(File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Must agree with the branch downloadApk took. With external storage mounted, the returned
        // file is used. Otherwise the argument is null, and the path is rebuilt from getFilesDir
        // plus Rcc.apk, where openFileOutput wrote it.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 版本在7.0以上是不能直接通过uri访问的
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // 参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致
                Uri apkUri = FileProvider.getUriForFile(
                        context, "com.lordavo.rccsec.fileProvider", file);
                // 申请临时访问权限
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file),
                        "application/vnd.android.package-archive");
            }
        }else {
            file = new File(context.getFilesDir().getPath() + "/Rcc.apk");
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }
    // Downloads the APK to the external Downloads folder (or app-internal storage) while updating the progress notification.
    private File downloadApk(String path, Notification.Builder builder) {
        Message message=null;
        int progress=0;
        int max=0;
        byte[] bt = new byte[1024];
        int byteCount = 0;
        String savePathString;
        int rate=0;
        String downloadFile = "Rcc"+ ".apk";

        URL url;
        BufferedInputStream bis = null;
        HttpURLConnection huc = null;
        InputStream is = null;
        OutputStream os = null;
        File file = null;

        try {
            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // Saves to the public Downloads directory under the English app name, so each
                // download overwrites the previous APK of that name.
                savePathString = Environment.getExternalStorageDirectory() +"/"+ Environment.DIRECTORY_DOWNLOADS;
                file = new File(savePathString, context.getString(R.string.app_name_en) + ".apk");
                os = new FileOutputStream(file);
                Log.i("RCC_DEBUG","external storage");
            }else {
                // Mode 0 is MODE_PRIVATE, writing Rcc.apk into the app's files directory; file
                // stays null on this branch.
                os = context.openFileOutput(downloadFile, 0);
                Log.i("RCC_DEBUG","internal storage");
            }
            url = new URL(path);
            huc = (HttpURLConnection)(url.openConnection());
            // Only connecting is limited, to five seconds; no read timeout is set.
            huc.setConnectTimeout(5000);
            // The server-reported length is the denominator for the percentage and the progress
            // bar maximum.
            max = huc.getContentLength();

            is = huc.getInputStream();
            bis = new BufferedInputStream(is);
            while((byteCount=bis.read(bt))!=-1){

                if(downloadCancelled) {
                    break;
                }
                os.write(bt, 0, byteCount);
                progress+=byteCount;
                double rate_temp=((double)progress/(double)max)*100;
                Log.i("koller","download.....total/max..... :"+rate_temp+" rate ....."+rate);

                // Limits posts to once per whole percent. rate holds the last shown value, and a
                // chunk is skipped unless the rounded-up percentage exceeds it. With max 204800
                // and 1024-byte reads, the first read gives 0.5, ceil 1, and is shown; the second
                // gives 1.0, ceil 1, and is skipped; the third gives 1.5, ceil 2, and is shown.
                if(rate!=0&&(int)Math.ceil(rate_temp)<=rate) continue;
                rate=(int)Math.ceil(rate_temp);
                builder.setProgress(max, progress, false);
                builder.setContentText("下载进度 :"+rate+" %")
                                        .setTicker(context.getString(R.string.app_name)+"APP 正在下载...");
                notificationManager.notify(0, builder.build());

            }
        } catch (Exception e) {
            // Marks the download as failed so the worker skips installation, and posts what 0 so
            // the handler shows the failure toast.
            downloadCancelled=true;
            message =new Message();
            message.what=0;
            downloadHandler.sendMessage(message);

            e.printStackTrace();
        }finally {
            try {
                // Closes the file stream and both input streams whether or not the loop finished;
                // errors while closing are ignored.
                FileUtil.closeQuietly(os);
                FileUtil.closeQuietly(bis);
                FileUtil.closeQuietly(is);
            } catch (Exception e) {

            }
        }
        // After a failure, a partly written file may still be returned; the caller uses
        // downloadCancelled, not this value, to tell success from failure.
        return file;
    }

}
