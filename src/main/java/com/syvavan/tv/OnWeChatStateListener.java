package com.syvavan.tv;

/**
 * onCancel takes no arguments; onStateChanged gives the state as an int.
 */
public interface OnWeChatStateListener {
    void onCancel();

    void onStateChanged(int state);
}
