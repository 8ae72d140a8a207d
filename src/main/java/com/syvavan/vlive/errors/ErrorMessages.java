/*
 * Maps error codes, held as strings, to the user-facing message shown when an operation fails. The
 * eagerly created singleton fills the table once in its constructor, and nothing changes it
 * afterwards, so getMessage is only a lookup. Entries are grouped by message: several codes share
 * one text that differs only in the code quoted at its end.
 */
package com.syvavan.vlive.errors;

import java.util.HashMap;
import java.util.Map;

public class ErrorMessages {

    private static ErrorMessages instance =  new ErrorMessages();

    /**
     * Keys are bare digit strings such as "1007", and each value repeats its key after the message
     * so a user can quote it back.
     */
    private Map<String, String> messages;

    public static ErrorMessages getInstance() {
        return instance;
    }

    private ErrorMessages() {
        messages =  new HashMap<>();

        messages.put("1007","服务器连接异常，请重试。错误码:1007");
        messages.put("3002","服务器连接异常，请重试。错误码:3002");
        messages.put("3001","服务器连接异常，请重试。错误码:3001");
        messages.put("1002","服务器连接异常，请重试。错误码:1002");
        messages.put("3004","服务器连接异常，请重试。错误码:3004");
        messages.put("1006","服务器连接异常，请重试。错误码:1006");

        messages.put("1009","服务器连接异常，请重试。错误码:1009");
        messages.put("1008","服务器连接异常，请重试。错误码:1008");
        messages.put("1010","服务器连接异常，请重试。错误码:1010");
        messages.put("1011","服务器连接异常，请重试。错误码:1011");
        messages.put("1012","服务器连接异常，请重试。错误码:1012");
        messages.put("3003","服务器连接异常，请重试。错误码:3003");
        messages.put("1013","服务器连接异常，请重试。错误码:1013");
        messages.put("3005","服务器连接异常，请重试。错误码:3005");
        messages.put("3006","服务器连接异常，请重试。错误码:3006");
        // 3007 sits among the connection codes but carries a message of its own.
        messages.put("3007","安装包下载异常，请重试。错误码:3007");

        messages.put("1014","加载数据失败，请重试。错误码:1014");
        messages.put("1015","加载数据失败，请重试。错误码:1015");
        messages.put("3008","加载数据失败，请重试。错误码:3008");
        messages.put("1016","加载数据失败，请重试。错误码:1016");
        messages.put("1017","加载数据失败，请重试。错误码:1017");
        messages.put("3016","加载数据失败，请重试。错误码:3016");
        messages.put("3009","加载数据失败，请重试。错误码:3009");
        messages.put("3020","加载数据失败，请重试。错误码:3020");

        messages.put("3010","当前频道播放异常，请重试。错误码:3010");
        messages.put("1018","当前频道播放异常，请重试。错误码:1018");
        messages.put("3017","当前频道播放异常，请重试。错误码:3017");
        messages.put("1019","当前频道播放异常，请重试。错误码:1019");
        messages.put("3011","当前频道播放异常，请重试。错误码:3011");
        messages.put("3012","当前频道播放异常，请重试。错误码:3012");


        messages.put("3013","获取支付信息错误，请重试。错误码:3013");
        messages.put("3014","获取支付信息错误，请重试。错误码:3014");
        messages.put("1020","获取支付信息错误，请重试。错误码:1020");
        messages.put("1021","获取支付信息错误，请重试。错误码:1021");
        messages.put("1022","获取支付信息错误，请重试。错误码:1022");
        messages.put("3018","获取支付信息错误，请重试。错误码:3018");

        messages.put("1023","订购失败，请重试。错误码:1023");
        messages.put("1024","订购失败，请重试。错误码:1024");
        messages.put("3019","订购失败，请重试。错误码:3019");


        messages.put("3015","网络连接异常，请重试。错误码:3015");
        messages.put("3021","获取MAC地址为空，请重试。错误码:3021");


        messages.put("4000","更新动态库异常，请重试。错误码:4000");
        messages.put("4001","获取升级异常，请重试。错误码4001");

    }

    /**
     * Returns null for any code not in the table. The key must match exactly, so "1007" is found
     * but " 1007" or "01007" is not, and callers must handle the null.
     */
    public String getMessage(String key) {
        return messages.get(key);
    }


}
