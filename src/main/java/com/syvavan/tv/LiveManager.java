package com.syvavan.tv;

import android.content.Context;
import android.util.Log;

import com.syvavan.tv.config.AppConfig;
import com.syvavan.tv.live.LiveManager2;
import com.syvavan.tv.prefs.PreferenceHelper;

/**
 * Thin facade: every method forwards straight to LiveManager2, and this class holds no state
 * beyond its eagerly created singleton.
 */
public class LiveManager {

    private static LiveManager instance = new LiveManager();

    public static LiveManager getInstance() {
        return instance;
    }

    /**
     * Call this before anything else. AppConfig gets the context, key and secret before
     * LiveManager2 and PreferenceHelper are initialised with the same context.
     */
    public void init(Context context, String key, String secret) {
        AppConfig.getInstance().setContext(context);
        AppConfig.getInstance().setKey(key);
        AppConfig.getInstance().setSecret(secret);
        LiveManager2.getInstance().init(context);
        PreferenceHelper.getInstance().init(context);
    }

    /**
     * Same call as doWeChatAuth: both end in fetchBaseUrls with the given listener.
     */
    public void doAuth(OnLiveAuthListener listener) {
        LiveManager2.getInstance().fetchBaseUrls(listener);
    }

    public void getChannels(OnLiveChannelsListener listener) {
        LiveManager2.getInstance().getChannels(listener);
    }

    public void getPrograms(String channel, OnLiveProgramsListener listener) {
        LiveManager2.getInstance().getPrograms(channel, listener);
    }

    /**
     * Forwards to getCrackLibrary; channelId and best are passed through unchanged.
     */
    public void getCrackLib(String channelId, String best, OnCrackLibListener listener) {
        LiveManager2.getInstance().getCrackLibrary(channelId, best, listener);
    }

    /**
     * Public name is spelled getLiveSourch; renaming it breaks every caller.
     */
    public void getLiveSourch(String channelId, OnLiveSourceListener listener) {
        LiveManager2.getInstance().getLiveSource(channelId, listener);
    }

    public void getPlayUrl(String channelId, String productId, OnLivePlayUrlListener listener) {
        LiveManager2.getInstance().getPlayUrl(channelId, productId, listener);
    }

    /**
     * Single product goes to getOrderDetail, while getProducts goes to getOrderDetailAlt; both
     * report through OnLivePayListener.
     */
    public void getProduct(String productId, OnLivePayListener payProductListener) {
        LiveManager2.getInstance().getOrderDetail(productId, payProductListener);
    }

    public void getProducts(String key, OnLivePayListener payProductListener) {
        Log.e("tvdev", "p_id" + key);
        LiveManager2.getInstance().getOrderDetailAlt(key, payProductListener);
    }

    /**
     * Takes no listener and returns nothing, so the caller gets no result from this call itself.
     */
    public void getPayResult(String orderNo) {
        LiveManager2.getInstance().checkPayResult(orderNo);
    }

    /**
     * Overload without a key uses queryProducts; the one below with a key uses queryProductsByKey.
     */
    public void getOrderProducts(OnLiveOrderProductsListener listener) {
        LiveManager2.getInstance().queryProducts(listener);
    }

    public void getOrderProducts(String from, OnLiveOrderProductsListener listener) {
        LiveManager2.getInstance().queryProductsByKey(from, listener);
    }

    public void notifyLive(String channelId, String playUrl, long duration, String reportEvent) {
        LiveManager2.getInstance().reportPlay(channelId, playUrl, duration, reportEvent);
    }

    public void liveRelease() {
        LiveManager2.getInstance().releaseResource();
    }

    /**
     * Returns whatever LiveManager2.getDeviceId gives; nothing is read from the network interface
     * here.
     */
    public String getMacAddress() {
        return LiveManager2.getInstance().getDeviceId();
    }

    public void getPoster(String channelId, String productId, OnPosterListener listener) {
        LiveManager2.getInstance().getPoster(channelId, productId, listener);
    }

    public void checkAppUpdate(OnAppUpdateListener listener) {
        LiveManager2.getInstance().checkAppUpdate(listener);
    }

    /**
     * Goes to LiveManager2.reportAction, not to ReportService.reportError.
     */
    public void reportError(String errorInfo) {
        LiveManager2.getInstance().reportAction(errorInfo);
    }

    public void cancel() {
        LiveManager2.getInstance().cancelRequests();
    }

    public void getWeChatImg(OnWeChatImgListener listener) {
        LiveManager2.getInstance().fetchWeChatImg(listener);
    }

    public void doWeChatAuth(OnLiveAuthListener listener) {
        LiveManager2.getInstance().fetchBaseUrls(listener);
    }

    public void getWeChatState(OnWeChatStateListener listener) {
        LiveManager2.getInstance().checkWeChatLogin(listener);
    }

    public void exitWeChatLogin(OnWeChatExitListener listener) {
        LiveManager2.getInstance().exitWeChatLogin(listener);
    }

    public void recharge(String code, String time, OnRechargeListener listener) {
        LiveManager2.getInstance().recharge(code, time, listener);
    }

    public void getWeChatProduct(OnWeChatProductListener listener) {
        LiveManager2.getInstance().getWeChatProduct(listener);
    }

    public void getWeChatPay(String productId, String money, OnWeChatPayListener listener) {
        LiveManager2.getInstance().getWeChatPay(productId, money, listener);
    }

    public void markerRecord(String programId, String playUrl, OnMarkerRecordListener listener) {
        LiveManager2.getInstance().markerRecord(programId, playUrl, listener);
    }
}
