/*
 * Shows recordings stored on the phone in three swipeable pages, each a grid fed by a list that
 * the page and its adapter share. setupPages builds the tabs and pages, and initData attaches them
 * to the ViewPager. onResume fills page 0 with pictures (device mode 1 only), page 1 with cycle
 * videos and page 2 with merge videos. Tab taps and swipes keep currentPage and the highlighted
 * tab in step. Tapping a file opens an action dialog that either deletes the file and reloads its
 * page or opens it in the video player or picture viewer.
 */
package com.lordavo.rccsec.module.recorder.ui.fragment;

import app.util.StringUtils;
import app.util.FileHelper;
import app.util.FileUtil;
import app.util.Logger;
import app.util.ScreenUtils;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.CRFileAdapter;
import com.lordavo.rccsec.adapter.PagerViewAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.app.RccApplication;
import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.FileInfo;
import com.lordavo.rccsec.bean.GKFilePage;
import com.lordavo.rccsec.module.gkcamera.ui.VitamioPlayerActivity;
import com.lordavo.rccsec.module.recorder.ui.activity.CRPicScanActivity;
import com.lordavo.rccsec.module.recorder.view.CRFileActionDialog;
import com.lordavo.rccsec.widget.stickygridheaders.StickyGridHeadersGridView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(
        contentViewId = R.layout.fragment_cr_local_album,
        toolbarTitle = R.string.gk_local_album
)
public class CRLocalAlbumFragment extends CameraConnectionFragment implements
        View.OnClickListener, ViewPager.OnPageChangeListener, PtrHandler2,
        AdapterView.OnItemClickListener {
    private final static String TAG = CRLocalAlbumFragment.class.getSimpleName();
    @BindView(R.id.top_title)
    LinearLayout mTopTitleView;
    @BindView(R.id.file_content)
    ViewPager mViewPager;
    /**
     * One title per page; the array length fixes both the page count and the tab width.
     */
    private int[] titleResIds = {R.string.gk_file_photo,
            R.string.gk_file_video, R.string.gk_file_lock};
    private List<GKFilePage> pages = new ArrayList<>();
    private ArrayList<View> pageViews = new ArrayList<>();
    /**
     * Index of the visible page, set in onPageSelected; item clicks read their file from this
     * page.
     */
    private int currentPage;
    /**
     * Scratch list from the latest load, replaced by each loader. Pages keep their own copies via
     * addAll, so clearing it never empties a page.
     */
    private List<FileInfo> fileList = null;

    /**
     * 查询循环视频
     */
    private void loadCycleVideos() {
        if (null != fileList) {
            fileList.clear();
        }
        // Device mode 1 reads from a fixed folder resolved by FileHelper; other modes use the
        // application's cycleVideoDir.
        if (application.getDeviceMode() == 1) {
            fileList = FileUtil.listFileInfos(FileHelper.getFilePath("RccCamera/168Car1080",
                    "CycleVideo", null, null));
        } else {
            fileList = FileUtil.listFileInfos(RccApplication.cycleVideoDir);
        }
        Logger.info(TAG, "CYCLE_VIDEO....size = " + fileList.size());
        for (FileInfo info : fileList) {
            // Type 5 is shared with pictures, so onItemClick tells them apart by currentPage.
            info.setType(5);
            // Files without a create time take their name as the create time.
            if (StringUtils.isEmpty(info.getCreateTime())) {
                info.setCreateTime(info.getName());
            }
            Logger.info(TAG,
                    "CYCLE_VIDEO....file name = " + info.getName()
                            + "...create date = " + info.getCreateTime());
        }
        // Refilled in place because the page's adapter holds this same list instance; assigning a
        // new list would leave the grid showing old entries.
        pages.get(1).getCrFileList().clear();
        pages.get(1).getCrFileList().addAll(fileList);
        pages.get(1).getCrAdapter().notifyDataSetChanged();
    }

    /**
     * 查询本地图片
     */
    private void loadPictures() {
        if (null != fileList) {
            fileList.clear();
        }
        // Reads a fixed folder whatever the device mode, but onResume calls this only in mode 1.
        fileList = FileUtil.getLocalPictures(FileHelper.getFilePath("RccCamera/168Car1080",
                "Pic", null, null));
        Logger.info(TAG, "CYCLE_VIDEO....size = " + fileList.size());
        for (FileInfo info : fileList) {
            info.setType(5);
            if (StringUtils.isEmpty(info.getCreateTime())) {
                info.setCreateTime(info.getName());
            }
            Logger.info(TAG,
                    "CYCLE_VIDEO....file name = " + info.getName()
                            + "...create date = " + info.getCreateTime());
        }
        pages.get(0).getCrFileList().clear();
        pages.get(0).getCrFileList().addAll(fileList);
        pages.get(0).getCrAdapter().notifyDataSetChanged();
    }

    /**
     * 查询合并视频
     */
    private void loadMergeVideos() {
        // Needs fileList to be non-null; onResume ensures this by running loadCycleVideos first.
        fileList.clear();
        if (application.getDeviceMode() == 1) {
            fileList = FileUtil.listFileInfos(FileHelper.getFilePath("RccCamera/168Car1080",
                    "MergeVideo", null, null));
        } else {
            fileList = FileUtil.listFileInfos(RccApplication.mergeVideoDir);
        }
        Logger.info(TAG, "CYCLE_VIDEO....size = " + fileList.size());
        for (FileInfo info : fileList) {
            // Type 6 marks merge videos, so deletes of these files reload this page.
            info.setType(6);
            if (StringUtils.isEmpty(info.getCreateTime())) {
                info.setCreateTime(info.getName());
            }
            Logger.info(TAG,
                    "CYCLE_VIDEO....file name = " + info.getName()
                            + "...create date = " + info.getCreateTime());
        }
        pages.get(2).getCrFileList().clear();
        pages.get(2).getCrFileList().addAll(fileList);
        pages.get(2).getCrAdapter().notifyDataSetChanged();
    }

    private void setupPages() {
        for (int i = 0; i < titleResIds.length; i++) {
            TextView text = (TextView) View.inflate(getActivity(),
                    R.layout.service_center_top_title, null);
            text.setText(getString(titleResIds[i]));
            // The tab's id is its page index, which onClick passes to setCurrentItem.
            text.setId(i);
            if (getActivity() != null) {
                // Each tab gets an equal share of the screen width; for example, 1080 px over
                // three titles gives 360 px.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        ScreenUtils.getDisplayMetrics(getActivity()).widthPixels / titleResIds.length,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                text.setLayoutParams(param);
            }
            text.setOnClickListener(this);
            if (i == 0) {
                text.setSelected(true);
            }
            // 添加到布局中
            mTopTitleView.addView(text);
            View pageView = View.inflate(getActivity(), R.layout.cr_file_content, null);
            PtrFrameLayout ptrFrame = (PtrClassicFrameLayout) pageView
                    .findViewById(R.id.ptr_classic_header_rotate_view);
            StickyGridHeadersGridView gridHeadersGridView = (StickyGridHeadersGridView) pageView
                    .findViewById(R.id.gird_view);
            // The fragment handles pull gestures for every page, but both check methods return
            // false, so no refresh or load-more ever starts.
            ptrFrame.setPtrHandler(this);
            gridHeadersGridView.setOnItemClickListener(this);
            // One list instance is shared by the adapter and the page, which lets the loaders
            // refresh the grid by mutating it.
            ArrayList<FileInfo> fileList = new ArrayList<FileInfo>();
            CRFileAdapter customAdapter = new CRFileAdapter(getActivity(), fileList);
            gridHeadersGridView.setAdapter(customAdapter);
            GKFilePage page = new GKFilePage();
            page.setGirdView(gridHeadersGridView);
            page.setCrFileList(fileList);
            page.setCrAdapter(customAdapter);
            page.setPageIndex(i);
            pages.add(page);
            pageViews.add(pageView);
        }
    }


    @Override
    public void onClick(View v) {
        // Jumps without animation; the resulting onPageSelected updates currentPage and the tab
        // highlight.
        mViewPager.setCurrentItem(v.getId(), false);
    }

    @Override
    protected void initViews() {
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void initData() {
        setupPages();
        PagerViewAdapter pagerAdapter = new PagerViewAdapter(pageViews);
        mViewPager.setAdapter(pagerAdapter);
        // Keeps all pages alive so that off-screen grids and their adapters are not destroyed
        // while swiping.
        mViewPager.setOffscreenPageLimit(pageViews.size());
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position,
                            long id) {
        // position indexes the list of the page currently shown.
        CRFileActionDialog actionDialog = new CRFileActionDialog(getActivity(),
                pages.get(currentPage).getCrFileList().get(position),
                new CRFileActionDialog.onFileActionListener() {

                    @Override
                    public void onClickAction(int action, FileInfo fileInfo) {
                        Bundle bundle;
                        switch (action) {
                            case R.id.delete:
                            case R.id.lock:
                            case R.id.unlock:
                                // Delete, lock and unlock all remove the file recursively and then
                                // reload the page its type maps to: type 5 reloads pictures on
                                // page 0 and cycle videos elsewhere, and type 6 reloads merge
                                // videos.
                                FileUtil.deleteRecursive(new File(fileInfo.getPath()));
                                switch (fileInfo.getType()) {
                                    case 5:
                                        if (currentPage == 0) {
                                            loadPictures();
                                        } else {
                                            loadCycleVideos();
                                        }
                                        break;
                                    case 6:
                                        loadMergeVideos();
                                        break;
                                }
                                break;
                            case R.id.open:
                                bundle = new Bundle();
                                if (fileInfo.isVideo()) {
                                    Logger.debug(TAG,"fileName =" + fileInfo.getName() + "  filePath..." + fileInfo.getPath().substring(0, fileInfo.getPath().lastIndexOf("/")));
                                    bundle.putString("fileName", fileInfo.getName());
                                    // The directory is the path up to its last slash, so
                                    // "a/b/c.mp4" gives "a/b", passed with the bare name.
                                    bundle.putString("filePath", fileInfo.getPath().substring(0, fileInfo.getPath().lastIndexOf("/")));
                                    startActivityWithBundle(VitamioPlayerActivity.class, bundle);
                                } else {
                                    // The viewer reads a static list, so it is refilled from page
                                    // 0 before launch, and start_index is the tapped position in
                                    // that list.
                                    CRPicScanActivity.pictureList.clear();
                                    CRPicScanActivity.pictureList.addAll(pages.get(0).getCrFileList());
                                    bundle.putInt("start_index", position);
                                    startActivityWithBundle(CRPicScanActivity.class, bundle);
                                }
                                break;
                        }
                    }
                });
        actionDialog.show();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only the tab at the new position is highlighted; all the others are cleared.
        currentPage = position;
        // 切换选中的标题
        for (int i = 0; i < mTopTitleView.getChildCount(); i++) {
            if (i == position)
                mTopTitleView.getChildAt(i).setSelected(true);
            else
                mTopTitleView.getChildAt(i).setSelected(false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pictures load only in device mode 1, and cycle videos load before merge videos so that
        // fileList is already set.
        if (application.getDeviceMode() == 1) {
            loadPictures();
        }
        loadCycleVideos();
        loadMergeVideos();
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content,View header) {
        // Returning false disables load-more, and checkCanDoRefresh does the same for refresh.
        return false;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {

    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout ptrFrameLayout) {

    }
}
