/*
 * Shows a list of car fault code strings, one TextView row per code. getView inflates a row only
 * when no recycled view is passed in, keeps the row's ViewHolder in the view tag, and sets the
 * code text from the list, which is held by reference.
 */
package com.lordavo.rccsec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordavo.rccsec.R;

import java.util.List;

/**
 * 汽车故障信息适配器
 */
public class CarCheckAdapter extends BaseAdapter {
  private Context context;
  private List<String> errorCodes;

  public CarCheckAdapter(Context context, List<String> errorCodes) {
    this.context = context;
    this.errorCodes = errorCodes;
  }

  @Override public int getCount() {
    return errorCodes.size();
  }

  @Override public String getItem(int position) {
    return errorCodes.get(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    // Recycled rows already carry a ViewHolder, so the cast of getTag below relies on every row
    // having been made by this method.
    if(convertView == null) {
      convertView = View.inflate(context, R.layout.item_car_detection_code, null);
      convertView.setTag(new ViewHolder(convertView));
    }
    bindCheckItem(position, (ViewHolder) convertView.getTag());
    return convertView;
  }

  private void bindCheckItem(int position, ViewHolder holder) {
    holder.title.setText(getItem(position));
  }

  static class ViewHolder {
    @BindView(R.id.error_code)
    TextView title;

    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
