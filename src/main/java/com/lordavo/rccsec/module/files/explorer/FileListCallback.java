/*
 * Starts a new thread for each listFiles call. That thread reads the folder, sorts it newest
 * first, builds the FileItems and calls onFilesLoaded there, not on the main thread, so
 * implementations must switch threads before touching views.
 */
package com.lordavo.rccsec.module.files.explorer;

import com.lordavo.rccsec.module.common.model.FileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists a folder of the phone off the main thread, newest first, and hands the list to
 * onFilesLoaded; withParent puts a ".." entry first.
 */
public abstract class FileListCallback {

    public abstract void onFilesLoaded(int deviceId, String path, ArrayList<FileItem> files);

    public void listFiles(final String path, final boolean withParent) {
        new Thread(() -> {
            ArrayList<FileItem> items = new ArrayList<>();
            File dir = new File(path);
            // The ".." entry points at the parent folder with type 0; a root folder gets no such
            // entry.
            if (withParent && dir.getParent() != null) {
                FileItem parent = new FileItem(dir.getParentFile(), 0);
                parent.name = "..";
                items.add(parent);
            }
            // This is null when the path is not a readable folder, which leaves a list holding at
            // most the ".." entry.
            File[] files = dir.listFiles();
            if (files != null) {
                Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
                for (File file : files) {
                    if (file.isHidden() || file.getName().endsWith(".tmp")) continue;
                    items.add(new FileItem(file, file.isDirectory() ? 0 : MimeTypes.typeOf(file.getName())));
                }
            }
            // deviceId is always 0 here.
            onFilesLoaded(0, path, items);
        }, "list files").start();
    }
}
