// Stand-in for the Baidu Map SDK class com.baidu.mapapi.search.sug.SuggestionSearch. Plain: a request is
// accepted (returns true) but nothing is delivered by itself; the stored listener can be fetched to deliver one.
package com.baidu.mapapi.search.sug;

public class SuggestionSearch {
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public OnGetSuggestionResultListener getOnGetSuggestionResultListener() {
        return listener;
    }

    /**
     * Sends nothing; the SDK fetches suggestions and calls onGetSuggestionResult.
     */
    public boolean requestSuggestion(SuggestionSearchOption option) {
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
