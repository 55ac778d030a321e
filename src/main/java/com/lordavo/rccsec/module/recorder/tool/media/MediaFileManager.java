/*
 * A singleton that parses the media list JSON into FileInfo objects, sorts them and splits them
 * into three lists that callers read through the getters. Each successful parse replaces all four
 * results, while a failed parse leaves the previous ones untouched and reports false.
 */
package com.lordavo.rccsec.module.recorder.tool.media;

import com.lordavo.rccsec.bean.FileInfo;
import com.lordavo.rccsec.module.recorder.tool.media.callback.ParseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The recorder's media list (JSON served on its HTTP port):
 * {"file_list":[{"name","path","create_time" yyyyMMddHHmmss,"duration","video","lock","type"},...]},
 * split into photos, unlocked videos and locked videos, newest first.
 */
public class MediaFileManager {
    private static MediaFileManager instance;
    private List<FileInfo> parsedData;
    private final List<FileInfo> photoList = new ArrayList<>();
    private final List<FileInfo> videoList = new ArrayList<>();
    private final List<FileInfo> lockedList = new ArrayList<>();

    public static synchronized MediaFileManager getInstance() {
        if (instance == null) {
            instance = new MediaFileManager();
        }
        return instance;
    }

    public void parseJson(String json, ParseCallback<Boolean> callback) {
        List<FileInfo> files = new ArrayList<>();
        try {
            // A missing file_list, or an entry without name or path, fails the whole parse. The
            // other fields fall back to the opt defaults of "", 0 or false.
            JSONArray array = new JSONObject(json).getJSONArray("file_list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                FileInfo info = new FileInfo();
                info.setName(o.getString("name"));
                info.setPath(o.getString("path"));
                info.setCreateTime(o.optString("create_time"));
                info.setDuration(o.optInt("duration"));
                info.setVideo(o.optBoolean("video"));
                info.setLock(o.optBoolean("lock"));
                info.setType(o.optInt("type"));
                info.setFileType(o.optInt("type"));
                files.add(info);
            }
        } catch (JSONException e) {
            callback.onResult(false);
            return;
        }
        Collections.sort(files, new Comparator<FileInfo>() {
            @Override
            public int compare(FileInfo a, FileInfo b) {
                // create_time is fixed-width yyyyMMddHHmmss, so comparing the text compares the
                // times. Comparing b to a puts the newest first, and an entry without create_time
                // has "" and sorts last.
                return b.getCreateTime().compareTo(a.getCreateTime());
            }
        });
        // The lists are cleared only after parsing succeeded, so a bad response never empties the
        // lists on screen.
        clear();
        for (FileInfo f : files) {
            // Every non-video entry counts as a photo, locked or not; videos are split by their
            // lock flag.
            if (!f.isVideo()) {
                photoList.add(f);
            } else if (f.isLock()) {
                lockedList.add(f);
            } else {
                videoList.add(f);
            }
        }
        parsedData = files;
        callback.onResult(true);
    }

    public List<FileInfo> getParsedData() {
        // Returns null before the first successful parse and after clear.
        return parsedData;
    }

    public List<FileInfo> getPhotoList() {
        // Returns the live list, which changes on the next parse or clear.
        return photoList;
    }

    public List<FileInfo> getVideoList() {
        return videoList;
    }

    public List<FileInfo> getLockedList() {
        return lockedList;
    }

    public void clear() {
        parsedData = null;
        photoList.clear();
        videoList.clear();
        lockedList.clear();
    }

    /**
     * After the SD card was formatted or the device reset: nothing of the old list is kept.
     */
    public void reset() {
        clear();
    }
}
