/*
 * Lists points of interest around a fixed location. Each row shows a 1-based index, the name,
 * address, phone, straight-line distance and a category picture. getView recycles rows through a
 * PoiViewHolder, which registers itself as the view's tag when it is built. Call and map taps are
 * forwarded to an optional OnPoiActionListener, given the phone number or the row position. If no
 * listener is set, taps do nothing.
 */
package com.lordavo.rccsec.adapter;

import app.util.Logger;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.lordavo.rccsec.R;

import java.util.List;

public class AroundListAdapter extends BaseAdapter {
    private static final String TAG = AroundListAdapter.class.getSimpleName();
    private Context context;
    private List<PoiInfo> pois;
    private OnPoiActionListener listener;
    /**
     * Origin for every distance shown. It is set once at construction, so all rows measure from
     * the same point.
     */
    private LatLng location;
    /**
     * Chooses one picture for every row: 0 hides it, and 1, 2 and 3 select gas station, hotel and
     * parking. Any other value leaves the view as the layout defines it.
     */
    private int poiCategory;

    public AroundListAdapter(Context context, List<PoiInfo> pois, LatLng location, int poiCategory) {
        this.context = context;
        this.pois = pois;
        this.location = location;
        this.poiCategory = poiCategory;
    }

    public void setPoiActionListener(OnPoiActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return pois.size();
    }

    @Override
    public PoiInfo getItem(int position) {
        return pois.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PoiViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_around_poi, null);
            // the holder attaches itself as the view's tag
            new PoiViewHolder(convertView);
        }
        // Valid for new and recycled views alike, because the PoiViewHolder constructor stored
        // itself with setTag.
        viewHolder = (PoiViewHolder) convertView.getTag();
        final PoiInfo poi = getItem(position);
        // Positions start at 0, so the first row shows "1".
        viewHolder.indexView.setText(String.valueOf(position + 1));
        viewHolder.nameView.setText(poi.name);
        viewHolder.addressView.setText(poi.address);
        viewHolder.telView.setText(poi.phoneNum);
        // The distance is truncated toward zero, not rounded. A distance of 1234.7 metres is shown
        // as "1234 m".
        String distance = (int) DistanceUtil.getDistance(location, poi.location) + " m";
        viewHolder.distanceView.setText(distance);
        Logger.debug(TAG,"position = "+ position +"...name = "+ poi.name+"...phone= "+poi.phoneNum);
        // INVISIBLE keeps the button's space, so rows stay aligned. The old click listener is left
        // in place, but a hidden button cannot be tapped.
        if (TextUtils.isEmpty(poi.phoneNum)) {
            viewHolder.callButton.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.callButton.setVisibility(View.VISIBLE);
            viewHolder.callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCall(poi.phoneNum);
                    }
                }
            });
        }
        // The listener is given the position, not the PoiInfo, so the caller looks the point up in
        // its own list.
        viewHolder.mapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMapClick(position);
                }
            }
        });

        // poiCategory is fixed for the adapter's life, so every row takes the same branch. Cases 1
        // to 3 set only the image and leave visibility as it is.
        switch (poiCategory){
            case 0:
                viewHolder.picView.setVisibility(View.INVISIBLE);
                break;
            case 1:
                viewHolder.picView.setImageResource(R.drawable.around_gas_station);
                break;
            case 2:
                viewHolder.picView.setImageResource(R.drawable.around_hotel);
                break;
            case 3:
                viewHolder.picView.setImageResource(R.drawable.around_parking);
                break;
        }
        return convertView;
    }

    /**
     * This is an inner, non-static class, so each holder keeps a reference to its adapter.
     */
    class PoiViewHolder {
        private TextView indexView;
        private TextView nameView;
        private TextView distanceView;
        private TextView addressView;
        private TextView telView;
        private Button mapButton;
        private Button callButton;
        private ImageView picView;

        public PoiViewHolder(View view) {
            this.indexView = (TextView) view.findViewById(R.id.item_poi_index);
            this.nameView = (TextView) view.findViewById(R.id.item_poi_name);
            this.distanceView = (TextView) view.findViewById(R.id.item_poi_distance);
            this.addressView = (TextView) view.findViewById(R.id.item_poi_address);
            this.telView = (TextView) view.findViewById(R.id.item_poi_tel);
            this.mapButton = (Button) view.findViewById(R.id.item_map);
            this.callButton = (Button) view.findViewById(R.id.item_tel);
            this.picView = (ImageView) view.findViewById(R.id.item_poi_pic);
            // Storing the holder as the tag lets getView fetch it from recycled views without
            // calling findViewById again.
            view.setTag(this);
        }
    }

    public interface OnPoiActionListener {
        void onCall(String phone);

        void onMapClick(int position);
    }
}
