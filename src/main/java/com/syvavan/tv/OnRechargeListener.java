package com.syvavan.tv;

/**
 * onRecharge has no parameters, so no result code reaches the listener.
 */
public interface OnRechargeListener {
    void onRecharge();
}
