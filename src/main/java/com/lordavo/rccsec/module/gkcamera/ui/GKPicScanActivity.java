/*
 * Shows a swipeable pager of pictures, with one zoomable image view for each entry in the static
 * fileInfos list. That list must be filled before this activity builds its views. Entries of type
 * 4 are decoded from files under the app's picture directory, and other entries get a frame from
 * the device, decoded when the observable emits. The pager opens at the intent's start_index and
 * keeps the toolbar title in step with the selected entry's name.
 */
package com.lordavo.rccsec.module.gkcamera.ui;

import com.zenveza.selfclass.BitmapUtils;
import app.util.Logger;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import io.reactivex.functions.Consumer;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.PagerViewAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.app.RccApplication;
import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.widget.customview.PinchImageView;
import com.gknetsdk.GKFileInfo;
import com.zenveza.selfclass.RxGKDevice;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_gk_pic_scan,
        toolbarTitle = R.string.gk_record
)
public class GKPicScanActivity extends GKBaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.file_content)
    ViewPager mViewPager;
    private ArrayList<View> pageViews = new ArrayList<>();
    /**
     * Static and shared; page positions match list positions, and both the first title and
     * onPageSelected depend on that. An empty list or an out-of-range start_index makes
     * fileInfos.get throw.
     */
    public static List<GKFileInfo> fileInfos = new ArrayList<GKFileInfo>();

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
        for (final GKFileInfo info: fileInfos) {
            final PinchImageView imageView = new PinchImageView(this);
            if (info.__type == 4) {
                // Decoded synchronously on this thread; a file that cannot be decoded leaves the
                // view with a null bitmap.
                Bitmap bitmap = BitmapFactory.decodeFile(RccApplication.gkPicDir
                        + File.separator + new String(info.__name));
                imageView.setImageBitmap(bitmap);
            } else {
                // The view joins the pager at once and gets its bitmap only when the data arrives;
                // a failure is just logged.
                RxGKDevice.getIFrameObservable(info).subscribe(new Consumer<byte[]>() {
                    @Override
                    public void accept(byte[] data) throws Exception {
                        Bitmap bitmap = BitmapUtils.decodeBitmap(data, null);
                        imageView.setImageBitmap(bitmap);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.error("camera", "bitmap  = null");
                    }
                });
            }
            pageViews.add(imageView);
        }

        PagerViewAdapter viewAdapter = new PagerViewAdapter(pageViews);
        mViewPager.setAdapter(viewAdapter);
        // An offscreen limit equal to the page count keeps every page attached, so no page is
        // destroyed when swiping away.
        mViewPager.setOffscreenPageLimit(pageViews.size());
        int startIndex = getIntent().getIntExtra("start_index", 0);
        mViewPager.setCurrentItem(startIndex, false);
        setToolbarTitle(new String(fileInfos.get(startIndex).__name));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The name bytes are turned into text with the platform default charset.
        setToolbarTitle(new String(fileInfos.get(position).__name));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
