/*
 * Runs a timed detection scan that steps through a list of error codes read from an asset, then
 * shows a score, and also offers a call to a service number behind the CALL_PHONE permission. Both
 * buttons send their view id to CarDetectionPresenter, which calls back startDetecting or
 * showCallPrompt. startDetecting fills errorCodeList and starts progressRunnable. The runnable
 * reposts itself every 20 ms, advancing the bar and removing one list entry per tick, until
 * progress reaches the code count. The score arrives separately through showScore and is only
 * shown when a scan ends. Call permission results go through the CarDetectionPermissions helper to
 * makeCall or the denied handlers.
 */
package com.lordavo.rccsec.module.mycar.ui;

import app.util.AssetReader;
import app.util.StringUtils;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.CarCheckAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseFragment;
import com.lordavo.rccsec.module.mycar.presenter.CarDetectionPresenter;
import com.lordavo.rccsec.module.mycar.view.CheckView;

import java.util.ArrayList;
import java.util.Arrays;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@ActivityFragmentInject(contentViewId = R.layout.fragment_car_detection, toolbarTitle = R.string.car_detection)
@RuntimePermissions
public class CarDetectionFragment extends BaseFragment<CheckView, CarDetectionPresenter> implements CheckView, View.OnClickListener {
    @BindView(R.id.service_phone)
    TextView tvServicePhone;
    @BindView(R.id.car_detection_prompt)
    TextView tvDetectionResult;
    @BindView(R.id.one_key_call)
    ImageView ivCallService;
    @BindView(R.id.car_detection)
    ImageView ivStartDetection;
    @BindView(R.id.detection_progressbar)
    ProgressBar pbDetectionProgress;
    @BindView(R.id.detection_list)
    ListView lvErrorCode;

    /**
     * Set only when the asset content is non-empty.
     */
    private String[] errorCodes;
    private CarCheckAdapter errorCodeAdapter;
    /**
     * Counts runnable ticks; 0 means no scan is running, which startDetecting checks before
     * starting.
     */
    private int progress;
    /**
     * -1 means no score has been received for the scan in progress.
     */
    private int score = -1;
    private ArrayList<String> errorCodeList = new ArrayList<>();
    private Handler handler = new Handler();

    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposting first keeps the 20 ms rhythm; the end check below removes it again.
            // Example: 50 codes give a bar maximum of 50, and the scan stops after 50 ticks, about
            // one second.
            handler.postDelayed(this, 20);
            progress++;
            pbDetectionProgress.setProgress(progress);
            if (errorCodeList.size() > 0) {
                errorCodeList.remove(0);
                errorCodeAdapter.notifyDataSetChanged();
            }

            // At the end, progress goes back to 0, which lets startDetecting start a new scan. score
            // is reset so the next scan needs a fresh value.
            if (progress >= errorCodes.length) {
                handler.removeCallbacks(this);
                progress = 0;
                // With a score, the bar is left full; without one, it is reset to empty and a
                // toast explains why.
                if (score != -1) {
                    tvDetectionResult.setText(String.format(getString(R.string.your_car_score), String.valueOf(score)));
                } else {
                    tvDetectionResult.setText(getString(R.string.start_detection_car));
                    Toast.makeText(getActivity(), getString(R.string.can_not_get_detection_score), Toast.LENGTH_SHORT).show();
                    pbDetectionProgress.setProgress(progress);
                }
                score = -1;
            }
        }
    };

    private void loadErrorCodes() {
        String content = AssetReader.readAsset(getActivity(), "doc/errorCode.txt");
        if (StringUtils.isNotEmpty(content)) {
            // Entries are split on a comma followed by a newline, so "A,\nB" gives two codes.
            errorCodes = content.split(",\n");
        }
    }

    /**
     * A plain denial does nothing; only the never-ask-again case shows a dialog.
     */
    @OnPermissionDenied(Manifest.permission.CALL_PHONE) void onCallDenied() {}

    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    void onCallNeverAskAgain() {
        showPermissionDeniedDialog("拨打电话");
    }

    /**
     * ACTION_CALL places the call to telService at once, without opening the dialer first.
     */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void makeCall() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL );
        intent.setData(Uri.parse("tel:" + telService));
        startActivity(intent);
    }

    @OnShowRationale(Manifest.permission.CALL_PHONE)
    void showCallRationale(final PermissionRequest request) {
        showConfirmDialog(R.string.permission_warn, request);
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        // Confirming starts the CALL_PHONE request through CarDetectionPermissions instead of
        // calling makeCall directly.
        CarDetectionPermissions.requestCallPhonePermission(CarDetectionFragment.this);
    }

    @Override
    protected CarDetectionPresenter createPresenter() {
        return new CarDetectionPresenter();
    }

    @Override
    public void onClick(View v) {
        // Both buttons go to the presenter with their view id, and it answers through showCallPrompt
        // or startDetecting.
        presenter.onMenuClick(v.getId());
    }

    @Override
    public void showCallPrompt() {
        // Without a service number, no dialog opens and only a toast is shown.
        if (StringUtils.isNotEmpty(telService)) {
            showPromptDialog(null, String.format(getString(R.string.sure_to_call_phone), telService));
        } else {
            Toast.makeText(getActivity(), getString(R.string.no_service_phone), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void startDetecting() {
        // A tap during a scan only shows the scanning toast. A new scan refills the list from
        // errorCodes, so it starts with every code again.
        if (progress == 0) {
            errorCodeList.clear();
            errorCodeList.addAll(Arrays.asList(errorCodes));
            tvDetectionResult.setText(getString(R.string.now_is_scanning));
            // The bar maximum equals the code count, which matches the end test in
            // progressRunnable.
            pbDetectionProgress.setMax(errorCodeList.size());
            handler.post(progressRunnable);
        } else {
            Toast.makeText(getActivity(), getString(R.string.now_is_scanning), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        // Removes the self-reposting runnable so that it stops touching views after the fragment
        // is destroyed.
        handler.removeCallbacks(progressRunnable);
        super.onDestroy();
    }

    /* 保存车辆检测评分，扫描结束时显示 */
    @Override
    public void showScore(int value) {
        // A score that arrives after a scan has ended stays stored and is shown when the next scan
        // finishes, unless another value replaces it first.
        score =  value;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the helper choose between makeCall and the denied handlers.
        CarDetectionPermissions.onCallPhonePermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected void initViews() {
        ivCallService.setOnClickListener(this);
        ivStartDetection.setOnClickListener(this);
        // The codes are loaded before the adapter is built. The adapter shares errorCodeList, so
        // the runnable's removals show after notifyDataSetChanged.
        loadErrorCodes();
        errorCodeAdapter = new CarCheckAdapter(getActivity(), errorCodeList);
        lvErrorCode.setAdapter(errorCodeAdapter);
    }

    @Override
    protected void initData() {
        tvServicePhone.setText(telService);
    }
}
