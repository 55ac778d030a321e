/*
 * Presents the list of news types shown as tabs. The NewsListModel receives this presenter at
 * construction. requestNewsTypes then attaches the presenter as the model's TabView. The model
 * answers through addTab, onTabsLoaded and onTabsEmpty, and through position callbacks that the
 * presenter forwards to the NewsTypeView. requestNewsType passes a selected page position to the
 * model.
 */
package com.lordavo.rccsec.module.news.presenter;

import app.util.Logger;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.module.newsview.NewsListContract;
import com.lordavo.rccsec.module.newsview.NewsListModel;
import com.lordavo.rccsec.module.news.view.NewsTypeView;

/**
 * 新闻类型列表，标题
 */

public class NewsTypePresenter extends BasePresenter<NewsTypeView>
        implements NewsListContract.TabView, NewsListContract.ListStateView {

    /**
     * Tag passed to Logger for the two progress messages this class writes.
     */
    private static final String TAG = "b";
    private NewsListContract newsTypeModel;

    public NewsTypePresenter(Context context) {
        // The same presenter object serves as both the TabView and the ListStateView callbacks.
        newsTypeModel = new NewsListModel(context, this);
    }

    @Override
    public void showEmpty(int position) {
        if (getView() != null) {
            getView().showTypeSelected(position);
        }
    }

    /**
     * This presenter hides loading only here and in onTabsEmpty. onTypeAdded runs before
     * hideLoading, while onTabsEmpty hides loading first.
     */
    @Override
    public void onTabsLoaded() {
        if (getView() != null) {
            Logger.log(TAG, "newsTypeAddFinish....");
            getView().onTypeAdded();
            getView().hideLoading();
        }
    }

    @Override
    public void onTabsEmpty() {
        if (getView() != null) {
            getView().hideLoading();
            getView().onTypesShown();
        }
    }

    @Override
    public void addTab(TextView tab, View addedTab) {
        if (getView() != null) {
            getView().showTypeTitle(tab);
            getView().showTypeView(addedTab);
        }
    }

    @Override
    public void showContent(int position) {
        if (getView() != null) {
            getView().showTypeCount(position);
        }
    }

    /**
     * Requires an attached view, because showLoading is called without a null check.
     */
    public void requestNewsTypes() {
        Logger.log(TAG, "requestNewsTypes....");
        getView().showLoading();
        newsTypeModel.attachTabView(this);
    }

    /**
     * The position is passed to the model unchanged, and any result comes back through the
     * callbacks.
     */
    public void requestNewsType(int position) {
        newsTypeModel.onPageSelected(position);
    }

    @Override
    public void showError(String tab) {
        if (getView() != null) {
            getView().showTypeName(tab);
        }
    }
}
