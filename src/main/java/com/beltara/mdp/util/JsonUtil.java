package com.beltara.mdp.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Gson mapping. jsonToObject gives null for an empty body and for a body that does not parse into
 * the given type, so callers can try another type on the same body.
 */
public class JsonUtil {
    /**
     * A Gson instance is thread-safe, so one is shared by all callers.
     */
    private static final Gson gson = new Gson();

    public static <T> T jsonToObject(String json, Type type) {
        // A null or empty body gives null without calling Gson.
        if (StringUtil.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            LogUtil.e("ALCT", "jsonToObject failed, error is " + e.getMessage());
            return null;
        }
    }

    public static String objectToJson(Object object) {
        return gson.toJson(object);
    }
}
