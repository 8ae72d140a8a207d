package com.syvavan.vlive.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Base of the player's controls: holds whether they show, which they do only once anchored to the
 * video view. A live stream has nothing to seek, so useFastForward changes nothing.
 */
public class LiveController extends FrameLayout {

    private View anchor;

    public LiveController(Context context, boolean useFastForward) {
        super(context);
        setVisibility(GONE);
    }

    public LiveController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void showControls() {
        if (anchor != null) {
            setVisibility(VISIBLE);
        }
    }

    public void hideControls() {
        setVisibility(GONE);
    }

    public void setAnchorView(View view) {
        anchor = view;
    }
}
