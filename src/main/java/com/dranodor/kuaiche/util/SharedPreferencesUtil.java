/*
 * Gives one shared wrapper over a private preferences file. getInstance creates it lazily from
 * KCApplication.instanse, and the put and get methods read and write that file. Objects are stored
 * as JSON text through GsonUtils.
 */
package com.dranodor.kuaiche.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dranodor.kuaiche.KCApplication;

public class SharedPreferencesUtil {
    private static SharedPreferencesUtil instance;
    private final SharedPreferences sp;

    private SharedPreferencesUtil(Context context) {
        sp = context.getSharedPreferences("kuaiche", Context.MODE_PRIVATE);
    }

    /**
     * synchronized so that two threads calling at the same moment build only one instance.
     * KCApplication.instanse must already be set before the first call, or the constructor fails.
     */
    public static synchronized SharedPreferencesUtil getInstance() {
        if (instance == null) {
            instance = new SharedPreferencesUtil(KCApplication.instanse);
        }
        return instance;
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so an immediate read
        // sees the new value.
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return sp.getString(key, null);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putObject(String key, Object value) {
        // A null object stores a null string, which removes the key, so getObject then returns
        // null.
        putString(key, value == null ? null : GsonUtils.toJson(value));
    }

    public <T> T getObject(String key, Class<T> clazz) {
        String json = getString(key);
        return json == null ? null : GsonUtils.fromJson(json, clazz);
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
