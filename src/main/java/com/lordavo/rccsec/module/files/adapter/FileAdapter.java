/*
 * Feeds a GridView of FileItems. getView reuses recycled rows, loads photos from their phone path
 * through Glide, and shows an icon for videos and other files. The selection mark is shown only
 * while selection mode is on and the item is selected. setSelectionMode and notifyItemChanged both
 * redraw the whole grid.
 */
package com.lordavo.rccsec.module.files.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.module.common.model.FileItem;

import java.io.File;
import java.util.List;

/**
 * Album grid: a thumbnail and the name of each file; in selection mode a mark on the selected ones.
 */
public class FileAdapter extends BaseAdapter {
    private final Context context;
    private final List<FileItem> items;
    private boolean selectionMode;

    public FileAdapter(Context context, List<FileItem> items, boolean selectionMode) {
        this.context = context;
        // The list is held, not copied; after changing it, call notifyDataSetChanged.
        this.items = items;
        this.selectionMode = selectionMode;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    public void notifyItemChanged(int position) {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public FileItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_4g_file, parent, false);
        FileItem item = items.get(position);
        ImageView thumb = view.findViewById(R.id.iv_thumb);
        if (item.type == 1) {
            Glide.with(context).load(new File(item.getPath())).into(thumb);
        } else {
            // A recycled row may still have a photo load pending from its previous item; clearing
            // it stops that load from replacing the icon.
            Glide.with(context).clear(thumb);
            // Type 2 gets the video icon; any type other than 1 or 2 gets the generic file icon.
            thumb.setImageResource(item.type == 2 ? R.drawable.ic_4g_video_file : R.drawable.ic_4g_file);
        }
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.name);
        view.findViewById(R.id.iv_check).setVisibility(selectionMode && item.selected ? View.VISIBLE : View.GONE);
        return view;
    }
}
