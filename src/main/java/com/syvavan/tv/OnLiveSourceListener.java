package com.syvavan.tv;

import com.syvavan.tv.model.bean.LiveSouchBean;

/**
 * Callback for getLiveSourch; the code is paired with a LiveSouchBean.
 */
public interface OnLiveSourceListener {
    void onLiveSource(int code, LiveSouchBean liveSouchBean);
}
