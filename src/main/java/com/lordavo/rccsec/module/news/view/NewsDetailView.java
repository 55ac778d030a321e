/*
 * Declares what a news detail screen can display: text values, a TextView and an ImageView built
 * elsewhere. It adds loading control through BaseView, and NewsPicturePresenter calls these
 * methods from its model callbacks.
 */
package com.lordavo.rccsec.module.news.view;

import android.widget.ImageView;
import android.widget.TextView;

import com.lordavo.rccsec.base.BaseView;

public interface NewsDetailView extends BaseView {
    void showDate(String errorMsg);
    void showTimeView(TextView tabView);
    void showSource(String title);
    void showContent(String time);
    void showImage(ImageView imageView);
    void showTitle(String title);
}
