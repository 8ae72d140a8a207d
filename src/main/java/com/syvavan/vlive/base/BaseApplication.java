/*
 * Keeps a static handle to the running application and prepares PreferenceStore before other code
 * reads preferences.
 */
package com.syvavan.vlive.base;

import android.app.Application;
import android.content.Context;

import com.syvavan.vlive.util.PreferenceStore;

/**
 * 应用
 */
public class BaseApplication extends Application {

    private static Context appContext;

    private static BaseApplication instance = null;

    public BaseApplication() {
        // Set in the constructor, so getInstance already works before onCreate runs, for example
        // from static initializers such as AppConfig's.
        instance = this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        PreferenceStore.getInstance().init(this);
    }
}
