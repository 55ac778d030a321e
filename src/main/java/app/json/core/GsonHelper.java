/*
 * Converts between JSON text and objects with one Gson instance per helper. fromJson gives null
 * for a null text.
 */
package app.json.core;

import com.google.gson.Gson;

/**
 * JSON to and from objects through Gson.
 */
public class GsonHelper {
    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
