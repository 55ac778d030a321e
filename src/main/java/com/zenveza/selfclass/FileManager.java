/*
 * Manages a folder tree under __root_path: a GKCAM folder with subfolders for videos, images,
 * icons, list thumbnails, playback images and a temp cache. Video and image files sit in
 * subfolders named by the first eight characters of each file name, while temp and list-thumbnail
 * files sit directly in their folder. createRootDirectory must run first, because it sets
 * __root_path and the path helpers and the directory, delete and rename methods build their paths
 * from it. searchDateDirsInParentDir rebuilds the shared static __dirList of non-empty date
 * folders, while getFileInformation walks folders and appends parsed entries to the shared
 * __fileList, filtered by __last_file.
 */
package com.zenveza.selfclass;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 管理本地文件读写的类
 */
public class FileManager {

    /**
     * 录像保存根目录
     */
    public static String __root_path;

    /**
     * 上一次查找到的文件名，只添加比它小的文件
     */
    public static String __last_file;

    /**
     * 目录列表 按降序排列
     */
    public static List<DirectoryInfomation> __dirList = new ArrayList<>();

    /**
     * 文件列表 按降序排列
     */
    public static List<FileInformation> __fileList = new ArrayList<>();

    /**
     * 总文件数量
     */
    public static int __real_count = 0;

    /**
     * 上一个查找的文件头
     */
    public static VideoListHead __last_head;

    /**
     * 根文件夹名称
     */
    public static String GKCAM = "GUOKEWEI";

    /**
     * 视频文件夹名称
     */
    public static String VIDEOS = "videos";

    /**
     * 图片文件夹名称
     */
    public static String IMAGES = "images";

    /**
     * 选择列表缩略图文件夹名称
     */
    public static String LICONS = "licons";

    /**
     * 录像回放图片文件夹
     */
    public static String RIMAGES = "rimages";

    /**
     * 下载图标文件夹
     */
    public static String ICONS = "icons";

    /**
     * 缓存文件夹名称
     */
    public static String TEMP = "temp";

    /**
     * 文件降序排列比较器
     */
    public static final class ComparatorFile implements Comparator<FileInformation> {
        /**
         * Reverses String.compareTo on __name so that larger names sort first; for names "b" and
         * "a" compareTo is positive, so this returns -1 and puts "b" ahead.
         */
        @Override
        public int compare(FileInformation o1, FileInformation o2) {
            int ret;
            ret = o1.__name.compareTo(o2.__name);
            if (ret > 0) {
                return -1;
            } else if (ret < 0) {
                return 1;
            }
            return 0;
        }
    }

    /**
     * 目录降序排列比较器
     */
    public static final class ComparatorDir implements Comparator<DirectoryInfomation> {
        /**
         * Same reversal for folder names, which gives searchDateDirsInParentDir its descending
         * order of date folders.
         */
        @Override
        public int compare(DirectoryInfomation o1, DirectoryInfomation o2) {
            int ret;
            ret = o1.__name.compareTo(o2.__name);
            if (ret > 0) {
                return -1;
            } else if (ret < 0) {
                return 1;
            }
            return 0;
        }
    }

    /**
     * 获取图标下载路径
     *
     * @return String 图标目录
     */
    public static String getDownloadIconsPath() {
        // Each path helper returns __root_path + GKCAM + "/" + folder + "/" with a trailing slash,
        // so with __root_path "/a/b/" this gives "/a/b/" + GKCAM + "/icons/". While __root_path is
        // null, string concatenation makes the path start with "null".
        return __root_path + GKCAM + "/" + ICONS + "/";
    }

    /**
     * 获取录像下载图片路径
     *
     * @return String 图片目录
     */
    public static String getDownloadImagesPath() {
        return __root_path + GKCAM + "/" + IMAGES + "/";
    }

    /**
     * 获取录像下载视频路径
     *
     * @return String 视频目录
     */
    public static String getDownloadVideosPath() {
        return __root_path + GKCAM + "/" + VIDEOS + "/";
    }

    /**
     * 获取录像选择缩略图路径
     *
     * @return String 远程图片缩略图目录
     */
    public static String getLICONSPath() {
        return __root_path + GKCAM + "/" + LICONS + "/";
    }

    /**
     * 获取录像回放缩略图
     *
     * @return String 回放图片缩略图目录
     */
    public static String getRIMAGESPath() {
        return __root_path + GKCAM + "/" + RIMAGES + "/";
    }

    /**
     * 获取临时缓存目录
     *
     * @return String 缓存文件目录
     */
    public static String getTEMPImagePath() {
        return __root_path + GKCAM + "/" + TEMP + "/";
    }

    /**
     * 获取拍摄/本地图片目录
     *
     * @return String 拍摄/本地图片目录
     */
    public static String getCamaraImagesPath() {
        // Builds the same path as getDownloadImagesPath, so captured and downloaded images share
        // one folder.
        return __root_path + GKCAM + "/" + IMAGES + "/";
    }

    /**
     * 清理一个目录的文件数据
     *
     * @param dir 文件夹
     */
    public static void clearDirectory(String dir) {
        // dir is a folder name under GKCAM, not a full path.
        String dir_path = __root_path + GKCAM + "/" + dir;
        File temp = new File(dir_path);
        if (!temp.exists()) {
            Log.i("deletetmp", dir_path + " not exsit");
            return;
        }
        File[] dirs = temp.listFiles();
        Log.i("deletetmp", "size:" + dirs.length);
        // Deletes only the direct entries. File.delete fails on a non-empty subfolder and that
        // case is logged as err, so only plain files and empty folders go.
        for (File d : dirs) {
            boolean ret = d.delete();
            if (ret) {
                Log.i("deletetmp", "delete " + d.getPath() + ":" + ret);
            } else {
                Log.i("deletetmp", "delete " + d.getPath() + ":err");
            }
        }
    }

    /**
     * 清理临时文件
     */
    public static void clearAllTmpFile() {
        // Clears the icon, playback-image and temp folders; videos, images and list thumbnails are
        // kept.
        clearDirectory(FileManager.ICONS);
        clearDirectory(FileManager.RIMAGES);
        clearDirectory(FileManager.TEMP);
    }

    /**
     * 清理当前目录空日期文件夹
     *
     * @param dir 文件夹
     */
    public static void clearEmptyDirectory(String dir) {
        String dir_path = __root_path + GKCAM + "/" + dir;
        File temp = new File(dir_path);
        if (!temp.exists()) {
            return;
        }
        File[] dirs = temp.listFiles();
        for (File d : dirs) {
            if (d.isDirectory()) {
                String child = d.getPath();
                File sub = new File(child);
                // getFileCount counts files at any depth, so a date folder is removed only when no
                // file exists anywhere beneath it.
                int ret = getFileCount(sub);
                if (ret == 0) {
                    sub.delete();
                    Log.i("deletedir", child);
                }
            }
        }

    }

    /**
     * 判断指定路径的文件是否存在
     *
     * @param path 路径
     * @return boolean 是否存在 true/false
     */
    public static boolean isExistFile(String path) {
        File f = new File(path);
        if (f.exists()) {
            return true;
        }
        return false;
    }

    /**
     * 根据指定路径获取本地位图
     *
     * @param dir      文件夹
     * @param fileName 文件名
     * @return Bitmap 位图
     */
    public static Bitmap getLocalBitmap(String dir, String fileName) {
        try {
            // 以下逻辑为：如果是临时文件夹的查找，则去掉文件名的最后一个字符
            String file_path = __root_path + GKCAM + "/" + dir + "/";
            // In the temp folder the stored name is fileName without its last character, so
            // "abc.jpgX" opens temp/abc.jpg. Elsewhere the first eight characters pick the date
            // subfolder, as in dir/12345678/12345678_a.jpg.
            if (dir.compareTo(FileManager.TEMP) == 0) {
                file_path += fileName.substring(0, fileName.length() - 1);
            } else {
                file_path += fileName.substring(0, 8) + "/" + fileName;
            }
            Log.i("loadimage", "path" + file_path);
            FileInputStream fis = new FileInputStream(file_path);
            try {
                // decodeStream yields null for undecodable data, and a missing file also yields
                // null through the catch; the finally closes the stream on both the success and
                // the decode path.
                return BitmapFactory.decodeStream(fis);
            } finally {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将缓存目录中的文件复制到对应的日期目录
     *
     * @param fileName 文件名
     * @param dir      目标父文件夹
     * @return boolean 文件是否已存在或复制成功
     */
    public static boolean TempFile2ParentDir(String fileName, String dir) {
        if (__root_path == null) {
            return false;
        }
        // fileName needs at least eight characters, since substring throws on shorter names.
        String date_dir = fileName.substring(0, 8);
        String path = __root_path + GKCAM + "/" + dir + "/" + date_dir + "/" + fileName;
        File dest = new File(path);
        Log.i("loadimage", "search path:" + path);
        // A destination that already exists counts as success, so the copy is not repeated.
        if (dest.exists()) {
            return true;
        }
        String tmp_path = __root_path + GKCAM + "/" + TEMP + "/" + fileName;
        // The source is the same name directly in the temp folder; copyfile creates the date
        // folder if it is missing.
        return copyfile(new File(tmp_path), dest);
    }

    /**
     * 复制文件
     *
     * @param src  源文件
     * @param dest 复制到的目标文件
     * @return boolean 是否拷贝成功
     */
    public static boolean copyfile(File src, File dest) {

        // Missing, non-regular or unreadable sources are rejected with false before any stream is
        // opened.
        if (!src.exists()) {
            return false;
        }

        if (!src.isFile()) {
            return false;
        }

        if (!src.canRead()) {
            return false;
        }

        if (!dest.getParentFile().exists()) {
            // The mkdirs result is not checked; if it fails, opening the FileOutputStream throws
            // and the catch returns false.
            dest.getParentFile().mkdirs();
        }

        FileInputStream fi;
        FileOutputStream fo;
        try {
            fi = new FileInputStream(src);
            fo = new FileOutputStream(dest);
            int len;
            byte[] b = new byte[1024];
            // Copies in 1024-byte chunks until read returns a non-positive count, which is -1 at
            // end of file.
            while ((len = fi.read(b)) > 0) {
                fo.write(b, 0, len);
            }
            fi.close();
            fo.close();
        } catch (Exception e) {
            // Any exception during open, read or write is logged and reported as false.
            Log.e("readfile", e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * 删除指定目录下的下载临时文件
     *
     * @param dir 文件夹
     */
    public static void deleteDownloadTempFiles(String dir) {
        String dir_path = __root_path + GKCAM + "/" + dir;
        File temp = new File(dir_path);
        if (!temp.exists()) {
            return;
        }
        // Delegates the walk to deleteTempFile once the folder is known to exist.
        deleteTempFile(temp);
    }

    /**
     * 删除临时目录文件
     *
     * @param temp 临时目录
     */
    public static void deleteTempFile(File temp) {
        File[] allList = temp.listFiles();
        // listFiles returns null when temp is not a readable directory, so the walk stops there.
        if (allList == null) {
            return;
        }
        for (File file : allList) {
            if (file.isDirectory()) {
                // Subfolders go to getFileInformation, which removes ".temp" and unparseable files
                // at any depth and also appends the valid files it meets to __fileList.
                getFileInformation(file);
            } else {
                // Matches ".temp" anywhere in the name, not only as a suffix.
                if (file.getName().contains(".temp")) {
                    // delete this file
                    file.delete();
                }
            }
        }
    }

    /**
     * 删除指定路径文件
     *
     * @param dir      文件夹
     * @param fileName 文件名
     * @return boolean 是否删除成功
     */
    public static boolean deleteFile(String dir, String fileName) {
        if (__root_path == null) {
            return false;
        }
        String path;
        // Temp and list-thumbnail files sit directly in their folder; every other folder keeps
        // files under the date subfolder given by the name's first eight characters.
        if (dir.compareTo(FileManager.TEMP) == 0 || dir.compareTo(FileManager.LICONS) == 0) {
            path = __root_path + GKCAM + "/" + dir + "/" + fileName;
        } else {
            path = __root_path + GKCAM + "/" + dir + "/" + fileName.substring(0, 8) + "/" + fileName;
        }
        Log.i("load_err","------delete:" + path);
        File file = new File(path);
        if (!file.exists()) {
            // A file that is already gone counts as deleted, so callers get true.
            return true;
        }
        Log.i("load_err","------begin delete");
        return file.delete();
    }

    /**
     * 重命名（缓存）文件
     *
     * @param dir      文件夹
     * @param fileName 需要改变的原始文件名
     * @param tmpName  改变的目标文件名
     */
    public static void rename(String dir, String fileName, String tmpName) {
        String path;
        String tmp;
        // Uses the same layout rule as deleteFile; in dated folders the new name stays in the date
        // folder taken from the original name.
        if (dir.compareTo(TEMP) == 0 || dir.compareTo(FileManager.LICONS) == 0) {
            path = __root_path + GKCAM + "/" + dir + "/" + fileName;
            tmp = __root_path + GKCAM + "/" + dir + "/" + tmpName;
        } else {
            String file_path = "/" + fileName.substring(0, 8) + "/" + fileName;
            path = __root_path + GKCAM + "/" + dir + file_path;
            file_path = "/" + fileName.substring(0, 8) + "/" + tmpName;
            tmp = __root_path + GKCAM + "/" + dir + "/" + file_path;
        }

        File ori = new File(path);
        if (!ori.exists()) {
            return;
        }
        File new_one = new File(tmp);
        // The result of renameTo is ignored, so a failed rename is not reported.
        ori.renameTo(new_one);
    }

    /**
     * 保存数据到文件
     *
     * @param altData  文件原始数据
     * @param fileName 文件名
     */
    public static void saveData2jpg(byte[] altData, String fileName) {
        FileOutputStream out;
        try {
            // fileName is a full path, and an existing file is overwritten; exceptions are printed
            // and not rethrown, so the caller is not told of a failure.
            out = new FileOutputStream(fileName);
            out.write(altData);
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建SD卡新文件夹
     *
     * @param path 新文件夹路径
     * @return boolean 是否创建成功
     */
    public static boolean createDirectory(String path) {
        // Takes a full path and returns true when anything already exists there, even a plain
        // file.
        File root = new File(path);
        if (root.exists()) {
            return true;
        }
        if (root.mkdirs()) {
            return true;
        }
        return false;
    }

    /**
     * 在SD卡创建新文件夹
     *
     * @param parent 父文件夹
     * @param dir    新文件夹名称
     * @return boolean 是否创建是否成功
     */
    public static boolean createDirectory(String parent, String dir) {
        if (__root_path == null) {
            return false;
        }
        // 创建目录
        String create_path = __root_path + parent + "/" + dir;
        Log.i("zyrecorde", "create dir:" + create_path);
        File root = new File(create_path);
        if (root.exists()) {
            return true;
        }
        if (root.mkdirs()) {
            return true;
        }
        return false;
    }

    /**
     * 创建根目录及其子目录
     *
     * @param root 根路径
     * @return boolean 是否创建是否成功
     */
    public static boolean createRootDirectory(String root) {
        if (root == null) {
            return false;
        }
        // The root is split at its last slash: "/a/b" gives lpos 2, dir "b" and a temporary
        // __root_path of "/a/".
        int lpos = root.lastIndexOf("/");
        if (lpos < 0) {
            return false;
        }
        String dir = root.substring(lpos + 1);
        __root_path = root.substring(0, lpos + 1);
        Log.i("zyrecorde", "root path:" + __root_path + " path:" + dir);
        // 创建根目录
        if (!createDirectory(dir, GKCAM)) {
            // After success, __root_path is reset to root + "/", "/a/b/", so every later call
            // resolves inside the new GKCAM folder; the reset must come after this first creation.
            return false;
        }
        // 父目录已经创建，需要重新计算
        __root_path = root + "/";

        // 创建录像文件存放目录
        if (!createDirectory(GKCAM, VIDEOS)) {
            return false;
        }

        // 创建录像文件截图存放目录
        if (!createDirectory(GKCAM, IMAGES)) {
            return false;
        }

        // 远程图片缩略图存放目录
        if (!createDirectory(GKCAM, ICONS)) {
            return false;
        }

        // Subfolders are created in turn, and the first failure returns false, leaving the folders
        // already made in place.
        if (!createDirectory(GKCAM, TEMP)) {
            return false;
        }

        // remote playback images temp directory
        if (!createDirectory(GKCAM, RIMAGES)) {
            return false;
        }

        // list thumbnails directory
        if (!createDirectory(GKCAM, LICONS)) {
            return false;
        }
        return true;
    }

    /**
     * 获取指定目录下的所有文件
     *
     * @param parent 文件目录
     * @return int 目录下的所有文件数量
     */
    public static int getFileCount(File parent) {
        int c = 0;
        File[] list = parent.listFiles();
        // Folders themselves are not counted, so a tree holding only empty folders counts as zero.
        for (File s : list) {
            if (s.isDirectory()) {
                c += getFileCount(s);
            } else {
                c++;
            }
        }
        return c;
    }

    /**
     * 查询本地日期目录，删除空目录
     *
     * @param find_dir 查找的父文件夹
     * @return 按降序排列的日期目录列表
     */
    public static List searchDateDirsInParentDir(String find_dir) {
        if (__root_path == null) {
            return null;
        }
        // __dirList is cleared before the existence check, so a missing folder leaves it empty as
        // well as returning null.
        __dirList.clear();
        String root = __root_path + GKCAM + "/" + find_dir;
        File temp = new File(root);
        if (!temp.exists()) {
            return null;
        }
        File[] dirs = temp.listFiles();
        for (File d : dirs) {
            if (d.isDirectory()) {
                DirectoryInfomation di = new DirectoryInfomation();
                String path = d.getPath();
                File sub = new File(path);
                di.__file_count = getFileCount(sub);
                // Empty date folders are deleted from disk and left out of the list.
                if (di.__file_count == 0) {
                    sub.delete();
                    Log.i("deletedir", path);
                    continue;
                }
                di.__name = d.getName();
                // The folder name is padded with "000000." so it can be parsed like a file name;
                // folders whose names do not parse are skipped but stay on disk.
                Calendar t = ShareMethod.parseString2Time(di.__name + "000000.");
                if (t == null) {
                    continue;
                }
                di.__year = t.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, hence the +1.
                di.__month = t.get(Calendar.MONTH) + 1;
                di.__day = t.get(Calendar.DAY_OF_MONTH);
                __dirList.add(di);
            }
        }
        Collections.sort(__dirList, new ComparatorDir());
        // Returns the shared __dirList itself, which the next call clears.
        return __dirList;
    }

    /**
     * 查询本地目录下的文件数量
     *
     * @param find_dir 查找的文件夹
     * @return 文件数量
     */
    public static int searchFileCounts(String find_dir) {
        if (__root_path == null) {
            return 0;
        }
        String root = __root_path + GKCAM + "/" + find_dir;
        File temp = new File(root);
        Log.i("zyrecorde", "search path:" + root);
        if (!temp.exists()) {
            return 0;
        }
        // The count is recursive, so files inside date subfolders are included.
        return getFileCount(temp);
    }

    /**
     * 获取本地文件的日期
     *
     * @param v 文件信息
     * @return 只含日期的列表头
     */
    public static VideoListHead FileInformation2VideHead(FileInformation v) {
        // Copies only the year, month and day, so all files of one day map to an equal head.
        VideoListHead ret = new VideoListHead();
        ret.__year = v.__time.__year;
        ret.__month = v.__time.__month;
        ret.__day = v.__time.__day;
        return ret;
    }

    public static void getFileInformation(File file) {
        File[] allList = file.listFiles();
        // Recurses into every subfolder, so date folders nested at any depth are scanned.
        for (File f : allList) {
            if (f.isDirectory()) {
                getFileInformation(f);
            } else {
                String fname = f.getName();
                // 首先判断是否是以temp结尾，是否是有效文件
                if (fname.contains(".temp")) {
                    // delete this file
                    f.delete();
                    continue;
                }
                Calendar time = ShareMethod.parseString2Time(fname);
                // Files whose names do not parse as a time are deleted, not just skipped.
                if (time == null) {
                    f.delete();
                    continue;
                }
                if (__last_file != null) {
                    Log.i("search", " now:" + f.getName() + " last:" + __last_file);
                    // Only names that sort strictly before __last_file are added: with __last_file
                    // "m", "k" is added while "m" and "p" are skipped; when it is null, every
                    // valid file is added.
                    if (__last_file.compareTo(f.getName()) <= 0) {
                        Log.i("search", "-----continue----");
                        continue;
                    }
                    Log.i("search", "-----add----");
                }
                FileInformation fi = new FileInformation();
                fi.__name = f.getName();
                // The first eight characters of the name are stored as the date folder name.
                fi.__dir_name = fi.__name.substring(0, 8);
                // The length is cast to int before formatting, then parsed back into a Float.
                fi.__fsize = Float.valueOf(ShareMethod.toCompatibleFloatString((int) f.length()));
                fi.__time.__year = time.get(Calendar.YEAR);
                fi.__time.__month = time.get(Calendar.MONTH) + 1;
                fi.__time.__day = time.get(Calendar.DAY_OF_MONTH);
                fi.__time.__hour = time.get(Calendar.HOUR_OF_DAY);
                fi.__time.__minute = time.get(Calendar.MINUTE);
                fi.__time.__second = time.get(Calendar.SECOND);
                // Entries are appended in listing order; __fileList is neither cleared nor sorted
                // here.
                __fileList.add(fi);
            }
        }
    }

}
