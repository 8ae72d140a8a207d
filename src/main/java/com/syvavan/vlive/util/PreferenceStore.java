/*
 * Eagerly created singleton that wraps the private "localInfo" SharedPreferences file for string
 * reads and writes, with two public key constants.
 */
package com.syvavan.vlive.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    private static PreferenceStore instance 	= new PreferenceStore();

    public static String weChatNameKey		  	= "weChatName";
    public static String weChatImgUrlKey      	= "weChatImgUrl";

    private SharedPreferences preferences 		= null;

    private PreferenceStore() {}

    public static PreferenceStore getInstance() {
        return instance;
    }

    /**
     * Must run before putString or getString; until then preferences is null and both would throw
     * NullPointerException.
     */
    public void init(Context context) {
        preferences = context.getSharedPreferences("localInfo", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes to disk synchronously before returning.
        editor.commit();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

}
