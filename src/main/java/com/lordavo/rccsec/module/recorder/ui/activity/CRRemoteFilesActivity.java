/*
 * Lists the media files stored on a connected recorder in three tabs (photos, videos, locked
 * videos), runs the action picked for a file, and in one device mode downloads a video by
 * streaming it into an AVI file. The flow depends on deviceMode. In mode 0, ControlManager
 * commands and broadcasts to commandReceiver fill the video tabs, and a download chains
 * connectBackPlayer, onConnected, startDownload, a "0043" broadcast that starts recording,
 * playbackListener frames and onCompletion. In other modes, a device notification leads to a JSON
 * list that MediaFileManager parses, and then pages of at most pageSize files are appended per
 * tab, after any missing video covers have been counted in by thumbCallback. currentPage,
 * loadingPage and the cover counters are shared by these asynchronous callbacks, and
 * downloadCancelled, selectedFile and recordStartTime carry state from the start of a download to
 * the recorder's completion callback.
 */
package com.lordavo.rccsec.module.recorder.ui.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.CRFileAdapter;
import com.lordavo.rccsec.adapter.PagerViewAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.app.RccApplication;
import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.FileInfo;
import com.lordavo.rccsec.bean.GKFilePage;
import com.lordavo.rccsec.module.gkcamera.ui.VitamioPlayerActivity;
import com.lordavo.rccsec.module.recorder.manager.ControlManager;
import com.lordavo.rccsec.module.recorder.manager.DeviceClientHolder;
import com.lordavo.rccsec.module.recorder.manager.StreamListener;
import com.lordavo.rccsec.module.recorder.service.CommunicationService;
import com.lordavo.rccsec.module.recorder.task.DeviceMediaListTask;
import com.lordavo.rccsec.module.recorder.tool.DeviceThumbHelper;
import com.lordavo.rccsec.module.recorder.tool.media.MediaFileManager;
import com.lordavo.rccsec.module.recorder.tool.media.callback.ParseCallback;
import com.lordavo.rccsec.module.recorder.view.CRFileActionDialog;
import com.lordavo.rccsec.module.recorder.view.CRFileDownloadDialog;
import com.lordavo.rccsec.module.recorder.view.DownloadProgressDialog;
import com.lordavo.rccsec.widget.stickygridheaders.StickyGridHeadersGridView;
import com.jieli.lib.dv.control.connect.response.SendResponse;
import com.jieli.lib.dv.control.json.bean.NotifyInfo;
import com.jieli.lib.dv.control.receiver.listener.OnNotifyListener;
import com.jieli.lib.dv.control.utils.Code;
import com.jieli.lib.stream.beans.StateInfo;
import com.jieli.lib.stream.beans.VideoInfo;
import com.jieli.lib.stream.interfaces.OnBufferingListener;
import com.jieli.lib.stream.interfaces.OnConnectionListener;
import com.jieli.lib.stream.interfaces.OnDownloadListener;
import com.jieli.lib.stream.interfaces.OnPlayStateListener;
import com.jieli.lib.stream.interfaces.OnPlaybackListener;
import com.jieli.lib.stream.interfaces.OnRecordListener;
import com.jieli.lib.stream.tools.AVIStreamer;
import com.jieli.lib.stream.tools.ParseHelper;
import com.jieli.lib.stream.tools.StreamPlayer;
import com.jieli.lib.stream.tools.VideoManager;
import com.jieli.lib.stream.util.Dbug;

import app.util.DateUtils;
import app.util.FileHelper;
import app.util.FileUtil;
import app.util.Logger;
import app.util.ScreenUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The annotation supplies the layout and toolbar title. The class is itself every listener it
 * registers (tab clicks, page changes, pull-to-refresh, grid item clicks and the stream player's
 * state, connection, buffering and download callbacks), so all of them land on this instance and
 * share its fields.
 */
@ActivityFragmentInject(contentViewId = R.layout.activity_cr_remote_files, toolbarTitle = R.string.gk_remote_file)
public class CRRemoteFilesActivity extends CRBaseActivity implements View.OnClickListener, ViewPager
        .OnPageChangeListener, PtrHandler2, AdapterView.OnItemClickListener, OnPlayStateListener, OnConnectionListener,
        OnBufferingListener, OnDownloadListener {
    private static final String TAG9 = CRRemoteFilesActivity.class.getSimpleName();
    @BindView(R.id.top_title)
    LinearLayout mTopTitleView;
    @BindView(R.id.file_content)
    ViewPager mViewPager;
    /**
     * Index of the visible tab: 0 is photos, 1 videos, 2 locked, matching pageTitleIds. Only
     * onPageSelected sets it, and it decides which page loads, takes item clicks and loses a
     * deleted file.
     */
    private int currentPage;
    private DeviceThumbHelper thumbHelper;
    /**
     * Built anew for each mode-0 download in connectBackPlayer and set to null in
     * destroyBackPlayer; onDisconnected reconnects only while this is non-null.
     */
    private StreamPlayer backPlayer;
    /**
     * Created lazily by initRecorder and fed the audio and video frames that playbackListener
     * receives.
     */
    private AVIStreamer aviStreamer;
    private CRFileDownloadDialog downloadDialog;
    private Handler uiHandler;
    /**
     * The order of this array fixes every page index: tab view i, pages.get(i) and
     * pageViews.get(i) are all built from entry i.
     */
    private int[] pageTitleIds = new int[]{R.string.gk_file_photo, R.string.gk_file_video, R.string.gk_file_lock};

    /**
     * Parallel to pageViews; both are filled in the same createPageViews loop, so index i in one
     * matches index i in the other.
     */
    private List<GKFilePage> pages = new ArrayList<>();
    private ArrayList<View> pageViews = new ArrayList<>();

    private ArrayList<FileInfo> allFiles = new ArrayList<>();
    /**
     * Filled in mode 0 by the video description broadcast, split by each file's lock flag; these
     * lists feed the size log, while the grids get their own copies of each entry.
     */
    private ArrayList<FileInfo> unlockedFiles = new ArrayList<>();
    private ArrayList<FileInfo> lockedFiles = new ArrayList<>();

    /**
     * The file whose download is in progress; its create time names the output AVI and its lock
     * flag picks the destination folder.
     */
    private FileInfo selectedFile;
    //录像下载启动时间
    private long downloadStartTime;
    //录像下载结束时间
    private long downloadEndTime;
    //下载前若在录像，需要重启录像
    private boolean recordingEnabled = false;
    //下载过程若点击取消按钮
    private boolean downloadCancelled = false;
    /**
     * Captured from selectedFile in startRecording so the finished AVI is named "<createTime>.avi"
     * even if selectedFile changes later.
     */
    private String recordStartTime = "";
    private VideoManager videoManager;
    /**
     * Read once when the activity is constructed. Value 1 enables pull-down and the split between
     * the video and picture viewers when opening a file; 0 selects the broadcast-driven listing.
     */
    private int deviceMode = RccApplication.getInstance().getDeviceMode();
    /**
     * Upper bound on files appended per load. With 40 photos, the first load adds indices 0 to 17,
     * the second 18 to 35 and the third the last 4.
     */
    private final int pageSize = 18;
    //总封面数
    private int coverTotal = 0;
    //已请求到封面数
    private int coverDone = 0;
    //当前正在加载第几页
    private int loadingPage = 0;

    /**
     * Executes the action chosen in CRFileActionDialog. position is the file's index in the
     * current page's list; only the picture viewer uses it, as its start index.
     */
    private void handleFileAction(int position, int actionId, FileInfo fileInfo) {
        switch (actionId) {
            case R.id.delete:
                // The spinner is hidden in the response whatever the status, so a failed delete
                // does not leave it showing.
                showLoading();
                List<String> deleteList = new ArrayList<>();
                deleteList.add(fileInfo.getPath());
                DeviceClientHolder.getClient().tryToDeleteFile(deleteList, new SendResponse() {
                    @Override
                    public void onResponse(Integer status) {
                        hideLoading();
                        // Status 1 counts as success. The page is looked up by currentPage when
                        // the response arrives, and List.remove leaves a list unchanged if the
                        // object is not in it.
                        if (status == 1) {
                            pages.get(currentPage).getCrFileList().remove(fileInfo);
                            pages.get(currentPage).getCrAdapter().notifyDataSetChanged();
                            showMessage("已删除");
                        } else {
                            showMessage(getString(R.string.delete_failed));
                        }
                    }
                });
                break;
            case R.id.download:
                selectedFile = fileInfo;
                // Mode 0 downloads by playback: a command goes out, the file's time range is
                // stored for onConnected, the progress dialog appears, and the stream connection
                // is opened a second later.
                if (app.getDeviceMode() == 0) {
                    ControlManager.getInstance().sendCommand("1", "0031", "1");
                    // The create time is read with the pattern yyyyMMddHHmmss. Together with the
                    // end time in milliseconds it forms the range that onConnected passes to
                    // VideoManager.tryToDownload.
                    downloadStartTime = DateUtils.parseTime(fileInfo.getCreateTime(), "yyyyMMddHHmmss");
                    downloadEndTime = fileInfo.getEndTime().getTimeInMillis();
                    Logger.debug(TAG9, "start date222 = " + downloadStartTime);
                    // The dialog is built once and reused for later downloads. The cancel listener
                    // is attached only here, and the encode-end broadcast clears the field so the
                    // next download builds a fresh one.
                    if (downloadDialog == null) {
                        downloadDialog = new CRFileDownloadDialog();
                        downloadDialog.setCancelListener(cancelListener);
                    }
                    // Reset on each download because a reused dialog would still show the previous
                    // file's progress.
                    downloadDialog.setProgress(0);
                    downloadDialog.show(getFragmentManager(), "FileDownload");
                    // The one-second delay separates the command sent above from the stream
                    // connection. Success arrives in onConnected, which starts the transfer.
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //连接回放端口，连接成功后开始下载录像
                            connectBackPlayer();
                        }
                    }, 1000);
                } else {
                    // Photos go to the Pic folder by default. File type 0 switches to CycleVideo
                    // and type 1 to MergeVideo; any other type keeps Pic.
                    String downloadPath = FileHelper.buildPath("RccCamera/168Car1080", "Pic", null,
                            null);
                    switch (fileInfo.getFileType()) {
                        case 0:
                            downloadPath = FileHelper.buildPath("RccCamera/168Car1080", "CycleVideo", null,
                                    null);
                            break;
                        case 1:
                            downloadPath = FileHelper.buildPath("RccCamera/168Car1080", "MergeVideo", null,
                                    null);
                            break;
                    }

                    // In this mode the dialog is given the target folder and the file and carries
                    // out the transfer on its own; no activity state is touched.
                    ProgressDialog mDownloadDialog = new DownloadProgressDialog(this, downloadPath, fileInfo);
                    mDownloadDialog.setProgress(0);
                    mDownloadDialog.show();
                }
                break;
            case R.id.lock:
            case R.id.unlock:
                // Lock and unlock send the same command with the file name minus its extension, so
                // "ABC.MOV" becomes "ABC". A name with no dot, or only a leading dot, gives index
                // <= 0 and nothing is sent; nothing is sent either while app.isFirstUse() is true.
                String name = fileInfo.getName();
                int index = name.lastIndexOf(".");
                if (index > 0 && !app.isFirstUse()) {
                    ControlManager.getInstance().sendCommand("2", "0554", name
                            .substring(0, index));
                }
                break;
            case R.id.open:
                // Every viewer receives the whole FileInfo under "video_info".
                Bundle bundle = new Bundle();
                bundle.putSerializable("video_info", fileInfo);
                if (deviceMode == 1) {
                    if (fileInfo.isVideo()) {
                        launchActivity(VitamioPlayerActivity.class, bundle);
                    } else {
                        // The picture viewer reads a static list, so it is replaced with the
                        // photos page's files (only the slices loaded so far), and position marks
                        // where to start.
                        CRPicScanActivity.pictureList.clear();
                        CRPicScanActivity.pictureList.addAll(pages.get(0).getCrFileList());
                        bundle.putInt("start_index", position);
                        launchActivity(CRPicScanActivity.class, bundle);
                    }
                } else {
                    // Outside mode 1 every file, photo or video, opens in CRRemotePlayerActivity.
                    launchActivity(CRRemotePlayerActivity.class, bundle);
                }
                break;
        }
    }

    /**
     * 加载当前页面
     */
    private void loadCurrentPage() {
        // Takes the next slice of at most pageSize files for the current tab. An empty slice means
        // the tab is fully loaded or nothing is parsed yet, so the spinner and the pull gesture
        // are ended and nothing more happens.
        List<FileInfo> files = getPageFiles(currentPage);
        if (files.isEmpty()) {
            hideLoading();
            pages.get(currentPage).getPtrLayout().refreshComplete();
            return;
        }
        switch (currentPage) {
            case 0: {
                // Photos need no covers, so their slice is appended and shown at once.
                pages.get(0).getCrFileList().addAll(files);
                pages.get(0).getCrAdapter().notifyDataSetChanged();
                break;
            }
            case 1:
            case 2: {
                // Cover results arrive asynchronously and the user may change tabs meanwhile, so
                // finishPageLoad works on loadingPage rather than currentPage.
                loadingPage = currentPage;
                List<String> remoteList = new ArrayList<>();
                for (FileInfo info : files) {
                    //本地无封面缓存时请求封面
                    if (!FileHelper.exists(info.getCachePath())) {
                        remoteList.add(info.getPath());
                    }
                    Logger.debug(TAG9, "tryToRequestVideoCover" + "   path: " + info.getPath());
                }
                // Covers come back later through the MULTI_COVER_FIGURE notification and
                // thumbCallback, which counts each success or error against coverTotal.
                // onCoverRequestResult only handles a failed send.
                if (!remoteList.isEmpty()) {
                    coverTotal = remoteList.size();
                    coverDone = 0;
                    DeviceClientHolder.getClient().tryToRequestVideoCover(remoteList, integer -> onCoverRequestResult
                            (integer));
                } else {
                    // Every cover is already cached, so the page is finished without waiting.
                    finishPageLoad();
                }
                break;
            }
        }
    }

    /**
     * 当前页文件数据加载完毕
     */
    private void finishPageLoad() {
        // Called when all awaited covers are counted, when the cover request fails to send and
        // when the device reports a cover error, so a page is always filled even if some covers
        // are missing.
        hideLoading();
        thumbHelper.reset();
        pages.get(loadingPage).getPtrLayout().refreshComplete();
        // The slice is recomputed rather than passed in; because the list has not grown since
        // loadCurrentPage, getPageFiles returns the same offsets, e.g. indices 18 to 35 once 18
        // files are shown.
        pages.get(loadingPage).getCrFileList().addAll(getPageFiles(loadingPage));
        pages.get(loadingPage).getCrAdapter().notifyDataSetChanged();
        List<FileInfo> fileInfoList = pages.get(loadingPage).getCrFileList();
        Logger.info(TAG9, "视频文件.....size = " + fileInfoList.size());
    }

    /**
     * 停止录像并释放资源
     */
    private void releaseRecorder() {
        // Called from onDestroy after destroyBackPlayer, so no more frames should reach the
        // recorder while it is released.
        if (aviStreamer != null) {
            aviStreamer.stopRecording();
            aviStreamer.setOnRecordListener(null);
            aviStreamer.release();
        }
    }

    private void startRecording() {
        // Guards against starting twice when more than one "0043" broadcast arrives for the same
        // download.
        if (aviStreamer == null || aviStreamer.isRecording()) {
            Logger.debug(TAG9, "Already start recording=");
            return;
        }
        Logger.debug(TAG9, "set file path = " + RccApplication.aviTempDir);
        // Recording goes to the temporary AVI folder; onCompletion later moves the file out, and
        // the cancel listener empties this folder.
        aviStreamer.setFilePath(RccApplication.aviTempDir);
        recordStartTime = selectedFile.getCreateTime();
        if (aviStreamer != null) {
            Logger.error(TAG9, "startRecording=");
            // The player's buffer is switched off before recording starts; the frames then reach
            // aviStreamer through playbackListener.
            backPlayer.openBuffer(false);
            aviStreamer.startRecording();
        }
    }

    /**
     * 停止AVI录像
     */
    private void stopRecording() {
        // The connection listener is removed before disconnecting because onDisconnected would
        // otherwise reconnect the player right away.
        if (backPlayer != null) {
            backPlayer.setOnConnectionListener(null);
            backPlayer.disconnect();
        }
        if (aviStreamer == null || !aviStreamer.isRecording()) {
            Logger.debug(TAG9, "Already stop recording=");
            return;
        }
        if (aviStreamer != null) {
            Logger.debug(TAG9, "----mIsRecording:true");
            aviStreamer.stopRecording();
        }
    }

    /**
     * 解析文件
     */
    private void parseMediaList(String msg) {
        // MediaFileManager parses the JSON and keeps the result, which getPageFiles later reads
        // slice by slice.
        Dbug.i(TAG9, "tryToParseData=\n " + msg);
        MediaFileManager.getInstance().parseJson(msg, new ParseCallback<Boolean>() {
            @Override
            public void onResult(Boolean data) {
                // Page lists are not cleared here, so the next slice starts at each page's current
                // size. The three activity lists are cleared, and then the visible tab loads its
                // next slice.
                if (data) {
                    allFiles.clear();
                    unlockedFiles.clear();
                    lockedFiles.clear();
                    loadCurrentPage();
                } else {
                    Dbug.e(TAG9, "-tryToParseData- parseJSonData failed!!!");
                }
            }
        });
    }

    /**
     * 开始下载
     */
    private void startDownload(long startTime, long endTime) {
        // The recorder must exist before the transfer begins, because playbackListener writes
        // every frame into aviStreamer.
        if (aviStreamer == null) {
            initRecorder();
        }
        videoManager.tryToDownload(startTime, endTime);
    }

    /**
     * 还原手动录像设置
     */
    private void restoreRecordSetting() {
        // Runs on exit. The command goes out only if manual recording was on when the screen
        // opened (recordingEnabled) and setting "0027" is no longer "1".
        if (recordingEnabled && !"1".equals(CommunicationService.getInstance().getSetting("0027"))) {
            ControlManager.getInstance().sendCommand("1", "0014", "1");
        }
    }

    /**
     * 连接回放端口
     */
    private void connectBackPlayer() {

        // A new player is made for each download. The port depends on the playback mode the player
        // reports, and any mode other than 1 or 2 stops here with only a log entry.
        backPlayer = new StreamPlayer();
        int videoPort;
        int playbackMode = backPlayer.getPlaybackMode();
        switch (playbackMode) {
            case 1:
                videoPort = 2223;
                break;
            case 2:
                videoPort = 2226;
                break;
            default:
                Logger.error(TAG9, "playback mode not ready...");
                return;
        }
        // Frames arrive through playbackListener, and connection, state, buffering and download
        // progress come back to this activity's own callbacks.
        backPlayer.setOnPlaybackListener(playbackListener);
        backPlayer.setOnPlayStateListener(this);
        backPlayer.setOnConnectionListener(this);
        backPlayer.setOnBufferListener(this);
        backPlayer.setOnDownloadListener(this);
        Logger.debug(TAG9, "createBackPlayer...port = " + videoPort);
        // Success is reported asynchronously through onConnected; the return value is only logged.
        if (backPlayer.connect(-1, app.getDeviceAddress(), videoPort)) {
            Logger.debug(TAG9, "Connected success=");
        } else {
            Logger.error(TAG9, "Connected failure=");
        }
    }

    /**
     * 释放backPlayer对象
     */
    private void destroyBackPlayer() {
        // Listeners are detached before disconnecting so onDisconnected does not reconnect.
        // onStateChanged is this activity's own empty callback, and backPlayer ends up null even
        // if teardown throws.
        if (backPlayer != null) {
            try {
                Logger.info(TAG9, "destroyBackPlayer");
                if (backPlayer != null) {
                    backPlayer.setOnConnectionListener(null);
                    backPlayer.setOnPlayStateListener(null);
                    backPlayer.setOnPlaybackListener(null);
                    onStateChanged(StreamPlayer.PlayState.STOP);
                    backPlayer.disconnect();
                    backPlayer.release();
                    backPlayer = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.info(TAG9, "destroyBackPlayer------Exception");
            }
            backPlayer = null;
        }
        // Sent on every call, even when no player existed, so leaving the screen always sends this
        // command.
        ControlManager.getInstance().sendCommand("1", "0032", "1");
    }

    /**
     * 获取当前页文件数据
     */
    private List<FileInfo> getPageFiles(int pageIndex) {
        // Returns an empty list until a JSON list has been parsed, which loadCurrentPage treats as
        // nothing to load.
        List<FileInfo> result = new ArrayList<>();
        if (MediaFileManager.getInstance().getParsedData() == null) {
            return result;
        }
        List<FileInfo> resource = pages.get(pageIndex).getCrFileList();
        List<FileInfo> files = MediaFileManager.getInstance().getPhotoList();
        // Page 0 keeps the photo list; 1 takes videos and 2 locked files.
        switch (pageIndex) {
            case 1: {
                files = MediaFileManager.getInstance().getVideoList();
                break;
            }
            case 2: {
                files = MediaFileManager.getInstance().getLockedList();
                break;
            }
        }
        // The offset is the number of files already shown. With 25 videos and 18 shown, 7 is not
        // over 18, so subList(18, 25) returns the last 7. With 40 and 0 shown, subList(0, 18) is
        // returned. A difference of exactly 18 takes the else branch and also returns 18.
        if ((files.size() - resource.size()) > pageSize) {
            result.addAll(files.subList(resource.size(), resource.size() + pageSize));
        } else {
            result.addAll(files.subList(resource.size(), files.size()));
        }
        return result;
    }

    /**
     * 初始化AVI录制器
     */
    private void initRecorder() {
        // Idempotent, so both startDownload and the "0043" broadcast can call it without creating
        // a second recorder.
        if (aviStreamer != null) {
            return;
        }
        aviStreamer = new AVIStreamer();
        // The audio and video formats are fixed here and do not depend on the file being
        // downloaded.
        aviStreamer.configureAudio(8000, 16, 1);
        aviStreamer.configureVideo(30, 640, 360);
        aviStreamer.setOnRecordListener(new OnRecordListener() {
            @Override
            public void onCompletion(String resultFilePath, boolean success, boolean reachLimit) {
                // The progress dialog closes whether or not recording succeeded; a failed result
                // does nothing further.
                if (downloadDialog != null && downloadDialog.isShown()) {
                    downloadDialog.dismiss();
                }
                if (!success) {
                    return;
                }
                Logger.debug(TAG9, "OnRecordListener>>>>>onCompletion");
                // A cancelled download still ends in this callback, so the flag is consumed here
                // to stop the partial file being moved and to leave the next download unaffected.
                if (downloadCancelled) {
                    downloadCancelled = false;
                    return;
                }
                // Locked files go to mergeVideoDir and others to cycleVideoDir, named by
                // recordStartTime, so downloading the same file twice targets the same name.
                String path = selectedFile.isLock() ? RccApplication.mergeVideoDir : RccApplication.cycleVideoDir;
                String fileName = recordStartTime + ".avi";
                boolean moveFileRet = FileUtil.moveFile(resultFilePath, path, fileName);
                if (!moveFileRet) {
                    Logger.info(TAG9, "onCompletion: rename failed....");
                }
            }

            @Override
            public void onStart(String filePath) {
                Logger.verbose(TAG9, "onStart filePath:" + filePath);
            }

            @Override
            public void onError(int error, String errorInfo) {
                // Only error -4, logged as out of storage, is handled. The dialog and the stop go
                // through uiHandler so the dialog is handled from the main thread.
                if (error == -4) {
                    Logger.error(TAG9, "OnRecordListener>>>>>ERROR_OUT_OF_STORAGE_SPACE");
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (downloadDialog != null && downloadDialog.isShown()) {
                                downloadDialog.dismiss();
                            }
                            stopRecording();
                        }
                    });
                }
            }
        });
    }

    /**
     * 创建页面文件视图
     */
    private void createPageViews() {
        // Builds one tab header and one grid page per title. Each header's id is its index, which
        // onClick passes to the pager, and each header is one third of the screen width wide.
        for (int i = 0; i < pageTitleIds.length; i++) {
            TextView textView = (TextView) View.inflate(this, R.layout.service_center_top_title, null);
            textView.setText(getString(pageTitleIds[i]));
            textView.setId(i);
            textView.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getDisplayMetrics(this).widthPixels / pageTitleIds
                    .length, LinearLayout.LayoutParams.WRAP_CONTENT));
            textView.setOnClickListener(this);
            if (i == 0) {
                textView.setSelected(true);
            }
            mTopTitleView.addView(textView);

            View view = View.inflate(this, R.layout.cr_file_content, null);
            PtrClassicFrameLayout mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id
                    .ptr_classic_header_rotate_view);
            StickyGridHeadersGridView girdView = (StickyGridHeadersGridView) view.findViewById(R.id.gird_view);
            mPtrFrame.setPtrHandler(this);
            girdView.setOnItemClickListener(this);
            // The same list object is handed to the adapter and stored in GKFilePage, so adding to
            // getCrFileList() followed by notifyDataSetChanged() updates the grid.
            ArrayList<FileInfo> files = new ArrayList<>();
            CRFileAdapter crAdapter = new CRFileAdapter(this, files);
            girdView.setAdapter(crAdapter);

            GKFilePage gkFilePage = new GKFilePage();
            gkFilePage.setGirdView(girdView);
            gkFilePage.setCrFileList(files);
            gkFilePage.setCrAdapter(crAdapter);
            gkFilePage.setPageIndex(i);
            gkFilePage.setPtrLayout(mPtrFrame);
            pages.add(gkFilePage);
            pageViews.add(view);
        }
    }

    /**
     * 请求全部文件数据
     */
    private void requestMediaFiles() {
        // Only the send result is handled here. The list itself arrives later as a
        // BEHIND_MEDIA_FILES_LIST or FORWARD_MEDIA_FILES_LIST notification, and a failed send
        // hides the spinner.
        DeviceClientHolder.getClient().tryToRequestMediaFiles(2, new SendResponse() {
            @Override
            public void onResponse(Integer status) {
                if (status != 1) {
                    hideLoading();
                    Dbug.e(TAG9, "Send failed");
                }
            }
        });
    }

    @Override
    protected void initData() {
        videoManager = VideoManager.getInstance();
        mViewPager.addOnPageChangeListener(this);
        uiHandler = new Handler();
        showLoading();
        // Mode 0 pauses manual recording if it was on (remembered in recordingEnabled and restored
        // in onDestroy) and then asks for status "0041".
        if (deviceMode == 0) {
            String manualRecord = CommunicationService.getInstance().getSetting("0027");
            if ("1".equals(manualRecord)) {
                recordingEnabled = true;
                ControlManager.getInstance().sendCommand("1", "0015", "1");
            }
            ControlManager.getInstance().requestStatus("1", "0041");
        } else {
            // The notify listener is registered before the list request, which is delayed by 300
            // ms. The camera type set to 2 here is set back to 1 in onDestroy.
            DeviceClientHolder.getClient().registerNotifyListener(notifyListener);
            thumbHelper = DeviceThumbHelper.getInstance();
            app.getDeviceSettingInfo().setCameraType(2);
            new Handler().postDelayed(() -> requestMediaFiles(), 300);
        }
    }

    @Override
    protected void initView() {
        createPageViews();
        PagerViewAdapter adapter = new PagerViewAdapter(pageViews);
        mViewPager.setAdapter(adapter);
        // All pages stay alive offscreen, so their lists and scroll positions survive switching
        // tabs.
        mViewPager.setOffscreenPageLimit(pageViews.size());
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-down is allowed only in mode 1, and only when the grid is scrolled to the top.
        if (deviceMode == 1) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
        return false;
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        // Appends the next slice of the visible tab.
        loadCurrentPage();
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A pull-down just ends at once; it does not reload anything.
        frame.refreshComplete();
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Tab header ids equal page indices, and the page switch leads to onPageSelected.
        mViewPager.setCurrentItem(v.getId(), false);
    }

    @Override
    public void onCompletion() {
        // Download progress reached the end: a toast is shown on the UI thread, and half a second
        // later the recording is stopped and the playback player is torn down.
        Logger.debug(TAG9, "------onCompletion:100%");
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(CRRemoteFilesActivity.this, "下载完成", Toast.LENGTH_SHORT).show();
            }
        });

        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopRecording();
                destroyBackPlayer();
            }
        }, 500);
    }

    @Override
    public void onConnected() {
        Logger.debug(TAG9, "-------------onConnected----------------------success-");
        // A command goes to the device, and half a second later the stored time range is
        // requested. Recording starts only when a "0043" broadcast with parameter 4 equal to "1"
        // arrives.
        ControlManager.getInstance().sendCommand("1", "0058", "0");
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startDownload(downloadStartTime, downloadEndTime);
            }
        }, 500);
    }

    @Override
    public void onBuffering(boolean isBuffering) {

    }

    @Override
    protected void onDestroy() {
        // Teardown order: release covers, clear parsed data so the next visit re-parses, restore
        // the camera type, stop notifications, restore manual recording, close the player (which
        // also sends a command) and release the recorder.
        if (thumbHelper != null) {
            thumbHelper.release();
        }
        MediaFileManager.getInstance().clear();
        app.getDeviceSettingInfo().setCameraType(1);
        DeviceClientHolder.getClient().unregisterNotifyListener(notifyListener);
        restoreRecordSetting();
        destroyBackPlayer();
        releaseRecorder();
        super.onDestroy();
    }

    @Override
    public void onDisconnected() {
        // Reconnects automatically while a player exists, using the same mode-to-port choice as
        // connectBackPlayer. stopRecording and destroyBackPlayer remove this listener first so a
        // deliberate disconnect is not undone.
        int videoPort;
        Logger.debug(TAG9, "-------------onDisconnected----------------------");
        if (backPlayer == null) {
            return;
        }

        int playbackMode = backPlayer.getPlaybackMode();
        switch (playbackMode) {
            case 1:
                videoPort = 2223;
                break;
            case 2:
                videoPort = 2226;
                break;
            default:
                Logger.error(TAG9, "playback mode not ready...");
                return;
        }
        Logger.debug(TAG9, "mAVPlayer_back = " + backPlayer + "-------port = " + videoPort);
        if (backPlayer != null && backPlayer.connect(-1, app.getDeviceAddress(), videoPort)) {
            Logger.debug(TAG9, "-------------reconnect successful--------");
        } else {
            Logger.error(TAG9, "Connect fail 33");
        }
    }

    @Override
    public void onError() {
        Logger.error(TAG9, "-------------onConnected----------------------onError-");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the visible page's list, and the same position reaches handleFileAction
        // for the picture viewer.
        CRFileActionDialog dialog = new CRFileActionDialog(this, pages.get(currentPage).getCrFileList().get
                (position), (actionId, fileInfo) -> handleFileAction(position, actionId, fileInfo));
        dialog.show();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        Logger.info(TAG9, "onPageSelected....position: " + position);
        // 改变Tab 状态
        currentPage = position;
        // Highlights only the header at position. A page whose list is empty loads its first slice
        // on first view, and if the tab has no files loadCurrentPage just hides the spinner again.
        for (int i = 0; i < mTopTitleView.getChildCount(); i++) {
            if (i == position) {
                mTopTitleView.getChildAt(i).setSelected(true);
            } else {
                mTopTitleView.getChildAt(i).setSelected(false);
            }
        }
        if (pages.get(position).getCrFileList().isEmpty()) {
            showLoading();
            loadCurrentPage();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPlayFail(String arg0) {
    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onProgress(float progress) {
        Logger.debug(TAG9, "onProgress ...progress = " + progress);
        // The player reports a fraction that is turned into a whole percent, e.g. 0.425 becomes
        // 42.5 and then 42. Posting to uiHandler moves the dialog update onto the main thread;
        // nothing is drawn once the dialog is closed.
        final float percent = (progress) * 100;
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (downloadDialog == null || !downloadDialog.isShown()) {
                    return;
                }
                downloadDialog.setProgress((int) percent);
            }
        });
    }

    private OnNotifyListener notifyListener = new OnNotifyListener() {
        @Override
        public void onNotify(NotifyInfo info) {
            // Null info, empty topics and keep-alive messages are dropped before anything is
            // logged.
            if (info == null) return;
            String topic = info.getTopic();
            if (TextUtils.isEmpty(topic) || topic.equals("CTP_KEEP_ALIVE")) {
                return;
            }
            Dbug.d(TAG9, "topic=" + info.getTopic());
            // Any error hides the spinner. A cover error also finishes the page, so it does not
            // wait forever for covers that will not arrive.
            if (info.getErrorType() != 0) {
                hideLoading();
                Dbug.e(TAG9, "Topic " + info.getTopic() + ", error msg: " + Code.getCodeDescription(info
                        .getErrorType()));
                if (topic.equals("MULTI_COVER_FIGURE")) {
                    finishPageLoad();
                }
                return;
            }
            switch (topic) {
                case "BEHIND_MEDIA_FILES_LIST":
                case "FORWARD_MEDIA_FILES_LIST":
                    Map<String, ?> params = info.getParams();
                    if (params == null) {
                        Dbug.e(TAG9, topic + ": params is null");
                        return;
                    }
                    // A type of "0" is ignored. Otherwise the JSON found at "path" is fetched and
                    // then parsed by parseMediaList.
                    String type = (String) params.get("type");
                    if ("0".equals(type)) {
                        return;
                    }
                    final String jsonPath = (String) params.get("path");
                    Dbug.i(TAG9, "Device list info:" + info + "   path: " + jsonPath);
                    DeviceMediaListTask.getInstance().requestMediaFiles(jsonPath, new DeviceMediaListTask
                            .MediaListCallback() {
                        @Override
                        public void onSuccess(String result) {
                            hideLoading();
                            if (!TextUtils.isEmpty(result)) {
                                parseMediaList(result);
                            } else {
                                Dbug.e(TAG9, "mediaList is empty!!");
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            Dbug.e(TAG9, "Fail: " + msg);
                            hideLoading();
                        }
                    });
                    break;
                case "MULTI_COVER_FIGURE":
                    // Status "0" means covers are ready to fetch, and thumbHelper then reports
                    // each one to thumbCallback; any other status is only logged.
                    if (info.getParams() != null && "0".equals(info.getParams().get("status"))) {
                        Dbug.w(TAG9, "-MULTI_VIDEO_COVER- ready ");
                        thumbHelper.reset();
                        thumbHelper.requestCovers(thumbCallback);
                    } else {
                        Dbug.w(TAG9, "-MULTI_VIDEO_COVER- complete");
                    }
                    break;
            }
        }
    };

    private StreamListener thumbCallback = new StreamListener() {
        @Override
        public void onPrepare() {
            Dbug.i(TAG9, "onThumbResultCallback: onPrepare... ");
        }

        @Override
        public void onSuccess(byte[] data) {
            // Each success or error advances coverDone; when it reaches coverTotal (e.g. the 5th
            // of 5), the page slice is appended.
            coverDone++;
            if (coverDone >= coverTotal) {
                finishPageLoad();
            }
        }

        @Override
        public void onError(int status, String msg) {
            Dbug.e(TAG9, "onFailure:" + msg);
            coverDone++;
            if (coverDone >= coverTotal) {
                finishPageLoad();
            }
        }

        @Override
        public void onFinish() {
            Dbug.i(TAG9, "onThumbResultCallback: onFinish... ");
        }
    };

    private CRFileDownloadDialog.OnCancelBtnClickListener cancelListener = new CRFileDownloadDialog.OnCancelBtnClickListener() {
        @Override
        public void onClick() {
            // The flag is set before stopping so onCompletion skips moving the partial file. The
            // temporary AVI folder is then emptied on a background thread.
            downloadCancelled = true;
            downloadDialog.dismiss();
            stopRecording();
            destroyBackPlayer();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    FileUtil.clearDirectory(new File(RccApplication.aviTempDir));
                }
            }).start();
        }
    };

    private void onCoverRequestResult(Integer status) {
        // Status 1 means the request was sent and covers will follow as notifications; any other
        // status ends the page load at once, without covers.
        if (status != 1) {
            finishPageLoad();
            Logger.error(TAG9, "tryToRequestVideoCover" + "   failed");
        }
    }

    private OnPlaybackListener playbackListener = new OnPlaybackListener() {

        @Override
        public void onThumbnail(byte[] data, long offset, boolean isVideoThumb) {
            Logger.debug(TAG9, "onThumbnail=.... ...millisecond = " + offset);
        }

        @Override
        public void onPlayFile(String currFilePath) {
        }

        @Override
        public void onVideo(byte[] data, boolean isEnd) {
            // End markers carry nothing to store. Video is written into the AVI as stream type 2
            // and audio as type 1.
            if (isEnd) return;
            aviStreamer.addData(2, data, data.length);
        }

        @Override
        public void onAudio(byte[] data, boolean isEnd) {
            if (isEnd) return;
            aviStreamer.addData(1, data, data.length);
        }
    };

    private final BroadcastReceiver commandReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The video list is built on the UI thread and appended to pages 1 and 2 by lock flag.
            // The grids' lists are not cleared first, while the activity's own lists are.
            if ("com.lordavo.rccsec_responding_video_desc_request".equals(action)) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        unlockedFiles.clear();
                        lockedFiles.clear();
                        hideLoading();
                        List<VideoInfo> videos = ParseHelper.getInstance().getSortedVideos();

                        for (VideoInfo info : videos) {
                            FileInfo file = new FileInfo();
                            file.setName(info.getFileName());
                            file.setCreateTime(info.getCreateDate());
                            file.setDuration(info.getDuration());
                            file.setLock(info.getIsLocked());
                            file.setStartTime(info.getStartTime());
                            file.setEndTime(info.getEndTime());
                            file.setTimeOffset(info.getTimeOffset());
                            file.setFileType(info.getType());
                            if (file.isLock()) {
                                lockedFiles.add(file);
                                pages.get(2).getCrFileList().add(file);
                            } else {
                                unlockedFiles.add(file);
                                pages.get(1).getCrFileList().add(file);
                            }
                            Logger.debug(TAG9, "file name = " + info.getFileName() + "..." +
                                    "date = " + info.getCreateDate() + "...type = " + info.getType());
                        }
                        pages.get(1).getCrAdapter().notifyDataSetChanged();
                        pages.get(2).getCrAdapter().notifyDataSetChanged();
                        Logger.info(TAG9, "all video size = " + videos.size() + "..." +
                                "unlock size = " + unlockedFiles.size() + "...lock size = " + lockedFiles.size());
                    }
                });
            } else if ("com.lordavo.rccsec_special_data".equals(action)) {
                StateInfo stateInfo = (StateInfo) intent.getSerializableExtra("special_state");
                switch (stateInfo.getCmdNumber()) {
                    case "0043":
                        // At least five parameters and a non-empty frame rate are required.
                        // mFrameRate is 1000000 / rate, e.g. 25 gives 40000, and a rate of 0 gives
                        // 0 rather than dividing by zero. The value is only logged, and "1" in
                        // parameter 4 starts recording.
                        if (stateInfo.getParam().length < 5) {
                            return;
                        }
                        if (TextUtils.isEmpty(stateInfo.getParam()[1])) {
                            return;
                        }
                        int frameRate = Integer.parseInt(stateInfo.getParam()[1]);
                        int mFrameRate = frameRate > 0 ? 1000000 / frameRate : 0;
                        Logger.debug(TAG9, "param2=" + frameRate + ", mFrameRate=" + mFrameRate);
                        if ("1".equals(stateInfo.getParam()[4])) {
                            Logger.debug(TAG9, "ARGS_VIDEO_START_DOWNLOAD=" + frameRate + ", mFrameRate=" +
                                    mFrameRate);
                            initRecorder();
                            startRecording();
                        }
                        break;
                    case "0018":
                        Logger.debug(TAG9, "删除文件====CMD_DELETE_FILE = " + stateInfo.getParam()[0]);
                        break;
                }
            } else if ("com.lordavo.rccsec_get_relsese_sos_storege_info".equals(action)) {
                // After this broadcast the status "0041" is requested again, the same request
                // initData makes in mode 0.
                StateInfo stateInfo = (StateInfo) intent.getSerializableExtra("get_release_sos_storege_info");
                Logger.debug(TAG9, "解锁文件====》》》 = " + stateInfo.getParam()[0]);
                ControlManager.getInstance().requestStatus("1", "0041");
            } else if ("action_encording_current_start".equals(action)) {// 压缩当前录像开始action
                // The encoding wait cannot be dismissed by the user; only the matching end
                // broadcast hides it.
                showLoading();
                showLoadingWithMessage(getString(R.string.please_waite_encoding));
                loadingDialog.setCancelable(false);
            } else if ("action_encording_current_end".equals(action)) {// 压缩当前录像结束action
                hideLoading();
                // Clearing the field means the next mode-0 download builds a fresh dialog and
                // attaches the cancel listener again.
                downloadDialog = null;
                showMessage(getString(R.string.encode_complete));
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver is registered in onStart and unregistered in onStop, so broadcasts sent
        // while the screen is stopped are not received.
        IntentFilter intentFilter = new IntentFilter(
                "com.lordavo.rccsec_responding_video_desc_request");
        intentFilter.addAction("com.lordavo.rccsec_special_data");
        intentFilter.addAction("com.lordavo.rccsec_get_relsese_sos_storege_info");
        intentFilter.addAction("action_encording_current_start");// 压缩当前录像开始
        intentFilter.addAction("action_encording_current_end");// 压缩当前录像结束
        registerReceiver(commandReceiver, intentFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(commandReceiver);
    }
}
