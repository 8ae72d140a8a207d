package com.syvavan.tv.live;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.syvavan.tv.OnAppUpdateListener;
import com.syvavan.tv.OnCrackLibListener;
import com.syvavan.tv.OnLiveAuthListener;
import com.syvavan.tv.OnLiveChannelsListener;
import com.syvavan.tv.OnLiveOrderProductsListener;
import com.syvavan.tv.OnLivePayListener;
import com.syvavan.tv.OnLivePlayUrlListener;
import com.syvavan.tv.OnLiveProgramsListener;
import com.syvavan.tv.OnLiveSourceListener;
import com.syvavan.tv.OnMarkerRecordListener;
import com.syvavan.tv.OnPosterListener;
import com.syvavan.tv.OnRechargeListener;
import com.syvavan.tv.OnWeChatExitListener;
import com.syvavan.tv.OnWeChatImgListener;
import com.syvavan.tv.OnWeChatPayListener;
import com.syvavan.tv.OnWeChatProductListener;
import com.syvavan.tv.OnWeChatStateListener;
import com.syvavan.tv.config.AppConfig;
import com.syvavan.tv.model.ApiClient;
import com.syvavan.tv.model.bean.BaseData;
import com.syvavan.tv.model.bean.BootAuthEnticationInfo;
import com.syvavan.tv.model.bean.CLibBean;
import com.syvavan.tv.model.bean.CheckWeChatState;
import com.syvavan.tv.model.bean.LiveInfo;
import com.syvavan.tv.model.bean.LiveSouchBean;
import com.syvavan.tv.model.bean.MarkBean;
import com.syvavan.tv.model.bean.PlayUrlInfo;
import com.syvavan.tv.model.bean.PosterInfo;
import com.syvavan.tv.model.bean.ProductInfo;
import com.syvavan.tv.model.bean.ProductInfos;
import com.syvavan.tv.model.bean.ProductsInfo;
import com.syvavan.tv.model.bean.ProgramInfo;
import com.syvavan.tv.model.bean.RechargeBean;
import com.syvavan.tv.model.bean.UpdateInfo;
import com.syvavan.tv.model.bean.UrlBaseInfo;
import com.syvavan.tv.model.bean.WeChatImgBean;
import com.syvavan.tv.netUtils.BaseDataCallback;
import com.syvavan.tv.prefs.DeviceUtil;
import com.syvavan.tv.prefs.LogUtil;
import com.syvavan.tv.prefs.PreferenceHelper;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The SDK's work behind LiveManager. Each call goes through ApiClient to the base URL that the
 * entrance reply gave (the entrance itself is AppConfig's token), with the device-auth reply's
 * uid and token, and every listener is called exactly once, on the main thread, whatever the
 * end: a reply, no answer, or a call that could not be built. Codes, success first; the error
 * codes are keys of ErrorMessages ("reply" = the server answered with another code or no body,
 * "none" = no answer or no call):
 * <ul>
 * <li>fetchBaseUrls (doAuth, doWeChatAuth) onResultCode: 1 = signed in; entrance 1002 reply /
 * 3001 none; device auth 1006 reply / 3002 none.</li>
 * <li>getChannels onChannelsResult: 2 with the LiveInfo (also kept in LiveInfoCache); 1014 / 3008.</li>
 * <li>getPrograms onPrograms: 3; 1015 / 3009.</li>
 * <li>getPlayUrl onPlayUrl: 4 with JsonConverter.playUrlInfoToJson; 3500 = log in first, 3403 = not
 * now (copyright), as the server says; 1019 / 3011.</li>
 * <li>getProduct, getProducts onProduct: 5 with JsonConverter's product json; 1020 / 3013.
 * checkPayResult onPayResult (to the listener of the last product call): 6 = paid; 1023 = not
 * paid; 3019 none.</li>
 * <li>getOrderProducts (both) onOrderProducts: 7; 1021 / 3014.</li>
 * <li>getPoster onPoster: 8 with the PosterInfo json; 1016 / 3016.</li>
 * <li>getLiveSource onLiveSource: 0; 1018 / 3010.</li>
 * <li>markerRecord onMarkerRecord: 0 (desc "收藏成功" / "取消收藏成功", or the list for al_id "-1");
 * 3500 = log in first; 1017 / 3020.</li>
 * <li>getCrackLibrary onCrackLib: 0 with the CLibBean (need_update, lib_url, lib_version); 4000.</li>
 * <li>checkAppUpdate onAppUpdate: 0 = a newer APK at the url, 1 = up to date; 4001.</li>
 * <li>fetchWeChatImg: onImgUrl(login QR url); onImgResult 1007 / 3004.</li>
 * <li>checkWeChatLogin: onLoggedIn() (prefs weChatId, weChatName, weChatImgUrl, balance
 * written); onStateChanged(the server's state code, e.g. not scanned yet; 1008 no body), 3005 none.</li>
 * <li>exitWeChatLogin: onExit() after the logout call, whatever its end; the prefs are cleared.</li>
 * <li>getWeChatProduct onWeChatProduct: 0 with the pay QR url; -1 with a message.</li>
 * <li>getWeChatPay onWeChatPay: 0 = paid; 1022 = not paid / 3018 none.</li>
 * <li>recharge: onRecharge() at every end; the balance pref is updated on success.</li>
 * </ul>
 */
public class LiveService {

    private static LiveService instance = new LiveService();

    private Context context;

    /**
     * The entrance reply; every field stays null until fetchBaseUrls succeeds, and a null base
     * URL makes ApiClient end the call in onComplete.
     */
    private UrlBaseInfo urls = new UrlBaseInfo();

    private BootAuthEnticationInfo auth = new BootAuthEnticationInfo();

    private PlayUrlInfo lastPlayUrlInfo;

    /**
     * The listener of the last getProduct / getProducts, told by checkPayResult.
     */
    private OnLivePayListener payListener;

    private LiveService() {
    }

    public static LiveService getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        ApiClient.getInstance().setContext(context);
    }

    public void fetchBaseUrls(final OnLiveAuthListener listener) {
        Reply<UrlBaseInfo> entrance = new Reply<UrlBaseInfo>(1002, 3001) {
            @Override
            void ok(UrlBaseInfo data) {
                urls = data;
                ApiClient.getInstance().getAuthToken(userId(), urls.getAuthUrl(),
                        new Reply<BootAuthEnticationInfo>(1006, 3002) {
                            @Override
                            void ok(BootAuthEnticationInfo data) {
                                auth = data;
                                AppConfig.getInstance().setUserId(data.getUid());
                                listener.onResultCode(1);
                            }

                            @Override
                            void error(int code, BootAuthEnticationInfo data) {
                                listener.onResultCode(code);
                            }
                        });
            }

            @Override
            void error(int code, UrlBaseInfo data) {
                listener.onResultCode(code);
            }
        };
        try {
            ApiClient.getInstance().fetchServerConfig(entrance);
        } catch (Exception e) {
            LogUtil.error("LiveService fetchBaseUrls--->" + e);
            entrance.onComplete();
        }
    }

    public void getChannels(final OnLiveChannelsListener listener) {
        ApiClient.getInstance().getActivityList("-1", auth.getUid(), auth.getToken(), urls.getBaseinfUrl(),
                new Reply<LiveInfo>(1014, 3008) {
                    @Override
                    void ok(LiveInfo data) {
                        LiveInfoCache.getInstance().setLiveInfo(data);
                        listener.onChannelsResult(2, data);
                    }

                    @Override
                    void error(int code, LiveInfo data) {
                        listener.onChannelsResult(code, null);
                    }
                });
    }

    public void getPrograms(String alId, final OnLiveProgramsListener listener) {
        ApiClient.getInstance().getProgramInfo(auth.getUid(), auth.getToken(), alId, urls.getBaseinfUrl(),
                new Reply<ProgramInfo>(1015, 3009) {
                    @Override
                    void ok(ProgramInfo data) {
                        listener.onPrograms(3, data);
                    }

                    @Override
                    void error(int code, ProgramInfo data) {
                        listener.onPrograms(code, null);
                    }
                });
    }

    /**
     * libVersion is the version of the library the device holds; the reply's need_update says
     * whether lib_url must be fetched.
     */
    public void getCrackLibrary(String channelId, String libVersion, final OnCrackLibListener listener) {
        ApiClient.getInstance().getCrackLib(auth.getUid(), auth.getToken(), channelId, urls.getBaseinfUrl(), libVersion,
                new Reply<CLibBean>(4000, 4000) {
                    @Override
                    void ok(CLibBean data) {
                        listener.onCrackLib(0, data);
                    }

                    @Override
                    void error(int code, CLibBean data) {
                        listener.onCrackLib(code, null);
                    }
                });
    }

    public void getLiveSource(String alId, final OnLiveSourceListener listener) {
        ApiClient.getInstance().getLiveSource(auth.getUid(), alId, auth.getToken(), urls.getPlayUrl(),
                new Reply<LiveSouchBean>(1018, 3010) {
                    @Override
                    void ok(LiveSouchBean data) {
                        listener.onLiveSource(0, data);
                    }

                    @Override
                    void error(int code, LiveSouchBean data) {
                        listener.onLiveSource(code, null);
                    }
                });
    }

    public void getPlayUrl(String alId, String actId, final OnLivePlayUrlListener listener) {
        ApiClient.getInstance().requestPlayUrl(auth.getUid(), alId, actId, auth.getToken(), urls.getPlayUrl(),
                new Reply<PlayUrlInfo>(1019, 3011) {
                    @Override
                    void ok(PlayUrlInfo data) {
                        lastPlayUrlInfo = data;
                        listener.onPlayUrl(4, JsonConverter.playUrlInfoToJson(data, data.getPlay_url(), data.getExpirce()));
                    }

                    @Override
                    void error(int code, PlayUrlInfo data) {
                        listener.onPlayUrl(code, null);
                    }
                });
    }

    public void getProduct(String productId, final OnLivePayListener listener) {
        payListener = listener;
        ApiClient.getInstance().getProductInfo(productId, auth.getUid(), auth.getToken(), urls.getPayUrl(),
                new Reply<ProductInfo>(1020, 3013) {
                    @Override
                    void ok(ProductInfo data) {
                        listener.onProduct(5, JsonConverter.productInfoToJson(data));
                    }

                    @Override
                    void error(int code, ProductInfo data) {
                        listener.onProduct(code, null);
                    }
                });
    }

    public void getProducts(String key, final OnLivePayListener listener) {
        payListener = listener;
        ApiClient.getInstance().queryProducts(key, auth.getUid(), auth.getToken(), urls.getPayUrl(),
                new Reply<ProductInfos>(1020, 3013) {
                    @Override
                    void ok(ProductInfos data) {
                        listener.onProduct(5, JsonConverter.productInfosToJson(data.getData()));
                    }

                    @Override
                    void error(int code, ProductInfos data) {
                        listener.onProduct(code, null);
                    }
                });
    }

    /**
     * Nothing to tell when no product call came first.
     */
    public void checkPayResult(String orderNo) {
        final OnLivePayListener listener = payListener;
        if (listener == null) {
            return;
        }
        ApiClient.getInstance().getQueryOrderResult(auth.getToken(), auth.getUid(), orderNo, urls.getPayUrl(),
                new Reply<BaseData>(1023, 3019) {
                    @Override
                    void ok(BaseData data) {
                        listener.onPayResult(6);
                    }

                    @Override
                    void error(int code, BaseData data) {
                        listener.onPayResult(code);
                    }
                });
    }

    public void getOrderProducts(OnLiveOrderProductsListener listener) {
        ApiClient.getInstance().getQueryProductsInfo(auth.getToken(), auth.getUid(), urls.getPayUrl(), orders(listener));
    }

    public void getOrderProducts(String from, OnLiveOrderProductsListener listener) {
        ApiClient.getInstance().getQueryProductsInfoWithWeChat(auth.getToken(), auth.getUid(), urls.getPayUrl(), from,
                orders(listener));
    }

    private Reply<ProductsInfo> orders(final OnLiveOrderProductsListener listener) {
        return new Reply<ProductsInfo>(1021, 3014) {
            @Override
            void ok(ProductsInfo data) {
                listener.onOrderProducts(7, data);
            }

            @Override
            void error(int code, ProductsInfo data) {
                listener.onOrderProducts(code, null);
            }
        };
    }

    /**
     * PlayerView passes the act id twice and the time the viewing started; the report covers
     * from then to now. The VIP mark comes from the last play-URL reply: "0-0" (free, no
     * preview) reports a non-VIP viewing.
     */
    public void reportPlay(String actId, String playUrl, long startTime, String channelName) {
        long now = System.currentTimeMillis();
        String isVip = lastPlayUrlInfo == null ? "0-0"
                : lastPlayUrlInfo.getNeed_pay() + "-" + lastPlayUrlInfo.getPreviewTime();
        ReportService.getInstance().report(context, auth.getUid(), actId, auth.getToken(), channelName,
                startTime, now, (now - startTime) / 1000, isVip, urls.getBaseinfUrl());
    }

    public void reportAction(String errorInfo) {
        ReportService.getInstance().reportError(urls.getBaseinfUrl(), auth.getToken(), auth.getUid(), errorInfo);
    }

    public void releaseResource() {
        ApiClient.getInstance().cancelRequests();
    }

    public void cancelRequests() {
        ApiClient.getInstance().cancelRequests();
    }

    /**
     * The MAC without colons, sent as {hid} by every request.
     */
    public String getDeviceId() {
        return DeviceUtil.getMacAddress(context);
    }

    public void getPoster(String picUse, String size, final OnPosterListener listener) {
        ApiClient.getInstance().getPoster(auth.getUid(), auth.getToken(), picUse, size, urls.getBaseinfUrl(),
                new Reply<PosterInfo>(1016, 3016) {
                    @Override
                    void ok(PosterInfo data) {
                        listener.onPoster(8, JSON.toJSONString(data));
                    }

                    @Override
                    void error(int code, PosterInfo data) {
                        listener.onPoster(code, null);
                    }
                });
    }

    public void checkAppUpdate(final OnAppUpdateListener listener) {
        ApiClient.getInstance().checkUpdate(auth.getToken(), auth.getUid(), urls.getBaseinfUrl(),
                new Reply<UpdateInfo>(4001, 4001) {
                    @Override
                    void ok(UpdateInfo data) {
                        listener.onAppUpdate(data.getNeed_update() == 1 ? 0 : 1, data.getApk_url());
                    }

                    @Override
                    void error(int code, UpdateInfo data) {
                        listener.onAppUpdate(code, null);
                    }
                });
    }

    public void fetchWeChatImg(final OnWeChatImgListener listener) {
        ApiClient.getInstance().getLoginQrCode(urls.getWxinfUrl(), AppConfig.getInstance().getKey(),
                AppConfig.getInstance().getSecret(), getDeviceId(),
                new Reply<WeChatImgBean>(1007, 3004) {
                    @Override
                    void ok(WeChatImgBean data) {
                        listener.onImgUrl(data.getUrl());
                    }

                    @Override
                    void error(int code, WeChatImgBean data) {
                        listener.onImgResult(code);
                    }
                });
    }

    public void checkWeChatLogin(final OnWeChatStateListener listener) {
        ApiClient.getInstance().checkScanState(urls.getWxinfUrl(), AppConfig.getInstance().getKey(),
                AppConfig.getInstance().getSecret(), auth.getToken(), getDeviceId(), auth.getUid(),
                new Reply<CheckWeChatState>(1008, 3005) {
                    @Override
                    void ok(CheckWeChatState data) {
                        PreferenceHelper.getInstance().putString("weChatId", data.getWxid());
                        PreferenceHelper.getInstance().putString("weChatName", data.getNickname());
                        PreferenceHelper.getInstance().putString("weChatImgUrl", data.getHeadimgurl());
                        PreferenceHelper.getInstance().putString("balance", data.getBalance());
                        listener.onLoggedIn();
                    }

                    @Override
                    void error(int code, CheckWeChatState data) {
                        listener.onStateChanged(data == null ? code : data.getCode());
                    }
                });
    }

    public void exitWeChatLogin(final OnWeChatExitListener listener) {
        ApiClient.getInstance().quitLogin(urls.getWxinfUrl(), AppConfig.getInstance().getKey(),
                AppConfig.getInstance().getSecret(), getDeviceId(), auth.getUid(), auth.getToken(),
                new Reply<BaseData>(0, 0) {
                    @Override
                    void ok(BaseData data) {
                        exit(listener);
                    }

                    @Override
                    void error(int code, BaseData data) {
                        exit(listener);
                    }
                });
    }

    private void exit(OnWeChatExitListener listener) {
        PreferenceHelper.getInstance().putString("weChatId", "");
        PreferenceHelper.getInstance().putString("weChatName", "");
        PreferenceHelper.getInstance().putString("weChatImgUrl", "");
        PreferenceHelper.getInstance().putString("balance", "");
        listener.onExit();
    }

    public void recharge(String cardNo, String cardPassword, final OnRechargeListener listener) {
        ApiClient.getInstance().rechargeCard(urls.getPayUrl(), AppConfig.getInstance().getKey(),
                AppConfig.getInstance().getSecret(), getDeviceId(), auth.getUid(), cardNo, cardPassword, auth.getToken(),
                new Reply<RechargeBean>(1024, 3019) {
                    @Override
                    void ok(RechargeBean data) {
                        PreferenceHelper.getInstance().putString("balance", data.getBalance());
                        listener.onRecharge();
                    }

                    @Override
                    void error(int code, RechargeBean data) {
                        listener.onRecharge();
                    }
                });
    }

    public void getWeChatProduct(final OnWeChatProductListener listener) {
        ApiClient.getInstance().getStreamQrCode(urls.getPayUrl(), AppConfig.getInstance().getKey(),
                AppConfig.getInstance().getSecret(), getDeviceId(), auth.getUid(), auth.getToken(),
                new Reply<WeChatImgBean>(-1, -1) {
                    @Override
                    void ok(WeChatImgBean data) {
                        listener.onWeChatProduct(0, data.getUrl());
                    }

                    @Override
                    void error(int code, WeChatImgBean data) {
                        listener.onWeChatProduct(-1, data == null || TextUtils.isEmpty(data.getMsg())
                                ? "获取支付信息错误，请重试" : data.getMsg());
                    }
                });
    }

    public void getWeChatPay(String alId, String actId, final OnWeChatPayListener listener) {
        ApiClient.getInstance().checkUserOrder(urls.getPayUrl(), AppConfig.getInstance().getKey(),
                AppConfig.getInstance().getSecret(), alId, actId, getDeviceId(), auth.getUid(), auth.getToken(),
                weChatId(), new Reply<WeChatImgBean>(1022, 3018) {
                    @Override
                    void ok(WeChatImgBean data) {
                        listener.onWeChatPay(0, data.getMsg());
                    }

                    @Override
                    void error(int code, WeChatImgBean data) {
                        listener.onWeChatPay(code, data == null ? null : data.getMsg());
                    }
                });
    }

    public void markerRecord(String alId, String alName, final OnMarkerRecordListener listener) {
        ApiClient.getInstance().recordMarker(urls.getWxinfUrl(), AppConfig.getInstance().getKey(),
                AppConfig.getInstance().getSecret(), auth.getUid(), getDeviceId(), alId, auth.getToken(), alName,
                new Reply<MarkBean>(1017, 3020) {
                    @Override
                    void ok(MarkBean data) {
                        listener.onMarkerRecord(0, data);
                    }

                    @Override
                    void error(int code, MarkBean data) {
                        listener.onMarkerRecord(code, data);
                    }
                });
    }

    private String userId() {
        String userId = AppConfig.getInstance().getUserId();
        return TextUtils.isEmpty(userId) ? "1" : userId;
    }

    private String weChatId() {
        String weChatId = PreferenceHelper.getInstance().getString("weChatId", "-1");
        return TextUtils.isEmpty(weChatId) ? "-1" : weChatId;
    }

    /**
     * The three ends of one request, each ending in ok or error on the main thread: a reply with
     * code 0 goes to ok; 3500 (log in first) and 3403 (not now) keep their code; any other reply
     * gives replyError, no answer and a call that could not be built (onComplete) give failure.
     * A call cancelled through cancelRequests ends silently: its screen has moved on.
     */
    private abstract static class Reply<T extends BaseData> implements BaseDataCallback<T> {
        private final int replyError;
        private final int failure;

        Reply(int replyError, int failure) {
            this.replyError = replyError;
            this.failure = failure;
        }

        abstract void ok(T data);

        abstract void error(int code, T data);

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            T data = response.body();
            if (data != null && data.getCode() == 0) {
                ok(data);
            } else if (data != null && (data.getCode() == 3500 || data.getCode() == 3403)) {
                error(data.getCode(), data);
            } else {
                LogUtil.error("LiveService " + call.request().url() + " http " + response.code()
                        + " code " + (data == null ? "-" : data.getCode() + " " + data.getMsg()));
                error(replyError, data);
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            if (call.isCanceled()) {
                return;
            }
            LogUtil.error("LiveService request failed: " + t);
            error(failure, null);
        }

        @Override
        public void onComplete() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    error(failure, null);
                }
            });
        }
    }
}
