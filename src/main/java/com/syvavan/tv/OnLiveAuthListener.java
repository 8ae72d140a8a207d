package com.syvavan.tv;

/**
 * Auth outcome arrives as an int code only, with no payload.
 */
public interface OnLiveAuthListener {
    void onResultCode(int code);
}
