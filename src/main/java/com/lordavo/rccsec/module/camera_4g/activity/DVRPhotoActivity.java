/*
 * Builds the thumbnail list from the photo files of the folder named in the intent, newest first.
 * It shows the photo named by the intent's current extra in the zoomable view, and tapping a
 * thumbnail shows that photo and sets the title to its name.
 */
package com.lordavo.rccsec.module.camera_4g.activity;

import android.graphics.BitmapFactory;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.module.camera_4g.base.DVRBaseActivity;
import com.lordavo.rccsec.module.camera_4g.view.CarGridView;
import com.lordavo.rccsec.module.camera_4g.view.ImageViewTouchBase;
import com.lordavo.rccsec.module.common.model.FileItem;
import com.lordavo.rccsec.module.files.adapter.FileAdapter;
import com.lordavo.rccsec.module.files.explorer.MimeTypes;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows a photo of the album ("key_photo_path" folder, "key_photo_current" name) with the folder's
 * other photos as thumbnails below; a thumbnail shows that photo.
 */
public class DVRPhotoActivity extends DVRBaseActivity {
    @BindView(R.id.image_view)
    ImageViewTouchBase mImageView;
    @BindView(R.id.image_thumb_grid)
    CarGridView mThumbView;

    /**
     * Shared by the adapter and the click listener, so a grid position indexes this list directly.
     */
    private final List<FileItem> photos = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_4g_dvr_photo;
    }

    @Override
    protected void initViews() {
        mThumbView.setAdapter(new FileAdapter(this, photos, false));
        mThumbView.setOnItemClickListener((parent, view, position, id) -> showPhoto(photos.get(position)));
    }

    @Override
    protected void initData() {
        String folder = getIntent().getStringExtra("key_photo_path");
        String current = getIntent().getStringExtra("key_photo_current");
        // A missing folder extra and a folder that listFiles cannot read both leave the grid
        // empty.
        File[] files = folder == null ? null : new File(folder).listFiles();
        if (files != null) {
            // Sorts by modification time, descending: a file changed at 2000 ms comes before one
            // changed at 1000 ms.
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                if (MimeTypes.typeOf(file.getName()) == MimeTypes.TYPE_PHOTO) {
                    photos.add(new FileItem(file, MimeTypes.TYPE_PHOTO));
                }
            }
        }
        ((FileAdapter) mThumbView.getAdapter()).notifyDataSetChanged();
        for (FileItem photo : photos) {
            if (photo.name.equals(current)) {
                showPhoto(photo);
            }
        }
    }

    private void showPhoto(FileItem photo) {
        setCenterTitle(photo.name);
        mImageView.setImageBitmap(BitmapFactory.decodeFile(photo.getPath()));
    }
}
