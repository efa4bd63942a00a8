/*
 * Wraps one private preferences file: put picks the typed setter from the value's runtime class,
 * and get picks the typed getter from the default's class. A key must therefore be read with a
 * default of the type it was written with, or SharedPreferences throws ClassCastException.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps small values in the app's SharedPreferences; the value's type (String, Integer, Long,
 * Float, Boolean) decides how it is stored, and the default's type how it is read.
 */
public class SpUtil {
    private static final String FILE = "shuntai";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value == null) {
            // null removes the key, so a later get returns the default.
            editor.remove(key);
        } else {
            // Any other type is stored through toString, so a Double 1.5 is written as the String
            // "1.5".
            editor.putString(key, value.toString());
        }
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        }
        return sp.getString(key, (String) defaultValue);
    }
}
