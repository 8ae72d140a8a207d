package com.syvavan.tv;

/**
 * Shared by getProduct and getProducts; product info arrives as a String.
 */
public interface OnLivePayListener {
    void onProduct(int code, String productInfo);

    void onPayResult(int code);
}
