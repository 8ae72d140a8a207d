package com.syvavan.tv;

/**
 * onImgUrl delivers the image URL; onImgResult delivers only a code.
 */
public interface OnWeChatImgListener {
    void onImgUrl(String imgUrl);

    void onImgResult(int code);
}
