/*
 * Shows a list of car information rows and lets users who are not visitors edit the licence plate.
 * initData turns each string of the car_info array into a RemindTips row, wraps the shared
 * tipsList in a CarDeviceInfoAdapter and attaches it to the list. initViews passes that same list
 * to the presenter's fetchCarInfo and wires the toolbar edit button. refreshStatus only redraws
 * the adapter, so any change made to the rows must be made inside tipsList itself.
 */
package com.lordavo.rccsec.module.mycar.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.CarDeviceInfoAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseFragment;
import com.lordavo.rccsec.bean.RemindTips;
import com.lordavo.rccsec.module.mycar.presenter.CarInfoPresenter;
import com.lordavo.rccsec.module.mycar.view.StatusView;

import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(contentViewId = R.layout.fragment_remind_service, toolbarTitle = R.string.car_info)
public class CarInfoFragment extends BaseFragment<StatusView, CarInfoPresenter> implements StatusView {
    @BindView(R.id.remind_list)
    ListView mCarInfoList;

    /**
     * Read from the "is_visitor" preference in initViews; when true, the edit button shows a
     * no-permission message instead of opening the dialog.
     */
    private boolean isVisitor;
    private CarDeviceInfoAdapter adapter;
    /**
     * Final because the adapter and the presenter both hold this exact list; assigning a new list
     * would leave them out of step.
     */
    private final List<RemindTips> tipsList = new ArrayList<>();
    private String licensePlate;

    /**
     * Builds and shows the plate-editing dialog; Cancel has an empty handler and only dismisses
     * it.
     */
    private void showLicenseDialog() {
        View dialogView = View.inflate(getActivity(), R.layout.dialog_update_license, null);
        final EditText licenseInput = dialogView.findViewById(R.id.update_license);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setIcon(R.drawable.ic_car_license)
                .setTitle(R.string.car_license_update)
                .setView(dialogView)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Trimmed so that input made only of spaces counts as empty and no update
                        // is sent; for example "  AB123 " becomes "AB123".
                        licensePlate = licenseInput.getText().toString().trim();
                        if (!TextUtils.isEmpty(licensePlate))
                            presenter.updateCarInfo(licensePlate);
                    }
                });
        builder.create().show();
    }

    @Override
    protected CarInfoPresenter createPresenter() {
        return new CarInfoPresenter();
    }

    @Override
    protected void initViews() {
        presenter.fetchCarInfo(tipsList);
        isVisitor = preferences.getBoolean("is_visitor", false);
        if (toolbar != null) {
            ImageView settingBtn = toolbar.findViewById(R.id.setting_btn);
            settingBtn.setImageResource(R.drawable.ic_edit);
            settingBtn.setVisibility(View.VISIBLE);
            settingBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isVisitor) {
                        showMessage(getString(R.string.visitor_no_permission));
                    } else {
                        showLicenseDialog();
                    }
                }
            });
        }
    }

    @Override
    public void refreshStatus() {
        // Needs initData to have created the adapter before the presenter calls this.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        // One row per entry of the car_info array, with only the title set; the other fields of
        // each row stay unset here.
        String[] carInfo = getResources().getStringArray(R.array.car_info);
        for(String item : carInfo) {
            RemindTips tips = new RemindTips();
            tips.setTitle(item);
            tipsList.add(tips);
        }
        // The adapter gets the same list object the presenter received, which is why refreshStatus
        // can just notify it.
        adapter = new CarDeviceInfoAdapter(getActivity(), tipsList);
        mCarInfoList.setAdapter(adapter);
    }
}
