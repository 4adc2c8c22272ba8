/*
 * Parses JSON object text into a String-to-String HashMap, using one shared Gson instance and a
 * generic type captured by TypeToken.
 */
package com.priteza.game.fbo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

public class JsonUtil {
    private static final Gson gson = new Gson();

    private static final Type mapType = new TypeToken<HashMap<String, String>>() {
    }.getType();

    public static HashMap<String, String> parseMap(String json) throws Exception {
        return gson.fromJson(json, mapType);
    }
}
