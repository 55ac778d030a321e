/*
 * Lists the files of the loop folder or the locked folder, chosen by the top tabs, in a
 * sticky-header grid. Each load records the folder as currentPath and asks FileListCallback for
 * its contents. The answer is applied on the main thread only if that folder is still the current
 * one. A tap opens a photo in DVRPhotoActivity with its folder and name, and any other file in
 * DVRVideoActivity with the file's URI and mime type.
 */
package com.lordavo.rccsec.module.camera_4g.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.module.camera_4g.base.DVRBaseActivity;
import com.lordavo.rccsec.module.common.AppBootstrap;
import com.lordavo.rccsec.module.common.model.FileItem;
import com.lordavo.rccsec.module.files.adapter.FileAdapter;
import com.lordavo.rccsec.module.files.explorer.FileListCallback;
import com.lordavo.rccsec.module.files.explorer.MimeTypes;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The camera's recordings (loop and locked folders) as the app keeps them in step with the camera
 * under AppBootstrap.baseDir; a file opens in the photo viewer or the player.
 */
public class RemoteFileActivity extends DVRBaseActivity {
    @BindView(R.id.tab_view)
    RadioGroup vTopTab;
    @BindView(R.id.grid_view)
    com.lordavo.rccsec.widget.stickygridheaders.StickyGridHeadersGridView vGridView;
    @BindView(R.id.tv_no_file)
    TextView vNoFile;
    @BindView(R.id.download_progressbar)
    ProgressBar vProgressBar;

    private final List<FileItem> files = new ArrayList<>();
    /**
     * Main-thread handler; list answers are posted through it before they touch the views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FileAdapter adapter;
    /**
     * The folder asked for last. It starts at the loop folder, which initData loads.
     */
    private String currentPath = AppBootstrap.loopPath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_4g_remote_file;
    }

    @Override
    protected void initViews() {
        adapter = new FileAdapter(this, files, false);
        vGridView.setAdapter(adapter);
        vGridView.setOnItemClickListener((parent, view, position, id) -> openFile(files.get(position)));
        vTopTab.setOnCheckedChangeListener((group, checkedId) ->
                load(checkedId == R.id.rb_lock ? AppBootstrap.lockPath : AppBootstrap.loopPath));
    }

    @Override
    protected void initData() {
        load(currentPath);
    }

    private void load(String path) {
        // Set before listing, so that a late answer for an earlier folder can be told apart.
        currentPath = path;
        vProgressBar.setVisibility(View.VISIBLE);
        new FileListCallback() {
            @Override
            public void onFilesLoaded(int deviceId, String path, ArrayList<FileItem> list) {
                handler.post(() -> {
                    // Drops a stale answer: after a switch from loop to lock, a loop listing that
                    // returns late is discarded, and the progress bar keeps waiting for the lock
                    // listing.
                    if (!path.equals(currentPath)) return;
                    vProgressBar.setVisibility(View.GONE);
                    files.clear();
                    files.addAll(list);
                    adapter.notifyDataSetChanged();
                    // An empty folder shows the no-file notice instead of a blank grid.
                    vNoFile.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
                });
            }
        }.listFiles(path, false);
    }

    private void openFile(FileItem item) {
        Intent intent;
        if (item.type == MimeTypes.TYPE_PHOTO) {
            intent = new Intent(this, DVRPhotoActivity.class);
            // The folder goes along so the photo viewer can list its other photos as thumbnails.
            intent.putExtra("key_photo_path", currentPath);
            intent.putExtra("key_photo_current", item.name);
        } else {
            intent = new Intent(this, DVRVideoActivity.class);
            intent.setDataAndType(Uri.fromFile(new File(item.getPath())), MimeTypes.getMimeType(item.type));
        }
        startActivity(intent);
    }
}
