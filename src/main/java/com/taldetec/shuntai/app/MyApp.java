package com.taldetec.shuntai.app;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import http.HttpClient;
import storage.SpUtil;

/**
 * The app's Application: gives the rest of the code the application context, and the sign-in
 * token kept in SharedPreferences (user.UserManager reads and writes it here), which every
 * request carries in the token and hesytoken headers, as the web pages get it.
 */
public class MyApp extends Application {
    /** SharedPreferences key of the sign-in token. */
    public static final String KEY_TOKEN = "token";

    private static MyApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        sendToken(getToken());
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
        sendToken(token);
    }

    private static void sendToken(String token) {
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        headers.put("hesytoken", token);
        HttpClient.addCommonHeaders(headers);
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken());
    }
}
