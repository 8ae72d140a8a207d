/*
 * Sends the app's HTTP requests through one lazily created singleton. Each public method gets an
 * ApiService for a base URL from HttpService.getRetrofit and builds a JSON body, usually holding
 * only a token. It adds identifiers read from AppConfig, DeviceUtil and PreferenceHelper, then
 * enqueues the call with the caller's callback, so results arrive asynchronously. When building or
 * enqueuing throws, most methods call callback.onComplete() so the caller still gets a final
 * signal. setContext has to run before any method that reads device values, and the play-URL and
 * product-query calls are kept so cancelRequests can abort them.
 */
package com.syvavan.tv.model;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.alibaba.fastjson.JSON;
import com.syvavan.tv.config.AppConfig;
import com.syvavan.tv.model.bean.PlayUrlInfo;
import com.syvavan.tv.model.bean.ProductInfos;
import com.syvavan.tv.model.bean.ReportInfo;
import com.syvavan.tv.netUtils.ApiService;
import com.syvavan.tv.netUtils.BaseDataCallback;
import com.syvavan.tv.netUtils.HttpService;
import com.syvavan.tv.prefs.DeviceUtil;
import com.syvavan.tv.prefs.LogUtil;
import com.syvavan.tv.prefs.PreferenceHelper;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;

public class ApiClient {
    /**
     * Created on the first getInstance call; the second null check inside the lock stops two
     * threads that both passed the first check from each building an instance.
     */
    private static ApiClient instance;

    /**
     * Shared by every method that reads device data through DeviceUtil or formats sizes; it stays
     * null until setContext is called.
     */
    private Context context;

    /**
     * Private so that instances come only from getInstance.
     */
    private ApiClient() {

    }

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the context for every later request from any caller, because the singleton is
     * shared.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The base URL is the value AppConfig returns from getToken, and key, secret and MAC go in as
     * arguments. This method takes a plain Retrofit Callback and has no try block, so an exception
     * while building the call reaches the caller instead of a completion callback.
     */
    public void fetchServerConfig(Callback callback) {
        String url = AppConfig.getInstance().getToken();
        LogUtil.debug("abc--------" + url);
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the fixed
        // address.
        if (TextUtils.isEmpty(url)) {
            url = "http://server.example";
        }

        ApiService apiService = HttpService.getInstance()
                .getRetrofit(url)
                .create(ApiService.class);
        apiService.getEntranceUrl(AppConfig.getInstance().getKey()
                , AppConfig.getInstance().getSecret()
                , DeviceUtil.getMacAddress(context))
                .enqueue(callback);

    }

    /**
     * 更新APP版本
     */
    public void checkUpdate(String token, String uid, String url, BaseDataCallback callback) {
        // Any exception while building the service, reading device values or enqueuing ends in
        // callback.onComplete(), so the caller is not left waiting.
        try {
            ApiService apiService = HttpService.getInstance()
                    .getRetrofit(url)
                    .create(ApiService.class);
            LogUtil.info("UpdateManager checkUpdate" +
                    " mac:" + DeviceUtil.getMacHasColon(context) + "--hid--> :" + DeviceUtil.getMacAddress(context));
            // The token goes in between the quotes as it is, so token abc gives {"token": "abc"}.
            // userLogin, by contrast, quotes and escapes its values with JSON.toJSONString.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                    "{\"token\": \"" + token + "\"}");
            // When no user id is stored, "1" is sent in its place.
            String userId = AppConfig.getInstance().getUserId();
            if (TextUtils.isEmpty(userId)) {
                userId = "1";
            }
            // The arguments are passed by position (uid, key, secret, userId, MAC with colons,
            // plain MAC, body) and must stay in the order ApiService.checkUpgrade declares.
            apiService.checkUpgrade(uid, AppConfig.getInstance().getKey(),
                    AppConfig.getInstance().getSecret(), userId, DeviceUtil.getMacHasColon(context), DeviceUtil.getMacAddress(context), body)
                    .enqueue(callback);
        } catch (Exception e) {
            callback.onComplete();
        }


    }

    public void getCrackLib(String uid, String userAuthToken, String channelId, String url, String version, BaseDataCallback callback) {
        try {
            ApiService apiService = HttpService.getInstance()
                    .getRetrofit(url)
                    .create(ApiService.class);
            LogUtil.info("getCrackLib :" + DeviceUtil.getMacHasColon(context) + "--hid--> :" + DeviceUtil.getMacAddress(context));
            RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                    "{\"token\": \"" + userAuthToken + "\"}");
            if (TextUtils.isEmpty(AppConfig.getInstance().getUserId())) {
            }
            // The request sends uid, key, secret, plain MAC, version and the token body. No user
            // id is sent.
            apiService.getCrack(
                    uid, AppConfig.getInstance().getKey(), AppConfig.getInstance().getSecret(), DeviceUtil.getMacAddress(context), version, body)
                    .enqueue(callback);
        } catch (Exception e) {
            callback.onComplete();
        }


    }


    public void userLogin(String loginId, String password, String url, BaseDataCallback callback) {
        try {
            ApiService apiService = HttpService.getInstance()
                    .getRetrofit(url)
                    .create(ApiService.class);
            // JSON.toJSONString on a String adds the quotes and escapes the content, so loginId
            // tom and password 123 give {"uname": "tom","pwd": "123"}.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                    "{\"uname\": " + JSON.toJSONString(loginId) + "," +
                            "\"pwd\": " + JSON.toJSONString(password) + "}");
            LogUtil.info("DeviceUtil.getMacAddress(mContext)" + DeviceUtil.getMacAddress(context));
            // The openId comes from the "weChatId" preference, defaulting to "-1". A stored empty
            // string is turned into "-1" too, so the server never gets an empty value.
            String openId = PreferenceHelper.getInstance().getString("weChatId", "-1");
            if (openId.equals("")) {
                openId = "-1";
            }
            apiService.login(AppConfig.getInstance().getKey(),
                    AppConfig.getInstance().getSecret(), DeviceUtil.getMacAddress(context),
                    openId, body)
                    .enqueue(callback);
        } catch (Exception e) {
            callback.onComplete();
        }

    }

    public void getAuthToken(String uid, String url, BaseDataCallback callback) {
        try {
            ApiService apiService = HttpService.getInstance()
                    .getRetrofit(url)
                    .create(ApiService.class);


            // Free space under /cache and /data is turned into readable sizes through the context,
            // and the two are sent joined by a dash, such as "1.2 GB-3.4 GB".
            String availableSize = Formatter.formatFileSize(context, DeviceUtil.getAvailableStorage("/cache"));
            String datasize = Formatter.formatFileSize(context, DeviceUtil.getAvailableStorage("/data"));
            LogUtil.info("availableSize---->" + availableSize + "datasize--->" + datasize);

            // This call has no request body. Besides key, secret and both MAC forms, it reports
            // device model, manufacturer and memory size.
            apiService.getAuthToken(uid,
                    AppConfig.getInstance().getKey(),
                    AppConfig.getInstance().getSecret(), DeviceUtil.getMacAddress(context),
                    DeviceUtil.getMacHasColon(context),
                    DeviceUtil.getModel(context),
                    DeviceUtil.getManufacturer(context),
                    DeviceUtil.getMemorySize(context),
                    availableSize + "-" + datasize)
                    .enqueue(callback);
        } catch (Exception e) {
            callback.onComplete();
        }


    }

    public void quitAuth(String token, String uid, String url, BaseDataCallback callback) {
        try {
            ApiService apiService = HttpService.getInstance()
                    .getRetrofit(url)
                    .create(ApiService.class);

            RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                    "{\"token\": \"" + token + "\"}");

            // Here uid comes after key and secret, unlike most other calls, to match the parameter
            // order of ApiService.quitAuth.
            apiService.quitAuth(AppConfig.getInstance().getKey(),
                    AppConfig.getInstance().getSecret(),
                    uid, DeviceUtil.getMacAddress(context), body)
                    .enqueue(callback);
        } catch (Exception e) {
            callback.onComplete();
        }

    }


    public void getPoster(String uid, String token, String picUse, String size, String url, BaseDataCallback callback) {
        try {
            ApiService apiService = HttpService.getInstance()
                    .getRetrofit(url)
                    .create(ApiService.class);

            RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                    "{\"token\": \"" + token + "\"}");

            // picUse and size are passed through unchanged; a failure is logged before onComplete
            // is called.
            apiService.getPoster(uid, AppConfig.getInstance().getKey(),
                    AppConfig.getInstance().getSecret(), picUse, size,
                    DeviceUtil.getMacAddress(context), body)
                    .enqueue(callback);
        } catch (Exception e) {
            LogUtil.info("HttpService---exception-->" + e.toString());
            callback.onComplete();
        }


    }

    /**
     * 上报数据事件
     */
    public void reportEvent(String uid, String actId, String userId, ReportInfo reportInfo, String url, final BaseDataCallback callback) {
        // When reportInfo is null nothing is sent and the callback is never invoked, so a caller
        // waiting on it gets no signal.
        if (reportInfo != null) {
            LogUtil.info("ReportManager---report--" + JSON.toJSONString(reportInfo));
            // The whole ReportInfo is serialized by fastjson as the body, the same string that was
            // logged above. This step runs outside the try, so a serialization exception reaches
            // the caller.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                    JSON.toJSONString(reportInfo));
            try {
                HttpService.getInstance()
                        .getRetrofit(url)
                        .create(ApiService.class)
                        .reportUsage(
                                uid,
                                AppConfig.getInstance().getKey(),
                                actId,
                                AppConfig.getInstance().getSecret(),
                                userId,
                                DeviceUtil.getMacAddress(context), body)
                        .enqueue(callback);
            } catch (Exception e) {
                LogUtil.info("HttpService---exception-->" + e.toString());
                callback.onComplete();
            }
        }
    }


    public void getActivityList(String area, String uid, String token, String url, BaseDataCallback callback) {

        try {
            ApiService apiService = HttpService.getInstance()
                    .getRetrofit(url)
                    .create(ApiService.class);

            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json"),
                    "{\"token\": \"" + token + "\"}");

            // area is sent as a separate argument; the body carries only the token.
            apiService.getActivityList(
                    uid,
                    AppConfig.getInstance().getKey(),
                    AppConfig.getInstance().getSecret(),
                    DeviceUtil.getMacAddress(context),
                    area,
                    body)
                    .enqueue(callback);
        } catch (Exception e) {
            LogUtil.error("HttpService---exception-->" + e.getMessage());
            callback.onComplete();
        }
    }

    public void getProgramInfo(String uid, String token, String alId, String url, BaseDataCallback callback) {

        try {
            ApiService apiService = HttpService.getInstance()
                    .getRetrofit(url)
                    .create(ApiService.class);

            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json"),
                    "{\"token\": \"" + token + "\"}");

            // alId selects the program; the rest follows the usual pattern of key, secret, MAC and
            // token body.
            apiService.getProgram(uid, AppConfig.getInstance().getKey(),
                    AppConfig.getInstance().getSecret(), alId,
                    DeviceUtil.getMacAddress(context), body)
                    .enqueue(callback);
        } catch (Exception e) {
            LogUtil.error("HttpService--getProgramInfo-exception-->" + e.getMessage());
            callback.onComplete();
        }
    }

    public void getLiveSource(String uid, String alId, String token, String url, BaseDataCallback callback) {

        try {
            if (!url.endsWith("/")) {
                url += "/";
            }
            ApiService apiService = HttpService.getInstance()
                    .getRetrofit(url)
                    .create(ApiService.class);

            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json"),
                    "{\"token\": \"" + token + "\"}");

            apiService.getMultiActId(uid, AppConfig.getInstance().getKey(),
                    AppConfig.getInstance().getSecret(),
                    DeviceUtil.getMacAddress(context),
                    alId, body)
                    .enqueue(callback);
        } catch (Exception e) {
            LogUtil.error("HttpService--getPlayUrlInfo-exception-->" + e.getMessage());
            callback.onComplete();
        }
    }

    /**
     * Only the most recent play-URL and product-query calls are kept. A newer request overwrites
     * the field, so cancelRequests reaches only the latest of each kind.
     */
    private Call<PlayUrlInfo> playUrlCall;
    private Call<ProductInfos> productCall;

    public void requestPlayUrl(String uid, String alId, String actId, String userAuthToken, String baseUrl, BaseDataCallback callback) {

        try {
            // Same trailing-slash rule as in getLiveSource, applied before the Retrofit instance
            // is built from baseUrl.
            if (!baseUrl.endsWith("/")) {
                baseUrl += "/";
            }
            ApiService apiService = HttpService.getInstance()
                    .getRetrofit(baseUrl)
                    .create(ApiService.class);

            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json"),
                    "{\"token\": \"" + userAuthToken + "\"}");
            // TextUtils.isEmpty also covers a null result, which becomes "-1" like an empty one.
            String openId = PreferenceHelper.getInstance().getString("weChatId", "-1");
            if (TextUtils.isEmpty(openId)) {
                openId = "-1";
            }
            // The current time in milliseconds is sent as a decimal string. The device id falls
            // back to "ali" when AppConfig has none stored.
            playUrlCall = apiService.getPlayUrl(alId,
                    actId, uid, AppConfig.getInstance().getKey(),
                    AppConfig.getInstance().getSecret(),
                    System.currentTimeMillis() + "", TextUtils.isEmpty(AppConfig.getInstance().getDeviceId())?"ali":AppConfig.getInstance().getDeviceId(),
                    DeviceUtil.getMacAddress(context), openId, body);
            // The call is stored before it is enqueued so cancelRequests can cancel it while it is
            // in flight.
            playUrlCall.enqueue(callback);
        } catch (Exception e) {
            LogUtil.error("HttpService--getPlayUrlInfo-exception-->" + e.getMessage());
            callback.onComplete();
        }
    }

    /**
     * Cancels whichever stored calls exist. The fields are not cleared, so a later call to this
     * method cancels the same objects again.
     */
    public void cancelRequests() {
        if (playUrlCall != null) {
            LogUtil.info("dev--cancel");
            playUrlCall.cancel();
        }
        if (productCall != null) {
            productCall.cancel();
        }

    }

    public void getProductInfo(String productId, String uid, String userAuthToken, String url, BaseDataCallback callback) {

        try {
            ApiService apiService = HttpService.getInstance()
                    .getRetrofit(url)
                    .create(ApiService.class);

            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json"),
                    "{\"token\": \"" + userAuthToken + "\"}");
            // The result is not stored in a field, so cancelRequests cannot stop this request.
            apiService.getProduct(productId, uid,
                    AppConfig.getInstance().getKey(),
                    AppConfig.getInstance().getSecret(),
                    DeviceUtil.getMacAddress(context), body)
                    .enqueue(callback);
        } catch (Exception e) {
            LogUtil.error("HttpService--getProductInfo-exception-->" + e.getMessage());
            callback.onComplete();
        }
    }

    public void queryProducts(String productId, String uid, String userAuthToken, String url, BaseDataCallback callback) {

        try {
            ApiService apiService = HttpService.getInstance()
                    .getRetrofit(url)
                    .create(ApiService.class);

            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json"),
                    "{\"token\": \"" + userAuthToken + "\"}");
            String openId = PreferenceHelper.getInstance().getString("weChatId", "-1");
            if (openId.equals("")) {
                openId = "-1";
            }
            // Stored in productCall so cancelRequests can abort it; the openId is normalized the
            // same way as in userLogin.
            productCall = apiService.queryProducts(productId, uid,
                    AppConfig.getInstance().getKey(),
                    AppConfig.getInstance().getSecret(),
                    DeviceUtil.getMacAddress(context),
                    openId,
                    body);
            productCall.enqueue(callback);
        } catch (Exception e) {
            LogUtil.error("HttpService--getProductInfo-exception-->" + e.getMessage());
            callback.onComplete();
        }
    }

    public void getQueryOrderResult(String userAuthToken, String uid, String orderNo, String url, BaseDataCallback callback) {

        try {
            ApiService apiService = HttpService.getInstance()
                    .getRetrofit(url)
                    .create(ApiService.class);

            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json"),
                    "{\"token\": \"" + userAuthToken + "\"}");

            // The order number is sent alongside uid; key and secret come first here, matching
            // ApiService.getOrderDetail.
            apiService.getOrderDetail(AppConfig.getInstance().getKey(),
                    AppConfig.getInstance().getSecret(), uid, orderNo, DeviceUtil.getMacAddress(context), body)
                    .enqueue(callback);
        } catch (Exception e) {
            LogUtil.error("HttpService--getQueryOrderResult-exception-->" + e.getMessage());
            callback.onComplete();
        }
    }

    public void getQueryProductsInfo(String userAuthToken, String userId, String url, BaseDataCallback callback) {

        try {
            // The base URL is printed to standard output as well as being used for the request.
            System.out.println("abc ******" + url);
            ApiService apiService = HttpService.getInstance()
                    .getRetrofit(url)
                    .create(ApiService.class);

            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json"),
                    "{\"token\": \"" + userAuthToken + "\"}");

            // The caller's userId and the token body identify whose orders are listed.
            apiService.getUserOrders(AppConfig.getInstance().getKey(),
                    AppConfig.getInstance().getSecret(),
                    userId,
                    DeviceUtil.getMacAddress(context),
                    body)
                    .enqueue(callback);
        } catch (Exception e) {
            LogUtil.error("HttpService--getQueryProductsInfo-exception-->" + e.getMessage());
            callback.onComplete();
        }
    }

    public void getQueryProductsInfoWithWeChat(String userAuthToken, String userId, String url, String from, BaseDataCallback callback){
        // The openId lookup and its empty-to-"-1" step happen before the try, so an exception here
        // is not turned into onComplete.
        String openId = PreferenceHelper.getInstance().getString("weChatId", "-1");
        if(openId.equals("")){
            openId = "-1";
        }
        try {
            System.out.println("abc ******" + url);
            ApiService apiService = HttpService.getInstance()
                    .getRetrofit(url)
                    .create(ApiService.class);

            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json"),
                    "{\"token\": \"" + userAuthToken + "\"}");

            // Same as getQueryProductsInfo except that the stored openId is added; the from
            // argument is not sent.
            apiService.getWxUserOrders(AppConfig.getInstance().getKey(),
                    AppConfig.getInstance().getSecret(),
                    userId,
                    DeviceUtil.getMacAddress(context),
                    openId,
                    body)
                    .enqueue(callback);
        } catch (Exception e) {
            LogUtil.error("HttpService--getQueryProductsInfo-exception-->" + e.getMessage());
            callback.onComplete();
        }
    }

    public void reportError(String url, String userAuthToken, String uid, String errorInfo, String userId, BaseDataCallback callback) {

        try {
            // The url argument, not a configured address, is the base URL handed to
            // getRetrofit.
            ApiService apiService = HttpService.getInstance()
                    .getRetrofit(url)
                    .create(ApiService.class);

            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json"),
                    "{\"token\": \"" + userAuthToken + "\"}");
            // errorInfo travels as a call argument between key and secret, not in the body; the
            // body holds only the token.
            apiService.reportError(uid, AppConfig.getInstance().getKey(),
                    errorInfo, AppConfig.getInstance().getSecret(), userId,
                    DeviceUtil.getMacAddress(context), body)
                    .enqueue(callback);
        } catch (Exception e) {
            callback.onComplete();
        }

    }


    public void getLoginQrCode(String url, String channelId, String appId, String hid, BaseDataCallback callback) {

        try {
            // The caller passes every path value; no AppConfig or DeviceUtil value is added here.
            ApiService apiService = HttpService.getInstance()
                    .getRetrofit(url)
                    .create(ApiService.class);
            // There is no request body; only channel, app id and hid are sent.
            apiService.getLoginQrCode(channelId, appId, hid
            ).enqueue(callback);
        } catch (Exception e) {
            callback.onComplete();
        }


    }

    public void checkScanState(String url, String channelId, String appId, String token, String hid, String uid, BaseDataCallback callback) {

        try {
            ApiService apiService = HttpService.getInstance()
                    .getRetrofit(url)
                    .create(ApiService.class);

            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json"),
                    "{\"token\": \"" + token + "\"}");

            // The token goes in the body, and channel, app id, hid and uid go as separate
            // arguments.
            apiService.checkScanState(channelId, appId, hid, uid, body)
                    .enqueue(callback);
        } catch (Exception e) {
            callback.onComplete();
        }
    }

    public void quitLogin(String url, String channelId, String appId, String hid, String uid, String userAuthToken, BaseDataCallback callback) {

        try {
            // The caller passes every path value; no AppConfig or DeviceUtil value is added here.
            ApiService apiService = HttpService.getInstance()
                    .getRetrofit(url)
                    .create(ApiService.class);
            // The token body is the only field the endpoint gets beyond the caller's identifiers.
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json"),
                    "{\"token\": \"" + userAuthToken + "\"}");
            apiService.quitLogin(channelId, appId, hid, uid, body)
                    .enqueue(callback);
        } catch (Exception e) {
            callback.onComplete();
        }
    }

    public void rechargeCard(String url, String channelId, String appId, String hid, String uid, String cardno,
                             String cardpwd, String token, BaseDataCallback callback) {

        try {
            ApiService apiService = HttpService.getInstance()
                    .getRetrofit(url)
                    .create(ApiService.class);
            // Card number and password are escaped through JSON.toJSONString while the token is
            // inserted as it is, so cardno 123, cardpwd 456 and token t give {"cardno":
            // "123","cardpwd": "456","token": "t"}.
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json"),
                    "{\"cardno\": " + JSON.toJSONString(cardno) + "," +
                            "\"cardpwd\": " + JSON.toJSONString(cardpwd) + "," +
                            "\"token\": \"" + token + "\"" +
                            "}");
            String openId = PreferenceHelper.getInstance().getString("weChatId", "-1");
            if (openId.equals("")) {
                openId = "-1";
            }
            // Unlike the QR and logout calls, this one adds the stored openId, normalized to "-1"
            // when empty.
            apiService.recharge(channelId, appId, hid, uid, openId, body)
                    .enqueue(callback);
        } catch (Exception e) {
            callback.onComplete();
        }


    }

    public void getStreamQrCode(String url, String channelId, String appId, String hid, String uid, String token, BaseDataCallback callback) {

        try {
            ApiService apiService = HttpService.getInstance()
                    .getRetrofit(url)
                    .create(ApiService.class);
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json"),
                    "{\"token\": \"" + token + "\"}");
            // The same argument pattern as checkScanState, sent to the stream QR endpoint.
            apiService.getStreamQrCode(channelId, appId, hid, uid, body)
                    .enqueue(callback);
        } catch (Exception e) {
            callback.onComplete();
        }

    }

    public void checkUserOrder(String url, String channelId, String appId, String alId, String actId, String hid, String uid, String userAuthToken, String wxid, BaseDataCallback callback) {
        LogUtil.info("getWeChatPay--->al_id--->" + alId + "---->act_id" + actId);
        try {
            ApiService apiService = HttpService.getInstance()
                    .getRetrofit(url)
                    .create(ApiService.class);
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json"),
                    "{\"token\": \"" + userAuthToken + "\"}");

            // The wxid sent is the caller's argument rather than the "weChatId" preference read
            // elsewhere.
            apiService.checkUserOrder(channelId, appId, uid, alId, actId,
                    hid, wxid, body)
                    .enqueue(callback);
        } catch (Exception e) {
            callback.onComplete();
        }

    }


    public void recordMarker(String url, String channelId, String appId, String uid, String hid, String alId, String userAuthToken, String alName, BaseDataCallback callback) {
        try {
            // The hid sent is the caller's, not the one read
            // through DeviceUtil.
            ApiService apiService = HttpService.getInstance()
                    .getRetrofit(url)
                    .create(ApiService.class);
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json"),
                    "{\"token\": \"" + userAuthToken + "\"}");
            LogUtil.info("markerRecord---al_name" + alId);
            // TextUtils.isEmpty turns both null and empty into "-1" before the openId is sent.
            String openId = PreferenceHelper.getInstance().getString("weChatId", "-1");
            if (TextUtils.isEmpty(openId)) {
                openId = "-1";
            }
            // alName is sent as its own argument beside alId, together with the caller's channel,
            // app id, uid and hid.
            apiService.recordMarker(
                    channelId, appId, uid, hid, alId, alName, openId, body)
                    .enqueue(callback);
        } catch (Exception e) {
            LogUtil.error("markerRecord---Exception" + e);
            callback.onComplete();
        }


    }

}
