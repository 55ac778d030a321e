/*
 * Presents a news detail screen. loadPicture shows a loading state and asks a NewsDetailModel to
 * load item id, passing this presenter as the NewsDetailDisplay that receives the results. Each
 * callback then hands a text, an image or a ready-made view to the attached NewsDetailView. In
 * this presenter, only setTitle and setErrorText hide the loading indicator.
 */
package com.lordavo.rccsec.module.news.presenter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.module.newsview.NewsDetailContract;
import com.lordavo.rccsec.module.newsview.NewsDetailModel;
import com.lordavo.rccsec.module.news.view.NewsDetailView;

public class NewsPicturePresenter extends BasePresenter<NewsDetailView>
        implements NewsDetailContract.NewsDetailDisplay {

    private NewsDetailContract newsModel;

    public NewsPicturePresenter(Context context) {
        // One model is built per presenter and reused by every loadPicture call.
        newsModel = new NewsDetailModel(context);
    }

    @Override
    public void addContentView(TextView view) {
        // When getView() returns null the reply is dropped; every callback here uses the same
        // guard.
        if (getView() != null) {
            getView().showTimeView(view);
        }
    }

    @Override
    public void setTitle(String title) {
        if (getView() != null) {
            getView().hideLoading();
            getView().showTitle(title);
        }
    }

    /**
     * Requires an attached view, because showLoading is called without the null check the
     * callbacks use. Results arrive later through the NewsDetailDisplay methods below.
     */
    public void loadPicture(int id) {
        getView().showLoading();
        newsModel.loadNewsDetail(id, this);
    }

    @Override
    public void addImageView(ImageView view) {
        if (getView() != null) {
            getView().showImage(view);
        }
    }

    @Override
    public void setIntro(String intro) {
        if (getView() != null) {
            getView().showSource(intro);
        }
    }

    @Override
    public void setErrorText(String text) {
        // Loading is hidden before the text is shown, so a failed load does not leave the
        // indicator running.
        if (getView() != null) {
            getView().hideLoading();
            getView().showDate(text);
        }
    }

    @Override
    public void setTime(String time) {
        if (getView() != null) {
            getView().showContent(time);
        }
    }
}
