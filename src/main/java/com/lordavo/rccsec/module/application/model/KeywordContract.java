/*
 * Model contract for hot keywords; the callback has only a success method, so no failure is
 * reported through it.
 */
package com.lordavo.rccsec.module.application.model;

import java.util.List;

/**
 * Description: 热门关键字Model
 */
public interface KeywordContract {
    /**
     * Starts the hot keyword request; results arrive through KeywordCallback.
     */
    void loadHotKeywords();

    interface KeywordCallback {
        void onKeywordsLoaded(List<String> keywordList);
    }
}
