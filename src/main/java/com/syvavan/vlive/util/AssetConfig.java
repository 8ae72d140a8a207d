/*
 * Loads a properties file from the app's assets into a static Properties table and answers key
 * lookups, falling back to a default value.
 */
package com.syvavan.vlive.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AssetConfig {
    /**
     * Static and shared by every instance: each constructor call that opens its file replaces the
     * table. Until a file has opened it stays null, and getProperty then returns defValue.
     */
    private static Properties properties = null;

    public AssetConfig(Context context, String fileName) {
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            properties = new Properties();
            properties.load(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public String getProperty(String key, String defValue) {
        if (properties != null) {
            return properties.getProperty(key, defValue);
        }
        return defValue;
    }
}
