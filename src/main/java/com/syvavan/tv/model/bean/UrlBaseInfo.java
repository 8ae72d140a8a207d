/*
 * Groups six service address strings for account, auth, pay, play, base info and wx info, each a
 * public field with a getter and setter.
 */
package com.syvavan.tv.model.bean;

/**
 * url默认信息实体
 */
public class UrlBaseInfo extends BaseData {
    /**
     * Public fields allow direct access alongside the accessors, and both ways read and write the
     * same storage.
     */
    public String accountUrl;

    public String authUrl;

    public String payUrl;

    public String playUrl;

    public String baseinfUrl;

    public String wxinfUrl;



    public String getAccountUrl() {
        return accountUrl;
    }

    public void setAccountUrl(String accountUrl) {
        this.accountUrl = accountUrl;
    }

    public String getAuthUrl() {
        return authUrl;
    }

    public void setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getBaseinfUrl() {
        return baseinfUrl;
    }

    public void setBaseinfUrl(String baseinfUrl) {
        this.baseinfUrl = baseinfUrl;
    }

    public String getWxinfUrl() {
        return wxinfUrl;
    }

    /**
     * Writes the same wxinfUrl field that getWxinfUrl returns.
     */
    public void setwxinfUrl(String wxinfUrl) {
        this.wxinfUrl = wxinfUrl;
    }

    @Override
    public String toString() {
        // Prints accountUrl through baseinfUrl in declaration order, each in single quotes.
        return "UrlBaseInfo{" +
                "accountUrl='" + accountUrl + '\'' +
                ", authUrl='" + authUrl + '\'' +
                ", payUrl='" + payUrl + '\'' +
                ", playUrl='" + playUrl + '\'' +
                ", baseinfUrl='" + baseinfUrl + '\'' +
                '}';
    }
}
