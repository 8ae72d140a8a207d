package com.sourui.cym.lib_interface;

/**
 * Stand-in for this project of the stream-parser plug-in interface: the answer of
 * ParseInterFace.getStreamURL.
 */
public interface CallBack {
    void onSuccess(StreamURL url);

    void onFailure(String msg);
}
