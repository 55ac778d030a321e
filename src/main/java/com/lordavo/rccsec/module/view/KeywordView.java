/*
 * Declares the callback through which a view receives loaded keyword strings.
 */
package com.lordavo.rccsec.module.view;

import com.lordavo.rccsec.base.BaseView;

import java.util.List;

public interface KeywordView extends BaseView{
    void onKeywordsLoaded(List<String> paramList);
}
