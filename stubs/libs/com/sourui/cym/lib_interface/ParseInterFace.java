package com.sourui.cym.lib_interface;

import java.util.Map;

/**
 * Stand-in for this project of the stream-parser plug-in interface (com.sourui.cym.lib_interface):
 * resolves a third-party source (flag = its "index", params = its one parameter) to a stream URL.
 */
public interface ParseInterFace {
    void getStreamURL(String flag, Map<String, String> params, CallBack callBack);
}
