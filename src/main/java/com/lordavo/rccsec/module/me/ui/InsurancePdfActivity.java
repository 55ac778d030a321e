/*
 * Shows an insurance policy PDF fetched from the network and lets the user copy it into the public
 * Downloads folder. initData pulls the id and insuranceType parameters out of the "url" intent
 * extra and asks the presenter to load the document. The string delivered to showToast becomes the
 * address for a RemotePDFViewPager, which downloads the file and reports back through onSuccess or
 * onFailure. onSuccess records the local file path, attaches a page adapter and swaps the viewer
 * into the root layout. The download button goes through the storage permission flow before
 * saveToDownloads copies that recorded file.
 */
package com.lordavo.rccsec.module.me.ui;

import app.util.FileUtil;
import app.util.StringUtils;

import android.Manifest;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.module.order.view.ToastView;
import com.lordavo.rccsec.module.purchase.presenter.InsurancePdfPresenter;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;

import java.io.File;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_insurance_pdf,
        toolbarTitle = R.string.my_insurances
)
@RuntimePermissions
public class InsurancePdfActivity extends BaseActivity<ToastView, InsurancePdfPresenter>
        implements ToastView, DownloadFile.Listener {
    /**
     * Created in showToast and given an adapter in onSuccess; it stays null until the presenter
     * delivers an address.
     */
    private RemotePDFViewPager pdfViewPager;
    private PDFPagerAdapter pdfAdapter;
    /**
     * Local path of the downloaded PDF, set only in onSuccess; saveToDownloads treats null as
     * nothing to save.
     */
    private String pdfPath;

    @BindView(R.id.ll_root)
    RelativeLayout rootView;
    @BindView(R.id.btn_download)
    FloatingActionButton btnDownload;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("url");
        String id = StringUtils.extractParam(url, "id");
        String type = StringUtils.extractParam(url, "insuranceType");
        presenter.loadInsurancePdf(id, type);
    }

    @Override
    public void showToast(String s) {
        // The activity is passed as the download listener, so the viewer's result arrives in
        // onSuccess or onFailure below.
        pdfViewPager = new RemotePDFViewPager(this, s, this);
    }

    private void showPdfView() {
        // Clears the root's current children so the viewer takes their place.
        rootView.removeAllViewsInLayout();
        // -1 and -2 are the MATCH_PARENT width and WRAP_CONTENT height layout values.
        rootView.addView(pdfViewPager, -1, -2);
    }

    @Override
    public void onProgressUpdate(int numberOfPages, int displayingPage) {

    }

    @OnClick(R.id.btn_download)
    public void clickDownload() {
        // Goes through InsurancePdfPermissions so the permission check, rationale and denial
        // handlers run before saveToDownloads.
        InsurancePdfPermissions.requestStoragePermission(this);
    }

    @Override
    protected InsurancePdfPresenter createPresenter() {
        return new InsurancePdfPresenter();
    }

    /**
     * These permission handlers are not private so the generated permission helper can call them,
     * and each one covers both storage permissions.
     */
    @OnPermissionDenied({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    void onStoragePermissionDenied() {
        showMessage(getString(R.string.can_not_location_by_permission_denied));
    }

    @OnNeverAskAgain({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    void onStoragePermissionNeverAskAgain() {
        showPermissionDeniedDialog(getString(R.string.some));
    }

    @OnShowRationale({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    void showStorageRationale(PermissionRequest request) {
        // The request object lets the rationale dialog either continue or cancel the pending
        // permission request.
        showPermissionRationale(R.string.permission_for_storage, request);
    }

    @NeedsPermission({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    void saveToDownloads() {
        // Covers a tap on the download button before onSuccess has stored a file; every failed
        // branch shows the same failure message.
        if (pdfPath == null) {
            showMessage("保存失败");
            return;
        }
        // Copying into public storage needs the external volume mounted, and any other state is
        // reported as a failure.
        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            File downloadFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // Keeps the text after the last slash, so /cache/dir/policy.pdf gives policy.pdf. A
            // path with no slash keeps the whole string, because lastIndexOf returns -1 and -1 + 1
            // is 0.
            String filename = pdfPath.substring(pdfPath.lastIndexOf("/") + 1);
            File input = new File(pdfPath);
            // The boolean from copyFile decides which message appears, and on success the toast
            // shows the full destination path.
            if (FileUtil.copyFile(input, downloadFolder.getPath(), filename)) {
                Toast.makeText(this, "文件已保存至" + downloadFolder.getPath() + File.separator + filename, Toast.LENGTH_LONG).show();
            } else {
                showMessage("保存失败");
            }
        } else {
            showMessage("保存失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter exists only after a successful load, so it is closed only if onSuccess has
        // run.
        if (pdfAdapter != null) {
            pdfAdapter.close();
        }
    }

    @Override
    public void onFailure(Exception e) {
        showMessage("数据加载错误");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results so InsurancePdfPermissions can call saveToDownloads or a denial handler.
        InsurancePdfPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onSuccess(String url, String savedFilePath) {
        pdfPath = savedFilePath;
        // The adapter is given the file name taken from the URL, while savedFilePath is kept in
        // pdfPath for saving.
        pdfAdapter = new PDFPagerAdapter(this, es.voghdev.pdfviewpager.library.util.FileUtil.extractFileNameFromURL(url));
        pdfViewPager.setAdapter(pdfAdapter);
        showPdfView();
    }
}
