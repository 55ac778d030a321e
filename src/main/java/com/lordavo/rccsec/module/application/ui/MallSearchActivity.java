/*
 * Lets the user search mall goods by typing a keyword, tapping a hot keyword or picking one from
 * this user's search history. initView installs a search bar in the toolbar and a history list
 * with a clear footer. initData asks StringListPresenter for hot keywords, which come back through
 * onKeywordsLoaded and become buttons. Every path ends in startSearch, which opens
 * MallSearchShowActivity and records the keyword in SearchHistoryDao on a background thread. The
 * history is reloaded from the DAO in each onResume, so keywords searched before returning show up
 * then.
 */
package com.lordavo.rccsec.module.application.ui;

import app.db.SearchHistoryDao;
import app.util.StringUtils;

import android.app.ActionBar;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.GoodsSearchHistoryAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.module.presenter.StringListPresenter;
import com.lordavo.rccsec.module.view.KeywordView;
import com.lordavo.rccsec.widget.customview.RadioGroupEx;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品搜索页.
 */
@ActivityFragmentInject(contentViewId = R.layout.activity_mall_search, toolbarTitle = R.string.search_history)
public class MallSearchActivity extends BaseActivity<KeywordView, StringListPresenter> implements KeywordView,
        AdapterView.OnItemClickListener {
    @BindView(R.id.search_history_list)
    ListView mHistoryList;
    @BindView(R.id.hot_keywords)
    RadioGroupEx mHotKeywords;

    private GoodsSearchHistoryAdapter historyAdapter;
    /**
     * Backing list of the history adapter; onResume refills it, and startSearch checks it for an
     * existing entry.
     */
    private List<String> historyKeywords = new ArrayList<>();
    private SearchHistoryDao searchHistory;

    private EditText searchInput;

    @Override
    protected void initData() {
        presenter.loadStrings();
        mHistoryList.setOnItemClickListener(this);
    }

    @Override
    protected void initView() {
        initSearchBar();
        initHistoryList();
    }

    private void initHistoryList() {
        // History is stored per user through userName.
        searchHistory = new SearchHistoryDao(this, userName);
        Button footer = new Button(this);
        footer.setText(getString(R.string.clear_search_history));
        footer.setTextSize(14);
        footer.setBackground(null);
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSearchHistory();
            }
        });

        // The footer is added before setAdapter, the order older ListView versions require, and it
        // clears the history through its own click listener.
        mHistoryList.addFooterView(footer);

        historyAdapter = new GoodsSearchHistoryAdapter(this, historyKeywords);
        mHistoryList.setAdapter(historyAdapter);
    }

    private void initSearchBar() {
        toolbar.findViewById(R.id.toolbar_title).setVisibility(View.GONE);
        View vSearchBer = View.inflate(this, R.layout.mall_top_search_bar, null);
        toolbar.addView(vSearchBer, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);

        searchInput = (EditText) vSearchBer.findViewById(R.id.mall_search_input);
        searchInput.setCompoundDrawables(null, null, null, null);

        // The bar's shopping_car view becomes the search button with a search icon; an empty input
        // is ignored.
        ImageView search = (ImageView) vSearchBer.findViewById(R.id.shopping_car);
        search.setImageResource(R.drawable.ic_mall_search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String keyword = searchInput.getText().toString();
                if (StringUtils.isNotEmpty(keyword)) {
                    startSearch(keyword);
                }

            }
        });
    }




    @Override
    public void onKeywordsLoaded(List<String> keywords) {
        for (int i = 0; i < keywords.size(); i++) {
            final String keyword = keywords.get(i);
            RadioButton rb = new RadioButton(this);
            rb.setText(keyword);
            // A transparent button drawable hides the radio circle, so each keyword shows as a tag
            // on the hot_keyword_bg background; the margins are in pixels.
            rb.setButtonDrawable(android.R.color.transparent);
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(20, 12, 20, 12);
            rb.setLayoutParams(lp);
            rb.setTextColor(Color.DKGRAY);
            rb.setBackgroundResource(R.drawable.hot_keyword_bg);
            rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each button captures its own keyword.
                    startSearch(keyword);
                }
            });

            mHotKeywords.addView(rb);
        }
    }

    private void clearSearchHistory() {
        // Clears the shown list and the stored history together.
        historyKeywords.clear();
        historyAdapter.notifyDataSetChanged();
        searchHistory.clear();
    }

    private void startSearch(final String keyword) {
        Bundle bundle = new Bundle();
        bundle.putString("sort_condition", keyword);
        launchActivity(MallSearchShowActivity.class, bundle);

        // Recording runs off the UI thread; an existing entry is removed first, so the keyword is
        // stored once instead of twice.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (historyKeywords.contains(keyword)) {
                    searchHistory.removeKeyword(keyword);
                }
                // 记录搜索历史.
                searchHistory.insertKeyword(keyword);
            }
        }).start();

        // Shows the chosen keyword in the input with the cursor at its end, e.g. a four-character
        // keyword puts the cursor after the fourth character.
        searchInput.setText(keyword);
        searchInput.setSelection(keyword.length());
    }


    @Override
    protected StringListPresenter createPresenter() {
        return new StringListPresenter();
    }

    @Override
    protected void onDestroy() {
        // Closes the DAO before the base class tears down the activity.
        searchHistory.close();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The item is read through the ListView's own adapter, which wraps historyAdapter once a
        // footer is added, so positions line up with the footer present.
        String keyword = (String) adapterView.getAdapter().getItem(i);
        startSearch(keyword);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the DAO each time the screen is shown, picking up keywords that startSearch
        // recorded before the user came back.
        historyKeywords.clear();
        historyKeywords.addAll(searchHistory.getKeywords());
        historyAdapter.notifyDataSetChanged();
    }
}
