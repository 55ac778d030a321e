/*
 * Lists maintenance cycle names under a red header row. Position 0 is the header, and every later
 * position shows the cycle one index earlier, so position 3 shows cycles[2].
 */
package com.lordavo.rccsec.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.bean.MaintainCycle;

import java.util.ArrayList;

public class MaintainCycleAdapter extends BaseAdapter {
    Context context = null;
    ArrayList<MaintainCycle> cycles = null;

    public MaintainCycleAdapter(Context context, ArrayList<MaintainCycle> cycles) {
        this.context = context;
        this.cycles = cycles;
    }

    @Override
    public int getCount() {
        // Adds one row for the header at position 0.
        return cycles.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return cycles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.items_maintain_cycle, null);
        }
        TextView name = convertView.findViewById(R.id.name);
        if (position >= 1) {
            name.setText(cycles.get(position - 1).getName());
        } else {
            // Header row label, drawn in red to set it apart from the cycle rows below.
            name.setText("保养项目");
            name.setTextColor(Color.RED);
        }
        return convertView;
    }
}
