package com.syvavan.tv;

public interface OnWeChatProductListener {

    /**
     * The product list arrives as one String, not as parsed objects.
     */
    void onWeChatProduct(int code, String productInfos);
}
