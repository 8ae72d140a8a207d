package com.syvavan.tv;

/**
 * The play URL comes back as a plain String with the code.
 */
public interface OnLivePlayUrlListener {
    void onPlayUrl(int code, String playUrl);
}
