/*
 * Builds the local folder paths where recorder files are kept and the http URLs under which the
 * recorder serves its files. It also checks that a local file exists and tells the front camera
 * from the rear one by the path. FileUtil does the folder work; this class only joins URL parts
 * and inspects strings.
 */
package app.util;

import java.io.File;

/**
 * Paths of the recorder's files on the phone and URLs of its files on the device.
 */
public class FileHelper {

    /**
     * The directory rootPath/dirOne/dirTwo/dirThree under the SD card, created if missing (see
     * {@link FileUtil#createDirectoryPath}).
     */
    public static String buildPath(String rootPath, String dirOne, String dirTwo, String dirThree) {
        return FileUtil.createDirectoryPath(rootPath, dirOne, dirTwo, dirThree);
    }

    /**
     * Alias of buildPath, so it also creates the folders.
     */
    public static String getFilePath(String rootPath, String dirOne, String dirTwo, String dirThree) {
        return buildPath(rootPath, dirOne, dirTwo, dirThree);
    }

    /**
     * "http://ip:port/path"; a leading "/" of path is not doubled.
     */
    public static String formatUrl(String ip, int port, String path) {
        if (path != null && path.startsWith("/")) {
            path = path.substring(1);
        }
        return "http://" + ip + ":" + port + "/" + path;
    }

    /**
     * Alias of formatUrl, as is buildUrl.
     */
    public static String buildFileUrl(String ip, int port, String path) {
        return formatUrl(ip, port, path);
    }

    public static String buildUrl(String ip, int port, String path) {
        return formatUrl(ip, port, path);
    }

    /**
     * False for an empty path.
     */
    public static boolean exists(String path) {
        // Null and empty are caught before a File is made, since new File(null) would throw.
        return path != null && path.length() > 0 && new File(path).exists();
    }

    /**
     * The camera a recorder path belongs to, in DeviceSettingInfo's camera types: 2 for the rear
     * camera (the path contains "RMedia"), else 1 (front).
     */
    public static int parseCameraType(String path) {
        // The match is case-sensitive and can be anywhere in the path: "/x/RMedia/a.mp4" gives 2,
        // "/x/rmedia/a.mp4" gives 1, and null gives 1.
        return path != null && path.contains("RMedia") ? 2 : 1;
    }
}
