/*
 * News tab: a row of type titles scrolls in the toolbar above a ViewPager with one page per news
 * type. On its first show, onHiddenChanged asks the presenter for the types. The presenter then
 * adds pages and titles through showTypeView and showTypeTitle, and onTypeAdded attaches the
 * adapter. Selecting a page asks the presenter for that type, scrolls the title bar and highlights
 * the matching title. A failed load, reported through onTypesShown, re-arms needLoad so the next
 * show tries again.
 */
package com.lordavo.rccsec.module.news.ui;

import app.util.ScreenUtils;

import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.PagerViewAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseFragment;
import com.lordavo.rccsec.module.news.presenter.NewsTypePresenter;
import com.lordavo.rccsec.module.news.view.NewsTypeView;

import java.util.ArrayList;

@ActivityFragmentInject(
        contentViewId = R.layout.fragment_news,
        toolbarTitle = R.string.app_name
)
public class NewsFragment extends BaseFragment<NewsTypeView, NewsTypePresenter>
        implements NewsTypeView, ViewPager.OnPageChangeListener, View.OnClickListener {
    private ViewPager viewPager;

    private ArrayList<View> pages;

    private LinearLayout titleBar;

    /**
     * Index of the highlighted title and page. onPageSelected updates it, and the posted scroll
     * runnables read it.
     */
    private int currentPosition;

    private HorizontalScrollView scrollView;

    /**
     * Set to true so the first time the fragment becomes visible it requests the news types.
     */
    private boolean needLoad = true;

    @Override
    protected void initViews() {
        // viewPager is assigned in initData, so this needs initData to have run first.
        viewPager.addOnPageChangeListener(this);
        pages = new ArrayList<>();
    }

    @Override
    protected void initData() {
        TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv.setVisibility(View.GONE);
        //隐藏工具栏返回键，并添加布局
        toolbar.setNavigationIcon(null);
        View view = View.inflate(getActivity(), R.layout.news_type_bar, null);
        scrollView = (HorizontalScrollView) view.findViewById(R.id.scrollView);
        titleBar = (LinearLayout) view.findViewById(R.id.news_title_bar);
        // The inflated bar holding the scrollable titles goes into the toolbar in place of the
        // hidden standard title.
        toolbar.addView(view);

        viewPager = (ViewPager) findViewById(R.id.news_content);
    }

    @Override
    protected NewsTypePresenter createPresenter() {
        return new NewsTypePresenter(getActivity());
    }

    @Override
    public void showTypeView(View newsView) {
        pages.add(newsView);
    }

    @Override
    public void showTypeTitle(TextView textView) {
        textView.setOnClickListener(this);
        titleBar.addView(textView);
    }

    @Override
    public void showTypeName(String typeName) {

        showMessage(typeName);
    }

    @Override
    public void onTypeAdded() {
        PagerViewAdapter adapter = new PagerViewAdapter(pages);
        viewPager.setAdapter(adapter);
        // The limit equals the page count, so every type page stays alive and keeps its loaded
        // content.
        viewPager.setOffscreenPageLimit(pages.size());
    }

    @Override
    public void onClick(View v) {
        // The clicked title's view id is used as the page index, so each title view's id must be
        // its page position.
        viewPager.setCurrentItem(v.getId(), false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Loading only happens once the fragment is visible and needLoad is true; clearing the
        // flag stops repeat requests on later shows.
        if (needLoad && !isHidden()) {
            presenter.requestNewsTypes();
            needLoad = false;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        presenter.requestNewsType(position);

        if (currentPosition < position) {
            // The runnables run after currentPosition has been set to the new position below.
            // Moving forward from 2 to 3 on a 1080px-wide screen gives (3 - 2) * 270 = 270.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollTo((currentPosition - 2) * (ScreenUtils.getDisplayMetrics(getActivity()).widthPixels / 4), 0);
                }
            }, 10);
        } else {
            // Moving back or staying uses one slot less. Going from 3 to 2 on a 1080px screen
            // gives (2 - 1) * 270 = 270.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollTo((currentPosition - 1) * (ScreenUtils.getDisplayMetrics(getActivity()).widthPixels / 4), 0);
                }
            }, 10);
        }
        currentPosition = position;
        // Every title is reset to white with no background, so only the selected one stays
        // highlighted.
        for (int i = 0; i < titleBar.getChildCount(); i++) {
            titleBar.getChildAt(i).setBackground(null);
            ((TextView) titleBar.getChildAt(i)).setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        }
        // The title is picked by the same index as the page, so the title order must match the
        // pages order.
        TextView currentTitle = (TextView) titleBar.getChildAt(currentPosition);
        currentTitle.setBackgroundResource(R.drawable.news_type_title_bg);
        currentTitle.setTextColor(ContextCompat.getColor(getActivity(), R.color.deep_sky_blue));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void showTypeSelected(int i) {
        View view = pages.get(i);
        // Makes the news_loading_failed view visible on page i.
        view.findViewById(R.id.news_loading_failed).setVisibility(View.VISIBLE);
    }

    @Override
    public void showTypeCount(int previousPosition) {
        View view = pages.get(previousPosition);
        // Hides the news_loading_failed view on that page again.
        view.findViewById(R.id.news_loading_failed).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onTypesShown() {
        // Re-arming needLoad lets the next onHiddenChanged call with the fragment visible request
        // the types again.
        needLoad = true;
        Toast.makeText(getActivity(), getString(R.string.unable_get_news_and_check_internet), Toast.LENGTH_SHORT).show();
    }
}
