/*
 * Drives one android.media.MediaPlayer for a URL inside the VooleMediaPlayer layout and keeps its
 * own Status alongside it. setup builds the player, and prepare creates and attaches a SurfaceView
 * on first use. surfaceCreated then binds the display and calls startPreparing, which resets the
 * player, sets the data source and calls prepareAsync. MediaEventListener receives the player's
 * callbacks and hands them to the protected on* methods, which call the MediaPlayerListener and
 * update status. release tears down both player and surface, after which the next prepare rebuilds
 * them.
 */
package com.syvavan.vlive.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.syvavan.vlive.listener.MediaPlayerListener;
import com.syvavan.vlive.util.Logger;

/**
 * Wraps one MediaPlayer that draws into a SurfaceView added to the container, and forwards player
 * events to a MediaPlayerListener. status is tracked here and is not read back from the MediaPlayer.
 */
public class StandardLivePlayer {
    private Context context = null;
    private MediaPlayer mediaPlayer = null;
    private SurfaceView surfaceView = null;
    private SurfaceHolder surfaceHolder = null;
    private MediaPlayerListener listener = null;
    private VooleMediaPlayer container = null;
    /**
     * Changed only by this class's own calls and callbacks: IDLE after init, reset or release,
     * Preparing after prepareAsync, then Prepared, Playing, Pause or Error after the matching call
     * or event.
     */
    protected StandardLivePlayer.Status status = Status.IDLE;

    public void setup(VooleMediaPlayer container, Context context, MediaPlayerListener mediaPlayerListener) {
        // initMediaPlayer runs before the fields below are assigned, so attachListeners receives a
        // null context; attachListeners does not read that argument.
        this.initMediaPlayer();

        this.context = context;
        this.listener = mediaPlayerListener;
        this.container = container;
    }

    /**
     * Also called from surfaceCreated and startPreparing once release() has set mediaPlayer to null.
     */
    private void initMediaPlayer() {
        Logger.debug("StandardLivePlayer-->initMediaPlayer");
        this.mediaPlayer = new MediaPlayer();
        this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        this.mediaPlayer.setScreenOnWhilePlaying(true);
        this.status = Status.IDLE;

        this.attachListeners(this.context);
    }


    public Status getStatus() {
        return this.status;
    }

    protected void attachListeners(Context context) {
        if (this.mediaPlayer != null) {
            Logger.debug("StandardLivePlayer-->originalInit");
            // A single MediaEventListener instance is registered for all six callback kinds of
            // this player.
            StandardLivePlayer.MediaEventListener mediaPlayerListener = new StandardLivePlayer.MediaEventListener();
            this.mediaPlayer.setOnPreparedListener(mediaPlayerListener);
            this.mediaPlayer.setOnCompletionListener(mediaPlayerListener);
            this.mediaPlayer.setOnSeekCompleteListener(mediaPlayerListener);
            this.mediaPlayer.setOnBufferingUpdateListener(mediaPlayerListener);
            this.mediaPlayer.setOnErrorListener(mediaPlayerListener);
            this.mediaPlayer.setOnInfoListener(mediaPlayerListener);

        }
    }

    protected void prepare(final String url) {
        Logger.debug("StandardLivePlayer-->originalPrepare");
        // A null surfaceView means first use, or a recycle() or release() since then, so the view
        // must be built and added to the container.
        if (this.surfaceView == null) {
            Logger.debug("StandardLivePlayer-->originalPrepare-->mSurfaceView == null");
            this.surfaceView = new SurfaceView(this.context);
            // The callback is registered before addView attaches the view, so the first
            // surfaceCreated is not missed.
            this.surfaceHolder = this.surfaceView.getHolder();
            // The data source is set only once the surface has been created.
            this.surfaceHolder.addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    Logger.debug("StandardLivePlayer-->surfaceDestroyed");
                    // Only the holder is dropped; surfaceView stays set, so a later prepare takes
                    // the else branch and goes straight to startPreparing.
                    StandardLivePlayer.this.surfaceHolder = null;
                }

                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    Logger.debug("StandardLivePlayer-->surfaceCreated");
                    StandardLivePlayer.this.surfaceHolder = holder;
                    // After release() the player is gone until it is built again.
                    if (StandardLivePlayer.this.mediaPlayer == null) {
                        StandardLivePlayer.this.initMediaPlayer();
                    }
                    StandardLivePlayer.this.mediaPlayer.setDisplay(StandardLivePlayer.this.surfaceHolder);
                    // url is the one captured from the prepare call that built this SurfaceView,
                    // so each later surfaceCreated prepares that same url again.
                    StandardLivePlayer.this.startPreparing(url);
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    Logger.debug("StandardLivePlayer-->surfaceChanged");
                }
            });
            // MATCH_PARENT in both directions makes the video surface fill the container layout.
            this.container.addView(this.surfaceView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        } else {
            Logger.debug("StandardLivePlayer-->originalPrepare-->mSurfaceView != null");
            // The surface already exists, so no surfaceCreated will follow and preparing starts
            // here.
            this.startPreparing(url);
        }
    }

    /**
     * MediaPlayer accepts setDataSource only in its Idle state, so the player is reset first: a
     * recreated surface prepares the same player again. An exception is reported as an error.
     */
    private void startPreparing(String url) {
        if (this.mediaPlayer == null) {
            this.initMediaPlayer();
        }

        this.reset();
        try {
            Logger.debug("StandardLivePlayer-->setDataSource-->url-->" + url);
            this.mediaPlayer.setDataSource(url);
            this.mediaPlayer.prepareAsync();
            // Preparing is set once prepareAsync returns. Prepared comes later, from onPrepared.
            this.status = Status.Preparing;
        } catch (Exception ex) {
            Logger.debug("StandardLivePlayer-->setDataSource-->exception-->" + ex.toString());
            // A failure from setDataSource or prepareAsync goes through the same path as a player
            // error, so the listener sees onError and status becomes Error.
            this.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }

    }

    protected void start() {
        if (this.mediaPlayer != null) {
            Logger.debug("StandardLivePlayer-->originalStart");
            this.mediaPlayer.start();
        }

        // status is set even when there is no player, so getStatus can return Playing while
        // nothing plays.
        this.status = Status.Playing;
    }

    protected void pause() {
        if (this.mediaPlayer != null) {
            Logger.debug("StandardLivePlayer-->originalPause");
            this.mediaPlayer.pause();
        }

        // As in start, status follows the call whether or not a player exists.
        this.status = Status.Pause;
    }

    protected int getDuration() {
        // Returns 0 when no player exists; otherwise the value from MediaPlayer is passed through
        // unchanged.
        int position = 0;
        if (this.mediaPlayer != null) {
            position = this.mediaPlayer.getDuration();
            Logger.debug("StandardLivePlayer-->originalGetDuration-->status-->" + this.status + "-->time-->" + position);
        }

        return position;
    }

    protected int getCurrentPosition() {
        int position = 0;
        if (this.mediaPlayer != null) {
            position = this.mediaPlayer.getCurrentPosition();
        }

        return position;
    }

    public void setLooping(boolean looping) {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.setLooping(looping);
        }

    }

    protected void reset() {
        Logger.debug("StandardLivePlayer-->originalReset--->mCurrentStatus---->" + this.status);
        if (this.mediaPlayer != null) {
            Logger.debug("StandardLivePlayer-->originalReset---->start--->mCurrentStatus---->" + this.status);
            // MediaPlayer.reset returns the player to its Idle state, which setDataSource
            // requires; status changes only when a player was actually reset.
            this.mediaPlayer.reset();
            this.status = Status.IDLE;
            Logger.debug("StandardLivePlayer-->originalReset---->end----->mCurrentStatus---->" + this.status);
        }

    }

    public void release() {
        Logger.debug("StandardLivePlayer-->release");
        if (this.mediaPlayer != null) {
            // Resetting before release stops any playback or preparing. Afterwards mediaPlayer is
            // null, and the next surfaceCreated or startPreparing builds a new one.
            this.mediaPlayer.reset();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }

        // recycle drops the SurfaceView too, so the next prepare creates a fresh surface instead
        // of reusing the old one.
        this.recycle();
        this.status = Status.IDLE;
    }

    public void recycle() {
        Logger.debug("StandardLivePlayer-->recycle");
        if (this.container != null) {
            // Removes every child of the container, not only the SurfaceView that prepare added.
            this.container.removeAllViews();
        }

        this.surfaceView = null;
        this.surfaceHolder = null;
    }

    public int getVideoHeight() {
        // Both size getters return 0 when no player exists.
        return this.mediaPlayer != null?this.mediaPlayer.getVideoHeight():0;
    }

    public int getVideoWidth() {
        return this.mediaPlayer != null?this.mediaPlayer.getVideoWidth():0;
    }

    /**
     * Each event goes to the listener's method of the same name: prepared to onPrepared, info to
     * onInfo, error to onError, completion to onCompletion, and so on.
     */
    protected void onPrepared() {
        if (this.listener != null) {
            // The listener runs before status becomes Prepared, so getStatus inside onPrepared still
            // returns Preparing.
            this.listener.onPrepared();
        }

        this.status = Status.Prepared;
    }

    protected boolean onInfo(int what, int extra) {
        // Without a listener, the info event is reported as handled by returning true.
        return this.listener != null? this.listener.onInfo(what, extra):true;
    }

    protected boolean onError(int what, int extra) {
        if (this.listener != null) {
            // The listener runs while status still holds the previous value; status becomes Error
            // only afterwards.
            this.listener.onError(what, extra);
        }

        this.status = Status.Error;
        // Returning true tells MediaPlayer the error was handled, so it does not go on to call
        // OnCompletionListener.
        return true;
    }


    protected void onCompletion() {
        // Completion leaves status as it was, for example still Playing after a stream ends.
        if (this.listener != null) {
            this.listener.onCompletion();
        }

    }

    protected void onSeekComplete() {
        if (this.listener != null) {
            this.listener.onSeekComplete();
        }

    }

    protected void onBufferingUpdate(int percent) {
        if (this.listener != null) {
            this.listener.onBufferingUpdate(percent);
        }

    }

    /**
     * Forwards each MediaPlayer callback, minus the MediaPlayer argument, to the outer class's
     * protected method, so a subclass that overrides those methods changes the handling.
     */
    public class MediaEventListener implements  MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener {
        public MediaEventListener() {
        }
        public void onCompletion(MediaPlayer mediaPlayer) {
            Logger.debug("MediaPlayer-->onCompletion");
            StandardLivePlayer.this.onCompletion();
        }

        public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
            StandardLivePlayer.this.onBufferingUpdate(percent);
        }

        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            Logger.debug("MediaPlayer-->onError-->what-->" + what + "-->extra-->" + extra + "-->Status-->" + StandardLivePlayer.this.status.toString());
            // The outer onError's result is returned to MediaPlayer; in this class that result is
            // always true.
            return StandardLivePlayer.this.onError(what, extra);
        }

        public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
            return StandardLivePlayer.this.onInfo(what, extra);
        }

        public void onSeekComplete(MediaPlayer mediaPlayer) {
            Logger.debug("MediaPlayer-->onSeekComplete");
            StandardLivePlayer.this.onSeekComplete();
        }

        public void onPrepared(MediaPlayer mediaPlayer) {
            Logger.debug("MediaPlayer-->onPrepared");
            StandardLivePlayer.this.onPrepared();
        }

    }

    public enum Status {
        IDLE,
        Preparing,
        Prepared,
        Playing,
        Pause,
        Error
    }
}
