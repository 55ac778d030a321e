/*
 * Shows a list of car brands with sticky headers and a letter sidebar, and leaves the logic to
 * BrandPresenter. initData asks the presenter to load brands, and the presenter answers through
 * showBrands or hideBrandLoading. A sidebar letter goes to searchBrand, and the answer comes back
 * through showBrandStatus. A tapped row passes only its position to selectBrand. The bound view
 * fields are filled by CarBrandActivity_ViewBinding before these callbacks use them.
 */
package com.lordavo.rccsec.module.mycar.ui;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.CarBrandLogoAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.bean.CarBrandLogo;
import com.lordavo.rccsec.module.mycar.presenter.BrandPresenter;
import com.lordavo.rccsec.module.mycar.view.BrandView;
import com.lordavo.rccsec.widget.customview.SideBar;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@ActivityFragmentInject(contentViewId = R.layout.activity_car_brand, toolbarTitle = R.string.insurance_car_brand)
public class CarBrandActivity extends BaseActivity<BrandView, BrandPresenter> implements BrandView {
    @BindView(R.id.brandlist)
    StickyListHeadersListView brandlist;
    @BindView(R.id.letter)
    TextView letter;
    @BindView(R.id.sidrbar)
    SideBar sidrbar;
    @BindView(R.id.loading)
    ProgressBar loading;

    private CarBrandLogoAdapter brandAdapter;

    private void onLetterChanged(String selectedLetter) {
        presenter.searchBrand(selectedLetter);
    }

    private void onBrandSelected(AdapterView<?> parent, View view, int position, long id) {
        presenter.selectBrand(position);
    }

    @Override
    protected void initView() {

    }

    @Override
    public void showBrandLoading() {
        finish();
    }

    @Override
    protected void initData() {
        presenter.loadBrands();
        // The listeners are registered after the load request, so a tap or letter arriving before
        // showBrands still reaches the presenter.
        brandlist.setOnItemClickListener((parent, view, position, id) -> onBrandSelected(parent, view, position, id));
        sidrbar.setOnTouchingLetterChangedListener(selectedLetter -> onLetterChanged(selectedLetter));
    }

    @Override
    public void showBrands(List<CarBrandLogo> brands, ArrayList<String> initials) {
        loading.setVisibility(View.GONE);
        // A new adapter is built on each call, so a repeated showBrands replaces the list instead
        // of adding to it; the initials are handed to the adapter along with the brands.
        brandAdapter = new CarBrandLogoAdapter(this, initials, brands);
        brandlist.setAdapter(brandAdapter);
    }

    @Override
    public void hideBrandLoading() {
        loading.setVisibility(View.GONE);
    }

    @Override
    protected BrandPresenter createPresenter() {
        return new BrandPresenter(this);
    }

    @Override
    public void showBrandStatus(String selectedLetter, int position) {
        letter.setVisibility(View.VISIBLE);
        letter.setText(selectedLetter);

        // The letter overlay hides itself after 1500 ms; the null check covers the fields having
        // been cleared by unbind before the delayed task runs.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                if (letter != null) {
                    letter.setVisibility(View.GONE);
                }
            }
        }, 1500);
        // A position of 0 or less leaves the scroll where it is, so a match at the first row does
        // not move the list.
        if (position > 0)
            brandlist.setSelection(position);
    }
}
