package com.syvavan.tv.live;

import android.content.Context;
import android.text.TextUtils;

import com.syvavan.tv.config.AppConfig;
import com.syvavan.tv.model.ApiClient;
import com.syvavan.tv.model.bean.BaseData;
import com.syvavan.tv.model.bean.ReportInfo;
import com.syvavan.tv.netUtils.BaseDataCallback;
import com.syvavan.tv.prefs.DateFormatter;
import com.syvavan.tv.prefs.DeviceUtil;
import com.syvavan.tv.prefs.LogUtil;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fire-and-forget reporting: responses and failures are only logged, never returned to the caller.
 */
public class ReportService {

    private static ReportService instance = new ReportService();


    private ReportService() {
    }

    public static ReportService getInstance() {
        return instance;
    }


    /**
     * 上报事件
     */
    public void report(Context context, final String uid, String actId, String token, String actName,
                       final long timeIn, final long timeOut,
                       final long sumTime, String isVip,
                       final String url) {
        ReportInfo reportInfo = new ReportInfo();
        reportInfo.setAct_name(actName);
        reportInfo.setIp(DeviceUtil.getIpAddress());
        // context is used only to read the colon-separated MAC.
        reportInfo.setMac(DeviceUtil.getMacHasColon(context));
        reportInfo.setStart_time(DateFormatter.formatDate(timeIn, "yyyy-MM-dd HH:mm:ss"));
        reportInfo.setEnd_time(DateFormatter.formatDate(timeOut, "yyyy-MM-dd HH:mm:ss"));
        // Sent as a decimal string, e.g. sumTime 120 becomes "120".
        reportInfo.setPlay_time(sumTime + "");
        // Only the exact string "0-0" marks a non-VIP "0"; null, "" and every other value report
        // "1".
        if ("0-0".equals(isVip)) {
            reportInfo.setIs_vip("0");
        } else {
            reportInfo.setIs_vip("1");
        }
        reportInfo.setToken(token);
        // An empty or null user id falls back to "1", so all anonymous reports share that id.
        String userId = AppConfig.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            userId = "1";
        }
        ApiClient.getInstance().reportEvent(uid, actId, userId, reportInfo, url, new BaseDataCallback<BaseData>() {

            @Override
            public void onResponse(Call<BaseData> call, Response<BaseData> response) {
                // The body can be null, for example on a non-2xx response; it is logged only when
                // present.
                if (response.body() != null) {
                    LogUtil.info("ReportManager--onResponse--->" + response.body().toString());
                }
            }

            @Override
            public void onFailure(Call<BaseData> call, Throwable t) {
                LogUtil.info("ReportManager" + "--onFailure--->" + t.getMessage());
            }

            @Override
            public void onComplete() {
                LogUtil.info("ReportManager---onException-->");
            }
        });
    }

    public void reportError(final String url, final String token,
                            String uid, String errorInfo) {
        // Same "1" fallback as report when no user id is stored.
        String userId = AppConfig.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            userId = "1";
        }
        // Error reports are sent through reportError with uid and errorInfo; the outcome is only
        // logged.
        ApiClient.getInstance().reportError(url, token, uid, errorInfo, userId, new BaseDataCallback<BaseData>() {

            @Override
            public void onResponse(Call<BaseData> call,
                                   Response<BaseData> response) {
                if (response.body() != null) {
                    LogUtil.info("ReportManager--doErrorReport onResponse--->"
                            + response.body().toString());
                }
            }

            @Override
            public void onFailure(Call<BaseData> call, Throwable t) {
                LogUtil.info("ReportManager--doErrorReport onFailure--->" + t.getMessage());
            }

            @Override
            public void onComplete() {
                LogUtil.info("ReportManager--doErrorReport onException-->");
            }
        });

    }
}
