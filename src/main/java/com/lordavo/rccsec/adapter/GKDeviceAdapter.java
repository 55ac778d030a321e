/*
 * Lists Wi-Fi scan results, one row per ScanResult showing its SSID. Rows are inflated and tagged
 * with a ViewHolder only when no recycled view is passed in, and each bind overwrites the name.
 * The scan list is kept by reference, so getCount and getItem read its current contents.
 */
package com.lordavo.rccsec.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordavo.rccsec.R;

import java.util.List;

public class GKDeviceAdapter extends BaseAdapter {

    private Context context;
    private List<ScanResult> scanResults;

    /**
     * Caches the name view so reused rows skip the view lookup.
     */
    static class ViewHolder {
        @BindView(R.id.device_name)
        TextView name;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public GKDeviceAdapter(Context context, List<ScanResult> scanResults) {
        this.context = context;
        this.scanResults = scanResults;
    }

    /**
     * The SSID is set as the ScanResult holds it, so a network reported with an empty SSID shows a
     * blank row.
     */
    private void bindItem(final int position, final ViewHolder holder) {
        holder.name.setText(getItem(position).SSID);
    }

    @Override
    public ScanResult getItem(int position) {
        return scanResults.get(position);
    }

    @Override
    public int getCount() {
        return scanResults.size();
    }

    /**
     * The position is the id, so an id matches one scan result only while the list is unchanged.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_gk_devices, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        bindItem(position, holder);
        return convertView;
    }
}
