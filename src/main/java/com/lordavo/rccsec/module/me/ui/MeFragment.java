/*
 * Builds the profile tab, which holds a menu list of eight entries, the user's name and car
 * number, and a settings button. onHiddenChanged builds the menu lazily, the first time the
 * fragment becomes visible, and calls the presenter's clearProfile each time it is shown. The
 * position of a tapped row goes to the presenter's loadProfile, and the presenter reports back
 * through showCarNumber and navigateTo.
 */
package com.lordavo.rccsec.module.me.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.AccidentTreatmentAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseFragment;
import com.lordavo.rccsec.module.order.view.NavigationView;
import com.lordavo.rccsec.module.purchase.presenter.ProfilePresenter;
import com.lordavo.rccsec.module.steward.ui.SettingActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ActivityFragmentInject(
        contentViewId = R.layout.fragment_me,
        toolbarTitle = R.string.me)
public class MeFragment extends BaseFragment<NavigationView, ProfilePresenter>
        implements NavigationView, AdapterView.OnItemClickListener {
    @BindView(R.id.me_menu)
    ListView lvMeList;
    @BindView(R.id.user_name)
    TextView tvUserName;
    @BindView(R.id.car_num)
    TextView tvCarNum;
    @BindView(R.id.setting_btn)
    ImageView ivSetting;
    /**
     * menuTitles and menuIcons are parallel arrays: loadMenu walks the titles and reads the icon
     * at the same index. Both must keep the same length and order, or the loop throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] menuTitles = {"我的保障", "我的订单", "地址管理", "车辆信息", "修改里程", "保养提醒设置", "年审提醒设置", "保险提醒设置"};
    private int[] menuIcons = {R.drawable.ic_my_insurances, R.drawable.ic_my_order, R.drawable.ic_address_manager, R.drawable.ic_car_info, R.drawable.ic_modify_mileage, R.drawable.ic_maintain_remind, R.drawable.ic_inspection_yearly, R.drawable.ic_insurance_remind};
    /**
     * Makes sure loadMenu runs only on the first onHiddenChanged call that finds the fragment
     * visible.
     */
    private boolean firstShow = true;

    @Override
    protected void initViews() {
        lvMeList.setOnItemClickListener(this);
        ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityIfSupported(SettingActivity.class);
            }
        });
    }

    @Override
    protected void initData() {
        toolbar.setNavigationIcon(null);
        tvUserName.setText(userName);
        ivSetting.setVisibility(View.VISIBLE);
    }

    private void loadMenu() {
        List<Map<String, String>> meMenu = new ArrayList<>();
        for (int i = 0; i < menuTitles.length; i++) {
            Map<String, String> map = new HashMap<>();
            map.put("title", menuTitles[i]);
            // The map holds only strings, so the drawable id is stored as its decimal text.
            map.put("icon", String.valueOf(menuIcons[i]));
            meMenu.add(map);
        }
        AccidentTreatmentAdapter meAdapter = new AccidentTreatmentAdapter(getActivity(), meMenu);
        lvMeList.setAdapter(meAdapter);
    }

    @Override
    public void showCarNumber(String carNum) {
        tvCarNum.setText(carNum);
    }

    @Override
    protected ProfilePresenter createPresenter() {
        return new ProfilePresenter();
    }

    @Override
    public void navigateTo(Class<?> cls, Bundle bundle) {
        startActivityWithBundle(cls, bundle);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the first change to visible builds the menu; later shows keep the adapter already
        // set.
        if (firstShow && !isHidden()) {
            firstShow = false;
            loadMenu();
        }
        // Runs on every show, including the first, after the menu has been built.
        if (!hidden) {
            presenter.clearProfile();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row index is passed unchanged and matches the position in menuTitles, so reordering
        // the arrays changes what each index means to loadProfile.
        presenter.loadProfile(i);
    }
}
