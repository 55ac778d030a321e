/*
 * Callback pair: onSuccess receives a params map and an untyped result, onFail the params map and
 * an ApiException.
 */
package com.lordavo.rccsec.api;

import java.util.Map;

public interface IApiListener {

    void onSuccess(Map params, Object result);

    void onFail(Map params, ApiException ae);

}
