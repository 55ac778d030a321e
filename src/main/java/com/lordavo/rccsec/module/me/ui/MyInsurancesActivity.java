/*
 * Lists the insurance types the presenter loads and opens InsuranceHistoryActivity for the type
 * the user taps. initView registers the empty-state text with the list, so it shows whenever the
 * list has no adapter or an empty one.
 */
package com.lordavo.rccsec.module.me.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.InsurancesTypeAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.bean.AllInsuranceTypeRsp;
import com.lordavo.rccsec.module.order.view.InsuranceTypeView;
import com.lordavo.rccsec.module.purchase.presenter.InsuranceTypePresenter;

import java.util.List;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_my_insurances,
        toolbarTitle = R.string.my_insurances
)
public class MyInsurancesActivity extends BaseActivity<InsuranceTypeView, InsuranceTypePresenter>
        implements InsuranceTypeView {
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.empty_view)
    TextView emptyView;

    @Override
    protected void initView() {
        listView.setEmptyView(emptyView);
    }

    @Override
    protected void initData() {
        presenter.loadInsuranceTypes();
    }

    @Override
    protected InsuranceTypePresenter createPresenter() {
        return new InsuranceTypePresenter();
    }

    @Override
    public void showEmptyInsuranceTypes() {

    }

    @Override
    public void showInsuranceTypes(final List<AllInsuranceTypeRsp.InsuranceTypesBean> types) {
        // For an empty list no adapter is set, so the list stays empty and the registered empty
        // view shows.
        if (types.size() > 0) {
            InsurancesTypeAdapter adapter = new InsurancesTypeAdapter(this, types);
            listView.setAdapter(adapter);
            // The listener reads from the same types list given to the adapter, so a row position
            // maps straight to its entry.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Bundle bundle = new Bundle();
                    // InsuranceHistoryActivity receives the entry's type and name under the keys
                    // type and title.
                    bundle.putString("type", types.get(position).getType());
                    bundle.putString("title", types.get(position).getName());
                    launchActivity(InsuranceHistoryActivity.class, bundle);
                }
            });
        }
    }
}
