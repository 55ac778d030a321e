/*
 * Shows a single news item: the id and title come from the launching Intent, and the presenter
 * loads the content for that id. The presenter calls back into the NewsDetailView methods, which
 * either put text into fixed TextViews or append views to the mContent container. Appended views
 * appear in the order the presenter delivers them.
 */
package com.lordavo.rccsec.module.news.ui;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.module.news.presenter.NewsPicturePresenter;
import com.lordavo.rccsec.module.news.view.NewsDetailView;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_news,
        toolbarTitle = R.string.news_info
)
public class NewsContentActivity extends BaseActivity<NewsDetailView, NewsPicturePresenter> implements NewsDetailView {

    @BindView(R.id.news_content) LinearLayout mContent;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Without a "news_id" extra the presenter is asked for id 0.
        int id = intent.getIntExtra("news_id", 0);
        presenter.loadPicture(id);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // The "news_title" extra is shown in the toolbar's own title view, not the screen's
        // configured title.
        final String title = intent.getStringExtra("news_title");
        TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(title);
    }

    @Override
    protected NewsPicturePresenter createPresenter() {
        return new NewsPicturePresenter(this);
    }

    @Override
    public void showTimeView(final TextView textView) {
        // Views are appended, so a second load would add to the existing content instead of
        // replacing it.
        mContent.addView(textView);
    }

    @Override
    public void showTitle(String s) {
        TextView news_title = (TextView) findViewById(R.id.news_title);
        news_title.setText(s);
    }

    @Override
    public void showSource(String s) {
        TextView news_introduce = (TextView) findViewById(R.id.news_introduce);
        news_introduce.setText(s);
    }

    @Override
    public void showContent(String s) {
        // The text given as content is written into the view with id news_date.
        TextView news_date = (TextView) findViewById(R.id.news_date);
        news_date.setText(s);
    }

    @Override
    public void showDate(String s) {
        // No layout view is used here; the text goes to BaseActivity's showMessage.
        showMessage(s);
    }

    @Override
    public void showImage(final ImageView imageView) {
        mContent.addView(imageView);
    }
}
