package com.syvavan.tv;

/**
 * onExit carries no arguments, so it cannot report a result code.
 */
public interface OnWeChatExitListener {
    void onExit();
}
