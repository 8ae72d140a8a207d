/*
 * A RelativeLayout that hosts the video surface and hands playback calls to a StandardLivePlayer
 * it builds on demand. play builds the player through ensurePlayer and prepares the URL. start,
 * pause, reset and the getters pass through to the player, and do nothing or return 0 or IDLE when
 * there is none. release drops the player, so the next play starts from a new one.
 */
package com.syvavan.vlive.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.syvavan.vlive.listener.MediaPlayerListener;

public class VooleMediaPlayer extends RelativeLayout {
    private Context context;
    private StandardLivePlayer player = null;
    private MediaPlayerListener listener = null;
    /**
     * True while a player built by ensurePlayer is in use; release clears it.
     */
    private boolean prepared = false;

    public VooleMediaPlayer(Context context) {
        super(context);
        this.setContext(context);
    }

    public VooleMediaPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setContext(context);
    }

    public VooleMediaPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setContext(context);
    }

    public void setMediaPlayerListener(MediaPlayerListener handler) {
        // The listener reaches StandardLivePlayer only when ensurePlayer builds one. A listener
        // set after the first play therefore takes effect only after release and the next play.
        listener = handler;
    }

    private void setContext(Context context) {
        this.context = context;
    }

    public void play(String url) {
        this.ensurePlayer();
        if (this.player != null) {
            this.player.prepare(url);
        }

    }

    /**
     * prepared is set on the first play and cleared by release(), so a player is built on the
     * first play and again on the first play after release().
     */
    private void ensurePlayer() {
        if (!this.prepared) {
            if (this.player != null) {
                this.player.recycle();
            }

            // Clears any views left in this layout before the new player adds its SurfaceView
            // during prepare.
            this.removeAllViews();
            this.player = new StandardLivePlayer();
            this.player.setup(this, this.context, this.listener);
            this.prepared = true;
        }

    }

    public void start() {
        if (this.player != null) {
            this.player.start();
        }

    }

    public void pause() {
        if (this.player != null) {
            this.player.pause();
        }

    }

    public void setLooping(boolean looping) {
        if (this.player != null) {
            this.player.setLooping(looping);
        }

    }

    public void reset() {
        if (this.player != null) {
            this.player.reset();
        }

    }

    public void release() {
        if (this.player != null) {
            this.player.release();
            // Nulling the player makes every later call except play do nothing until play builds a
            // new one.
            this.player = null;
        }
        this.prepared = false;

    }

    public int getCurrentPosition() {
        int position = 0;
        if (this.player != null) {
            position = this.player.getCurrentPosition();
        }

        return position;
    }

    public int getDuration() {
        int duration = 0;
        if (this.player != null) {
            duration = this.player.getDuration();
        }

        return duration;
    }

    public StandardLivePlayer.Status getCurrentStatus() {
        // With no player the status reads IDLE, the same value a released player reports.
        StandardLivePlayer.Status status = StandardLivePlayer.Status.IDLE;
        if (this.player != null) {
            status = this.player.getStatus();
        }

        return status;
    }

    public int getVideoHeight() {
        return this.player != null?this.player.getVideoHeight():0;
    }

    public int getVideoWidth() {
        return this.player != null?this.player.getVideoWidth():0;
    }
}
