/*
 * Declares what a news-type tab screen can display: tab positions, titles, tab views and
 * completion signals. NewsTypePresenter drives it from the news list model's callbacks.
 */
package com.lordavo.rccsec.module.news.view;

import android.view.View;
import android.widget.TextView;

import com.lordavo.rccsec.base.BaseView;

public interface NewsTypeView extends BaseView {
    void showTypeCount(int pos);
    void showTypeSelected(int pos);
    void showTypeTitle(TextView tv);
    void showTypeName(String title);
    void onTypeAdded();
    void onTypesShown();
    void showTypeView(View view);
}
