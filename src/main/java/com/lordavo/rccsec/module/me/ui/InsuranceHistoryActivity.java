/*
 * Loads the policies for the type extra through InsurancePresenter in initData and again on
 * update. The presenter answers with showInsurances or showEmptyInsurances. The insurances list
 * keeps the beans in the same order as the adapter rows, so a clicked position maps straight to
 * its bean and its detail URL.
 */
package com.lordavo.rccsec.module.me.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.bean.InsurancesRsp;
import com.lordavo.rccsec.module.order.view.InsuranceView;
import com.lordavo.rccsec.module.purchase.presenter.InsurancePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the policies of the insurance type MyInsurancesActivity passes ("type", "title"); tapping
 * one opens its PDF in InsurancePdfActivity, and the update button loads the list again.
 */
@ActivityFragmentInject(
        contentViewId = R.layout.activity_insurance_history,
        toolbarTitle = R.string.my_insurances
)
public class InsuranceHistoryActivity extends BaseActivity<InsuranceView, InsurancePresenter>
        implements InsuranceView, AdapterView.OnItemClickListener {
    ListView listView;
    Button updateBtn;
    TextView emptyView;

    /**
     * Index-aligned with the list rows and emptied on every reload, so a position always refers to
     * the current rows.
     */
    private List<InsurancesRsp.InsurancesBean> insurances = new ArrayList<>();

    @Override
    protected void initView() {
        // When present, the title extra replaces the toolbar title set by the annotation.
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setToolbarTitle(title);
        }
        // With a null or empty adapter, the ListView hides itself and shows emptyView instead.
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        presenter.loadInsurances(getIntent().getStringExtra("type"));
    }

    @Override
    protected InsurancePresenter createPresenter() {
        return new InsurancePresenter();
    }

    public void onClickUpdate() {
        presenter.loadInsurances(getIntent().getStringExtra("type"));
    }

    @Override
    public void showInsurances(InsurancesRsp data) {
        insurances.clear();
        // A null policy list gives an adapter with no rows, which brings up the empty view.
        if (data.getInsurances() != null) {
            insurances.addAll(data.getInsurances());
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (InsurancesRsp.InsurancesBean insurance : insurances) {
            Map<String, String> row = new HashMap<>();
            row.put("number", insurance.getPaperNumber());
            // The date column joins the start and end as "start - end", with one space on each
            // side of the dash.
            row.put("date", insurance.getStartDate() + " - " + insurance.getEndDate());
            rows.add(row);
        }
        listView.setAdapter(new SimpleAdapter(this, rows, R.layout.item_insurance_history,
                new String[]{"number", "date"}, new int[]{R.id.tv_paper_number, R.id.tv_insurance_date}));
    }

    @Override
    public void showEmptyInsurances() {
        insurances.clear();
        // Removing the adapter shows the empty view, and the cleared list matches the absence of
        // rows.
        listView.setAdapter(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putString("url", insurances.get(position).getDetailUrl());
        launchActivity(InsurancePdfActivity.class, bundle);
    }
}
