package com.sourui.cym.lib_interface;

/**
 * Stand-in for this project of the stream-parser plug-in interface: a resolved stream URL.
 */
public class StreamURL {
    private final String url;

    public StreamURL(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
