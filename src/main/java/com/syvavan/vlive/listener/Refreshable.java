package com.syvavan.vlive.listener;

/**
 * 界面刷新
 */
public interface Refreshable {

    /**
     * A single callback for any screen that needs to redraw its data.
     */
    void refresh();
}
