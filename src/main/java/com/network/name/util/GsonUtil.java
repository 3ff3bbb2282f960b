/*
 * Parses JSON into any given Type with one shared Gson instance; callers cast the result.
 */
package com.network.name.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static Object getObject(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    private GsonUtil() {
    }
}
