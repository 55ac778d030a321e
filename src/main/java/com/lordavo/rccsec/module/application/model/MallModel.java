/*
 * Loads the mall home page and goods search results and passes them to a MallCallback, storing the
 * home page's star URL in the mall_state SharedPreferences file. Both requests tag their map with
 * http_key; onSuccess first calls onRequestDone and then switches on the tag, while onFailure
 * calls onRequestFailed followed by onRequestFinished.
 */
package com.lordavo.rccsec.module.application.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.GoodsInfo;
import com.lordavo.rccsec.bean.MallHomePage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiCallback;
import api.ApiException;

public class MallModel extends BaseComponent implements MallContract, ApiCallback{
    private SharedPreferences prefs;
    private MallCallback callback;

    public MallModel(Context context, MallCallback callback) {
        this.callback = callback;
        // Mode 0 is Context.MODE_PRIVATE, so the preferences file is readable only by this app.
        this.prefs = context.getSharedPreferences("mall_state", 0);
    }

    @Override
    public void searchGoods(int word, int timeout) {
        Map map = new HashMap();
        map.put("http_key", "search_goods");
        // Only word and timeout vary; every other search argument is fixed.
        apiManager.searchGoods(word, timeout, 10, 0, "", 0, 0, 0, 0, 0, map, this);
    }

    @Override
    public void onSuccess(Map map, Object o) {
        // Called for every success before the tag is read, so it runs even for tags with no case.
        this.callback.onRequestDone();
        String messageType = (String) map.get("http_key");
        switch (messageType) {
            case "search_goods": // 商品
                // Passed to the view as is, including null.
                List<GoodsInfo> homeGoods = (List<GoodsInfo>) o;
                this.callback.onGoodsLoaded(homeGoods);
                break;
            case "home_page":
                // A null home page skips the stored URL and all three lists.
                if (o != null) {
                    MallHomePage homePage = (MallHomePage) o;
                    String starUrl = homePage.getStarUrl();
                    // apply writes the URL to disk in the background, without waiting.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("star_url", starUrl);
                    editor.apply();
                    // The three lists must be non-null, since size() is called on each; each is
                    // passed on only when non-empty, and the latest goods share onGoodsLoaded with
                    // search results.
                    if (homePage.getGoodsTips().size() > 0){
                        callback.onTipsLoaded(homePage.getGoodsTips());
                    }
                    if (homePage.getGoodsLatest().size()>0){
                        callback.onGoodsLoaded(homePage.getGoodsLatest());
                    }
                    if (homePage.getGoodsTops().size() > 0){
                        callback.onTopGoodsLoaded(homePage.getGoodsTops());
                    }
                }
                break;
        }
    }

    @Override
    public void loadHomePage() {
        Map map = new HashMap();
        map.put("http_key", "home_page");
        apiManager.getMallHomePage(map, this);
    }

    @Override
    public void onFailure(Map map, ApiException e) {
        this.callback.onRequestFailed();
        this.callback.onRequestFinished();
    }
}
