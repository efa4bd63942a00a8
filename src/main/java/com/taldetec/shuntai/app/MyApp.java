package com.taldetec.shuntai.app;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import storage.SpUtil;

/**
 * The app's Application: gives the rest of the code the application context, and the sign-in
 * token kept in SharedPreferences (user.UserManager reads and writes it here).
 */
public class MyApp extends Application {
    /** SharedPreferences key of the sign-in token. */
    public static final String KEY_TOKEN = "token";

    private static MyApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public String getToken() {
        return (String) SpUtil.get(this, KEY_TOKEN, "");
    }

    public void setToken(String token) {
        SpUtil.put(this, KEY_TOKEN, token);
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken());
    }
}
