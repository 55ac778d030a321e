/*
 * Keeps a directory of cached files on local storage and prunes it each time an instance is built.
 * The default root is resolved once and remembered in rootDir: external storage when it is
 * mounted, otherwise the download cache directory. The no-argument constructor routes through that
 * default path. Each constructor creates its directory when it is absent and then calls
 * trimOldFiles, which deletes the oldest half of the entries once the directory holds 1024 or
 * more.
 */
package app.cache.disk;

import android.os.Environment;

import app.util.Logger;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Objects;

/**
 * 本地文件持久化缓存
 */
public class FileCache {

    /**
     * Shared by all instances; null or empty means the default path has not been resolved yet.
     */
    private static String rootDir;

    private static Logger log = Logger.forClass(FileCache.class);

    /**
     * 缓存目录
     */
    private String cacheDir;

    public FileCache() {
        this(getDefaultCacheDir());
    }

    /**
     * 获取本地缓存目录
     * @return 本地缓存目录
     */
    public static String getDefaultCacheDir() {
        if (rootDir == null || rootDir.length() == 0) {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                // 先取SD卡缓存目录
                rootDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator + "lordavo/cache/file/";
            } else {
                rootDir = Environment.getDownloadCacheDirectory().getAbsolutePath()
                        + File.separator + "lordavo/cache/file/";
            }
            //创建目录
            File f = new File(rootDir);
            if (!f.exists()) {
                f.mkdirs();
            }
        }
        return rootDir;
    }

    /**
     * 判断当前目录下旧缓存文件数量，超过1024时清除1/2旧缓存
     */
    public void trimOldFiles() {
        File[] files = new File(cacheDir).listFiles();
        int num = 0;
        if (files != null) {
            num = files.length;
        }
        // Nothing is removed below 1024 entries, or when listing fails and files stays null.
        if (num < 1024) {
            return;
        }
        //排序
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File file, File t1) {
                long l1 = file.lastModified();
                long l2 = t1.lastModified();
                // Ascending order by modification time puts the oldest files first.
                return (l1 < l2) ? -1 : ((l1 == l2) ? 0 : 1);
            }
        });
        // Deleting the first half of the sorted array removes the oldest entries; for example,
        // 1025 entries gives removeNum 512.
        int removeNum = num / 2;
        if (files != null && files.length > 0) {
            for (int i = 0; i < removeNum; i++) {
                files[i].delete();
            }
        }
        log.debug(removeNum + " files are deleted.");
    }

    public FileCache(String cacheDir) {
        this.cacheDir = Objects.requireNonNull(cacheDir, "参数\"cacheDir\"不可为空！");
        // requireNonNull only rejects null, so an empty path is refused separately.
        if (cacheDir.length() == 0) {
            throw new IllegalArgumentException("参数\"cacheDir\"长度为零！");
        }
        //创建目录
        File f = new File(cacheDir);
        if (!f.exists()) {
            f.mkdirs();
        }
        //清除旧文件
        trimOldFiles();
    }
}
