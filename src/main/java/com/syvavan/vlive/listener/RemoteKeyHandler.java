package com.syvavan.vlive.listener;

/**
 * 接收事件分发
 */
public interface RemoteKeyHandler {

    /**
     * Only the direction and seek handlers return a result; the rest return nothing.
     */
    boolean handleDirectionKey(int keyCode, int code);

    boolean handleSeekKey(int keyCode, int direct);

    void onPause();

    void onMenu();

    void onNumberKey(int number);

    void onEnter();
}
