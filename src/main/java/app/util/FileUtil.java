/*
 * Static helpers for the app's local media files: copying, moving and deleting files and trees,
 * sizing folders, and turning directory contents into FileInfo records. Directory scanners
 * (getLocalVideos, getLocalPictures, listFileInfos) classify files by extension and fill FileInfo
 * fields; findThumbnailDirs and listAllFileInfos walk a tree for ".thumbnail" folders and merge
 * their listings, sorted by end time. Thumbnail paths are built by createDirectoryPath, which
 * creates each folder level under StoragePaths.SD_CARD_PATH, plus getThumbnailName. Most methods
 * catch exceptions, log them and return null, false or a partial result instead of throwing.
 */
package app.util;

import app.service.StoragePaths;

import android.text.TextUtils;

import com.lordavo.rccsec.bean.FileInfo;
import com.lordavo.rccsec.module.recorder.manager.DeviceClientHolder;
import com.jieli.lib.stream.util.Dbug;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FileUtil {

    private static final Logger logger = Logger.forClass(FileUtil.class);
    /**
     * Closes any Closeable and swallows the error, so cleanup in finally blocks cannot mask the
     * main result.
     */
    public static void closeQuietly(Closeable closeable){
        if(closeable != null){
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies srcFile to copyPath/dstName, replacing an existing destination; returns false if the
     * inputs are null, the old file cannot be deleted, the new file cannot be created, or the
     * transfer throws.
     */
    public static boolean copyFile(File srcFile, String copyPath, String dstName){
        if(srcFile == null || copyPath == null){
            return false;
        }
        File dstFile = new File(copyPath,dstName);
        if(dstFile.exists()){
            if(!dstFile.delete()){return false;}
        }
        boolean invoke = false;
        try {
            invoke = dstFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        if(!invoke){ return false;}

        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        FileChannel fromChannel = null;
        FileChannel toChannel = null;

        boolean result = false;


        try {
            inputStream = new FileInputStream(srcFile);

            fromChannel = inputStream.getChannel();
            outputStream = new FileOutputStream(dstFile);

            toChannel = outputStream.getChannel();

            // Channel-to-channel transfer of the whole source size in one call, without an
            // intermediate buffer.
            fromChannel.transferTo(0, fromChannel.size(), toChannel);
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                // Closing the channels also closes the streams they came from, so the streams are
                // not closed separately.
                if(fromChannel != null)
                    fromChannel.close();
                if(toChannel != null)
                    toChannel.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }
    /**
     * Depth-first delete: children go first because File.delete only removes a directory once it
     * is empty.
     */
    public static void deleteRecursive(File fileOrDirectory){
        if(!fileOrDirectory.exists()) return;
        if(fileOrDirectory.isFile()){
            fileOrDirectory.delete();
        }else if(fileOrDirectory.isDirectory()){
            File[] files = fileOrDirectory.listFiles();
            // An unreadable (null) or empty listing means there is nothing to recurse into, so the
            // directory itself is removed directly.
            if(files == null || files.length == 0){
                fileOrDirectory.delete();
                return;
            }
            for(int i = 0;i < files.length;i++){
                deleteRecursive(files[i]);
            }
            fileOrDirectory.delete();
        }
    }

    /**
     * Empties dir but keeps dir itself; does nothing when dir is not a directory.
     */
    public static void clearDirectory(File dir){
        if(dir.isDirectory()){
            File[] children = dir.listFiles();
            for(int i = 0;i < children.length;i++){
                deleteRecursive(children[i]);
            }
        }
    }
    /**
     * Sorts in place in reverse natural order, so for example "b", "a", "c" becomes "c", "b", "a";
     * a null or empty list is left as is.
     */
    public static void sortStringsDescending(List<String> stringList) {
        if (null != stringList && stringList.size() > 0) {

            Collections.sort(stringList, new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    if(lhs.compareTo(rhs) > 0) {
                        return -1;
                    }else if(lhs.compareTo(rhs) < 0) {
                        return  1;
                    }else {
                        return 0;
                    }
                }
            });
        }
    }
    /**
     * Sorts in place by getFileEndTime in descending string order, latest first when the times
     * share a fixed-width digit format.
     */
    public static void sortByEndTime(List<FileInfo> fileInfos) {
        if (null != fileInfos && fileInfos.size() > 0) {
            Collections.sort(fileInfos, (lhs, rhs) -> {
                String left = lhs.getFileEndTime();
                String right = rhs.getFileEndTime();
                if(left.compareTo(right) > 0){
                    return -1;
                }else if(left.compareTo(right) < 0){
                    return 1;
                }else{
                    return 0;
                }
            });
        }
    }

    /**
     * Builds the expected thumbnail file path, creating the folders it needs; returns null if
     * fileInfo is null or the device client is not connected.
     */
    public static String getThumbnailPath(FileInfo fileInfo) {
        if (fileInfo != null) {
            if (DeviceClientHolder.getClient().isConnected()) {
                String storagePath = "RccCamera/168Car1080";
                // Creates SD_CARD_PATH/<each part of storagePath>/.thumbnail as needed and returns
                // that folder path.
                String thumbnailDirPath = FileUtil.createDirectoryPath(storagePath, ".thumbnail", null, null);
                return thumbnailDirPath + File.separator + FileUtil.getThumbnailName(fileInfo);
            }
        }
        return null;
    }
    /**
     * Takes the second "_"-separated part of a name and returns its first 14 characters, for
     * example "A_12345678901234X.mp4" gives "12345678901234"; returns null for null, empty or
     * "_"-free names, or when that part is shorter than 14 characters.
     */
    public static String parseCreateTime(String name){
        String createTime = null;
        if(name!=null && !name.isEmpty() && name.contains("_")){
            String[] strArr = name.split("_");
            if(strArr[1].length()>=14){
                String dateStr = strArr[1];
                // The six pieces are joined with no separator, so the result equals
                // dateStr.substring(0, 14).
                createTime = dateStr.substring(0,4)+
                        dateStr.substring(4,6)+
                        dateStr.substring(6,8)+
                        dateStr.substring(8,10)+
                        dateStr.substring(10,12)+
                        dateStr.substring(12,14);
            }

        }
        return createTime;
    }

    /**
     * Total bytes of all regular files under dirPath, recursing into subfolders; a null or missing
     * path gives 0.
     */
    public static long getFolderSize(File dirPath) throws Exception {
        long size = 0;
        if(dirPath != null && dirPath.exists()){
            try {
                File[] files = dirPath.listFiles();               // 读取文件夹下文件
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        if (file.isDirectory()) {
                            size += getFolderSize(file);          // 递归调用继续统计
                        } else {
                            size += file.length();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return size;
    }


    /**
     * 获取本地视频
     */
    public static List<FileInfo> getLocalVideos(String path){
        // Scans only the direct children of path (no recursion) and returns one FileInfo per video
        // file, or an empty list when nothing matches or the path is empty.
        List<FileInfo> localVideoList = new ArrayList<>();

        if((path != null && !path.isEmpty())){
            try {
                File dirPath = new File(path);

                Logger.log("FileUtil", "getLocalVideo: Path...."+dirPath.getPath());

                if(dirPath.exists() && dirPath.isDirectory()){
                    File[] files = dirPath.listFiles();

                    Logger.log("FileUtil", "getLocalVideo: files...."+files.length);
                    if(files.length > 0){

                        for(File itemfile : files){
                            if(itemfile.isFile()){
                                // lastIndexOf is taken over the full path, so the part after the
                                // last dot is treated as the extension; > 0 skips paths with no
                                // dot.
                                int results = itemfile.getPath().lastIndexOf(".");
                                if(results > 0){
                                    String str = itemfile.getPath().substring(results);
                                    // Case-insensitive match on .mkv, .mp4, .avi or .mov.
                                    if(str.toLowerCase().equals(".mkv") || str.toLowerCase().equals(".mp4")
                                            || str.toLowerCase().equals(".avi") || str.toLowerCase().equals(".mov")){
                                        FileInfo fileInfo = new FileInfo();
                                        fileInfo.setName(itemfile.getName());

                                        // Create time comes from the file name via parseCreateTime
                                        // and may be null when the name does not follow its
                                        // pattern.
                                        fileInfo.setCreateTime(FileUtil.parseCreateTime(itemfile.getName()));

                                        fileInfo.setPath(itemfile.getPath());
                                        // For local files the cache path and the real path are the
                                        // same.
                                        fileInfo.setCachePath(itemfile.getPath());
                                        fileInfo.setVideo(true);
                                        localVideoList.add(fileInfo);
                                    }
                                }


                            }
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            Logger.log("FileUtil", "path is empty");
        }


        return localVideoList;
    }

    /**
     * 获取本地图片
     */
    public static List<FileInfo> getLocalPictures(String path){
        // Same scan as getLocalVideos, but keeps image files and marks them as non-video with file
        // type 4.
        List<FileInfo> localVideoList = new ArrayList<>();

        if((path != null && !path.isEmpty())){
            try {
                File dirPath = new File(path);

                Logger.log("FileUtil", "getLocalVideo: Path...."+dirPath.getPath());

                if(dirPath.exists() && dirPath.isDirectory()){
                    File[] files = dirPath.listFiles();

                    Logger.log("FileUtil", "getLocalVideo: files...."+files.length);
                    if(files.length > 0){

                        for(File itemfile : files){
                            if(itemfile.isFile()){
                                int results = itemfile.getPath().lastIndexOf(".");
                                if(results > 0){
                                    String str = itemfile.getPath().substring(results);
                                    // Case-insensitive match on .jpg, .jpeg, .bmp or .png.
                                    if(str.toLowerCase().equals(".jpg") || str.toLowerCase().equals(".jpeg")
                                            || str.toLowerCase().equals(".bmp") || str.toLowerCase().equals(".png")){
                                        FileInfo fileInfo = new FileInfo();
                                        fileInfo.setName(itemfile.getName());

                                        fileInfo.setCreateTime(FileUtil.parseCreateTime(itemfile.getName()));

                                        fileInfo.setPath(itemfile.getPath());
                                        fileInfo.setCachePath(itemfile.getPath());
                                        fileInfo.setVideo(false);
                                        fileInfo.setFileType(4);
                                        localVideoList.add(fileInfo);
                                    }
                                }


                            }
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            Logger.log("FileUtil", "path is empty");
        }


        return localVideoList;
    }
    /**
     * Builds the thumbnail file name from the media name without its last extension, the create
     * time and, for videos, the duration; for example video "clip.mp4" with time T and duration 5
     * gives "clip_T_5.jpg". Returns null for a null FileInfo or an empty name.
     */
    public static String getThumbnailName(FileInfo fileInfo) {
        String name = null;
        if (fileInfo != null) {
            String fileName = fileInfo.getName();
            if (!TextUtils.isEmpty(fileName)) {
                String times = fileInfo.getCreateTime();
                if(fileName.contains(".")){
                    // split removes every dot, so the base is the parts before the last one joined
                    // without dots: "a.b.mp4" becomes "ab".
                    String[]splitNames = fileName.split("\\.");
                    // A name made only of dots splits into an empty array, and then name stays
                    // null.
                    if(splitNames.length>0){
                        String finName = "";
                        for(int a = 0;a<splitNames.length-1;a++){
                            finName+=(splitNames[a]);
                        }
                        if (fileInfo.isVideo()) {
                            name = finName + "_" + times + "_" + fileInfo.getDuration() + ".jpg";
                        } else {
                            name = finName + "_" + times + ".jpg";
                        }
                    }
                }else{
                    // A name without any dot keeps its full name as the base.
                    name = fileName + "_" + times + ".jpg";
                }
            }
        }

        return name;
    }

    /**
     * Returns 1 for images, 2 for videos and 0 otherwise; only all-lowercase or all-uppercase
     * suffixes match, so ".Mp4" gives 0.
     */
    public static int getMediaType(String src) {
        if (!TextUtils.isEmpty(src)) {
            if (src.endsWith(".png") || src.endsWith(".PNG") ||
                    src.endsWith(".JPEG") || src.endsWith(".jpeg") ||
                    src.endsWith(".jpg") || src.endsWith(".JPG")) {
                return 1;
            } else if (src.endsWith(".mov") || src.endsWith(".MOV") ||
                    src.endsWith(".mp4") || src.endsWith(".MP4") ||
                    src.endsWith(".avi") || src.endsWith(".AVI")) {
                return 2;
            }
        }
        return 0;
    }

    /**
     * Turns a folder (or a single file) into FileInfo records. Returns null if the path is empty,
     * missing or an exception occurs before the list is created, and an empty list for an empty
     * folder.
     */
    public static List<FileInfo> listFileInfos(String thumbnaiDirPath) {
        List<FileInfo> fileInfoList = null;
        // Create times are lastModified in local time as 14 digits, year first down to seconds.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        try {
            if (!TextUtils.isEmpty(thumbnaiDirPath)) {
                File file = new File(thumbnaiDirPath);
                if (file.exists()) {
                    fileInfoList = new ArrayList<>();
                    if (file.isDirectory()) {
                        File[] itemFiles = file.listFiles();
                        if (itemFiles != null && itemFiles.length > 0) {
                            Map<String, FileInfo> fileInfoMap = new HashMap<>();
                            List<String> nameList = new ArrayList<>();
                            FileInfo fileInfo;
                            for (File itemFile : itemFiles) {
                                if (itemFile != null && itemFile.isFile()) {
                                    String dateTime = format.format(new Date(itemFile.lastModified()));
                                    fileInfo = new FileInfo();
                                    // Names containing "EME" get type 2, all others type 1.
                                    if (itemFile.getName().contains("EME")) {
                                        fileInfo.setType(2);
                                    } else {
                                        fileInfo.setType(1);
                                    }
                                    fileInfo.setName(itemFile.getName());
                                    fileInfo.setPath(itemFile.getAbsolutePath());
                                    fileInfo.setSize(itemFile.length());
                                    fileInfo.setCreateTime(dateTime);
                                    fileInfo.setVideo(getMediaType(itemFile.getName()) == 2 ? true : false);
                                    fileInfo.setSource(1);
                                    // Camera type "1" when the absolute path contains "RMedia",
                                    // otherwise "0".
                                    if(!TextUtils.isEmpty(fileInfo.getPath())&&fileInfo.getPath().contains("RMedia")){
                                        fileInfo.setCameraType("1");
                                    }else{
                                        fileInfo.setCameraType("0");
                                    }
                                    // Names are unique within one folder, so the map holds one
                                    // entry per file and the sorted name list can look each one
                                    // up.
                                    fileInfoMap.put(itemFile.getName(), fileInfo);
                                    nameList.add(itemFile.getName());
                                }
                            }
                            if (nameList.size() > 0) {
                                // Entries end up in descending name order; remove makes sure each
                                // FileInfo is added only once.
                                sortStringsDescending(nameList);
                                for (String name : nameList) {
                                    if (!TextUtils.isEmpty(name)) {
                                        fileInfo = fileInfoMap.remove(name);
                                        if (fileInfo != null) {
                                            fileInfoList.add(fileInfo);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // A single file gets its time from DateUtils in seconds instead of the
                        // SimpleDateFormat used for folders, and is skipped if that gives an empty
                        // string.
                        String dateTime = DateUtils.format(file.lastModified() / 1000, "yyyyMMddHHmmss");
                        if (!TextUtils.isEmpty(dateTime)) {
                            FileInfo fileInfo = new FileInfo();
                            if (file.getName().contains("EME")) {
                                fileInfo.setType(2);
                            } else {
                                fileInfo.setType(1);
                            }
                            fileInfo.setName(file.getName());
                            fileInfo.setPath(file.getAbsolutePath());
                            fileInfo.setSize(file.length());
                            fileInfo.setCreateTime(dateTime);
                            fileInfo.setVideo(getMediaType(file.getName()) == 2 ? true : false);
                            fileInfo.setSource(1);
                            if(!TextUtils.isEmpty(fileInfo.getPath())&&fileInfo.getPath().contains("RMedia")){
                                fileInfo.setCameraType("1");
                            }else{
                                fileInfo.setCameraType("0");
                            }
                            fileInfoList.add(fileInfo);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileInfoList;
    }

    /**
     * Returns absolute paths of every ".thumbnail" folder at or below parentPath. A matching
     * folder is returned without looking inside it. A plain file gives an empty list, and an empty
     * or missing path gives null.
     */
    public static List<String> findThumbnailDirs(String parentPath) {
        if (!TextUtils.isEmpty(parentPath)) {
            File file = new File(parentPath);
            if (file.exists()) {
                List<String> stringList = new ArrayList<>();
                if (file.isDirectory()) {
                    if (".thumbnail".equals(file.getName())) {
                        stringList.add(file.getAbsolutePath());
                        return stringList;
                    }
                    File[] files = file.listFiles();
                    if (files != null && files.length > 0) {
                        List<String> list;
                        for (File tempFile : files) {
                            if (tempFile.isDirectory()) {
                                list = FileUtil.findThumbnailDirs(tempFile.getAbsolutePath());
                                if (list != null && list.size() > 0) {
                                    stringList.addAll(list);
                                }
                            }
                        }
                    }
                }
                return stringList;
            }
        }
        return null;
    }

    /**
     * Merges the listings of every ".thumbnail" folder under parentPath and sorts them latest end
     * time first; returns null when parentPath is null or no such folder exists.
     */
    public static List<FileInfo> listAllFileInfos(String parentPath) {
        if (parentPath != null) {
            List<String> thumbnailDirs = findThumbnailDirs(parentPath);
            if (thumbnailDirs != null && thumbnailDirs.size() > 0) {
                List<FileInfo> fileInfoList = new ArrayList<>();
                List<FileInfo> childList;
                for (String dir : thumbnailDirs) {
                    childList = listFileInfos(dir);
                    if (childList != null) {
                        fileInfoList.addAll(childList);
                    }
                }
                if (fileInfoList.size() > 0) {
                    sortByEndTime(fileInfoList);
                }
                return fileInfoList;
            }
        }
        return null;
    }


    /**
     * Reads a file in an array of bytes.
     *
     * @param file The file to be read
     * @return The result byte array
     */
    public static byte[] readBytes(File file) {
        RandomAccessFile raf = null;
        byte[] data = null;
        try {
            raf = new RandomAccessFile(file, "r");
            data = new byte[(int) raf.length()];
            raf.readFully(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(raf);
        }
        return data;
    }


    /**
     * Moves the file by renaming it to descPath/fileName, creating descPath first if needed; false
     * if the source is not an existing regular file or the rename fails.
     */
    public static boolean moveFile(String sourcePath, String descPath, String fileName) {
        File file = new File(sourcePath);
        if (file.exists() && file.isFile()) {
            File dirFile = new File(descPath);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            return file.renameTo(new File(descPath + File.separator + fileName));
        }
        return false;
    }

    /**
     * Builds and creates, one mkdir per level, SD_CARD_PATH/rootPath/dirOne/dirTwo/dirThree,
     * stopping at the first empty name; rootPath "a/b" with ".thumbnail" and two nulls gives
     * SD_CARD_PATH/a/b/.thumbnail. An empty rootPath returns SD_CARD_PATH alone.
     */
    public static String createDirectoryPath(String rootPath, String dirOneName, String dirTwoName, String dirThreeName) {

        String filePath = StoragePaths.SD_CARD_PATH;
        if (!TextUtils.isEmpty(rootPath)) {
            File file;
            String[] arrays;
            if (rootPath.contains(File.separator)) {
                // Each non-empty segment of a multi-level rootPath is created in turn, so "a//b"
                // behaves like "a/b".
                arrays = rootPath.split(File.separator);
                for (String name : arrays) {
                    if (!TextUtils.isEmpty(name)) {
                        filePath = filePath + File.separator + name;
                        file = new File(filePath);
                        if (!file.exists()) {
                            if (file.mkdir()) Dbug.w("TAG", "create root dir success! path : " + filePath);
                        }
                    }
                }
            } else {
                filePath = filePath + File.separator + rootPath;
                file = new File(filePath);
                if (!file.exists()) {
                    if (file.mkdir()) Dbug.w("TAG", "create root dir success! path : " + filePath);
                }
            }
        } else {
            return filePath;
        }

        if (!TextUtils.isEmpty(dirOneName)) {
            File dirOneFile;
            filePath = filePath + File.separator + dirOneName;
            dirOneFile = new File(filePath);
            if (!dirOneFile.exists()) {
                if (dirOneFile.mkdir()) Dbug.w("TAG", "create one dir success!");
            }
        } else {
            return filePath;
        }

        if (!TextUtils.isEmpty(dirTwoName)) {
            File dirTwoFile;
            filePath = filePath + File.separator + dirTwoName;
            dirTwoFile = new File(filePath);
            if (!dirTwoFile.exists()) {
                if (dirTwoFile.mkdir()) Dbug.w("TAG", "create two dir success!");
            }
        } else {
            return filePath;
        }
        if (!TextUtils.isEmpty(dirThreeName)) {
            File dirThreeFile;
            filePath = filePath + File.separator + dirThreeName;
            dirThreeFile = new File(filePath);
            if (!dirThreeFile.exists()) {
                if (dirThreeFile.mkdir()) Dbug.w("TAG", "create three sub dir success!");
            }
        }
        return filePath;
    }

    /**
     * Maps 640x480 to 0 and 1920x1080 to 2; any other size, including swapped width and height,
     * gives 1.
     */
    public static int getResolutionType(int widtn, int height) {
        int type;
        if (widtn == 640 && height == 480) {//640*480
            type = 0;
        } else if (widtn == 1920 && height == 1080) {//1080P
            type = 2;
        } else {//默认
            type = 1;
        }
        return type;
    }

}
