package com.syvavan.tv;

public interface OnWeChatProductListener {

    /**
     * The pay QR url (code 0) or an error message arrives as one String.
     */
    void onWeChatProduct(int code, String payQrUrl);
}
