/*
 * Loads one news item by id and fills the given display with its text fields and added image or
 * text views, or an error text.
 */
package com.lordavo.rccsec.module.newsview;

import android.widget.ImageView;
import android.widget.TextView;

public interface NewsDetailContract {

    interface NewsDetailDisplay {
        void setTitle(String title);
        void setIntro(String intro);
        void setTime(String time);
        void addImageView(ImageView imageView);
        void addContentView(TextView textView);
        void setErrorText(String text);
    }

    void loadNewsDetail(int newsId, NewsDetailDisplay display);
}
