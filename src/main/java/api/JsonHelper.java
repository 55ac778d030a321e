/*
 * Reads typed values out of org.json objects and arrays without ever throwing. Each method calls
 * the strict getter and catches any Exception, so a missing key, wrong type, bad index or null
 * container gives a fixed default instead. Numeric and boolean reads fall back to zero or false,
 * and object, array and string reads fall back to null, so a zero or false result cannot be told
 * apart from a stored one.
 */
package api;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonHelper {
    public static boolean optBoolean(JSONObject jsonObject, String key) {
        try {
            return jsonObject.getBoolean(key);
        } catch (Exception e) {
            return false;
        }

    }

    public static double optDouble(JSONObject jsonObject, String key) {
        try {
            return jsonObject.getDouble(key);
        } catch (Exception e) {
            return 0;
        }
    }

    public static float optFloat(JSONObject jsonObject, String key) {
        float value;
        try {
            // Reads the value as a double and then narrows it, so a value beyond float range, such
            // as 1e40, becomes Infinity rather than reaching the catch.
            value = (float) jsonObject.getDouble(key);
        } catch (Exception e) {
            value = 0;
        }

        return value;
    }

    public static int optInt(JSONObject jsonObject, String key) {
        int value;
        try {
            value = jsonObject.getInt(key);
        } catch (Exception e) {
            value = 0;
        }

        return value;
    }

    public static JSONArray optJsonArray(JSONObject jsonObject, String key) {
        try {
            return jsonObject.getJSONArray(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONObject optJsonObjectAt(JSONArray jsonArray, int index) {
        try {
            return jsonArray.getJSONObject(index);
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONObject optJsonObject(JSONObject jsonObject, String key) {
        try {
            // Uses get with a cast rather than getJSONObject, so any value that is not a
            // JSONObject, JSONObject.NULL included, fails the cast and yields null.
            return (JSONObject) jsonObject.get(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static long optLong(JSONObject jsonObject, String key) {
        try {
            return jsonObject.getLong(key);
        } catch (Exception e) {
            return 0L;
        }
    }

    public static String optStringAt(JSONArray jsonArray, int index) {
        try {
            return jsonArray.getString(index);
        } catch (Exception e) {
            return null;
        }
    }

    public static String optString(JSONObject jsonObject, String key) {
        try {
            return jsonObject.getString(key);
        } catch (Exception e) {
            return null;
        }
    }

}
