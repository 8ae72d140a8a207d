package com.syvavan.tv;

/**
 * Pay info arrives as a String together with the result code.
 */
public interface OnWeChatPayListener {
    void onWeChatPay(int code, String payInfo);
}
