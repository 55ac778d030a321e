/*
 * Fetches one news item and turns it into views on a NewsDetailDisplay. loadNewsDetail stores the
 * display and starts the request with this object as callback. onSuccess then sets the title,
 * formatted time and intro, and builds an image view and a text view for each body part as
 * present. onFailure puts an error text on the same display. The display must be set through
 * loadNewsDetail before any response arrives, and a later call replaces it for every response
 * still pending.
 */
package com.lordavo.rccsec.module.newsview;

import app.service.ErrorMessages;
import app.util.ImageNameUtil;
import app.util.ScreenUtils;
import app.util.StringUtils;
import app.util.DateUtils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.ApiCallback;
import api.ApiException;

import com.lordavo.rccsec.app.RccApplication;
import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.NewsBody;
import com.lordavo.rccsec.bean.NewsDetails;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * Loads one news item and builds its image and text views for the display.
 */
public class NewsDetailModel extends BaseComponent implements NewsDetailContract, ApiCallback {

    private NewsDetailDisplay detailDisplay;
    /**
     * Used to create the body views and to read screen size and density.
     */
    private Context context;


    public NewsDetailModel(Context context) {
        this.context = context;
    }

    @Override
    public void loadNewsDetail(int newsId, NewsDetailDisplay display) {
        // Stored before the request because the callbacks write to it.
        detailDisplay = display;
        BaseComponent.getApiManager().getNewsDetail(newsId, null, this);
    }

    @Override
    public void onSuccess(Map urlPath, Object results) {
        NewsDetails newsDetails = (NewsDetails) results;

        detailDisplay.setTitle(newsDetails.getNewsTitle());
        // time
        String time = DateUtils.format(newsDetails.getNewsTime(), "yyyy-MM-dd HH:mm");
        // The time pattern is year-month-day hour:minute, with a 24-hour clock.
        detailDisplay.setTime(time);
        // intro
        detailDisplay.setIntro(newsDetails.getNewsIntro());
        // body
        addBodyViews(newsDetails);
    }

    @Override
    public void onFailure(Map urlPath, ApiException exception) {
        // Text sent by the server is preferred. Otherwise the error code is mapped to a message.
        String data = exception.getData();
        String errorMessage;
        if(StringUtils.isNotEmpty(data)) {
            errorMessage = data;
        }else {
            errorMessage = ErrorMessages.getErrorMessage(exception.getCode());
        }
        detailDisplay.setErrorText(errorMessage);
    }

    private void addBodyViews(NewsDetails newsDetails) {
        // An empty part list adds no body views; the title, time and intro are still shown.
        List<NewsBody> newsBodies = newsDetails.getNewsBody();
        // Each body part may add an image, a text block, or both, in that order. Parts with
        // neither add nothing.
        for(NewsBody body : newsBodies) {
            // newsImage
            if (!TextUtils.isEmpty(body.getNewsImgurl())) {
                // Each image gets its own ImageView. The image loader fills it later, so the view
                // is added before the picture arrives.
                ImageView imageView = new ImageView(context);
                // The image is one third of the screen height and fills the width.
                int screenHeight = ScreenUtils.getScreenMetrics(context).heightPixels;
                // On a screen 1920 px tall the image box is 640 px high.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, screenHeight / 3);
                // Margin of 10 dp in pixels. At density 2.0 this is 20 px on each side.
                int dimension = (int) (ScreenUtils.getDensity(context) * 10);
                layoutParams.setMargins(dimension, dimension, dimension, dimension);
                imageView.setLayoutParams(layoutParams);
                // FIT_XY stretches the picture to the whole box and ignores its aspect ratio.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // The suffix passed here is "_600-400".
                String imageUrl = ImageNameUtil.appendSuffix(body.getNewsImgurl(), "_"+600+"-"+400);
                ImageLoader.getInstance()
                        .displayImage(imageUrl, imageView, RccApplication.displayOptions);
                detailDisplay.addImageView(imageView);
            }

            // newsContent
            if (!TextUtils.isEmpty(body.getNewsContent())) {
                TextView textView = new TextView(context);
                // The single-argument setTextSize takes sp, so this is 16 sp.
                textView.setTextSize(16);
                // Lines are spaced at the font height times 1.2, plus 5 px.
                textView.setLineSpacing(5f, 1.2f);
                textView.setTextColor(Color.DKGRAY);
                textView.setText(body.getNewsContent());
                detailDisplay.addContentView(textView);
            }
        }

    }

}
