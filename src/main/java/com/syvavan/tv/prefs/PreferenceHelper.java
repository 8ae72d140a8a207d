/*
 * Holds one eagerly created instance wrapping the private "localInfo" SharedPreferences file for
 * string reads and writes. init must be called with a Context before putString or getString,
 * because preferences stays null until then.
 */
package com.syvavan.tv.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
    private static PreferenceHelper instance = new PreferenceHelper();
    private SharedPreferences preferences = null;
    private static String wechatNameKey = "weChatName";
    private static String wechatImgUrlKey = "weChatImgUrl";
    private static String wechatIdKey = "weChatId";

    private PreferenceHelper() {

    }

    public static PreferenceHelper getInstance() {
        return instance;
    }

    public void init(Context context) {
        preferences = context.getSharedPreferences("localInfo", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes synchronously, so the value is stored before putString returns; its
        // boolean success result is ignored.
        editor.commit();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

}
