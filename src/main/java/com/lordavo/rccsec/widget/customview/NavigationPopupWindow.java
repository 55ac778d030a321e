/*
 * Bottom popup that shows a place's name and address with two buttons, phone navigation and car
 * navigation, and forwards their clicks to a NavigationListener. The constructor inflates the
 * layout, finds the views and attaches the click handlers. The caller fills in the texts through
 * the setters and supplies the listener.
 */
package com.lordavo.rccsec.widget.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordavo.rccsec.R;

/**
 * 类描述:底部导航弹出框<br>
 */

public class NavigationPopupWindow extends PopupWindow implements View.OnClickListener {
    private TextView poiNameView, poiAddressView;
    private Button phoneNavButton, carNavButton;

    private NavigationListener navigationListener;

    /**
     * Copy of the last name passed to setPoiName, returned by getPoiName; it is null until then.
     */
    private String poiName;

    public NavigationPopupWindow(Context context, boolean showCarNavigation) {
        super(context);
        View view = View.inflate(context, R.layout.popupwindow_navigation_bottom_bar, null);
        setContentView(view);

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.push_bottom);
        setFocusable(true);
        // ColorDrawable(0) is fully transparent.
        setBackgroundDrawable(new ColorDrawable(0));

        bindViews(view, showCarNavigation);
        bindClickListeners();

    }

    private void bindClickListeners() {
            phoneNavButton.setOnClickListener(this);
        carNavButton.setOnClickListener(this);
    }

    private void bindViews(View view, boolean showCarNavigation) {
        phoneNavButton = (Button) view.findViewById(R.id.navigation_phone_navigation);
        carNavButton = (Button) view.findViewById(R.id.navigation_car_navigation);
        // The car button is made visible only when requested; otherwise it keeps the visibility
        // set in the layout.
        if (showCarNavigation) {
            carNavButton.setVisibility(View.VISIBLE);
        }
        poiNameView = (TextView) view.findViewById(R.id.navigation_bar_poi_name);
        poiAddressView = (TextView) view.findViewById(R.id.navigation_bar_poi_address);
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiAddress(String poiAddress) {
        poiAddressView.setText(poiAddress);
    }

    /**
     * Updates both the label and the stored name, so getPoiName matches what is shown.
     */
    public void setPoiName(String poiName) {
        poiNameView.setText(poiName);
        this.poiName = poiName;
    }

    public void setNavigationListener(NavigationListener navigationListener) {
        this.navigationListener = navigationListener;
    }

    @Override
    public void onClick(View v) {
        // setNavigationListener must have been called before either button can be clicked; with a
        // null listener this throws.
        switch (v.getId()) {
            case R.id.navigation_car_navigation:
                navigationListener.onCarNavigationClick();
                break;
            case R.id.navigation_phone_navigation:
                navigationListener.onPhoneNavigationClick();
                break;
        }
    }

    public interface NavigationListener {
        void onPhoneNavigationClick();

        void onCarNavigationClick();
    }
}
