/*
 * Extends LiveController so that showing or hiding the playback controls also shows or hides an
 * attached support action bar. Hiding also sets every view held in the list to GONE and then
 * empties the list. The action bar can be attached at any time and is matched to the current
 * isShowing state when attached.
 */
package com.syvavan.vlive.media;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class AndroidMediaController extends LiveController implements MediaControlListener {

    /**
     * Views to be set GONE on the next hideControls call; the list is cleared right after, so each
     * view is hidden once and then dropped.
     */
    private ArrayList<View>        views;
    private ActionBar              actionBar;

    public AndroidMediaController(Context context, boolean useFastForward) {
        super(context, useFastForward);
        views = new ArrayList<>();
        init(context);
    }

    public AndroidMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        views = new ArrayList<>();
        init(context);
    }

    private void init(Context context) {

    }

    public void setSupportActionBar(ActionBar actionBar) {
        this.actionBar = actionBar;

        if (isShowing()) {
            actionBar.show();
        } else {
            actionBar.hide();
        }
    }

    @Override
    public void showControls() {
        super.showControls();

        if (null != actionBar) {
            actionBar.show();
        }
    }

    @Override
    public void hideControls(){
        super.hideControls();
        if (null != actionBar) {
            actionBar.hide();
        }

        for (View view : views) {
            view.setVisibility(View.GONE);
        }

        views.clear();
    }
}
