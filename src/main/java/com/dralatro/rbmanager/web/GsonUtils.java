package com.dralatro.rbmanager.web;

import com.google.gson.Gson;

/**
 * JSON of the objects handed to the web pages.
 */
public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJsonString(Object object) {
        return GSON.toJson(object);
    }
}
