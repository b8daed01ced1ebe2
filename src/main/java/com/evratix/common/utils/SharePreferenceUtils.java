/*
 * Saves any object in the private "share_data" preferences as its class name, a newline and its
 * Gson JSON, and reads it back by loading that class.
 */
package com.evratix.common.utils;

import android.content.Context;

import com.google.gson.Gson;

public class SharePreferenceUtils {
    private static final String FILE_NAME = "share_data";
    private static final Gson GSON = new Gson();

    /**
     * object must not be null, since its class name is written first.
     */
    public static void saveObject(Context context, String key, Object object) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
                .putString(key, object.getClass().getName() + "\n" + GSON.toJson(object)).apply();
    }

    public static Object getObject(Context context, String key) {
        String value = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, null);
        if (value == null) {
            return null;
        }
        try {
            int newLine = value.indexOf('\n');
            // The text before the first newline picks the class; a missing key, an unknown class
            // or bad JSON gives null.
            return GSON.fromJson(value.substring(newLine + 1), Class.forName(value.substring(0, newLine)));
        } catch (Exception e) {
            return null;
        }
    }
}
