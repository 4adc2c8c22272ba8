/*
 * Parses a JSON string into an ItemResult using one shared Gson instance; malformed input throws
 * JsonSyntaxException back to the caller.
 */
package com.priteza.game.fbo.tiantian;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class JsonUtil {
    private static final Gson gson = new Gson();
    private static final Type resultType = new TypeToken<ItemResult>() {
    }.getType();

    public static ItemResult parseResult(String json) throws JsonSyntaxException {
        return gson.fromJson(json, resultType);
    }
}
