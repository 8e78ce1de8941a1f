/*
 * Turns JSON text into model objects with Gson. A separate syntax check runs first, so text that
 * fails it yields null instead of an exception. The typed parsers differ only in their target
 * type, and fromJson does the same for any class.
 */
package com.evromex.jsp.util;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.evromex.jsp.model.BidBean;
import com.evromex.jsp.model.CodeData;
import com.evromex.jsp.model.RegisterInfo;
import com.evromex.jsp.model.Token;

import java.lang.reflect.Type;

public class JsonUtil {

    public static BidBean parseBidBean(String jsonStr) {
        if (isValidJson(jsonStr)) {
            Gson gson = new Gson();
            // For a non-generic type, the TypeToken gives the same Type as the class itself.
            Type type = new TypeToken<BidBean>() {

            }.getType();
            return gson.fromJson(jsonStr, type);
        }
        return null;
    }

    public static Token parseToken(String jsonStr) {
        if (isValidJson(jsonStr)) {
            Gson gson = new Gson();
            Type type = new TypeToken<Token>() {

            }.getType();
            return gson.fromJson(jsonStr, type);
        }
        return null;
    }

    public static CodeData parseCodeData(String jsonStr) {
        if (isValidJson(jsonStr)) {
            Gson gson = new Gson();
            Type type = new TypeToken<CodeData>() {

            }.getType();
            return gson.fromJson(jsonStr, type);
        }
        return null;
    }

    public static RegisterInfo parseRegisterInfo(String jsonStr) {
        if (isValidJson(jsonStr)) {
            Gson gson = new Gson();
            Type type = new TypeToken<RegisterInfo>() {

            }.getType();
            return gson.fromJson(jsonStr, type);
        }
        return null;
    }

    public static <T> T fromJson(final String jsonStr, final Class<T> clazz) {
        if (isValidJson(jsonStr)) {
            final Gson gson = new Gson();
            return gson.fromJson(jsonStr, clazz);
        }
        return null;
    }

    /**
     * Only JsonSyntaxException counts as invalid; any other exception from the parser reaches the
     * caller. Text that is well-formed but shaped unlike the target passes this check, and Gson
     * then throws from fromJson.
     */
    private static boolean isValidJson(String jsonStr) {
        try {
            JsonParser parser = new JsonParser();
            parser.parse(jsonStr);
            return true;
        } catch (JsonSyntaxException ignored) {
        }
        return false;
    }

}
