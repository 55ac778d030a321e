/*
 * Reads a JSON response's integer code and status fields via JsonHelper.optInt.
 */
package api;

import org.json.JSONObject;

public class ResponseUtil {
    public static int parseCode(JSONObject obj) {
        return JsonHelper.optInt(obj, "code");
    }

    public static int parseStatus(JSONObject obj) {
        return JsonHelper.optInt(obj, "status");
    }
}
