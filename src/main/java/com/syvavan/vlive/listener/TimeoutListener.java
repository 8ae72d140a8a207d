package com.syvavan.vlive.listener;

/**
 * 界面超时
 */
public interface TimeoutListener {

    /**
     * Called when the view's display timer runs out.
     */
    void onTimeout();
}
