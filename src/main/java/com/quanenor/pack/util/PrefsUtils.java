/*
 * Stores and reads typed values in one private preferences file named config. put picks the editor
 * call from the runtime class of the value, and get picks the reader from the class of the
 * default. A value must therefore be read back with a default of the same type it was written
 * with.
 */
package com.quanenor.pack.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One shared preferences file for every saved value. get returns the type of the default it is
 * given; a Double is kept as its raw bits so it comes back unchanged.
 */
public class PrefsUtils {

    private static final String FILE_NAME = "config";

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Double) {
            // Preferences have no double type; raw long bits bring 0.1 back as exactly 0.1, which
            // a float would not.
            editor.putLong(key, Double.doubleToRawLongBits((Double) value));
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // An absent key returns the default object itself, before any typed read.
        if (!sp.contains(key)) {
            return defaultValue;
        }
        // If the stored type differs from the default's type, the typed getters throw
        // ClassCastException.
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Double) {
            return Double.longBitsToDouble(sp.getLong(key, 0L));
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        return sp.getString(key, String.valueOf(defaultValue));
    }
}
