package com.syvavan.tv.config;

import android.content.Context;

/**
 * Process-wide singleton. The string fields start as "", not null, so the getters return "" until
 * a setter runs.
 */
public class AppConfig {
    private static AppConfig instance = new AppConfig();

    /**
     * Starts null; only setContext writes it, and LiveManager.init calls that.
     */
    private Context context;
    private String key = "";
    private String secret = "";
    private String userId = "";
    private String deviceId = "";
    private String token = "";

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
