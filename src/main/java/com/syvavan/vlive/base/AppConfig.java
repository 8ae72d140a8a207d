/*
 * Holds app-wide settings such as the server address, partner, channel, version and market channel
 * in one eagerly created instance. The constructor runs loadConfig, which opens config.properties
 * from the assets and then assigns fixed values through the setters. The getters return whatever
 * loadConfig last set until a setter is called again.
 */
package com.syvavan.vlive.base;

import com.syvavan.vlive.util.AssetConfig;

public class AppConfig {

    /**
     * Created when the class is first used, and loadConfig calls BaseApplication.getInstance(), so
     * the application object must already exist before any code touches AppConfig.
     */
    private static AppConfig instance = new AppConfig();
    private String serverUrl = "";
    private String secretKey = "";
    private String qqGroup = "";
    private String extraInfo = "";
    private String wechatId = "";
    private String partnerId = "";
    private String channelId = "";
    private String appVersion = "";
    private String marketChannel = "";

    private AppConfig() {
        loadConfig();
    }

    public static AppConfig getInstance() {
        return instance;
    }

    public void loadConfig() {
        AssetConfig assetConfig = new AssetConfig(BaseApplication.getInstance().getApplicationContext(), "config.properties");

        setAppVersion(assetConfig.getProperty("appVersion", ""));

        //先写入服务器地址
        setServerUrl("http://api.example");
        setPartnerId("46");
        setChannelId("69");
        setAppVersion("6.1.6");
        setMarketChannel("ali");

        setServerUrl("http://api.example");
        setSecretKey("");
        setQqGroup("000000000");
        setExtraInfo("");
        setWechatId("gh_000000000000");
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setQqGroup(String qqGroup) {
        this.qqGroup = qqGroup;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getMarketChannel() {
        return marketChannel;
    }

    public void setMarketChannel(String marketChannel) {
        this.marketChannel = marketChannel;
    }
}
