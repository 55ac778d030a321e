/*
 * Lists the series of one car brand in a sticky-header list. initView reads the brand id and name
 * from the launching intent's extras and shows the name as the title; initData wires item clicks
 * and asks the presenter for that brand's series, which return through showSeries to build the
 * adapter. A tap passes the clicked position to the presenter.
 */
package com.lordavo.rccsec.module.mycar.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.CarSeriesAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.bean.CarSeries;
import com.lordavo.rccsec.module.mycar.presenter.SeriesDetailPresenter;
import com.lordavo.rccsec.module.mycar.view.SeriesView;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@ActivityFragmentInject(contentViewId = R.layout.activity_car_series, toolbarTitle = R.string.insurance_car_series)
public class CarSeriesActivity extends BaseActivity<SeriesView, SeriesDetailPresenter> implements SeriesView {
    @BindView(R.id.loading)
    ProgressBar loading;
    @BindView(R.id.brandlist)
    StickyListHeadersListView brandlist;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    private int brandId;
    private String brandName;
    private CarSeriesAdapter seriesAdapter;

    @Override
    public void showSeriesLoading() {
        finish();
    }

    @Override
    protected void initData() {
        brandlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                presenter.selectSeries(i);
            }
        });
        presenter.selectSeriesDetail(brandId, brandName);
    }

    @Override
    protected void initView() {
        // The intent must carry extras holding "brandId" and "brand"; initData sends both to the
        // presenter, so they must be read first.
        Bundle bundle = getIntent().getExtras();
        brandId = bundle.getInt("brandId");
        brandName = bundle.getString("brand");
        toolbarTitle.setText(brandName);
    }

    @Override
    public void showSeries(List<CarSeries> seriesList, ArrayList<String> seriesDetails) {
        loading.setVisibility(View.GONE);
        // A new adapter is built for each result, replacing any earlier one.
        seriesAdapter = new CarSeriesAdapter(this, seriesDetails, seriesList);
        brandlist.setAdapter(seriesAdapter);
    }

    @Override
    public void hideSeriesLoading() {
        // Hides the progress bar without touching the list.
        loading.setVisibility(View.GONE);
    }

    @Override
    protected SeriesDetailPresenter createPresenter() {
        return new SeriesDetailPresenter(this);
    }

}
