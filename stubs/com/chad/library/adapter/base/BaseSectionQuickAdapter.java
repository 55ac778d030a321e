// Stand-in for BaseSectionQuickAdapter of BaseRecyclerViewAdapterHelper 2.9.x (not served). Written
// from this project's callers.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over section heads and rows: heads use sectionHeadResId and are bound by
 * convertHead, rows use layoutResId and are bound by convert.
 */
public abstract class BaseSectionQuickAdapter<T extends SectionEntity, K extends BaseViewHolder>
        extends RecyclerView.Adapter<K> {

    protected static final String TAG = BaseSectionQuickAdapter.class.getSimpleName();

    private static final int SECTION_HEADER_VIEW = 0x00000444;
    private static final int ROW_VIEW = 0;

    private final int layoutResId;
    private final int sectionHeadResId;
    private final List<T> data;

    public BaseSectionQuickAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.sectionHeadResId = sectionHeadResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    protected abstract void convertHead(K helper, T item);

    @Override
    public int getItemCount() {
        // Counts only the data items, while the library's count also includes header, footer,
        // empty and load-more views.
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).isHeader ? SECTION_HEADER_VIEW : ROW_VIEW;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == SECTION_HEADER_VIEW ? sectionHeadResId : layoutResId;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // Always a plain BaseViewHolder, while the library creates the subclass K by reflection.
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        T item = data.get(position);
        if (holder.getItemViewType() == SECTION_HEADER_VIEW) {
            convertHead(holder, item);
        } else {
            convert(holder, item);
        }
    }
}
