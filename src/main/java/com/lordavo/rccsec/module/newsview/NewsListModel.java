/*
 * Builds the news tabs and their pull-to-refresh lists, and loads them from the API in a fixed
 * chain. attachTabView requests the types. The types response creates one tab and one pager per
 * type and asks for top news. The top-news response, on success or failure, then asks for the
 * current tab's list. Lists live in NewsPager objects indexed like newsTypes, and currentIndex,
 * changed by onPageSelected, picks which pager a load targets. Pull-down and pull-up reuse this
 * chain, and the refreshing flag tells finishRefresh which animation to stop.
 */
package com.lordavo.rccsec.module.newsview;

import app.service.ErrorMessages;
import app.util.ScreenUtils;
import app.util.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import api.ApiCallback;
import api.ApiException;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.NewsListAdapter;
import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.NewsList;
import com.lordavo.rccsec.bean.NewsPager;
import com.lordavo.rccsec.bean.NewsTop;
import com.lordavo.rccsec.bean.NewsType;
import com.lordavo.rccsec.module.news.ui.NewsContentActivity;
import com.lordavo.rccsec.widget.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Drives the news tabs. The load order is types, then top news, then the current tab's list. Every
 * request puts an "http_key" in its map, and the shared callbacks switch on it.
 */
public class NewsListModel extends BaseComponent implements NewsListContract, ApiCallback,
        AdapterView.OnItemClickListener, PullToRefreshLayout.OnRefreshListener {

    /**
     * Set by attachTabView; receives the tabs and their pages.
     */
    private TabView tabView;
    private Context context;
    private ListStateView listStateView;

    /**
     * Index-aligned with pagers; onItemClick reads the current tab's title from it.
     */
    private List<NewsType> newsTypes;
    /**
     * Null until the types response succeeds, so loadNewsList, onPageSelected and onItemClick
     * depend on that response having arrived.
     */
    private List<NewsPager> pagers;
    /**
     * Index of the selected tab and also the pager index used by loadNewsList and onItemClick. It
     * starts at 0 and changes only in onPageSelected.
     */
    private int currentIndex;
    /**
     * True after a pull-down and false after a pull-up, and it keeps its last value. The first
     * load, before any gesture, therefore ends as a load-more.
     */
    private boolean refreshing = false;

    /**
     * Used to post list updates to the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * The constructor only stores its arguments; nothing loads until attachTabView.
     */
    public NewsListModel(Context context, ListStateView listStateView) {
        this.context = context;
        this.listStateView = listStateView;
    }

    @Override
    public void attachTabView(TabView tabView) {
        this.tabView = tabView;

        Map<String, String> genericMap = new HashMap<>();
        genericMap.put("http_key", "news_type");
        // The key sends the response to the news_type branches of onSuccess and onFailure.
        BaseComponent.getApiManager().getNewsTypes(genericMap, this);
    }

    @Override
    public void onSuccess(Map urlPath, Object results) {
        // Every request in this class sets http_key, and the switch has no default, so an unknown
        // key is ignored.
        String httpKey = urlPath.get("http_key").toString();
        if (!httpKey.isEmpty()) {
            switch (httpKey) {
                case "news_type":
                    newsTypes = (List<NewsType>) results;
                    // An empty type list shows the empty state and stops the chain, so no top news
                    // or list is requested.
                    if (newsTypes.size() > 0) {
                        int tabId = 0;
                        // Must exist before createPagerView, which appends to it. Pagers are added
                        // in tab order, so a pager's index equals its tab id.
                        pagers = new ArrayList<>();
                        for(NewsType newsType : newsTypes) {
                            // tabId serves as the tab view id, the pager id and the pager's
                            // position in pagers.
                            TextView tabContent = createTabView(tabId, newsType);
                            View pagerLayout = createPagerView(tabId, newsType);
                            tabView.addTab(tabContent, pagerLayout);
                            tabId++;
                        }
                        tabView.onTabsLoaded();
                        // list
                        loadTopNews();
                    }else {
                        tabView.onTabsEmpty();
                    }
                    break;

                case "news_top":
                    List<NewsTop> newsTops = (List<NewsTop>) results;
                    if (newsTops.size() > 0) {
                        // Once the current pager has loaded, only its list is reset to the top
                        // entry, and loadNewsList below refills it from the start. Before that,
                        // every pager matching a top type gets it and is marked not loaded.
                        if (pagers.get(currentIndex).isInit()) {
                            for(NewsTop newsTop : newsTops) {
                                // Top entries match a pager by type. Each match clears the list
                                // first, so when several entries share a type only the last one
                                // stays.
                                if (newsTop.getTopType() == pagers.get(currentIndex).getNewsType()){
                                    pagers.get(currentIndex).getNewsLists().clear();
                                    List<NewsList> newsLists = pagers.get(currentIndex).getNewsLists();
                                    newsLists.add(toNewsList(newsTop));
                                    pagers.get(currentIndex).getAdapter().notifyDataSetChanged();
                                }
                            }
                        }else {
                            for(NewsPager pager : pagers) {
                                for(NewsTop newsTop : newsTops) {
                                    if (newsTop.getTopType() == pager.getNewsType()) {
                                        pager.getNewsLists().clear();
                                        pager.getNewsLists().add(toNewsList(newsTop));
                                        pager.getAdapter().notifyDataSetChanged();
                                        // Marked not loaded so that onPageSelected fetches this
                                        // tab's list when it is first shown; loadNewsList below
                                        // fills only the current tab.
                                        pager.setInit(false);
                                    }
                                }
                            }
                        }
                    }
                    // content
                    loadNewsList();
                    break;

                case "news_list":
                    final List<NewsList> newsLists = (List<NewsList>) results;
                    // The pager index is taken from the request map, not currentIndex, because the
                    // tab may change before the response arrives.
                    int id = Integer.valueOf(urlPath.get("news_list_id").toString());
                    // With a news_list_id of 2 the response fills the third pager, even if the
                    // user has since moved to another tab.
                    final NewsPager pager = pagers.get(id);
                    if (newsLists.size() > 0) {
                        // The adapter's list is changed and notified on the main thread.
                        runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                pager.getNewsLists().addAll(newsLists);
                                pager.setInit(true);
                                pager.getAdapter().notifyDataSetChanged();
                            }
                        });
                    } else {
                        // An empty page shows the no-more-data message but still finishes the
                        // refresh as a success.
                        listStateView.showError(context.getString(R.string.no_more_data));
                    }
                    finishRefresh(pager, id, true);
                    break;
            }
        }
    }

    private void runOnMainThread(Runnable runnable) {
        // Runs inline if already on the main looper, otherwise posts.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    @Override
    public void onFailure(Map urlPath, ApiException exception) {
        // The message prefers the exception's data text and falls back to a lookup by error code;
        // only the news_list branch shows it.
        String httpKey = urlPath.get("http_key").toString();
        String data = exception.getData();
        String errorMessage;
        if(StringUtils.isNotEmpty(data)) {
            errorMessage = data;
        }else {
            errorMessage = ErrorMessages.getErrorMessage(exception.getCode());
        }
        if (!httpKey.isEmpty()) {
            switch (httpKey) {
                case "news_type":
                    // A failed types request shows the same empty state as an empty type list.
                    tabView.onTabsEmpty();
                    break;
                case "news_top":
                    // A failed top-news request still loads the list, so the tab is not left
                    // empty.
                    loadNewsList();
                    break;
                case "news_list":
                    listStateView.showError(errorMessage);
                    int id = Integer.valueOf(urlPath.get("news_list_id").toString());
                    // The failure still ends the animation, with the failure code, and hides the
                    // spinner.
                    finishRefresh(pagers.get(id), id, false);
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the current tab's list, which is the same instance its adapter shows, so a click
        // position maps straight to an entry.
        List<NewsList> pagerNewsLists = pagers.get(currentIndex).getNewsLists();
        // Positions at or past the list size are ignored.
        if(position >= pagerNewsLists.size()){
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, NewsContentActivity.class);
        Bundle bundle = new Bundle();
        // The title comes from the tab's type, not from the clicked entry; newsTypes and pagers
        // share indexes.
        String title = newsTypes.get(currentIndex).getTitle();
        int newsId = pagers.get(currentIndex).getNewsLists().get(position).getNewsId();
        bundle.putString("news_title", title);
        bundle.putInt("news_id", newsId);
        intent.putExtras(bundle);
        // The opened screen gets the tab title under news_title and the entry's id under news_id.
        context.startActivity(intent);
    }

    @Override
    public void onPullDownRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // load data once refresh
        refreshing = true;
        // Starts again from top news. When the current pager has loaded, that response resets its
        // list, so the list request that follows fills it from the start.
        loadTopNews();
    }

    @Override
    public void onPullUpLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // load more data once loadMore
        loadNewsList();
        // Makes finishRefresh end the load-more animation when the response arrives.
        refreshing = false;
    }

    @Override
    public void onPageSelected(int position) {
        // position is used both as the pager index and to match getPagerId; these are equal
        // because pagers are created in tab order.
        currentIndex = position;
        for (NewsPager pager : pagers) {
            // A tab is fetched on selection only if its pager has not loaded yet.
            if (pager.getPagerId() == position && !pager.isInit()) {
                loadNewsList();
            }
        }
    }

    private TextView createTabView(int id, NewsType newsType) {
        TextView textView = new TextView(context);
        textView.setText(newsType.getTitle());
        // dimension is 10 dp in pixels, which is 30 px at density 3.0.
        int dimension = (int) (ScreenUtils.getDensity(context) * 10);
        int screenWidth = ScreenUtils.getScreenMetrics(context).widthPixels;
        // Fits four tabs across the screen, each with a margin of 10 dp on both sides (8 margins).
        // At 1080 px width and density 3.0: (1080 - 240) / 4 = 210 px.
        int layoutWidth = (screenWidth - dimension * 8) / 4;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(layoutWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The top and bottom margins are 5 raw pixels and are not scaled by density.
        layoutParams.setMargins(dimension, 5, dimension, 5);
        textView.setLayoutParams(layoutParams);
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER);
        // The view id is the tab index.
        textView.setId(id);
        // The first tab starts highlighted.
        if (id == 0) {
            // The first tab gets the highlighted background and blue text; the others get white
            // text and no background.
            textView.setBackgroundResource(R.drawable.news_type_title_bg);
            int titleColor = ContextCompat.getColor(context, R.color.deep_sky_blue);
            textView.setTextColor(titleColor);
        } else {
            textView.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
        return textView;
    }

    private View createPagerView(int pagerId, NewsType newsType) {
        View contentView = View.inflate(context, R.layout.news_content_list, null);
        final ListView listView = (ListView) contentView.findViewById(R.id.refresh_list);
        ProgressBar progressBar = (ProgressBar) contentView.findViewById(R.id.news_loading);
        PullToRefreshLayout refreshLayout = (PullToRefreshLayout) contentView.findViewById(R.id.refresh_view);
        // One listener serves every pager, and its callbacks act on the current pager, not on the
        // layout that fired.
        refreshLayout.setOnRefreshListener(this);

        List<NewsList> newsLists = new ArrayList<>();
        // The adapter and the pager share this list instance. Changes to getNewsLists plus
        // notifyDataSetChanged update the ListView.
        NewsListAdapter adapter = new NewsListAdapter(context, newsLists);
        listView.setAdapter(adapter);
        // Item clicks from every pager go to onItemClick, which uses currentIndex.
        listView.setOnItemClickListener(this);

        NewsPager pager = new NewsPager();
        pager.setPagerId(pagerId);
        pager.setNewsType(newsType.getType());
        pager.setNewsLists(newsLists);
        pager.setProgressBar(progressBar);
        pager.setRefreshLayout(refreshLayout);
        pager.setAdapter(adapter);
        // Appending here keeps each pager's index in pagers equal to its id.
        pagers.add(pager);
        return contentView;
    }

    /**
     * Always targets the current tab, and records its index in the map so that the response lands
     * on the same pager.
     */
    public void loadNewsList() {
        // get tab news
        Map<String, String> genericMap = new HashMap<>();
        genericMap.put("http_key", "news_list");
        genericMap.put("news_list_id", Integer.toString(currentIndex));
        // Paging starts from the last loaded position. With 3 items it is 2, and with an empty
        // list it is -1.
        int startId = pagers.get(currentIndex).getNewsLists().size() - 1;
        int type = pagers.get(currentIndex).getNewsType();
        // Requests 10 items per page.
        BaseComponent.getApiManager().getNewsList(startId, 10, type, genericMap, this);
    }

    /**
     * Requests the top entries for all types; both the success and failure paths for this key go
     * on to loadNewsList.
     */
    public void loadTopNews() {
        // get topNews
        Map<String, String> genericMap = new HashMap<>();
        genericMap.put("http_key", "news_top");
        BaseComponent.getApiManager().getTopNews(genericMap, this);
    }

    /**
     * The currentIndex parameter hides the field and holds the index of the pager that answered.
     */
    private void finishRefresh(NewsPager pager, int currentIndex, boolean result) {
        // update the list state, stop the refresh/load-more animation (0 = success, 1 = failure) and hide progressBar
        if (pager.getNewsLists().size() > 0) {
            listStateView.showContent(currentIndex);
        } else {
            listStateView.showEmpty(currentIndex);
        }
        // The refreshing flag picks which animation to end.
        if (refreshing) {
            if (result) {
                pager.getRefreshLayout().finishRefresh(0);
            } else {
                pager.getRefreshLayout().finishRefresh(1);
            }
        } else {
            if (result) {
                pager.getRefreshLayout().finishLoadMore(0);
            } else {
                pager.getRefreshLayout().finishLoadMore(1);
            }
        }
        // The progress bar is hidden on every finish, whether it succeeded or failed.
        pager.getProgressBar().setVisibility(View.GONE);
    }

    /**
     * Top entries share the list and adapter with normal rows; setTop(true) is what marks them
     * apart.
     */
    private NewsList toNewsList(NewsTop newsTop) {
        NewsList newsList = new NewsList();
        newsList.setNewsTitle(newsTop.getTopTitle());
        newsList.setType(newsTop.getTopType());
        newsList.setNewsId(newsTop.getTopId());
        newsList.setImgUrl(newsTop.getTopImgUrl());
        newsList.setTop(true);
        return newsList;
    }
}
