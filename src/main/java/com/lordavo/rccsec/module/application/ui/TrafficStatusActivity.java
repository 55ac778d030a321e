/*
 * Shows a map with its traffic layer on and the zoom controls hidden. One button toggles between
 * the normal and satellite map, and another moves the map to the user's location.
 */
package com.lordavo.rccsec.module.application.ui;

import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseMapActivity;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_traffic_status,
        toolbarTitle = R.string.traffic_status
)
public class TrafficStatusActivity extends BaseMapActivity implements View.OnClickListener{

    @BindView(R.id.traffic_mode_switch)	ImageButton mMapMode;
    @BindView(R.id.traffic_people_location) ImageButton mMyLocation;

    @Override
    protected void initData() {
        super.initData();
        mMapMode.setOnClickListener(this);
        mMyLocation.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // Zoom controls and traffic are set after the base view setup, which provides mapView.
        mapView.showZoomControls(false);
        setTrafficEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.traffic_mode_switch:

                //交通图切换到卫星图
                if(mMapMode.isSelected()){
                    setNormalMapType();
                }else {
                    setSatelliteMapType();
                }
                mMapMode.setSelected(!mMapMode.isSelected());
                break;
            case R.id.traffic_people_location:
                moveToCurrentLocation();
                break;
            default:
                break;
        }
    }
}
