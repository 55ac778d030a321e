// Stand-in for the Baidu Navi SDK interface com.baidu.navisdk.adapter.IBNaviViewListener: guide-view clicks.
package com.baidu.navisdk.adapter;

public interface IBNaviViewListener {
    enum Action {
        OPEN_SETTING, CONTINUE_NAVI, STOP_NAVI
    }

    void onNaviBackClick();

    void onNaviSettingClick();

    void onNaviTurnClick();

    void onZoomLevelChange(int level);

    void onMapMoved();

    void onFullViewButtonClick(boolean show);

    void onRefreshBtnClick();

    void onBottomBarClick(Action action);

    void onMapClicked(double x, double y);

    void onMainInfoPanCLick();

    void onFullViewWindowClick(boolean show);

    void onFloatViewClicked();
}
