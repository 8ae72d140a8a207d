package com.syvavan.tv;

import android.content.Context;
import android.util.Log;

import com.syvavan.tv.config.AppConfig;
import com.syvavan.tv.live.LiveService;
import com.syvavan.tv.prefs.PreferenceHelper;

/**
 * Thin facade: every method forwards straight to LiveService, and this class holds no state
 * beyond its eagerly created singleton.
 */
public class LiveManager {

    private static LiveManager instance = new LiveManager();

    public static LiveManager getInstance() {
        return instance;
    }

    /**
     * Call this before anything else. AppConfig gets the context, key and secret before
     * LiveService and PreferenceHelper are initialised with the same context.
     */
    public void init(Context context, String key, String secret) {
        AppConfig.getInstance().setContext(context);
        AppConfig.getInstance().setKey(key);
        AppConfig.getInstance().setSecret(secret);
        LiveService.getInstance().init(context);
        PreferenceHelper.getInstance().init(context);
    }

    /**
     * Same call as doWeChatAuth: both end in fetchBaseUrls with the given listener.
     */
    public void doAuth(OnLiveAuthListener listener) {
        LiveService.getInstance().fetchBaseUrls(listener);
    }

    public void getChannels(OnLiveChannelsListener listener) {
        LiveService.getInstance().getChannels(listener);
    }

    public void getPrograms(String channel, OnLiveProgramsListener listener) {
        LiveService.getInstance().getPrograms(channel, listener);
    }

    /**
     * Forwards to getCrackLibrary; channelId and libVersion are passed through unchanged.
     */
    public void getCrackLib(String channelId, String libVersion, OnCrackLibListener listener) {
        LiveService.getInstance().getCrackLibrary(channelId, libVersion, listener);
    }

    /**
     * Public name is spelled getLiveSourch; renaming it breaks every caller.
     */
    public void getLiveSourch(String channelId, OnLiveSourceListener listener) {
        LiveService.getInstance().getLiveSource(channelId, listener);
    }

    public void getPlayUrl(String alId, String actId, OnLivePlayUrlListener listener) {
        LiveService.getInstance().getPlayUrl(alId, actId, listener);
    }

    /**
     * One product by its id, while getProducts asks for the products of a key; both
     * report through OnLivePayListener.
     */
    public void getProduct(String productId, OnLivePayListener payProductListener) {
        LiveService.getInstance().getProduct(productId, payProductListener);
    }

    public void getProducts(String key, OnLivePayListener payProductListener) {
        Log.e("tvdev", "p_id" + key);
        LiveService.getInstance().getProducts(key, payProductListener);
    }

    /**
     * Takes no listener and returns nothing, so the caller gets no result from this call itself.
     */
    public void getPayResult(String orderNo) {
        LiveService.getInstance().checkPayResult(orderNo);
    }

    /**
     * Overload without a key asks for the user's orders; the one below for the WeChat user's.
     */
    public void getOrderProducts(OnLiveOrderProductsListener listener) {
        LiveService.getInstance().getOrderProducts(listener);
    }

    public void getOrderProducts(String from, OnLiveOrderProductsListener listener) {
        LiveService.getInstance().getOrderProducts(from, listener);
    }

    public void notifyLive(String actId, String playUrl, long startTime, String channelName) {
        LiveService.getInstance().reportPlay(actId, playUrl, startTime, channelName);
    }

    public void liveRelease() {
        LiveService.getInstance().releaseResource();
    }

    /**
     * Returns whatever LiveService.getDeviceId gives; nothing is read from the network interface
     * here.
     */
    public String getMacAddress() {
        return LiveService.getInstance().getDeviceId();
    }

    public void getPoster(String picUse, String size, OnPosterListener listener) {
        LiveService.getInstance().getPoster(picUse, size, listener);
    }

    public void checkAppUpdate(OnAppUpdateListener listener) {
        LiveService.getInstance().checkAppUpdate(listener);
    }

    /**
     * Goes to LiveService.reportAction, not to ReportService.reportError.
     */
    public void reportError(String errorInfo) {
        LiveService.getInstance().reportAction(errorInfo);
    }

    public void cancel() {
        LiveService.getInstance().cancelRequests();
    }

    public void getWeChatImg(OnWeChatImgListener listener) {
        LiveService.getInstance().fetchWeChatImg(listener);
    }

    public void doWeChatAuth(OnLiveAuthListener listener) {
        LiveService.getInstance().fetchBaseUrls(listener);
    }

    public void getWeChatState(OnWeChatStateListener listener) {
        LiveService.getInstance().checkWeChatLogin(listener);
    }

    public void exitWeChatLogin(OnWeChatExitListener listener) {
        LiveService.getInstance().exitWeChatLogin(listener);
    }

    public void recharge(String cardNo, String cardPassword, OnRechargeListener listener) {
        LiveService.getInstance().recharge(cardNo, cardPassword, listener);
    }

    public void getWeChatProduct(OnWeChatProductListener listener) {
        LiveService.getInstance().getWeChatProduct(listener);
    }

    public void getWeChatPay(String alId, String actId, OnWeChatPayListener listener) {
        LiveService.getInstance().getWeChatPay(alId, actId, listener);
    }

    public void markerRecord(String alId, String alName, OnMarkerRecordListener listener) {
        LiveService.getInstance().markerRecord(alId, alName, listener);
    }
}
