/*
 * Progress dialog that starts downloading one device file when shown, polls the download's
 * progress and reports when it finishes. onStart asks RxGKDevice to start the download and stores
 * the returned id, and an id of 0 is treated as failure. For any other id, observeProgress polls
 * progress once a second until it reaches 100, then posts an EventBus message chosen by file type,
 * dismisses the dialog and shows a toast. The cancel button stops the download by that same id, so
 * downloadId is shared by the start callback, the polling chain and the button.
 */
package com.lordavo.rccsec.widget.customview;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.Functions;

import com.gknetsdk.GKFileInfo;
import com.zenveza.selfclass.RxGKDevice;
import com.zenveza.tobus.Message2EventBus;

import io.reactivex.annotations.NonNull;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class DownloadProgressDialog extends ProgressDialog {

    private final String targetPath;
    private final GKFileInfo fileInfo;

    /**
     * Null until the start call answers, then the id it returned, with 0 meaning the start failed.
     */
    private Long downloadId;

    public DownloadProgressDialog(Context context, String targetPath, GKFileInfo fileInfo) {
        super(context);
        this.targetPath = targetPath;
        this.fileInfo = fileInfo;
        setupDialog();
    }

    private void setupDialog() {
        this.setMax(100);
        // Neither back nor an outside touch closes the dialog; it leaves only through the cancel
        // button or on completion.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Skips the stop call when no download is running, either because the start has
                // not answered yet or because it returned 0; the button press dismisses the dialog
                // either way.
                if (downloadId != null && downloadId != 0) {
                    RxGKDevice.stopDownloadObservable(downloadId).subscribe();
                }
            }
        });
    }

    /**
     * Puts the code in a Message2EventBus's __what field and posts it on the default EventBus.
     */
    private void postEventBus(int what) {
        Message2EventBus eventBus = new Message2EventBus();
        eventBus.__what = what;
        EventBus.getDefault().post(eventBus);
    }

    private void observeProgress() {
        RxGKDevice.getDownloadProgressObservable(downloadId)
                .repeatWhen(new Function<io.reactivex.Observable<Object>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(@NonNull io.reactivex.Observable<Object> objectObservable) throws Exception {
                        // Each time the progress source completes, waits one second and subscribes
                        // again, which gives one progress query per second.
                        return objectObservable.delay(1, TimeUnit.SECONDS);
                    }
                })
                .takeUntil(new Predicate<Integer>() {
                    @Override
                    public boolean test(@NonNull Integer progress) {
                        // takeUntil still emits the value that passes this test, then completes,
                        // so 100% is shown and the completion action runs once.
                        return progress >= 100;
                    }
                })
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer progress) throws Exception {
                        setMessage("正在下载：" + progress + "%");
                    }
                }, Functions.ON_ERROR_MISSING, new io.reactivex.functions.Action() {
                    @Override
                    public void run() {
                        // Picks the message code by file type, for example type 2 posts 83, type 0
                        // posts 84 and any other type posts 85.
                        if (fileInfo.__type == 2) postEventBus(83);
                        else if (fileInfo.__type == 0)
                            postEventBus(84);
                        else postEventBus(85);

                        dismiss();
                        Toast.makeText(getContext(), "下载成功", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starting the dialog, which happens when it is shown, starts the download.
        RxGKDevice.startDownloadObservable(fileInfo, targetPath)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long id) {
                        downloadId = id;
                        // An id of 0 only shows a toast and starts no polling; the dialog stays
                        // showing with its cancel button, which skips the stop call for this id.
                        if (downloadId == 0) {
                            Toast.makeText(getContext(), "下载失败", Toast.LENGTH_SHORT).show();
                        } else {
                            observeProgress();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Toast.makeText(getContext(), "下载失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
