/*
 * Loads hot search keywords for a KeywordView. loadStrings asks a KeywordModel built with this
 * presenter as its callback, and onKeywordsLoaded hands the list to the view only while it is
 * attached and set. No loading indicator is shown.
 */
package com.lordavo.rccsec.module.presenter;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.module.application.model.KeywordModel;
import com.lordavo.rccsec.module.application.model.KeywordContract;
import com.lordavo.rccsec.module.application.model.KeywordContract.KeywordCallback;
import com.lordavo.rccsec.module.view.KeywordView;

import java.util.List;

/**
 * String 类型列表P
 */

public class StringListPresenter extends BasePresenter<KeywordView> implements KeywordCallback {
    private KeywordContract stringModel = new KeywordModel(this);

    public void loadStrings() {
        stringModel.loadHotKeywords();
    }

    @Override
    public void onKeywordsLoaded(List<String> keywords) {
        if (isViewAttached() && getView() != null) {
            getView().onKeywordsLoaded(keywords);
        }
    }
}
