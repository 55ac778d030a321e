/*
 * Pages through pictures in a ViewPager, one zoomable image per entry of the static pictureList,
 * starting at the intent's start_index. The caller fills pictureList before starting the activity.
 * Glide loads each image from a local path or from a device URL. The toolbar title follows the
 * file name of the current page.
 */
package com.lordavo.rccsec.module.recorder.ui.activity;

import app.util.FileHelper;
import app.util.Logger;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.PagerViewAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.FileInfo;
import com.lordavo.rccsec.module.gkcamera.ui.GKBaseActivity;
import com.lordavo.rccsec.module.recorder.manager.DeviceClientHolder;
import com.lordavo.rccsec.widget.customview.PinchImageView;

import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(contentViewId = R.layout.activity_gk_pic_scan, toolbarTitle = R.string.gk_record)
public class CRPicScanActivity extends GKBaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Shared static list. Pages are built in list order, so page i always maps to
     * pictureList.get(i).
     */
    public static List<FileInfo> pictureList = new ArrayList<>();

    @BindView(R.id.file_content)
    ViewPager mViewPager;

    private ArrayList<View> pageViews = new ArrayList<>();

    @Override
    protected void initData() {
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void initView() {
        for (FileInfo file : pictureList) {
            PinchImageView pinchImageView = new PinchImageView(this);
            String picUrl = file.getPath();
            // File type 2 is fetched from the device at its path over port 8080. Any other type
            // uses getPath() as it is.
            if (file.getFileType() == 2) {
                picUrl = FileHelper.buildFileUrl(DeviceClientHolder.getClient().getAddress(), 8080, file.getPath());
            }
            Logger.debug("CRPicScanActivity", "type: " + file.getFileType() + " pic url: " + picUrl);
            // Shows default_app_icon until loading finishes and first loads a thumbnail at 0.1 of
            // full size. Images decode as RGB_565, which uses 2 bytes per pixel instead of 4.
            Glide.with(this)
                    .setDefaultRequestOptions(new RequestOptions()
                            .placeholder(R.drawable.default_app_icon)
                            .format(DecodeFormat.PREFER_RGB_565))
                    .load(picUrl)
                    .thumbnail(0.1f)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC).format(DecodeFormat.PREFER_RGB_565))
                    .into(pinchImageView);
            pageViews.add(pinchImageView);
        }

        PagerViewAdapter pagerViewAdapter = new PagerViewAdapter(pageViews);
        mViewPager.setAdapter(pagerViewAdapter);
        // The offscreen limit equals the page count, so every page stays attached instead of being
        // torn down on swipe. With 20 pictures, all 20 views stay alive.
        mViewPager.setOffscreenPageLimit(pageViews.size());

        // start_index defaults to 0. An empty list, or an index past its end, makes
        // pictureList.get throw.
        int startIndex = getIntent().getIntExtra("start_index", 0);
        mViewPager.setCurrentItem(startIndex, false);
        setToolbarTitle(pictureList.get(startIndex).getName());
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Keeps the title set to the file name of the page now shown.
        setToolbarTitle(pictureList.get(i).getName());
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
