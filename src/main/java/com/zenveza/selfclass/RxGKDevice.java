/*
 * Wraps each blocking camera SDK call made through the GKDevice singleton in an RxJava Observable
 * that makes the call when subscribed, emits its result once and then completes. Calling a method
 * does not reach the device, and each subscription repeats the SDK call, so polling progress or
 * position means subscribing again. Most methods run the call on the io scheduler and deliver on
 * the Android main thread, but four set no schedulers and run wherever they are subscribed.
 * Handles emitted by the start methods feed the control, progress and stop methods. An exception
 * thrown by an SDK call reaches the subscriber as onError, because Observable.create routes throws
 * from subscribe there.
 */
package com.zenveza.selfclass;

import android.support.annotation.IdRes;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.lordavo.rccsec.R;
import com.gknetsdk.GKAudioInfo;
import com.gknetsdk.GKDirInfo;
import com.gknetsdk.GKFileInfo;
import com.gknetsdk.GKFireware;
import com.gknetsdk.GKISPInfo;
import com.gknetsdk.GKRecordMode;
import com.gknetsdk.GKRecordStatus;
import com.gknetsdk.GKRecordTime;
import com.gknetsdk.GKSensor;
import com.gknetsdk.GKWIFIInfo;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 利用RxJava实现摄像机操作的函数, 将操作标准化
 */
public class RxGKDevice {
    /**
     * 文件操作的封装,包含加锁,解锁,删除等操作
     *
     * @param type       操作的类型 R.id.lock,unlock,delete
     * @param gkFileInfo SDK给出的文件结构信息
     * @return true:操作成功, false:操作失败
     */
    public static Observable<Boolean> fileFunctionObservable(@IdRes final int type, GKFileInfo gkFileInfo) {
        /**创建被观察者，即发射源*/
        return Observable.<Boolean>create(new ObservableOnSubscribe<Boolean>() {
            // Runs once per subscription. A type that matches no case leaves bResult at false, so
            // false is emitted exactly as for a failed call.
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> e) throws Exception {
                boolean bResult = false;
                switch (type) {
                    // R.id.lock and R.id.unlock reach the same lockOrunlockFile call with the same
                    // argument, so nothing passed to the SDK tells the two types apart.
                    case R.id.lock:
                        bResult = GKDevice.getInstance().lockOrunlockFile(gkFileInfo);
                        break;
                    case R.id.unlock:
                        bResult = GKDevice.getInstance().lockOrunlockFile(gkFileInfo);
                        break;
                    case R.id.delete:
                        bResult = GKDevice.getInstance().deleteFile(gkFileInfo);
                        break;
                }
                // e.onNext is called exactly once with the result, then e.onComplete. A failed operation still
                // goes through both calls, carrying false.
                e.onNext(bResult);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())/*在子线程中进行*/
                .observeOn(AndroidSchedulers.mainThread());/*回调到主线程*/
    }

    /**
     * 控制回放文件的操作,如播放,停止播放等操作
     *
     * @param hPlayback   回放文件的句柄
     * @param gkCommand   操作的命令(暂停,播放等)
     * @param speed_level 命令的参数
     * @return SDK调用结果
     */
    public static Observable<Integer> controlPlayFileObservable(final long hPlayback,
                                                         final int gkCommand,
                                                         final int speed_level) {
        /**创建被观察者，即发射源*/
        return Observable.<Integer>create(new ObservableOnSubscribe<Integer>() {
            // Emits the SDK's int code unchanged and never turns it into onError, so a failure
            // code still arrives through onNext and the stream completes normally.
            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> e) throws Exception {
                // hPlayback is the same kind of long that startPlayFileObservable emits. gkCommand
                // and speed_level are passed through without any range check.
                int error = GKDevice.getInstance().controlPlayFile(
                        hPlayback, gkCommand, speed_level);
                e.onNext(error);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())/*在子线程中进行*/
                .observeOn(AndroidSchedulers.mainThread());/*回调到主线程*/
    }

    /**
     * 开始回放一个文件
     *
     * @param gkFileInfo 文件结构信息
     * @return 获取的句柄号
     */
    public static Observable<Long> startPlayFileObservable(final GKFileInfo gkFileInfo) {
        /**创建被观察者，即发射源*/
        return Observable.<Long>create(new ObservableOnSubscribe<Long>() {
            // The handle is emitted as-is with no validity check, so whatever the SDK returns for
            // a failed start still reaches onNext. This long is what controlPlayFileObservable and
            // getPlayPosObservable take as hPlayback.
            @Override
            public void subscribe(@NonNull ObservableEmitter<Long> e) throws Exception {
                long hPlayback = GKDevice.getInstance().startPlayFile(gkFileInfo);
                e.onNext(hPlayback);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())/*在子线程中进行*/
                .observeOn(AndroidSchedulers.mainThread());/*回调到主线程*/
    }

    /**
     * 开始下载一个文件到本地目录
     *
     * @param gkFileInfo   文件结构信息
     * @param strSavePath1 保存路径
     * @return 获取的句柄号
     */
    public static Observable<Long> startDownloadObservable(final GKFileInfo gkFileInfo,
                                                    final String strSavePath1) {
        /**创建被观察者，即发射源*/
        return Observable.<Long>create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Long> e) throws Exception {
                // Follows the same pattern for downloads. The emitted handle is unchecked and is
                // the hDownload later given to getDownloadProgressObservable and
                // stopDownloadObservable. strSavePath1 is passed to the SDK untouched.
                long hDownload = GKDevice.getInstance().startDownload(gkFileInfo, strSavePath1);
                e.onNext(hDownload);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())/*在子线程中进行*/
                .observeOn(AndroidSchedulers.mainThread());/*回调到主线程*/
    }

    /**
     * 查询下载进度
     *
     * @param hDownload 下载文件的句柄号
     * @return SDK调用结果
     */
    public static Observable<Integer> getDownloadProgressObservable(final long hDownload) {
        /**创建被观察者，即发射源*/
        return Observable.<Integer>create(new ObservableOnSubscribe<Integer>() {
            // Reads the progress once per subscription. To follow a download the caller must
            // subscribe again, and each read is queued on the io scheduler and returns on the main
            // thread.
            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> e) throws Exception {
                int iPos = GKDevice.getInstance().getDownloadProgress(hDownload);
                e.onNext(iPos);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())/*在子线程中进行*/
                .observeOn(AndroidSchedulers.mainThread());/*回调到主线程*/
    }

    /**
     * 停止下载文件
     *
     * @param hDownload 下载文件的句柄号
     * @return SDK调用结果
     */
    public static Observable<Integer> stopDownloadObservable(final long hDownload) {
        /**创建被观察者，即发射源*/
        return Observable.<Integer>create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> e) throws Exception {
                // Emits the SDK's int return code for the stop request. As with the other int
                // results, no value becomes an error here.
                int error = GKDevice.getInstance().stopDownload(hDownload);
                e.onNext(error);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())/*在子线程中进行*/
                .observeOn(AndroidSchedulers.mainThread());/*回调到主线程*/
    }

    /**
     * 获取回放进度
     *
     * @param hPlayback 回放的句柄号
     * @return SDK调用结果
     */
    public static Observable<Integer> getPlayPosObservable(final long hPlayback) {
        /**创建被观察者，即发射源*/
        return Observable.<Integer>create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> e) throws Exception {
                // Emits one position value per subscription for the given handle, the same way as
                // the download progress read.
                int iPos = GKDevice.getInstance().getPlayPos(hPlayback);
                e.onNext(iPos);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())/*在子线程中进行*/
                .observeOn(AndroidSchedulers.mainThread());/*回调到主线程*/
    }

    /**
     * 获取摄像机正在录制的视频的信息,依次获取3个通道的信息
     *
     * @return 文件信息
     */
    public static Observable<List<GKDirInfo>> getRecordDirInfomationObservable() {
        /**创建被观察者，即发射源*/
        return Observable.<List<GKDirInfo>>create(new ObservableOnSubscribe<List<GKDirInfo>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<GKDirInfo>> e) throws Exception {
                // Queries indices 0, 1 and 2 in order, one SDK call each, so the emitted list
                // always has exactly three entries, with entry i from index i. A null from the SDK
                // is kept as a null element rather than skipped, since only the list itself passes
                // through onNext.
                List<GKDirInfo> list = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    GKDirInfo gkDirInfo = GKDevice.getInstance().getRecordDirInfomation(i);
                    list.add(gkDirInfo);
                }
                e.onNext(list);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())/*在子线程中进行*/
                .observeOn(AndroidSchedulers.mainThread());/*回调到主线程*/
    }

    /**
     * 获取摄像机的录像状态
     *
     * @return 摄像机的录像状态
     */
    public static Observable<GKRecordStatus> getRecordStatusObservable() {
        /**创建被观察者，即发射源*/
        return Observable.<GKRecordStatus>create(new ObservableOnSubscribe<GKRecordStatus>() {
            // No subscribeOn or observeOn is applied here. The SDK call blocks whichever thread
            // subscribes, and the status is delivered on that same thread, so a caller that wants
            // it off the main thread has to add the schedulers.
            @Override
            public void subscribe(@NonNull ObservableEmitter<GKRecordStatus> e) throws Exception {
                GKRecordStatus gkRecordStatus = GKDevice.getInstance().getRecordStatus();
                // In RxJava 2, passing null to onNext becomes an onError carrying a
                // NullPointerException. This check is what keeps a failed read silent instead of
                // an error, and the other null checks below work the same way.
                if (gkRecordStatus != null)/*当获取失败时,返回空*/ {
                    // When the SDK returns null, neither e.onNext nor e.onComplete is called, so the subscriber
                    // hears nothing from this call.
                    e.onNext(gkRecordStatus);
                    e.onComplete();
                }
            }
        });
    }

    /**
     * 获取SD卡的格式化进度百分比
     *
     * @return 格式化进度百分比
     */
    public static Observable<Integer> getSDCardFormatPercentObservable() {
        /**创建被观察者，即发射源*/
        return Observable.<Integer>create(new ObservableOnSubscribe<Integer>() {
            // Also has no schedulers. It makes one percentage read per subscription on the
            // subscribing thread, so tracking a format means subscribing repeatedly.
            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> e) throws Exception {
                int ipercent = GKDevice.getInstance().getSDCardFormatPercent();
                e.onNext(ipercent);
                e.onComplete();
            }
        });
    }

    /**
     * 开始对SD卡进行格式化
     *
     * @return true：接收命令 false：拒绝命令
     */
    public static Observable<Boolean> setSDCardFormatObservable() {
        /**创建被观察者，即发射源*/
        return Observable.<Boolean>create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> e) throws Exception {
                // The boolean result of the format command is emitted on the subscribing thread,
                // since no schedulers are set. The format's progress is read separately through
                // getSDCardFormatPercentObservable.
                boolean bResult = GKDevice.getInstance().setSDCardFormat();
                e.onNext(bResult);
                e.onComplete();
            }
        });
    }

    /**
     * 更新摄像机的录像状态
     *
     * @return 更新成功时发射传入的录像状态
     */
    public static Observable<GKRecordStatus> setRecordStatusObservable(final GKRecordStatus gkRecordStatus) {
        /**创建被观察者，即发射源*/
        return Observable.<GKRecordStatus>create(new ObservableOnSubscribe<GKRecordStatus>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<GKRecordStatus> e) throws Exception {
                // Only a non-zero int from setRecordStatus counts as success, and in that case the
                // same gkRecordStatus object passed in is emitted back. A zero return emits
                // nothing and never completes. Like the three methods above, it applies no
                // schedulers.
                int record_status = GKDevice.getInstance().setRecordStatus(gkRecordStatus);
                if (record_status != 0) {
                    e.onNext(gkRecordStatus);
                    e.onComplete();
                }
            }
        });
    }

    /**
     * 更新摄像机时间信息,录像时间
     *
     * @param gkRecordTime 时间信息
     * @return true:更新成功 false:更新失败
     */
    public static Observable<Boolean> setRecordTimeObservable(final GKRecordTime gkRecordTime) {
        /**创建被观察者，即发射源*/
        return Observable.<Boolean>create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> e) throws Exception {
                // Boolean setters such as this one emit false on failure rather than erroring or
                // staying silent, so subscribers must check the value itself.
                boolean bResult = GKDevice.getInstance().setRecordTime(gkRecordTime);
                e.onNext(bResult);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())/*在子线程中进行*/
                .observeOn(AndroidSchedulers.mainThread());/*回调到主线程*/
    }

    /**
     * 更新ISP配置信息
     *
     * @param gkISPInfo1 ISP参数
     * @return true:更新成功 false:更新失败
     */
    public static Observable<Boolean> setISPInfoObservable(final GKISPInfo gkISPInfo1) {
        /**创建被观察者，即发射源*/
        return Observable.<Boolean>create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> e) throws Exception {
                // gkISPInfo1 is handed to the SDK as the caller built it. getISPInfoObservable
                // reads values back through a separate subscription.
                boolean bResult = GKDevice.getInstance().setISPInfo(gkISPInfo1);
                e.onNext(bResult);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())/*在子线程中进行*/
                .observeOn(AndroidSchedulers.mainThread());/*回调到主线程*/
    }

    /**
     * 设置抓拍
     *
     * @return true:成功 false:失败
     */
    public static Observable<Boolean> setCaptureObservable() {
        /**创建被观察者，即发射源*/
        return Observable.<Boolean>create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> e) throws Exception {
                // Takes no arguments. The emitted boolean is the only signal of whether the
                // capture call succeeded.
                boolean bResult = GKDevice.getInstance().setCapture();
                e.onNext(bResult);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())/*在子线程中进行*/
                .observeOn(AndroidSchedulers.mainThread());/*回调到主线程*/
    }

    /**
     * 更新音频信息
     *
     * @return true:更新成功 false:更新失败
     */
    public static Observable<Boolean> setAudioInfoObservable(GKAudioInfo gkAudioInfo) {
        /**创建被观察者，即发射源*/
        return Observable.<Boolean>create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> e) throws Exception {
                // gkAudioInfo is captured by the anonymous class without being declared final.
                // This compiles only while the method never reassigns it.
                boolean bResult = GKDevice.getInstance().setAudioInfo(gkAudioInfo);
                e.onNext(bResult);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())/*在子线程中进行*/
                .observeOn(AndroidSchedulers.mainThread());/*回调到主线程*/
    }

    /**
     * 获取该文件的一帧图像信息
     *
     * @param gkFileInfo1 文件结构信息
     * @return SDK返回的帧数据
     */
    public static Observable<byte[]> getIFrameObservable(final GKFileInfo gkFileInfo1) {
        /**创建被观察者，即发射源*/
        return Observable.<byte[]>create(new ObservableOnSubscribe<byte[]>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<byte[]> e) throws Exception {
                byte[] bytes = GKDevice.getInstance().getIFrame(gkFileInfo1);
                // A null frame emits nothing, so the subscriber gets neither data nor onComplete.
                // A non-null array is passed on exactly as the SDK returned it.
                if (bytes != null) {
                    e.onNext(bytes);
                    e.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io())/*在子线程中进行*/
                .observeOn(AndroidSchedulers.mainThread());/*回调到主线程*/
    }

    /**
     * 获取文件信息
     *
     * @param gkFileInfo 文件信息
     * @return SDK调用结果
     */
    public static Observable<Integer> getFilesInfoObservable(final List<GKFileInfo> gkFileInfo) {
        /**创建被观察者，即发射源*/
        return Observable.<Integer>create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> e) throws Exception {
                // The caller's own list object goes to getFilesInfo, and only the int it returns
                // is emitted. Anything that call does to the list happens on the io thread.
                int iNums = GKDevice.getInstance().getFilesInfo(gkFileInfo);
                e.onNext(iNums);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())/*在子线程中进行*/
                .observeOn(AndroidSchedulers.mainThread());/*回调到主线程*/
    }

    /**
     * 获取摄像机的传感器信息
     *
     * @return 获取的传感器信息, 获取失败时不发射数据
     */
    public static Observable<GKSensor> getSensorObservable() {
        /**创建被观察者，即发射源*/
        return Observable.<GKSensor>create(new ObservableOnSubscribe<GKSensor>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<GKSensor> e) throws Exception {
                GKSensor gkSensor = GKDevice.getInstance().getSensor();
                // On a null sensor reading, neither e.onNext nor e.onComplete is called, matching the doc's note
                // that nothing is sent on failure.
                if (gkSensor != null) {
                    e.onNext(gkSensor);
                    e.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io())/*在子线程中进行*/
                .observeOn(AndroidSchedulers.mainThread());/*回调到主线程*/
    }

    /**
     * 获取摄像机当前录像的时间信息
     *
     * @return 摄像机当前录像的时间信息
     */
    public static Observable<GKRecordTime> getRecordTimeObservable() {
        /**创建被观察者，即发射源*/
        return Observable.<GKRecordTime>create(new ObservableOnSubscribe<GKRecordTime>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<GKRecordTime> e) throws Exception {
                // Same null rule as getSensorObservable: a failed read leaves the stream open with
                // no item.
                GKRecordTime gkRecordTime = GKDevice.getInstance().getRecordTime();
                if (gkRecordTime != null)/*当获取失败时,返回空*/ {
                    e.onNext(gkRecordTime);
                    e.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io())/*在子线程中进行*/
                .observeOn(AndroidSchedulers.mainThread());/*回调到主线程*/
    }

    /**
     * 获取ISP配置信息
     *
     * @return ISP配置信息
     */
    public static Observable<GKISPInfo> getISPInfoObservable() {
        /**创建被观察者，即发射源*/
        return Observable.<GKISPInfo>create(new ObservableOnSubscribe<GKISPInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<GKISPInfo> e) throws Exception {
                GKISPInfo gkispInfo = GKDevice.getInstance().getISPInfo();
                if (gkispInfo != null)/*当获取失败时,返回空*/ {
                    e.onNext(gkispInfo);
                    e.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io())/*在子线程中进行*/
                .observeOn(AndroidSchedulers.mainThread());/*回调到主线程*/
    }

    /**
     * 获取音频信息
     *
     * @return 音频信息
     */
    public static Observable<GKAudioInfo> getAudioInfoObservable() {
        /**创建被观察者，即发射源*/
        return Observable.<GKAudioInfo>create(new ObservableOnSubscribe<GKAudioInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<GKAudioInfo> e) throws Exception {
                GKAudioInfo gkAudioInfo = GKDevice.getInstance().getAudioInfo();
                if (gkAudioInfo != null)/*当获取失败时,返回空*/ {
                    e.onNext(gkAudioInfo);
                    e.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io())/*在子线程中进行*/
                .observeOn(AndroidSchedulers.mainThread());/*回调到主线程*/
    }

    /**
     * 开关摄像机录像音频采集功能
     *
     * @param bRecordAudio true:打开音频采集, false:关闭音频采集
     * @return true:发送设置指令成功, false:发送设置指令失败
     */
    public static Observable<Boolean> setRecordAudioObservable(final boolean bRecordAudio) {
        /**创建被观察者，即发射源*/
        return Observable.<Boolean>create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> e) throws Exception {
                boolean bResult = GKDevice.getInstance().setRecordAudio(bRecordAudio);
                e.onNext(bResult);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())/*在子线程中进行*/
                .observeOn(AndroidSchedulers.mainThread());/*回调到主线程*/
    }

    /**
     * 设置WIFI 配置信息
     *
     * @param gkwifiInfo WIFI设置信息
     * @return true:成功 false:失败
     */
    public static Observable<Boolean> setWIFIObservable(final GKWIFIInfo gkwifiInfo) {
        /**创建被观察者，即发射源*/
        return Observable.<Boolean>create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> e) throws Exception {
                // gkwifiInfo goes to the SDK unchanged. A false result is emitted like any other
                // value, and the stream still completes.
                boolean bResult = GKDevice.getInstance().setWIFI(gkwifiInfo);
                e.onNext(bResult);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())/*在子线程中进行*/
                .observeOn(AndroidSchedulers.mainThread());/*回调到主线程*/
    }

    /**
     * 获取录像模式(自动启动或手动启动)
     *
     * @return SDK返回相应的变量, 获取失败时不发射数据
     */
    public static Observable<GKRecordMode> getAutoRecordStartupObservable() {
        /**创建被观察者，即发射源*/
        return Observable.<GKRecordMode>create(new ObservableOnSubscribe<GKRecordMode>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<GKRecordMode> e) throws Exception {
                // Reads the mode that setAutoRecordStartupObservable sets. Unlike that setter, a
                // failure here emits nothing instead of false.
                GKRecordMode gkRecordMode = GKDevice.getInstance().getAutoRecordStartup();
                if (gkRecordMode != null)/*当获取失败时,返回空*/ {
                    e.onNext(gkRecordMode);
                    e.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io())/*在子线程中进行*/
                .observeOn(AndroidSchedulers.mainThread());/*回调到主线程*/
    }

    /**
     * 设置录像模式(手动启动或自动启动)
     *
     * @param bAuto true:自动录像, false:手动录像
     * @return true:成功 false:失败
     */
    public static Observable<Boolean> setAutoRecordStartupObservable(final boolean bAuto) {
        /**创建被观察者，即发射源*/
        return Observable.<Boolean>create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> e) throws Exception {
                boolean bResult = GKDevice.getInstance().setAutoRecordStartup(bAuto);
                e.onNext(bResult);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())/*在子线程中进行*/
                .observeOn(AndroidSchedulers.mainThread());/*回调到主线程*/
    }

    /**
     * 搜索列表文件
     *
     * @param type       查找文件的类型
     * @param startIndex 查找的起始下标
     * @return SDK返回的文件列表
     */
    public static Observable<List<GKFileInfo>> searchFilesObservable(final int type,
                                                              final int startIndex) {
        /**创建被观察者，即发射源*/
        return Observable.<List<GKFileInfo>>create(new ObservableOnSubscribe<List<GKFileInfo>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<GKFileInfo>> e) throws Exception {
                // A new empty list is made per subscription and passed to searchFiles. Whatever
                // that call leaves in it is emitted, even an empty list, and because the list is
                // fresh, results from earlier subscriptions never mix in. startIndex is passed
                // through unchecked.
                List<GKFileInfo> gkFileInfoList = new ArrayList<>();
                GKDevice.getInstance().searchFiles(gkFileInfoList, type, startIndex);
                e.onNext(gkFileInfoList);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())/*在子线程中进行*/
                .observeOn(AndroidSchedulers.mainThread());/*回调到主线程*/
    }

    /**
     * 获取摄像机里指定类型的所有文件
     *
     * @param type 查找文件的类型
     * @return SDK返回的文件列表
     */
    public static Observable<List<GKFileInfo>> getFileListObservable(final int type) {
        /**创建被观察者，即发射源*/
        return Observable.<List<GKFileInfo>>create(new ObservableOnSubscribe<List<GKFileInfo>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<GKFileInfo>> e) throws Exception {
                // Uses the same fresh-list pattern as searchFilesObservable, without a start
                // index.
                List<GKFileInfo> gkFileInfoList = new ArrayList<>();
                GKDevice.getInstance().getFileList(gkFileInfoList, type);
                e.onNext(gkFileInfoList);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())/*在子线程中进行*/
                .observeOn(AndroidSchedulers.mainThread());/*回调到主线程*/
    }

    /**
     * 获取摄像机的固件信息,版本号或其他信息
     *
     * @return SDK返回的固件信息, 获取失败时不发射数据
     */
    public static Observable<GKFireware> getDeviceSoftVersionObservable() {
        /**创建被观察者，即发射源*/
        return Observable.<GKFireware>create(new ObservableOnSubscribe<GKFireware>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<GKFireware> e) throws Exception {
                GKFireware gkFireware = GKDevice.getInstance().getDeviceSoftVersion();
                // Code that waits for onComplete, for example to end a loading state, gets no
                // signal when this read fails.
                if (gkFireware != null)/*在获取失败时返回空*/ {
                    e.onNext(gkFireware);
                    e.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io())/*在子线程中进行*/
                .observeOn(AndroidSchedulers.mainThread());/*回调到主线程*/
    }

    /**
     * 设置恢复出厂设置
     *
     * @return true:成功 false:失败
     */
    public static Observable<Boolean> setDefaultFactoryObservable() {
        /**创建被观察者，即发射源*/
        return Observable.<Boolean>create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> e) throws Exception {
                // The command goes out once per subscription, so subscribing again, for instance
                // on a retry, sends the factory reset to the SDK again.
                boolean bResult = GKDevice.getInstance().setDefaultFactory();
                e.onNext(bResult);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())/*在子线程中进行*/
                .observeOn(AndroidSchedulers.mainThread());/*回调到主线程*/
    }

    /**
     * 同步摄像机时间
     *
     * @return true:成功 false:失败
     */
    public static Observable<Boolean> setSyncTimeObservable() {
        /**创建被观察者，即发射源*/
        return Observable.<Boolean>create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> e) throws Exception {
                // Passes no time value, so the time applied is decided entirely inside
                // setSyncTime.
                boolean bResult = GKDevice.getInstance().setSyncTime();
                e.onNext(bResult);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())/*在子线程中进行*/
                .observeOn(AndroidSchedulers.mainThread());/*回调到主线程*/
    }

    /**
     * 设置G-sensor
     *
     * @param radio G-sensor参数
     * @return true:成功 false:失败
     */
    public static Observable<Boolean> setSensorObservable(final int radio) {
        /**创建被观察者，即发射源*/
        return Observable.<Boolean>create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> e) throws Exception {
                // radio reaches setSensor as a plain int with no range check in this method.
                boolean bResult = GKDevice.getInstance().setSensor(radio);
                e.onNext(bResult);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())/*在子线程中进行*/
                .observeOn(AndroidSchedulers.mainThread());/*回调到主线程*/
    }
}
