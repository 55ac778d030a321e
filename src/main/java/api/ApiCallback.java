/*
 * Two-way callback: a result object on success, an ApiException on failure.
 */
package api;

import java.util.Map;

public interface ApiCallback {
    void onSuccess(Map<String, String> params, Object obj);

    void onFailure(Map<String, String> params, ApiException error);
}
