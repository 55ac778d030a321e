/*
 * Shows the name of each AllInsuranceTypeRsp.InsuranceTypesBean as a row. The list is the
 * caller's, held by reference, and rows are recycled without a view holder.
 */
package com.lordavo.rccsec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.bean.AllInsuranceTypeRsp;

import java.util.List;

/**
 * Lists insurance types by name.
 */
public class InsurancesTypeAdapter extends BaseAdapter {

    private Context context;
    private List<AllInsuranceTypeRsp.InsuranceTypesBean> types;

    public InsurancesTypeAdapter(Context context, List<AllInsuranceTypeRsp.InsuranceTypesBean> types) {
        this.context = context;
        this.types = types;
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public AllInsuranceTypeRsp.InsuranceTypesBean getItem(int position) {
        // Returns the whole bean, so a click handler can read its type as well as its name.
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is only rebound with the new name; nothing else in it is reset.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_insurance_type, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_insurance_name)).setText(getItem(position).getName());
        return convertView;
    }
}
