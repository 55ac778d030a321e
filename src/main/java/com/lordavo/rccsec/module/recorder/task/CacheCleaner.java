/*
 * Runs on its own thread to trim the cache under RccApplication.rootDir. It sums the sizes of the
 * thumbnail directories that FileUtil finds there. While that total is at least 200 MB, it deletes
 * the last third of the files FileUtil lists under the root and measures again, stopping once a
 * round frees nothing. The finish listener is called on the cleaner thread at the end, whether the
 * run trimmed files, stopped early or was cancelled.
 */
package com.lordavo.rccsec.module.recorder.task;

import app.util.FileUtil;

import android.text.TextUtils;

import com.lordavo.rccsec.app.RccApplication;
import com.lordavo.rccsec.bean.FileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 缓存清理线程
 *
 */
public class CacheCleaner extends Thread {
    private String cacheDir;
    private boolean cancelled;

    public CacheCleaner() {
        cacheDir = RccApplication.rootDir;
    }

    /**
     * 删除文件列表末尾三分之一的文件
     */
    private void deleteOldestFiles() {
        List<FileInfo> fileInfoList = FileUtil.listAllFileInfos(cacheDir);
        if (fileInfoList != null) {
            int totalSize = fileInfoList.size();
            if (totalSize > 0) {
                // This is integer division: 10 files give 3 deletions (indices 7 to 9). Fewer than
                // 3 files give 0, so nothing is removed and run stops on the unchanged size.
                int deleteSize = totalSize / 3;
                if (deleteSize > 0) {
                    List<FileInfo> deleteFiles = new ArrayList<>();
                    // The tail is copied, so the delete loop iterates over its own list rather
                    // than a view into fileInfoList.
                    deleteFiles.addAll(fileInfoList.subList(totalSize - deleteSize, totalSize));
                    for (FileInfo f : deleteFiles) {
                        if (f != null) {
                            deleteFile(f.getPath());
                        }
                    }
                }
            }
        }
    }

    private boolean deleteFile(String filePath) {
        boolean isSuccess = false;
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            // Only existing regular files are deleted. An empty path, a missing file or a
            // directory returns false.
            if (file.exists() && file.isFile()) {
                isSuccess = file.delete();
            }
        }
        return isSuccess;
    }

    /**
     * 获取缓存空间大小
     *
     * @return 返回总空间byte
     */
    private long totalCacheSize() {
        List<String> dirList = FileUtil.findThumbnailDirs(cacheDir);
        long totalSize = 0;
        if (dirList != null && dirList.size() > 0) {
            for (String dir : dirList) {
                File root = new File(dir);
                if (root.exists()) {
                    try {
                        // A directory whose size cannot be read adds 0 instead of ending the scan.
                        totalSize += FileUtil.getFolderSize(root);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return totalSize;
    }

    private CleanFinishListener finishListener;

    public void setFinishListener(CleanFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        long thumbSize = totalCacheSize();
        // 200 * 1024 * 1024 = 209,715,200 bytes, which fits in an int.
        final int maxCacheSize = 200 * 1024 * 1024; //200MB
        // Repeats while the measured size is at or above the limit and each round shrinks it.
        // cancel() is only checked between rounds, so a started round always finishes.
        while (!cancelled && thumbSize >= maxCacheSize && !TextUtils.isEmpty(cacheDir)) {
            deleteOldestFiles();
            long newSize = totalCacheSize();
            if (newSize >= thumbSize) {
                break;
            }
            thumbSize = newSize;
        }
        if (finishListener != null) {
            finishListener.onFinish();
        }
    }

    //清除完成回调
    public interface CleanFinishListener {
        void onFinish();
    }
}
