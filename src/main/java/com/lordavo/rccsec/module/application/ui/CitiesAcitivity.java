/*
 * Shows an expandable list of cities grouped under headings and opens a web page for a chosen
 * city. initData asks the presenter to load the data, which comes back through onCitiesLoaded;
 * that callback stores the list and builds the adapter. Both a child tap and the toolbar button
 * look up a CityVehicleInfo and pass its url in a Bundle to MyWebActivity.
 */
package com.lordavo.rccsec.module.application.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.CityExpandableAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.bean.Cities;
import com.lordavo.rccsec.bean.CityVehicleInfo;
import com.lordavo.rccsec.module.MyWebActivity;
import com.lordavo.rccsec.module.presenter.CitiesPresenter;
import com.lordavo.rccsec.module.view.CitiesView;

import java.util.List;

@ActivityFragmentInject(contentViewId = R.layout.activity_belong_cities,
        toolbarTitle = R.string.belong_to_city
)
public class CitiesAcitivity extends BaseActivity<CitiesView, CitiesPresenter> implements CitiesView {

    @BindView(R.id.toolbar_right_button)
    Button toolbarRightButton;
    @BindView(R.id.list)
    ExpandableListView list;
    private ExpandableListAdapter adapter;
    /**
     * Neither position field is assigned in this class, so both stay 0: the adapter receives 0, 0
     * and the toolbar button opens the first city of the first group.
     */
    private int childPosition;
    private int groupPosition;
    private List<Cities> cities;

    @Override
    protected void initData() {
        presenter.loadCities();
        list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // The listener's own groupPosition and childPosition parameters shadow the fields,
                // so this reads the tapped row.
                CityVehicleInfo city = cities.get(groupPosition).getCity().get(childPosition);
                Bundle bundle = new Bundle();
                bundle.putString("url", city.getUrl());
                launchActivity(MyWebActivity.class, bundle);
                return false;
            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onCitiesLoaded(List<Cities> cities) {
        this.cities = cities;
        adapter = new CityExpandableAdapter(this, cities, childPosition, groupPosition);
        list.setAdapter((CityExpandableAdapter) adapter);
        // Passing null removes the default expand indicator from the group rows.
        list.setGroupIndicator(null);
    }

    @Override
    protected CitiesPresenter createPresenter() {
        return new CitiesPresenter();
    }

    @OnClick(R.id.toolbar_right_button)
    public void onViewClicked() {
        // The list is null until onCitiesLoaded has run, so a tap before then does nothing.
        if (cities == null) {
            return;
        }
        CityVehicleInfo city = cities.get(groupPosition).getCity().get(childPosition);
        Bundle bundle = new Bundle();
        bundle.putString("url", city.getUrl());
        launchActivity(MyWebActivity.class, bundle);
    }
}
