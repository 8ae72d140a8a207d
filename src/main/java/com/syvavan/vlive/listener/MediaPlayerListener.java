package com.syvavan.vlive.listener;

/**
 * 接收事件分发
 */
public interface MediaPlayerListener {

    /**
     * Only the info and error handlers return a result; the rest return nothing.
     */
    boolean onInfo(int what, int extra);

    boolean onError(int what, int extra);

    void onSeekComplete();

    void onCompletion();

    void onBufferingUpdate(int percent);

    void onPrepared();
}
