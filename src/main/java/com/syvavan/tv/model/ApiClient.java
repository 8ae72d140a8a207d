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

/**
 * Singleton that builds an ApiService for a given base URL on each request, adds the AppConfig key
 * and secret and the device MAC to most requests, and enqueues the call so the callback fires
 * asynchronously.
 */
public class ApiClient {
    private static ApiClient instance;

    private Context context;

    private ApiClient() {

    }

    /**
     * The instance is created lazily on the first call and shared afterwards, so the context set
     * once applies to every later request.
     */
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
     * The DeviceUtil lookups in every request use this context, so it must be set before the first
     * request is made.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void fetchServerConfig(Callback callback) {
        // The stored token doubles as the base URL for this request. When it is empty, a fixed
        // default address is used instead.
        String url = AppConfig.getInstance().getToken();
        LogUtil.debug("abc--------" + url);
        if (TextUtils.isEmpty(url)) {
            url = "http://server.example";
        }

        ApiService apiService = HttpService.getInstance()
                .getRetrofit(url)
                .create(ApiService.class);
        // There is no try/catch here. An exception while building the call reaches the caller
        // instead of the callback.
        apiService.getEntranceUrl(AppConfig.getInstance().getKey()
                , AppConfig.getInstance().getSecret()
                , DeviceUtil.getMacAddress(context))
                .enqueue(callback);

    }

    /**
     * 更新APP版本
     */
    public void checkUpdate(String versionName, String channel, String url, BaseDataCallback callback) {
        try {
            ApiService apiService = HttpService.getInstance()
                    .getRetrofit(url)
                    .create(ApiService.class);
            LogUtil.info("UpdateManager checkUpdate" +
                    " mac:" + DeviceUtil.getMacHasColon(context) + "--hid--> :" + DeviceUtil.getMacAddress(context));
            RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                    "{\"token\": \"" + versionName + "\"}");
            String userId = AppConfig.getInstance().getUserId();
            // Requests made before a user id is stored are sent with user id "1".
            if (TextUtils.isEmpty(userId)) {
                userId = "1";
            }
            apiService.checkUpgrade(channel, AppConfig.getInstance().getKey(),
                    AppConfig.getInstance().getSecret(), userId, DeviceUtil.getMacHasColon(context), DeviceUtil.getMacAddress(context), body)
                    .enqueue(callback);
        } catch (Exception e) {
            // Any exception while building or enqueuing the request is reported through onComplete
            // instead of being thrown, so the caller's completion path still runs.
            callback.onComplete();
        }


    }

    public void getCrackLib(String token, String userAuthToken, String cname, String url, String userId, BaseDataCallback callback) {
        try {
            ApiService apiService = HttpService.getInstance()
                    .getRetrofit(url)
                    .create(ApiService.class);
            LogUtil.info("getCrackLib :" + DeviceUtil.getMacHasColon(context) + "--hid--> :" + DeviceUtil.getMacAddress(context));
            RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                    "{\"token\": \"" + userAuthToken + "\"}");
            if (TextUtils.isEmpty(AppConfig.getInstance().getUserId())) {
            }
            apiService.getCrack(
                    token, AppConfig.getInstance().getKey(), AppConfig.getInstance().getSecret(), DeviceUtil.getMacAddress(context), userId, body)
                    .enqueue(callback);
        } catch (Exception e) {
            callback.onComplete();
        }


    }


    public void userLogin(String loginId, String key, String url, BaseDataCallback callback) {
        try {
            ApiService apiService = HttpService.getInstance()
                    .getRetrofit(url)
                    .create(ApiService.class);
            // fastjson writes each value as a quoted JSON string with quotes and backslashes
            // escaped, so a login id such as a"b stays a single field.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                    "{\"uname\": " + JSON.toJSONString(loginId) + "," +
                            "\"pwd\": " + JSON.toJSONString(key) + "}");
            LogUtil.info("DeviceUtil.getMacAddress(mContext)" + DeviceUtil.getMacAddress(context));
            // The stored open id defaults to "-1". An empty stored value is also mapped to "-1",
            // so the request never carries a blank open id.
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

    public void uploadCacheInfo(String token, String url, BaseDataCallback callback) {
        try {
            ApiService apiService = HttpService.getInstance()
                    .getRetrofit(url)
                    .create(ApiService.class);


            // Free space of /cache and /data in readable units, sent joined by "-", for example
            // "512 MB-3.10 GB".
            String availableSize = Formatter.formatFileSize(context, DeviceUtil.getAvailableStorage("/cache"));
            String datasize = Formatter.formatFileSize(context, DeviceUtil.getAvailableStorage("/data"));
            LogUtil.info("availableSize---->" + availableSize + "datasize--->" + datasize);

            apiService.getAuthToken(token,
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

    public void getUserInfo(String token, String openId, String url, BaseDataCallback callback) {
        try {
            ApiService apiService = HttpService.getInstance()
                    .getRetrofit(url)
                    .create(ApiService.class);

            RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                    "{\"token\": \"" + token + "\"}");

            apiService.quitAuth(AppConfig.getInstance().getKey(),
                    AppConfig.getInstance().getSecret(),
                    openId, DeviceUtil.getMacAddress(context), body)
                    .enqueue(callback);
        } catch (Exception e) {
            callback.onComplete();
        }

    }


    public void getPoster(String posterId, String token, String alId, String actId, String url, BaseDataCallback callback) {
        try {
            ApiService apiService = HttpService.getInstance()
                    .getRetrofit(url)
                    .create(ApiService.class);

            RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                    "{\"token\": \"" + token + "\"}");

            apiService.getPoster(posterId, AppConfig.getInstance().getKey(),
                    AppConfig.getInstance().getSecret(), alId, actId,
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
    public void reportEvent(String userAuthToken, String version, String userAgent, ReportInfo reportInfo, String url, final BaseDataCallback callback) {
        // With a null reportInfo nothing is sent and the callback is never invoked, so callers
        // must not wait on it in that case.
        if (reportInfo != null) {
            LogUtil.info("ReportManager---report--" + JSON.toJSONString(reportInfo));
            // The body is the fastjson serialization of reportInfo, the same text logged just
            // above.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                    JSON.toJSONString(reportInfo));
            try {
                HttpService.getInstance()
                        .getRetrofit(url)
                        .create(ApiService.class)
                        .reportUsage(
                                userAuthToken,
                                AppConfig.getInstance().getKey(),
                                version,
                                AppConfig.getInstance().getSecret(),
                                userAgent,
                                DeviceUtil.getMacAddress(context), body)
                        .enqueue(callback);
            } catch (Exception e) {
                LogUtil.info("HttpService---exception-->" + e.toString());
                callback.onComplete();
            }
        }
    }


    public void reportDeviceState(String channel, String openId, String token, String url, BaseDataCallback callback) {

        try {
            ApiService apiService = HttpService.getInstance()
                    .getRetrofit(url)
                    .create(ApiService.class);

            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json"),
                    "{\"token\": \"" + token + "\"}");

            apiService.getActivityList(
                    openId,
                    AppConfig.getInstance().getKey(),
                    AppConfig.getInstance().getSecret(),
                    DeviceUtil.getMacAddress(context),
                    channel,
                    body)
                    .enqueue(callback);
        } catch (Exception e) {
            LogUtil.error("HttpService---exception-->" + e.getMessage());
            callback.onComplete();
        }
    }

    public void getProgramInfo(String queryType, String alId, String actId, String url, BaseDataCallback callback) {

        try {
            ApiService apiService = HttpService.getInstance()
                    .getRetrofit(url)
                    .create(ApiService.class);

            // The alId argument goes into the body's "token" field; actId is passed separately.
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json"),
                    "{\"token\": \"" + alId + "\"}");

            apiService.getProgram(queryType, AppConfig.getInstance().getKey(),
                    AppConfig.getInstance().getSecret(), actId,
                    DeviceUtil.getMacAddress(context), body)
                    .enqueue(callback);
        } catch (Exception e) {
            LogUtil.error("HttpService--getProgramInfo-exception-->" + e.getMessage());
            callback.onComplete();
        }
    }

    public void getPlayUrlInfo(String type, String actId, String alId, String url, BaseDataCallback callback) {

        try {
            // Retrofit refuses a base URL whose path does not end in "/", so a missing slash is
            // added before building the service; "host/api" becomes "host/api/".
            if (!url.endsWith("/")) {
                url += "/";
            }
            ApiService apiService = HttpService.getInstance()
                    .getRetrofit(url)
                    .create(ApiService.class);

            // As in getProgramInfo, alId is sent as the body's "token" value.
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json"),
                    "{\"token\": \"" + alId + "\"}");

            apiService.getMultiActId(type, AppConfig.getInstance().getKey(),
                    AppConfig.getInstance().getSecret(),
                    DeviceUtil.getMacAddress(context),
                    actId, body)
                    .enqueue(callback);
        } catch (Exception e) {
            LogUtil.error("HttpService--getPlayUrlInfo-exception-->" + e.getMessage());
            callback.onComplete();
        }
    }

    private Call<PlayUrlInfo> playUrlCall;
    private Call<ProductInfos> productCall;

    public void requestPlayUrl(String alId, String actId, String type, String userAuthToken, String baseUrl, BaseDataCallback callback) {

        try {
            // Same trailing-slash rule as in getPlayUrlInfo, applied before the Retrofit instance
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
            // A null or empty stored open id is sent as "-1".
            String openId = PreferenceHelper.getInstance().getString("weChatId", "-1");
            if (TextUtils.isEmpty(openId)) {
                openId = "-1";
            }
            // The call is kept in a field so cancelRequests can cancel it. Each new request
            // replaces the reference, so only the latest play-url call stays cancellable. The
            // timestamp is the current epoch milliseconds as decimal text, and an empty device id
            // is sent as "ali".
            playUrlCall = apiService.getPlayUrl(actId,
                    type, alId, AppConfig.getInstance().getKey(),
                    AppConfig.getInstance().getSecret(),
                    System.currentTimeMillis() + "", TextUtils.isEmpty(AppConfig.getInstance().getDeviceId())?"ali":AppConfig.getInstance().getDeviceId(),
                    DeviceUtil.getMacAddress(context), openId, body);
            playUrlCall.enqueue(callback);
        } catch (Exception e) {
            LogUtil.error("HttpService--getPlayUrlInfo-exception-->" + e.getMessage());
            callback.onComplete();
        }
    }

    /**
     * Cancels only the most recently stored play-url and product calls. Requests enqueued by the
     * other methods are not kept and cannot be cancelled here.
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

    public void getProductInfo(String productId, String orderId, String userAuthToken, String url, BaseDataCallback callback) {

        try {
            ApiService apiService = HttpService.getInstance()
                    .getRetrofit(url)
                    .create(ApiService.class);

            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json"),
                    "{\"token\": \"" + userAuthToken + "\"}");
            apiService.getProduct(productId, orderId,
                    AppConfig.getInstance().getKey(),
                    AppConfig.getInstance().getSecret(),
                    DeviceUtil.getMacAddress(context), body)
                    .enqueue(callback);
        } catch (Exception e) {
            LogUtil.error("HttpService--getProductInfo-exception-->" + e.getMessage());
            callback.onComplete();
        }
    }

    public void requestProductInfo(String orderId, String payChannelId, String userAuthToken, String url, BaseDataCallback callback) {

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
            // Stored for cancelRequests like playUrlCall; a newer request overwrites the
            // reference.
            productCall = apiService.queryProducts(orderId, payChannelId,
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

    public void getQueryOrderResult(String userAuthToken, String accountId, String paySeq, String url, BaseDataCallback callback) {

        try {
            ApiService apiService = HttpService.getInstance()
                    .getRetrofit(url)
                    .create(ApiService.class);

            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json"),
                    "{\"token\": \"" + userAuthToken + "\"}");

            apiService.getOrderDetail(AppConfig.getInstance().getKey(),
                    AppConfig.getInstance().getSecret(), accountId, paySeq, DeviceUtil.getMacAddress(context), body)
                    .enqueue(callback);
        } catch (Exception e) {
            LogUtil.error("HttpService--getQueryOrderResult-exception-->" + e.getMessage());
            callback.onComplete();
        }
    }

    public void getQueryProductsInfo(String userAuthToken, String userId, String url, BaseDataCallback callback) {

        try {
            System.out.println("abc ******" + url);
            ApiService apiService = HttpService.getInstance()
                    .getRetrofit(url)
                    .create(ApiService.class);

            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json"),
                    "{\"token\": \"" + userAuthToken + "\"}");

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

    public void getQueryProductsInfoWithWeChat(String userAuthToken, String userId, String url, String token, BaseDataCallback callback){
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

    public void getOrderStatus(String accountId, String userAuthToken, String paySeq, String orderId, String accountName, BaseDataCallback callback) {

        try {
            // The accountId argument, not a configured address, is the base URL handed to
            // getRetrofit.
            ApiService apiService = HttpService.getInstance()
                    .getRetrofit(accountId)
                    .create(ApiService.class);

            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json"),
                    "{\"token\": \"" + userAuthToken + "\"}");
            apiService.reportError(paySeq, AppConfig.getInstance().getKey(),
                    orderId, AppConfig.getInstance().getSecret(), accountName,
                    DeviceUtil.getMacAddress(context), body)
                    .enqueue(callback);
        } catch (Exception e) {
            callback.onComplete();
        }

    }


    public void getVersionInfo(String userId, String projectName, String projectVersionValue, String channelName, BaseDataCallback callback) {

        try {
            // userId serves as the base URL here. This request sends no key, secret or MAC values.
            ApiService apiService = HttpService.getInstance()
                    .getRetrofit(userId)
                    .create(ApiService.class);
            apiService.getLoginQrCode(projectName, projectVersionValue, channelName
            ).enqueue(callback);
        } catch (Exception e) {
            callback.onComplete();
        }


    }

    public void submitFeedback(String userId, String type, String apkVersion, String appId, String mobileName, String networkType, BaseDataCallback callback) {

        try {
            // userId is the base URL, and the appId value travels in the body's "token" field.
            ApiService apiService = HttpService.getInstance()
                    .getRetrofit(userId)
                    .create(ApiService.class);

            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json"),
                    "{\"token\": \"" + appId + "\"}");

            apiService.checkScanState(type, apkVersion, mobileName, networkType, body)
                    .enqueue(callback);
        } catch (Exception e) {
            callback.onComplete();
        }
    }

    public void getChannelList(String userId, String channelEnum, String catalogId, String queryType, String appId, String userAuthToken, BaseDataCallback callback) {

        try {
            // userId is the base URL for this request. The key, secret and MAC are not sent.
            ApiService apiService = HttpService.getInstance()
                    .getRetrofit(userId)
                    .create(ApiService.class);
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json"),
                    "{\"token\": \"" + userAuthToken + "\"}");
            apiService.quitLogin(channelEnum, catalogId, queryType, appId, body)
                    .enqueue(callback);
        } catch (Exception e) {
            callback.onComplete();
        }
    }

    public void rechargeCard(String url, String loginName, String loginPwd, String pubId, String uid, String cardno,
                             String cardpwd, String token, BaseDataCallback callback) {

        try {
            ApiService apiService = HttpService.getInstance()
                    .getRetrofit(url)
                    .create(ApiService.class);
            // cardno and cardpwd go through fastjson for the same escaping as the login fields.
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
            apiService.recharge(loginName, loginPwd, pubId, uid, openId, body)
                    .enqueue(callback);
        } catch (Exception e) {
            callback.onComplete();
        }


    }

    public void checkCard(String url, String loginName, String loginPwd, String pubId, String uid, String token, BaseDataCallback callback) {

        try {
            ApiService apiService = HttpService.getInstance()
                    .getRetrofit(url)
                    .create(ApiService.class);
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json"),
                    "{\"token\": \"" + token + "\"}");
            apiService.getStreamQrCode(loginName, loginPwd, pubId, uid, body)
                    .enqueue(callback);
        } catch (Exception e) {
            callback.onComplete();
        }

    }

    public void createWeChatPay(String url, String orderId, String payChannelId, String alId, String actId, String deviceType, String fromId, String userAuthToken, String syncUrl, BaseDataCallback callback) {
        LogUtil.info("getWeChatPay--->al_id--->" + alId + "---->act_id" + actId);
        try {
            ApiService apiService = HttpService.getInstance()
                    .getRetrofit(url)
                    .create(ApiService.class);
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json"),
                    "{\"token\": \"" + userAuthToken + "\"}");

            apiService.checkUserOrder(orderId, payChannelId, fromId, alId, actId,
                    deviceType, syncUrl, body)
                    .enqueue(callback);
        } catch (Exception e) {
            callback.onComplete();
        }

    }


    public void recordMarker(String accountId, String accountName, String devId, String macAddress, String category, String cname, String userAuthToken, String jid, BaseDataCallback callback) {
        try {
            // accountId is the base URL. The MAC sent is the macAddress argument, not the one read
            // through DeviceUtil.
            ApiService apiService = HttpService.getInstance()
                    .getRetrofit(accountId)
                    .create(ApiService.class);
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json"),
                    "{\"token\": \"" + userAuthToken + "\"}");
            LogUtil.info("markerRecord---al_name" + cname);
            String openId = PreferenceHelper.getInstance().getString("weChatId", "-1");
            if (TextUtils.isEmpty(openId)) {
                openId = "-1";
            }
            apiService.recordMarker(
                    accountName, devId, macAddress, category, cname, jid, openId, body)
                    .enqueue(callback);
        } catch (Exception e) {
            LogUtil.error("markerRecord---Exception" + e);
            callback.onComplete();
        }


    }

}
