/*
 * Shows a vehicle's fault codes in a list, with an image taking the list's place while it is
 * empty. The adapter is built once over the errorCodes list, and ErrorCodePresenter delivers
 * results through showErrorCodes, which refills that same list. Loading starts only the first time
 * the fragment becomes visible through onHiddenChanged, and only when feature reports fault
 * support.
 */
package com.lordavo.rccsec.module.mycar.ui;

import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.ErrorCodeAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseFragment;
import com.lordavo.rccsec.bean.ErrorCode;
import com.lordavo.rccsec.module.mycar.presenter.ErrorCodePresenter;
import com.lordavo.rccsec.module.mycar.view.ErrorCodeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆故障。
 */
@ActivityFragmentInject(contentViewId = R.layout.fragment_malfunction_detection, toolbarTitle = R.string.malfunction_detection)
public class MalfunctionDetectionFragment extends BaseFragment<ErrorCodeView, ErrorCodePresenter> implements ErrorCodeView {

    @BindView(R.id.malfunction_list)
    ListView lvMalfunctionList;
    @BindView(R.id.empty_view)
    ImageView ivEmptyView;

    /**
     * The same list object the adapter is given; it is changed in place and never reassigned.
     */
    private List<ErrorCode> errorCodes = new ArrayList<>();
    private ErrorCodeAdapter errorAdapter;
    /**
     * Cleared after the first visible call, so later show and hide cycles do not reload.
     */
    private boolean firstShown = true;

    @Override
    protected void initViews() {
        errorAdapter = new ErrorCodeAdapter(getActivity(), errorCodes);
        lvMalfunctionList.setAdapter(errorAdapter);
    }

    @Override
    protected void initData() {
        // With no codes, the ListView hides itself and shows ivEmptyView instead.
        lvMalfunctionList.setEmptyView(ivEmptyView);
    }

    @Override
    protected ErrorCodePresenter createPresenter() {
        return new ErrorCodePresenter();
    }

    // 仅在第一次显示时执行
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged fires only when the hidden state changes, so this block never runs if
        // the fragment is shown without ever being hidden and shown again.
        if (firstShown && !hidden) {
            // A null feature, or one without fault support, swaps the empty image for the
            // not-supported drawable and skips the request.
            if (feature == null || !feature.isFault()) {
                ivEmptyView.setImageResource(R.drawable.device_not_support);
            } else {
                presenter.loadErrorCodes();
            }
            firstShown = false;
        }
    }

    @Override
    public void showErrorCodes(List<ErrorCode> list) {
        // Clearing and then adding replaces the contents while keeping the object shared with the
        // adapter, so notifyDataSetChanged is enough to redraw.
        errorCodes.clear();
        errorCodes.addAll(list);
        errorAdapter.notifyDataSetChanged();
    }
}
