package com.syvavan.tv;

import com.syvavan.tv.model.bean.LiveInfo;

/**
 * Callback for getChannels; the code and the LiveInfo arrive together.
 */
public interface OnLiveChannelsListener {
    void onChannelsResult(int code, LiveInfo liveinfo);
}
