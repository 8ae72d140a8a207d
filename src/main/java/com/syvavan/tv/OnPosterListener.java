package com.syvavan.tv;

/**
 * Poster results arrive as one String, not as a parsed object.
 */
public interface OnPosterListener {
    void onPoster(int code, String results);
}
