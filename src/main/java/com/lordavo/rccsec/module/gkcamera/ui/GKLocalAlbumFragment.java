/*
 * Lists image and video files stored on the phone in three ViewPager tabs and lets the user open
 * or delete each file. setupTabs creates a title view, a grid and a GKFilePage for each tab.
 * loadPhotos, loadVideos and loadLockedVideos each scan one directory, sort the matches and refill
 * the list of page 0, 1 or 2 in place. Because the loaders index pages, setupTabs (run from
 * initData) must have run before initViews or any event triggers a load. Event bus messages reload
 * one tab, and item clicks open a dialog whose actions use the file's __type to choose a directory
 * and viewer.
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

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.GKFileAdapter;
import com.lordavo.rccsec.adapter.PagerViewAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.app.RccApplication;
import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.GKFilePage;
import com.lordavo.rccsec.widget.customview.GKFileActionDialog;
import com.lordavo.rccsec.widget.stickygridheaders.StickyGridHeadersGridView;
import com.gknetsdk.GKFileInfo;
import com.zenveza.tobus.Message2EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ActivityFragmentInject(
        contentViewId = R.layout.fragment_gk_local_album,
        toolbarTitle = R.string.gk_local_album
)
public class GKLocalAlbumFragment extends GKBaseFragment
        implements View.OnClickListener, ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {

    private static final String TAG = GKLocalAlbumFragment.class.getSimpleName();

    @BindView(R.id.top_title)
    LinearLayout mTopTitleView;
    @BindView(R.id.file_content)
    ViewPager mViewPager;

    /**
     * Index of the page shown in the ViewPager, kept by onPageSelected. onItemClick uses it to
     * find which page's adapter owns the clicked grid item.
     */
    private int currentPage;

    /**
     * One tab per entry. Its index is also the tab view id, the ViewPager page number and the
     * position in pages and pageViews.
     */
    private int[] tabTitleIds = new int[]{R.string.gk_file_photo, R.string.gk_file_video,
            R.string.gk_file_lock};

    /**
     * Filled by setupTabs in tab order, and the loaders address entries 0, 1 and 2 directly.
     */
    private List<GKFilePage> pages = new ArrayList<>();

    private ArrayList<View> pageViews = new ArrayList<>();

    /**
     * Scratch list shared by the three loaders. Each loader clears it, fills it and then copies
     * its items into its own page list, so no page holds this list itself.
     */
    private ArrayList<GKFileInfo> fileInfos = new ArrayList<>();


    /**
     * Rebuilds tab 1 from the video files directly inside url. When listFiles returns null, the
     * method returns before touching the page, and the tab keeps its previous contents.
     */
    private void loadVideos(String url) {
        fileInfos.clear();
        File[] files = new File(url).listFiles();
        if (files == null) {
            return;
        }

        for (File file : files) {
            if (file.isFile()) {
                // lastIndexOf runs on the whole path, and 0 or -1 means no usable dot. A dot that
                // belongs only to a directory yields a suffix such as ".b/file", which matches no
                // extension, so that file is skipped.
                int index = file.getPath().lastIndexOf(".");
                if (index <= 0) {
                    continue;
                }
                String extension = file.getPath().substring(index);
                // Extensions are compared in lower case, so "CLIP.MP4" is accepted like
                // "clip.mp4".
                if (extension.toLowerCase().equals(".mkv")
                        || extension.toLowerCase().equals(".mp4")
                        || extension.toLowerCase().equals(".avi")) {
                    Logger.d(TAG, "file name = " + file.getName());
                    GKFileInfo fileInfo = new GKFileInfo();
                    fileInfo.__name = file.getName().getBytes();
                    // Type 5 marks files from this tab. onItemClick reads it to pick
                    // gkCycleVideoDir for playing and deleting.
                    fileInfo.__type = 5;
                    fileInfos.add(fileInfo);
                }
            }
        }
        // Names that do not start with a decimal number before the first dot sort last.
        // Larger numbers sort first, e.g. 123.mp4 before 45.mp4.
        Collections.sort(fileInfos, new Comparator<GKFileInfo>() {
            @Override
            public int compare(GKFileInfo o1, GKFileInfo o2) {
                // Only the text before the first dot is compared. A name like ".mp4" gives an
                // empty string, which nameNumber maps to Long.MIN_VALUE.
                String name1 = new String(o1.__name).split("[.]")[0];
                String name2 = new String(o2.__name).split("[.]")[0];
                if (nameNumber(name1) > nameNumber(name2)) {
                    return -1;
                } else if (nameNumber(name1) < nameNumber(name2)) {
                    return 1;
                }
                return 0;
            }
        });
        // The page list is the same object the grid adapter was built with in setupTabs, so it is
        // refilled in place and the adapter is then told to redraw.
        pages.get(1).getFileList().clear();
        pages.get(1).getFileList().addAll(fileInfos);
        pages.get(1).getAdapter().notifyDataSetChanged();
    }

    /**
     * Same scan as loadVideos, but it feeds tab 2 and tags files with type 6, which onItemClick
     * handles in its fallback branches using gkMergeVideoDir.
     */
    private void loadLockedVideos(String url) {
        fileInfos.clear();
        File[] files = new File(url).listFiles();
        if (files == null) {
            return;
        }

        for (File file : files) {
            if (file.isFile()) {
                int index = file.getPath().lastIndexOf(".");
                if (index <= 0) {
                    continue;
                }
                String extension = file.getPath().substring(index);
                if (extension.toLowerCase().equals(".mkv")
                        || extension.toLowerCase().equals(".mp4")
                        || extension.toLowerCase().equals(".avi")) {
                    Logger.d(TAG, "file name = " + file.getName());
                    GKFileInfo fileInfo = new GKFileInfo();
                    fileInfo.__name = file.getName().getBytes();
                    fileInfo.__type = 6;
                    fileInfos.add(fileInfo);
                }
            }
        }

        // Same descending numeric order as in loadVideos. Equal keys, including all non-numeric
        // names, keep the order listFiles returned, because Collections.sort is stable.
        Collections.sort(fileInfos, new Comparator<GKFileInfo>() {
            @Override
            public int compare(GKFileInfo o1, GKFileInfo o2) {
                String name1 = new String(o1.__name).split("[.]")[0];
                String name2 = new String(o2.__name).split("[.]")[0];
                if (nameNumber(name1) > nameNumber(name2)) {
                    return -1;
                } else if (nameNumber(name1) < nameNumber(name2)) {
                    return 1;
                }
                return 0;
            }
        });
        pages.get(2).getFileList().clear();
        pages.get(2).getFileList().addAll(fileInfos);
        pages.get(2).getAdapter().notifyDataSetChanged();
    }

    /**
     * Rebuilds tab 0 from jpg, jpeg, bmp, png and gif files in any letter case, tagging them with
     * type 4 so that onItemClick opens the picture viewer.
     */
    private void loadPhotos(String url) {
        fileInfos.clear();
        File file = new File(url);
        Logger.d(TAG, "file = " + file.exists());
        File[] files = file.listFiles();
        if (files == null) {
            return;
        }

        for (File e : files) {
            if (e.isFile()) {
                int index = e.getPath().lastIndexOf(".");
                if (index <= 0) {
                    continue;
                }
                String extension = e.getPath().substring(index);
                if (extension.toLowerCase().equals(".jpg")
                        || extension.toLowerCase().equals(".jpeg")
                        || extension.toLowerCase().equals(".bmp")
                        || extension.toLowerCase().equals(".png")
                        || extension.toLowerCase().equals(".gif")) {
                    GKFileInfo fileInfo = new GKFileInfo();
                    fileInfo.__name = e.getName().getBytes();
                    fileInfo.__type = 4;
                    fileInfos.add(fileInfo);
                }
            }
        }

        Collections.sort(fileInfos, new Comparator<GKFileInfo>() {
            @Override
            public int compare(GKFileInfo o1, GKFileInfo o2) {
                String name1 = new String(o1.__name).split("[.]")[0];
                String name2 = new String(o2.__name).split("[.]")[0];
                Logger.d(TAG, "name1 = " + name1 + "...name2 = " + name2);
                if (nameNumber(name1) > nameNumber(name2)) {
                    return -1;
                } else if (nameNumber(name1) < nameNumber(name2)) {
                    return 1;
                }
                return 0;
            }
        });
        // This list is also what onItemClick copies into GKPicScanActivity.fileInfos, so its order
        // is the viewer's browsing order.
        pages.get(0).getFileList().clear();
        pages.get(0).getFileList().addAll(fileInfos);
        pages.get(0).getAdapter().notifyDataSetChanged();
    }

    /**
     * Parses the trimmed name as a signed decimal long. Anything else, including an empty name or
     * a number beyond the long range, gives Long.MIN_VALUE and so sorts after the numeric names.
     * Example: " 42 " gives 42, while "IMG_1" gives Long.MIN_VALUE.
     */
    private static long nameNumber(String name) {
        try {
            return Long.valueOf(name.trim());
        } catch (NumberFormatException e) {
            return Long.MIN_VALUE;
        }
    }

    /**
     * For each title id, builds a clickable title view and a grid page with its own list and
     * adapter, appending them in the same order to mTopTitleView, pages and pageViews. Titles
     * share the screen width equally: 1080 px across three tabs gives 360 px each.
     */
    private void setupTabs() {
        for (int i = 0; i < tabTitleIds.length; i++) {
            TextView tabTitle = (TextView) View.inflate(getActivity(), R.layout.service_center_top_title, null);
            tabTitle.setText(getString(tabTitleIds[i]));
            // The view id is the tab index, which onClick passes to the ViewPager as the page
            // number.
            tabTitle.setId(i);
            if (getActivity() != null) {
                tabTitle.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getDisplayMetrics(getActivity()).widthPixels / tabTitleIds.length,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            tabTitle.setOnClickListener(this);
            // Only the first tab starts selected, matching the ViewPager's initial page 0.
            if (i == 0) {
                tabTitle.setSelected(true);
            }
            mTopTitleView.addView(tabTitle);

            // 添加child view
            View viewPageContent = View.inflate(getActivity(), R.layout.gk_file_content, null);
            StickyGridHeadersGridView girdView = (StickyGridHeadersGridView) viewPageContent.findViewById(R.id.gird_view);
            // All three grids share this fragment as their click listener, and onItemClick tells
            // them apart through currentPage.
            girdView.setOnItemClickListener(this);
            ArrayList<GKFileInfo> fileInfoList = new ArrayList<>();
            GKFileAdapter adapter = new GKFileAdapter(getActivity(), fileInfoList);
            girdView.setAdapter(adapter);

            // 缓存内容
            GKFilePage page = new GKFilePage();
            page.setGirdView(girdView);
            page.setFileList(fileInfoList);
            page.setAdapter(adapter);
            page.setPageIndex(i);
            pages.add(page);

            pageViews.add(viewPageContent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(Message2EventBus message2EventBus) {
        Logger.i(TAG, "send msg = " + message2EventBus.__what);
        switch (message2EventBus.__what) {
            case 83:
                loadPhotos(RccApplication.gkPicDir);
                break;
            case 84:
                loadVideos(RccApplication.gkCycleVideoDir);
                break;
            default:
                loadLockedVideos(RccApplication.gkMergeVideoDir);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        int index = v.getId();
        // Switches pages without animation, and the resulting onPageSelected call updates
        // currentPage and the tab highlight.
        mViewPager.setCurrentItem(index, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        new GKFileActionDialog(getActivity(),
                pages.get(currentPage).getAdapter().getItem(position),
                new GKFileActionDialog.onFileActionListener() {
                    @Override
                    public void onClickAction(int res, GKFileInfo fileInfo) {
                        switch (res) {
                            case R.id.open:
                                int type = fileInfo.__type;
                                // Type 5 plays from gkCycleVideoDir, type 4 opens the picture
                                // viewer, and any other type (6 from loadLockedVideos) plays from
                                // gkMergeVideoDir.
                                if (type == 5) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("fileName", new String(fileInfo.__name));
                                    bundle.putString("filePath", RccApplication.gkCycleVideoDir);
                                    startActivityWithBundle(VitamioPlayerActivity.class, bundle);
                                } else if (type == 4) {
                                    // The picture viewer reads its list from a static field, so
                                    // that field is replaced with the whole photo page list, and
                                    // the clicked position is passed as the start index into it.
                                    GKPicScanActivity.fileInfos.clear();
                                    GKPicScanActivity.fileInfos.addAll(pages.get(0).getFileList());
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("start_index", position);
                                    startActivityWithBundle(GKPicScanActivity.class, bundle);
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("fileName", new String(fileInfo.__name));
                                    bundle.putString("filePath", RccApplication.gkMergeVideoDir);
                                    startActivityWithBundle(VitamioPlayerActivity.class, bundle);
                                }

                                break;
                            case R.id.delete:
                                int tempType = fileInfo.__type;
                                // Each branch builds the path from its type's directory and the
                                // stored name, and deletes only an existing file. The tab is
                                // reloaded only when delete returns true, so a failed delete
                                // leaves the list as it was.
                                if (tempType == 5) {
                                    String path = RccApplication.gkCycleVideoDir + File.separator + new String(fileInfo.__name);
                                    File videoFile = new File(path);
                                    if (videoFile.exists()) {
                                        boolean result = videoFile.delete();
                                        Logger.i(TAG, "delete = " + result + "...path = " + path);
                                        if (result) {
                                            loadVideos(RccApplication.gkCycleVideoDir);
                                        }
                                    }
                                } else if (tempType == 4) {
                                    String path = RccApplication.gkPicDir + File.separator + new String(fileInfo.__name);
                                    File videoFile = new File(path);
                                    if (videoFile.exists()) {
                                        boolean result = videoFile.delete();
                                        Logger.i(TAG, "delete = " + result + "...path = " + path);
                                        if (result) {
                                            loadPhotos(RccApplication.gkPicDir);
                                        }
                                    }
                                } else {
                                    String path = RccApplication.gkMergeVideoDir + File.separator + new String(fileInfo.__name);
                                    File videoFile = new File(path);
                                    if (videoFile.exists()) {
                                        boolean result = videoFile.delete();
                                        Logger.i(TAG, "delete = " + result + "...path = " + path);
                                        if (result) {
                                            loadLockedVideos(RccApplication.gkMergeVideoDir);
                                        }
                                    }
                                }
                                break;
                        }
                    }
                }).show();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onPageSelected(int position) {
        // Highlights only the title view at position and redraws the newly shown page's grid.
        currentPage = position;
        for (int i = 0; i < mTopTitleView.getChildCount(); i++) {
            if (i == position) {
                mTopTitleView.getChildAt(i).setSelected(true);
            } else {
                mTopTitleView.getChildAt(i).setSelected(false);
            }
        }
        pages.get(currentPage).getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    protected void initViews() {
        mViewPager.addOnPageChangeListener(this);

        // Loads all three tabs up front, and these calls need the pages already created by
        // setupTabs.
        loadPhotos(RccApplication.gkPicDir);
        loadVideos(RccApplication.gkCycleVideoDir);
        loadLockedVideos(RccApplication.gkMergeVideoDir);
    }

    @Override
    protected void initData() {
        setupTabs();
        PagerViewAdapter adapter = new PagerViewAdapter(pageViews);
        mViewPager.setAdapter(adapter);
        // Keeping as many offscreen pages as there are tabs (three) means no page view is
        // destroyed while switching tabs.
        mViewPager.setOffscreenPageLimit(pageViews.size());
    }

}
