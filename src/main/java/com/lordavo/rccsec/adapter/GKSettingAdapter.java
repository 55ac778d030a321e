/*
 * Renders SettingItem rows with a title, a left icon and content text, each ending in either an
 * arrow or a checkbox switch as the item requires. Taps on a switch go to an optional
 * OnSettingSwitchListener as the new checked state plus the item's title id. updateSwitchStatus
 * writes a state back into items with a matching title id. The title id thus acts as the key that
 * links a row, its switch events and later state updates.
 */
package com.lordavo.rccsec.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.bean.SettingItem;

import java.util.List;

public class GKSettingAdapter extends BaseAdapter {

    private Context context;
    private List<SettingItem> items;

    static class ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.img_arrow)
        ImageView arrow;
        @BindView(R.id.setting_switch)
        CheckBox setSwitch;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnSettingSwitchListener {
        /**
         * titleId is the title string resource of the tapped item; callers use it to tell which
         * setting changed.
         */
        void onSwitchChanged(boolean isChecked, int titleId);
    }

    /**
     * Optional and set through setListener; switch taps are dropped while it is null.
     */
    private OnSettingSwitchListener listener;

    public GKSettingAdapter(Context context, List<SettingItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Every visual property, including both visibilities, is set on each call because a row may be
     * reused between switch and arrow items.
     */
    private void bindItem(final int position, final ViewHolder holder) {
        holder.title.setText(getItem(position).getTitleId());

        // getIconId must be a valid drawable resource id, since ContextCompat.getDrawable throws
        // Resources.NotFoundException otherwise.
        Drawable drawableLeft = ContextCompat.getDrawable(context, getItem(position).getIconId());
        if (drawableLeft != null) {
            // A compound drawable is drawn only within its bounds, so bounds are set before it is
            // attached.
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getIntrinsicHeight());
            holder.title.setCompoundDrawables(drawableLeft, null, null, null);
        }
        holder.content.setText(getItem(position).getContent());

        if (getItem(position).isShowSwitch()) {
            holder.arrow.setVisibility(View.GONE);
            // The checked state comes from the item, not from the reused CheckBox, so a rebound
            // row shows the stored state.
            holder.setSwitch.setChecked(getItem(position).isSwitchStatus());
            holder.setSwitch.setVisibility(View.VISIBLE);
            // The lambda is replaced on each bind so the captured position matches the item now
            // shown.
            holder.setSwitch.setOnClickListener(view -> onSwitchClicked(holder, position, view));
        } else {
            holder.arrow.setVisibility(View.VISIBLE);
            holder.setSwitch.setVisibility(View.GONE);
        }
    }

    /**
     * A CheckBox toggles itself before its click listener runs, so isChecked here is already the
     * new state.
     */
    private void onSwitchClicked(ViewHolder holder, int position, View view) {
        if (listener != null) {
            listener.onSwitchChanged(holder.setSwitch.isChecked(),
                    getItem(position).getTitleId());
        }
    }

    @Override
    public SettingItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_gk_setting, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        bindItem(position, holder);
        return convertView;
    }

    public void setListener(OnSettingSwitchListener listener) {
        this.listener = listener;
    }

    /**
     * 更新状态
     *
     * @param titleId
     * @param isSwitchOn
     */
    public void updateSwitchStatus(int titleId, boolean isSwitchOn) {
        // Only the SettingItem objects are changed, and every item with that title id is updated,
        // not only the first. Visible rows show the new state once getView runs for them again.
        for (SettingItem item : items) {
            if (titleId == item.getTitleId()) {
                item.setSwitchStatus(isSwitchOn);
            }
        }
    }
}
