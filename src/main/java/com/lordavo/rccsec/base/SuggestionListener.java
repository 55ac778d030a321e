/*
 * Callback pair for search suggestions: a suggestion list, or none found.
 */
package com.lordavo.rccsec.base;

import com.baidu.mapapi.search.sug.SuggestionResult;

public interface SuggestionListener {
   void onGetSuggestionResult (SuggestionResult suggestionResult);
   void onGetSuggestionNoResult();
}
