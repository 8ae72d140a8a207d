package com.syvavan.tv;

/**
 * The play reply comes back as a PlayUrlInfo json String with the code.
 */
public interface OnLivePlayUrlListener {
    void onPlayUrl(int code, String playUrlInfo);
}
