/*
 * Feeds a list of past drives to a sticky-header list, with one row per drive grouped under one
 * header per start day. getView and getHeaderView recycle views through holders kept in each
 * view's tag, then fill them from the drive at that position. bindHolder formats the addresses,
 * times, speeds, counts and elapsed durations. Which event statistics are shown depends on device
 * feature flags read from shared preferences on every bind, and mode 2 hides the fuel figures. A
 * tap on the play icon opens SafeGuardActivity with that drive's start and end dates.
 */
package com.lordavo.rccsec.adapter;

import app.util.DateUtils;
import app.util.FloatMath;

import com.google.gson.Gson;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.bean.DriveHistoryListRsp;
import com.lordavo.rccsec.bean.UserInfoRsp;
import com.lordavo.rccsec.module.mycar.ui.SafeGuardActivity;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ReviewSegmentAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private final Context context;
    /**
     * Held as passed in; getCount, getItem and both header methods index it directly by position.
     */
    private final List<DriveHistoryListRsp.DriveHistoryListBean> items;
    /**
     * Display mode; only the value 2 is tested, and it blanks both oil fields.
     */
    private final int mode;

    public ReviewSegmentAdapter(Context context, List<DriveHistoryListRsp.DriveHistoryListBean> items, int mode) {
        this.context = context;
        this.items = items;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DriveHistoryListRsp.DriveHistoryListBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the drive, if the list
        // order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // With no recycled view, inflate the row and attach a new holder as its tag; otherwise
        // reuse the holder stored on the recycled view, so the view lookups run once per row view.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_review_segment, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Binding runs for new and recycled views alike, since a recycled view still shows the
        // data of its earlier position.
        bindHolder(position, holder);

        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_review_title, null);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // Shows only the day part of the begin date, matching the grouping key built in
        // getHeaderId.
        holder.title.setText(DateUtils.reformatDate("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", items.get(position).getBeginDate()));

        return convertView;
    }

    // Items starting on the same day share one header
    @Override
    public long getHeaderId(int position) {
        // The begin date, read with the full pattern, is rewritten as eight digits yyyyMMdd and
        // parsed as a long, so each calendar day gets its own id and ids rise with the date; the
        // list groups adjacent rows with equal ids, so drives of one day need to sit next to each
        // other.
        return Long.valueOf(DateUtils.reformatDate("yyyy-MM-dd HH:mm:ss", "yyyyMMdd", items.get(position).getBeginDate()));
    }

    private void bindHolder(int position, ViewHolder holder) {
        final DriveHistoryListRsp.DriveHistoryListBean item = getItem(position);

        // A null or empty address shows the getting_location text instead.
        if (TextUtils.isEmpty(item.getStartAddress())) {
            holder.startAddress.setText(R.string.getting_location);
        } else {
            holder.startAddress.setText(item.getStartAddress());
        }

        if (TextUtils.isEmpty(item.getEndAddress())) {
            holder.endAddress.setText(R.string.getting_location);
        } else {
            holder.endAddress.setText(item.getEndAddress());
        }

        // Start and end cells show only the time of day, since the date is already in the header.
        holder.startTime.setText(DateUtils.reformatDate("yyyy-MM-dd HH:mm:ss", "HH:mm:ss", item.getBeginDate()));
        holder.endTime.setText(DateUtils.reformatDate("yyyy-MM-dd HH:mm:ss", "HH:mm:ss", item.getEndDate()));

        // Oil values are not shown in mode 2
        if (mode != 2) {
            // Total oil is rounded to two decimals before going into the litre format; the mode 2
            // branch puts the default_value placeholder into the same format, so the unit still
            // shows.
            holder.oil.setText(String.format(context.getString(R.string.na_l), FloatMath.roundToTwoDecimals(item.getTotalOil())));
        } else {
            holder.oil.setText(String.format(context.getString(R.string.na_l), context.getString(R.string.default_value)));
        }
        holder.averageSpeed.setText(String.format(context.getString(R.string.na_km_h), item.getAverageSpeed()));
        // Which statistics the device supports decides what is shown
        Gson gson = new Gson();
        boolean isOverSpeedTime = false;
        boolean isOverSpeedDistance = false;
        boolean isOverSpeed = false;
        boolean isSpeedRound = false;
        boolean isSpeedUp = false;
        boolean isSpeedDown = false;
        // Device info is stored as JSON under login_state/device_info; with nothing stored, the
        // empty default makes Gson return null, the flags stay false, and every flag-dependent
        // cell below shows the default_value placeholder.
        UserInfoRsp.DeviceBean deviceBean = gson.fromJson(
                context.getSharedPreferences("login_state", Context.MODE_PRIVATE)
                        .getString("device_info", ""), UserInfoRsp.DeviceBean.class);
        if (deviceBean != null) {
            UserInfoRsp.DeviceBean.FeatureBean featureBean = deviceBean.getFeature();
            isOverSpeedTime = featureBean.isOverSpeedTime();
            isOverSpeedDistance = featureBean.isOverSpeedDistance();
            isOverSpeed = featureBean.isOverSpeed();
            isSpeedRound = featureBean.isSpeedRound();
            isSpeedUp = featureBean.isSpeedUp();
            isSpeedDown = featureBean.isSpeedDown();
        }

        String timeLimitOverSpeed;
        // The duration is split as seconds into hours, minutes and seconds, and the hour format is
        // used only from one full hour up: 3725 gives 1, 2 and 5 in the hour format, while 125
        // gives 0 hours and so 2 and 5 in the minute format.
        if (item.getOverSpeedTakeTime() / 3600 > 0) {
            timeLimitOverSpeed = String.format(context.getString(R.string.elapsed_time_format_with_hour),
                    item.getOverSpeedTakeTime() / 3600,
                    (item.getOverSpeedTakeTime() % 3600) / 60,
                    item.getOverSpeedTakeTime() % 60);
        } else {
            timeLimitOverSpeed = String.format(context.getString(R.string.elapsed_time_format),
                    (item.getOverSpeedTakeTime() % 3600) / 60,
                    item.getOverSpeedTakeTime() % 60);
        }
        if (isOverSpeedTime) {
            holder.overSpeedTime.setText(timeLimitOverSpeed);
        } else {
            holder.overSpeedTime.setText(context.getString(R.string.default_value));
        }
        if (isOverSpeedDistance) {
            holder.overSpeedDistance.setText(String.format(context.getString(R.string.na_km), item.getOverSpeedDistance()));
        } else {
            holder.overSpeedDistance.setText(String.format(context.getString(R.string.na_km), context.getString(R.string.default_value)));
        }
        // Each count cell keeps its unit when the feature is unsupported, because the placeholder
        // goes into the same format string.
        if (isSpeedUp) {
            holder.speedUp.setText(String.format(context.getString(R.string.na_ci), item.getFasCount()));
        } else {
            holder.speedUp.setText(String.format(context.getString(R.string.na_ci), context.getString(R.string.default_value)));
        }
        if (isSpeedDown) {
            holder.speedDown.setText(String.format(context.getString(R.string.na_ci), item.getSloCount()));
        } else {
            holder.speedDown.setText(String.format(context.getString(R.string.na_ci), context.getString(R.string.default_value)));
        }
        if (isSpeedRound) {
            holder.sharpTurn.setText(String.format(context.getString(R.string.na_ci), item.getRoundCount()));
        } else {
            holder.sharpTurn.setText(String.format(context.getString(R.string.na_ci), context.getString(R.string.default_value)));
        }
        if (isOverSpeed) {
            holder.speedOver.setText(String.format(context.getString(R.string.na_ci), item.getOverSpeedCount()));
        } else {
            holder.speedOver.setText(String.format(context.getString(R.string.na_ci), context.getString(R.string.default_value)));
        }
        // Average oil follows the same mode 2 rule as total oil.
        if (mode != 2) {
            holder.averageOil.setText(String.format(context.getString(R.string.na_L_km), item.getAverageOil()));
        } else {
            holder.averageOil.setText(String.format(context.getString(R.string.na_L_km), context.getString(R.string.default_value)));
        }
        holder.maxSpeed.setText(String.format(context.getString(R.string.na_km_h), item.getMaxSpeed()));
        holder.reviewDriveMileage.setText(String.format(context.getString(R.string.na_km), item.getDistance()));
        String totalTime;
        // Total drive time uses the same hour split as the over-speed duration above.
        if (item.getTakeTime() / 3600 > 0) {
            totalTime = String.format(context.getString(R.string.elapsed_time_format_with_hour),
                    item.getTakeTime() / 3600, (item.getTakeTime() % 3600) / 60, item.getTakeTime() % 60);
        } else {
            totalTime = String.format(context.getString(R.string.elapsed_time_format),
                    (item.getTakeTime() % 3600) / 60, item.getTakeTime() % 60);
        }
        holder.reviewDriveTime.setText(totalTime);
        // A new listener is set on every bind, so a recycled row opens the drive it now shows; the
        // final item is captured for that purpose.
        holder.reviewPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SafeGuardActivity.class);
                intent.putExtra("start_date", item.getBeginDate());
                intent.putExtra("end_date", item.getEndDate());
                // index is always 1 from this list; both dates are passed on unchanged in their
                // stored text form.
                intent.putExtra("index", 1);
                context.startActivity(intent);
            }
        });
    }


    /**
     * Holds the header's title view, which ButterKnife.bind fills when the holder is created.
     */
    static class HeaderViewHolder {
        @BindView(R.id.title) TextView title;

        private HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Caches the row's views so a recycled row does not look them up again; ButterKnife.bind fills
     * every annotated field and fails if any of their ids is absent from the row layout.
     */
    static class ViewHolder {
        @BindView(R.id.start_time) TextView startTime;
        @BindView(R.id.start_address) TextView startAddress;
        @BindView(R.id.review_play) ImageView reviewPlay;
        @BindView(R.id.speed_up) TextView speedUp;
        @BindView(R.id.speed_down) TextView speedDown;
        @BindView(R.id.sharp_turn) TextView sharpTurn;
        @BindView(R.id.speed_over) TextView speedOver;
        @BindView(R.id.review_drive_mileage) TextView reviewDriveMileage;
        @BindView(R.id.review_drive_time) TextView reviewDriveTime;
        @BindView(R.id.average_speed) TextView averageSpeed;
        @BindView(R.id.max_speed) TextView maxSpeed;
        @BindView(R.id.oil) TextView oil;
        @BindView(R.id.average_oil) TextView averageOil;
        @BindView(R.id.over_speed_time) TextView overSpeedTime;
        @BindView(R.id.over_speed_distance) TextView overSpeedDistance;
        @BindView(R.id.end_time) TextView endTime;
        @BindView(R.id.end_address) TextView endAddress;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
