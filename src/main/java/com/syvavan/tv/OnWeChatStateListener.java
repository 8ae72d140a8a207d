package com.syvavan.tv;

/**
 * onLoggedIn takes no arguments; onStateChanged gives the state as an int.
 */
public interface OnWeChatStateListener {
    void onLoggedIn();

    void onStateChanged(int state);
}
