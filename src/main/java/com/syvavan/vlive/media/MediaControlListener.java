package com.syvavan.vlive.media;

/**
 * Controls of the player that the video view can hide.
 */
public interface MediaControlListener {
    void hideControls();
}
