/*
 * Builds an editable list of tire alarm settings. Row 0 is a temperature in °C stepped by one
 * within 60 to 80, rows 1 to 4 are tire pressures in bar, and tapping the text of row 5, the
 * restore entry, calls listener.showSaveError(). The row count comes from the tire_setting string
 * array. Pressures are edited in place in the array passed to the constructor, so the caller sees
 * every change. Rows 1 and 3 are the higher member of a pair with rows 2 and 4, and the buttons
 * keep each pair at least 0.8 bar apart; each accepted press calls notifyDataSetChanged, which
 * re-renders and rounds the values.
 */
package com.lordavo.rccsec.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.module.subscribe.view.TireSettingView;

import java.math.BigDecimal;

public class TireSettingAdapter extends BaseAdapter {
    private String[] labels;

    /**
     * Indices 1 to 4 are shown as pressures; row 0 shows the temperature field instead.
     */
    private float[] tirePressures;
    private TireSettingView listener;

    private Activity activity;
    private int temperature;

    public TireSettingAdapter(Activity activity, float[] tirePressures,int temperature,
                              TireSettingView listener) {
        this.activity = activity;
        this.tirePressures = tirePressures;
        this.listener = listener;
        this.temperature = temperature;
        labels = activity.getResources().getStringArray(R.array.tire_setting);
    }

    /**
     * Returns the temperature as changed by the row 0 buttons.
     */
    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TireSettingViewHolder holder;
        if (convertView == null) {
            holder = new TireSettingViewHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.item_tiresetting, null);
            holder.nameText = convertView.findViewById(R.id.name_one);
            holder.valueText = convertView.findViewById(R.id.tiresetting_textview);
            holder.minusButton = convertView.findViewById(R.id.tiresetting_leftbtn);
            holder.plusButton = convertView.findViewById(R.id.tiresetting_rightbtn);

            convertView.setTag(holder);
        } else {
            holder = (TireSettingViewHolder) convertView.getTag();
        }
        // Reset because a recycled view may come from row 5, where both buttons are hidden.
        holder.minusButton.setVisibility(View.VISIBLE);
        holder.plusButton.setVisibility(View.VISIBLE);

        holder.nameText.setText(labels[position]);

        if (position == 0) {
            holder.valueText.setText(temperature + "℃");
        } else {
            // Rounds half-up to one decimal and writes the result back, so the stored value
            // matches what is displayed, e.g. 2.36 becomes 2.4.
            BigDecimal decimal = new BigDecimal(tirePressures[position]);
            tirePressures[position] = decimal.setScale(1, BigDecimal.ROUND_HALF_UP).
                    floatValue();
            holder.valueText.setText(tirePressures[position] + "bar");
        }
        // 第6项为恢复按钮
        if (position == 5) {
            holder.valueText.setText("恢复");
            holder.valueText.setVisibility(View.VISIBLE);
            holder.minusButton.setVisibility(View.GONE);
            holder.plusButton.setVisibility(View.GONE);
        }

        // Listeners are set on every call so that they capture this row's position, not the
        // position a recycled view was built for.
        holder.minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rejects a step that would take a pressure below 1.0 bar; row 0 is excluded
                // because it holds the temperature.
                if (tirePressures[position] - 0.1f < 1 && position != 0) {
                    Toast.makeText(activity, "胎压下限不能低于1.0bar", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }

                if (position == 0 && temperature > 60) {
                    temperature --;
                }
                // For a higher row, the new value must stay at least 0.8 above its partner and at
                // least 1.8 bar: with 3.0 over 2.0 the step passes (2.1 ≥ 2.0), while with 2.8
                // over 2.0 it is refused (1.9 < 2.0).
                if (position == 1 || position == 3) {
                    if (!((new BigDecimal(tirePressures[position]).subtract(new BigDecimal
                            (0.9f)).floatValue()) >= new BigDecimal(tirePressures[position + 1]).floatValue())
                            || !(new BigDecimal(tirePressures[position]).subtract(new BigDecimal(0.1f))
                            .floatValue() >= 1.8f)) {
                        Toast.makeText(activity, "胎压上下限必须有0.8bar的差值！",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Adds back 0.05 before the common 0.1 step below, so a press on these rows
                    // lowers the stored value by 0.15 in total until the next render rounds it.
                    tirePressures[position] = new BigDecimal(tirePressures[position]).subtract(new BigDecimal
                        (0.1f)).add(new BigDecimal(0.05f)).floatValue();
                }
                tirePressures[position] = new BigDecimal(tirePressures[position]).subtract(new BigDecimal
                        (0.1f)).floatValue();
                TireSettingAdapter.this.notifyDataSetChanged();
            }
        });

        holder.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejects a step that would push a pressure above 4.0 bar.
                if (tirePressures[position] + 0.1f > 4 && position != 0) {
                    Toast.makeText(activity, "胎压上限不能超过4.0bar", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                if (position == 0 && temperature < 80) {
                    temperature ++;
                }
                // For a lower row, the new value must stay at least 0.8 below its partner and at
                // most 3.2 bar, mirroring the check on the minus button.
                if (position == 2 || position == 4) {
                    if (!((new BigDecimal(tirePressures[position]).add(new BigDecimal
                            (0.9f)).floatValue()) <= new BigDecimal(tirePressures[position - 1]).floatValue())
                            ||!(new BigDecimal(tirePressures[position]).add(new BigDecimal(0.1f))
                            .floatValue() <= 3.2f)) {
                        Toast.makeText(activity, "胎压上下限必须有0.8bar的差值！",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Subtracts 0.06 before the common 0.1 step below, a net rise of 0.14 before
                    // the next render rounds it.
                    tirePressures[position] = new BigDecimal(tirePressures[position]).add(new BigDecimal
                            (0.1f)).subtract(new BigDecimal(0.06f)).floatValue();
                }
                tirePressures[position] =new BigDecimal(tirePressures[position]).add(new BigDecimal(0.1f))
                        .floatValue();
                TireSettingAdapter.this.notifyDataSetChanged();
            }
        });

        holder.valueText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the restore row reacts to a tap on its text.
                if (position == 5) {
                    listener.showSaveError();
                }
            }
        });

        return convertView;
    }

    /**
     * Holds a row's label, value and two step buttons; it is stored in the row view's tag.
     */
    class TireSettingViewHolder {
        TextView nameText;
        TextView valueText;

        Button minusButton;
        Button plusButton;
    }
}
