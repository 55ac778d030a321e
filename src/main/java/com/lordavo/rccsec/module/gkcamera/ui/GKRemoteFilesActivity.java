/*
 * Shows files stored on a connected camera in three swipeable tabs, whose pages show the listings
 * fetched with type codes 2, 0 and 1 respectively. initView builds a title strip and one
 * pull-to-refresh grid per tab, then fetches the first tab; the other tabs are fetched when they
 * are selected while their shown list is empty. Each fetch fills a pending list (photoFiles,
 * videoFiles or lockFiles), and appendToPage moves entries from it into the page's shown list 20
 * at a time, so pull-up load-more drains that same pending list. currentPageIndex, set by
 * onPageSelected, decides which page refresh, load-more and item clicks act on.
 */
package com.lordavo.rccsec.module.gkcamera.ui;

import app.util.Logger;
import app.util.ScreenUtils;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import io.reactivex.functions.Consumer;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.GKFileAdapter;
import com.lordavo.rccsec.adapter.PagerViewAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.app.RccApplication;
import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.GKFilePage;
import com.lordavo.rccsec.widget.customview.DownloadProgressDialog;
import com.lordavo.rccsec.widget.customview.GKFileActionDialog;
import com.lordavo.rccsec.widget.stickygridheaders.StickyGridHeadersGridView;
import com.gknetsdk.GKFileInfo;
import com.zenveza.selfclass.RxGKDevice;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrHandler2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_gk_remote_files,
        toolbarTitle = R.string.gk_remote_file
)
public class GKRemoteFilesActivity extends GKBaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener,
        PtrHandler2, AdapterView.OnItemClickListener {

    @BindView(R.id.top_title)
    LinearLayout mTopTitleView;
    @BindView(R.id.file_content)
    ViewPager mViewPager;

    /**
     * One entry per tab. Its length sets the tab count, each title's width and the loop in
     * initPages, and its order fixes the indices 0, 1 and 2 used by every switch below.
     */
    private int[] tabTitleIds = new int[]{R.string.gk_file_photo, R.string.gk_file_video, R.string.gk_file_lock};
    /**
     * Indexed by page position and filled once in initPages, before any handler reads it.
     */
    private List<GKFilePage> filePages = new ArrayList<>();
    private ArrayList<View> pageViews = new ArrayList<>();
    /**
     * Pending entries fetched from the device but not yet shown. appendToPage removes entries from
     * the front of these lists as it fills a page, so they shrink as the user loads more.
     */
    private ArrayList<GKFileInfo> photoFiles = new ArrayList<>();
    private ArrayList<GKFileInfo> videoFiles = new ArrayList<>();
    private ArrayList<GKFileInfo> lockFiles = new ArrayList<>();
    /**
     * Starts at 0 to match the first tab being preselected, and only onPageSelected changes it.
     */
    private int currentPageIndex;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void initView() {
        initPages();
        PagerViewAdapter pagerAdapter = new PagerViewAdapter(pageViews);
        mViewPager.setAdapter(pagerAdapter);
        // Keeps every page attached, so no grid is torn down and rebuilt while swiping; with three
        // tabs the limit is 3.
        mViewPager.setOffscreenPageLimit(pageViews.size());
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A pull-down marks the page as not loading more before its list is cleared and fetched
        // again.
        filePages.get(currentPageIndex).setLoadMore(false);
        reloadCurrentPage();
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        // Load-more makes no device call. It only moves the next batch of up to 20 pending entries
        // of the current tab into its grid; an empty pending list just ends the pull-up animation.
        filePages.get(currentPageIndex).setLoadMore(true);
        int currentPageIndex = this.currentPageIndex;
        switch (currentPageIndex) {
            case 0:
                appendToPage(photoFiles, currentPageIndex);
                break;
            case 1:
                appendToPage(videoFiles, currentPageIndex);
                break;
            case 2:
                appendToPage(lockFiles, currentPageIndex);
                break;
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onClick(View v) {
        // Each title's id was set to its tab index in initPages, so the clicked id is the page to
        // show. The false argument switches pages without the scroll animation.
        mViewPager.setCurrentItem(v.getId(), false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Stored first so that later refresh, load-more and item clicks act on this page.
        currentPageIndex = position;
        // Only the chosen title is marked selected, so the strip highlights exactly one tab.
        for (int i = 0; i < mTopTitleView.getChildCount(); i++) {
            if (i == position) {
                mTopTitleView.getChildAt(i).setSelected(true);
            } else {
                mTopTitleView.getChildAt(i).setSelected(false);
            }
        }

        // load a page's files the first time it is shown
        switch (position) {
            case 0:
                // A tab whose list is still empty, for example after a refresh returned nothing,
                // is fetched again on every visit.
                if (filePages.get(0).getFileList().size() <= 0) {
                    loadPhotoFiles();
                }
                break;
            case 1:
                if (filePages.get(1).getFileList().size() <= 0) {
                    loadVideoFiles();
                }
                break;
            case 2:
                if (filePages.get(2).getFileList().size() <= 0) {
                    loadLockFiles();
                }
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // position indexes the current page's adapter, and the same index is used below to pick
        // entries from a page's list.
        GKFileActionDialog dialog = new GKFileActionDialog(this,
                filePages.get(currentPageIndex).getAdapter().getItem(position),
                new GKFileActionDialog.onFileActionListener() {
                    @Override
                    public void onClickAction(final int actionId, final GKFileInfo info) {
                        switch (actionId) {
                            case R.id.download:
                                String destDir;
                                // The destination folder is chosen by file type: 2 goes to the
                                // picture folder, 0 to the cycle-video folder and any other value
                                // to the merge-video folder.
                                if (info.__type == 2) {
                                    destDir = RccApplication.gkPicDir + File.separator;
                                } else if (info.__type == 0) {
                                    destDir = RccApplication.gkCycleVideoDir + File.separator;
                                } else {
                                    destDir = RccApplication.gkMergeVideoDir + File.separator;
                                }
                                // the download path ends with a NUL character
                                destDir += '\0';

                                DownloadProgressDialog progressDialog = new DownloadProgressDialog(GKRemoteFilesActivity.this, destDir, info);
                                progressDialog.show();
                                break;
                            case R.id.open:
                                if (info.__type == 0) {
                                    // GKPicScanActivity.fileInfos is a static list that hands
                                    // files to the next screen, so it is cleared before each use.
                                    // For type 0 the entry is taken from the video tab's list at
                                    // position.
                                    GKPicScanActivity.fileInfos.clear();
                                    GKPicScanActivity.fileInfos.add(filePages.get(1).getFileList().get(position));
                                    navigateTo(GKVideoPlayerActivity.class);
                                } else if (info.__type == 2) {
                                    GKPicScanActivity.fileInfos.clear();
                                    // Pictures copy the whole photo tab and pass start_index, so
                                    // the viewer opens on the tapped file and can still browse the
                                    // rest.
                                    GKPicScanActivity.fileInfos.addAll(filePages.get(0).getFileList());
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("start_index", position);
                                    launchActivity(GKPicScanActivity.class, bundle);
                                } else {
                                    GKPicScanActivity.fileInfos.clear();
                                    // Any other type takes the entry at position from the locked
                                    // tab's list and also opens the video player.
                                    GKPicScanActivity.fileInfos.add(filePages.get(2).getFileList().get(position));
                                    navigateTo(GKVideoPlayerActivity.class);
                                }
                                break;
                            case R.id.delete:
                            case R.id.lock:
                            case R.id.unlock:
                                // The loading indicator stays up until the device call reports
                                // back.
                                showLoading();
                                // The menu resource id is passed on as-is, so the device call
                                // tells delete, lock and unlock apart by that id.
                                RxGKDevice.fileFunctionObservable(actionId, info).subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean success) throws Exception {
                                        hideLoading();
                                        showMessage(success ? "成功" : "失败");
                                        // Lock and unlock refetch both the video and the locked
                                        // page, since the action affects both lists. Delete only
                                        // triggers the current page's layout through autoRefresh().
                                        if (actionId == R.id.lock || actionId == R.id.unlock) {
                                            loadVideoFiles();
                                            loadLockFiles();
                                        } else {
                                            filePages.get(currentPageIndex).getPtrLayout().autoRefresh();
                                        }
                                    }
                                });
                                break;
                        }
                    }
                });
        dialog.show();
    }

    private void initPages() {

        for (int i = 0; i < tabTitleIds.length; i++) {
            TextView title = (TextView) View.inflate(this, R.layout.service_center_top_title, null);
            title.setText(getString(tabTitleIds[i]));
            title.setId(i);
            // Each tab gets an equal share of the screen width. For example, a 1080-pixel screen
            // with three tabs gives each title 360 pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.getDisplayMetrics(this).widthPixels / tabTitleIds.length, ViewGroup.LayoutParams.WRAP_CONTENT);
            title.setLayoutParams(params);
            title.setOnClickListener(this);
            // The first title starts selected to match page 0 being shown first.
            if (i == 0) {
                title.setSelected(true);
            }
            mTopTitleView.addView(title);

            View page = View.inflate(this, R.layout.gk_file_content, null);
            PtrClassicFrameLayout ptrLayout = (PtrClassicFrameLayout) page.findViewById(R.id.ptr_classic_header_rotate_view);
            StickyGridHeadersGridView gridView = (StickyGridHeadersGridView) page.findViewById(R.id.gird_view);

            // All three pages share this activity as refresh handler and item listener, so those
            // handlers rely on currentPageIndex to find the page.
            ptrLayout.setPtrHandler(this);
            gridView.setOnItemClickListener(this);

            // The page object keeps the same list instance the adapter shows. Adding to
            // getFileList() and then calling notifyDataSetChanged therefore updates the grid.
            ArrayList<GKFileInfo> fileList = new ArrayList<>();
            GKFileAdapter adapter = new GKFileAdapter(this, fileList);
            gridView.setAdapter(adapter);
            GKFilePage filePage = new GKFilePage();
            filePage.setPtrLayout(ptrLayout);
            filePage.setGirdView(gridView);
            filePage.setFileList(fileList);
            filePage.setAdapter(adapter);
            filePage.setPageIndex(i);
            filePages.add(filePage);

            pageViews.add(page);
        }
        // Photos are fetched up front because page 0 is shown first, and onPageSelected fires only
        // when the page changes.
        loadPhotoFiles();
    }

    private void reloadCurrentPage() {
        // Clearing and notifying before the fetch leaves the grid empty while the request runs.
        filePages.get(currentPageIndex).getFileList().clear();
        filePages.get(currentPageIndex).getAdapter().notifyDataSetChanged();
        filePages.get(currentPageIndex).setInit(true);
        switch (currentPageIndex) {
            case 0:
                // The pending list is replaced with a fresh device listing and its first 20
                // entries are shown. Code 2 matches loadPhotoFiles, as 0 does for videos and 1 for
                // locked files below.
                RxGKDevice.getFileListObservable(2).subscribe(new Consumer<List<GKFileInfo>>() {
                    @Override
                    public void accept(List<GKFileInfo> fileInfos) throws Exception {
                        Logger.log("camera", "mPhotos....size = " + fileInfos.size());
                        photoFiles.clear();
                        photoFiles.addAll(fileInfos);
                        appendToPage(photoFiles, 0);
                    }
                });
                break;
            case 1:
                RxGKDevice.getFileListObservable(0).subscribe(new Consumer<List<GKFileInfo>>() {
                    @Override
                    public void accept(List<GKFileInfo> fileInfos) throws Exception {
                        Logger.log("camera", "mVideos....size = " + fileInfos.size());
                        videoFiles.clear();
                        videoFiles.addAll(fileInfos);
                        appendToPage(videoFiles, 1);
                    }
                });
                break;
            case 2:
                RxGKDevice.getFileListObservable(1).subscribe(new Consumer<List<GKFileInfo>>() {
                    @Override
                    public void accept(List<GKFileInfo> fileInfos) throws Exception {
                        Logger.log("camera", "mLockFiles....size = " + fileInfos.size());
                        lockFiles.clear();
                        lockFiles.addAll(fileInfos);
                        appendToPage(lockFiles, 2);
                    }
                });
                break;
        }
    }

    private void loadPhotoFiles() {
        RxGKDevice.getFileListObservable(2).subscribe(new Consumer<List<GKFileInfo>>() {
            @Override
            public void accept(List<GKFileInfo> fileInfos) throws Exception {
                // Unlike reloadCurrentPage, the shown list is cleared only when the result
                // arrives. Old entries stay visible until then and are never mixed with the new
                // listing.
                photoFiles.clear();
                filePages.get(0).getFileList().clear();
                photoFiles.addAll(fileInfos);
                appendToPage(photoFiles, 0);
            }
        });
    }

    private void loadVideoFiles() {
        RxGKDevice.getFileListObservable(0).subscribe(new Consumer<List<GKFileInfo>>() {
            @Override
            public void accept(List<GKFileInfo> fileInfos) throws Exception {
                Logger.log("camera", "mVideos....size = " + fileInfos.size());
                videoFiles.clear();
                filePages.get(1).getFileList().clear();
                videoFiles.addAll(fileInfos);
                appendToPage(videoFiles, 1);

            }
        });
    }

    private void loadLockFiles() {
        RxGKDevice.getFileListObservable(1).subscribe(new Consumer<List<GKFileInfo>>() {
            @Override
            public void accept(List<GKFileInfo> fileInfos) throws Exception {
                Logger.log("camera", "mLockFiles....size = " + fileInfos.size());
                lockFiles.clear();
                filePages.get(2).getFileList().clear();
                lockFiles.addAll(fileInfos);
                appendToPage(lockFiles, 2);
            }
        });
    }

    // moves at most 20 pending entries into the page's list
    private void appendToPage(List<GKFileInfo> fileList, int pageIndex) {

        // refreshComplete() runs before the empty check, so it is reached even when nothing is pending.
        filePages.get(pageIndex).getPtrLayout().refreshComplete();
        if (fileList.size() <= 0) {
            filePages.get(pageIndex).getAdapter().notifyDataSetChanged();
            return;
        }
        // Example: 45 pending entries are moved as 20, then 20, then 5 across three calls. A
        // fourth call finds the list empty and only ends the refresh animation.
        if (fileList.size() > 20) {
            for (int i = 0; i < 20; i++) {
                // It always takes index 0 and then removes it, so entries keep the order the
                // device returned.
                filePages.get(pageIndex).getFileList().add(fileList.get(0));
                fileList.remove(0);
            }
        } else {
            filePages.get(pageIndex).getFileList().addAll(fileList);
            fileList.clear();
        }
        filePages.get(pageIndex).getAdapter().notifyDataSetChanged();
    }
}
