package com.sourui.cym.parse;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sourui.cym.lib_interface.CallBack;
import com.sourui.cym.lib_interface.ParseInterFace;
import com.sourui.cym.lib_interface.StreamURL;
import com.syvavan.tv.config.AppConfig;

import java.util.Map;

/**
 * Stand-in for this project of the downloaded parser plug-in (parse.dex) that PlayerView loads by
 * name: it resolves a third-party source's parameter (pragramName, channelId or contId, the one
 * value in params) to the backend stand-in's stream URL, {entrance base URL}stream/{value}, where
 * the entrance base URL is AppConfig's token. A missing value fails. Answers on the main thread.
 */
public class ParseG implements ParseInterFace {

    @Override
    public void getStreamURL(final String flag, Map<String, String> params, final CallBack callBack) {
        final String value = params.isEmpty() ? null : params.values().iterator().next();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(value)) {
                    callBack.onFailure("no parameter for " + flag);
                } else {
                    callBack.onSuccess(new StreamURL(AppConfig.getInstance().getToken() + "stream/" + Uri.encode(value)));
                }
            }
        });
    }
}
