package com.syvavan.tv;

/**
 * The update check returns a result code and a URL String.
 */
public interface OnAppUpdateListener {
    void onAppUpdate(int code, String url);
}
