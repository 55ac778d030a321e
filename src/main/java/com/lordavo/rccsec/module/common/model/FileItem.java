/*
 * Plain data holder with public fields. The File constructor fills only name, absolute path and
 * type, and leaves the camera-side fields null or false.
 */
package com.lordavo.rccsec.module.common.model;

import java.io.File;

/**
 * A file of the dash camera, on the camera (dirPath + fileName, downloaded or not) or on the phone
 * (path, name, type 1 photo / 2 video / 0 other, selected in the album).
 */
public class FileItem {
    public String name;
    public String path;
    public int type;
    public boolean selected;
    public String dirPath;
    public String fileName;
    public boolean downloaded;

    public FileItem() {
    }

    public FileItem(File file, int type) {
        this.name = file.getName();
        this.path = file.getAbsolutePath();
        this.type = type;
    }

    /**
     * Returns the phone path, which stays null for an item made with the empty constructor until
     * it is set.
     */
    public String getPath() {
        return path;
    }
}
