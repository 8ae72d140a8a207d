package com.syvavan.tv.live;

import com.syvavan.tv.model.bean.LiveInfo;

public class LiveInfoCache {
    private static LiveInfoCache instance = new LiveInfoCache();
    /**
     * Holds one LiveInfo, starting null; each setLiveInfo replaces the previous one.
     */
    private LiveInfo liveInfo = null;

    public static LiveInfoCache getInstance() {
        return instance;
    }

    public void setLiveInfo(LiveInfo liveInfo) {
        this.liveInfo = liveInfo;

    }
}
