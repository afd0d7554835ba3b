package com.pridenia.driver.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences helper. get/put/remove work on the app's own file; getSP/setSP work on a
 * named file (KmUtils keeps each order's route in "route"+order_id).
 */
public class SPUtils {

    /** The app's preferences file. */
    public static final String FILE_NAME = "pridenia_driver";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The default value's type picks the getter: String, Integer, Boolean, Float or Long. With a
     * String default any stored value is returned as its String.valueOf, so a key written with a
     * number (e.g. a raw JSON value) still reads as text.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = sp(context);
        if (defaultObject instanceof String) {
            Object value = sp.getAll().get(key);
            return value == null ? defaultObject : String.valueOf(value);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        Object value = sp.getAll().get(key);
        return value == null ? defaultObject : value;
    }

    /**
     * The value's type picks the setter: String, Integer, Boolean, Float or Long. Any other value
     * (a double, a JSON value) is stored as its toString(); null is stored as "".
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object == null ? "" : object.toString());
        }
        editor.apply();
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    /**
     * Reads the given keys from the preferences file fileName. A missing key maps to "-1".
     */
    public static HashMap<String, String> getSP(Context context, String fileName, String[] keys) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        Map<String, ?> all = sp.getAll();
        HashMap<String, String> map = new HashMap<String, String>();
        for (String key : keys) {
            Object value = all.get(key);
            map.put(key, value == null ? "-1" : String.valueOf(value));
        }
        return map;
    }

    /**
     * Writes every entry of map into the preferences file fileName.
     */
    public static void setSP(Context context, String fileName, HashMap<String, String> map) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }
}
