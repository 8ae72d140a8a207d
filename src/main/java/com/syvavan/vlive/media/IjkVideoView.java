/*
 * Holds at most one IjkMediaPlayer. Each open releases the previous one first, so mMediaPlayer is
 * either null or the current player. The view is registered as the player's prepared, info, error
 * and completion listener. It updates the HUD, then passes each event to the caller's listener of
 * the same kind. Every state change writes the decoder, the URI and a state word to the HUD table,
 * but only once setHudView has created it.
 */
package com.syvavan.vlive.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TableLayout;

import com.syvavan.vlive.R;
import com.syvavan.vlive.util.Logger;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The video view PlayerView drives (layout ijkplay). setVideoURI opens an IjkMediaPlayer on the
 * URI and starts it once prepared; the player's events go on to the listeners set here. The
 * decoder is the one the menu stores under pref_key_player in the default preferences ("1"
 * hardware, the default, "2" software); reloadPlayer reads it again and reopens the URI. The HUD
 * table shows decoder, address and state.
 */
public class IjkVideoView extends FrameLayout implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnCompletionListener {

    private static final String TAG = "IjkVideoView--->";

    private IjkMediaPlayer mMediaPlayer;
    private Uri uri;
    private int playType;
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnInfoListener onInfoListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private MediaControlListener mediaController;
    private MediaInfoTable hudTable;
    private View decoderRow, urlRow, stateRow;

    public IjkVideoView(Context context) {
        super(context);
        // Each constructor reads the decoder, so playType is set whichever constructor the
        // inflater uses.
        playType = readPlayType();
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        playType = readPlayType();
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        playType = readPlayType();
    }

    private int readPlayType() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        // Any stored value other than "2", including a missing key, gives 1 (hardware).
        return "2".equals(sp.getString(getContext().getString(R.string.pref_key_player), "1")) ? 2 : 1;
    }

    /** 1 hardware, 2 software decoding. */
    public int getPlayType() {
        return playType;
    }

    public IMediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    public boolean isPlayerActive() {
        // True from openVideo until releasePlayer. reset keeps the player, so it stays true after
        // a reset.
        return mMediaPlayer != null;
    }

    public void setHudView(TableLayout hudView) {
        // Each call builds a new table with three rows. Until the first call, updateHud does
        // nothing.
        hudTable = new MediaInfoTable(getContext(), hudView);
        decoderRow = hudTable.addRow("解码", "");
        urlRow = hudTable.addRow("地址", "");
        stateRow = hudTable.addRow("状态", "");
        updateHud("空闲");
    }

    private void updateHud(String state) {
        if (hudTable != null) {
            hudTable.setRowValue(decoderRow, playType == 1 ? "硬解" : "软解");
            hudTable.setRowValue(urlRow, uri == null ? "" : uri.toString());
            hudTable.setRowValue(stateRow, state);
        }
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        openVideo();
    }

    private void openVideo() {
        // Releasing keeps the URI and briefly shows "停止"; the state line below overwrites it.
        releasePlayer(false);
        Logger.info(TAG + "openVideo " + uri + " playType " + playType);
        mMediaPlayer = new IjkMediaPlayer();
        // The mediacodec option is 1 for hardware and 0 for software decoding.
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", playType == 1 ? 1 : 0);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        // uri must be non-null here; the toString call needs it.
        mMediaPlayer.setDataSource(uri.toString());
        // prepareAsync returns at once, and playback starts later in onPrepared.
        mMediaPlayer.prepareAsync();
        updateHud("准备中");
    }

    /** Reads the decoder again and reopens the current URI with it. */
    public void reloadPlayer() {
        playType = readPlayType();
        // With no URI, there is nothing to reopen, so only the HUD is refreshed with the new
        // decoder.
        if (uri != null) {
            openVideo();
        } else {
            updateHud("空闲");
        }
    }

    public void suspendVideo() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
            updateHud("暂停");
        }
    }

    public void resumeVideo() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
            // A player that is not yet prepared does not report playing after start, so the HUD
            // shows "准备中".
            updateHud(mMediaPlayer.isPlaying() ? "播放中" : "准备中");
        }
    }

    /** Back to an idle player, as before a URI was set. */
    public void reset() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
        }
        updateHud("空闲");
    }

    public void stopPlay() {
        if (mMediaPlayer != null) {
            // The player is stopped, then released, but the URI is kept, so reloadPlayer can
            // reopen it.
            mMediaPlayer.stop();
        }
        releasePlayer(false);
    }

    /** Releases the player; clearUri also forgets the URI, leaving reloadPlayer nothing to reopen. */
    public void releasePlayer(boolean clearUri) {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (clearUri) {
            uri = null;
        }
        if (mediaController != null) {
            mediaController.hideControls();
        }
        updateHud("停止");
    }

    public void setMediaController(AndroidMediaController controller) {
        // The old controller is hidden only when a different one replaces it.
        if (mediaController != null && mediaController != controller) {
            mediaController.hideControls();
        }
        mediaController = controller;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Playback starts before the caller's listener runs, so the listener sees a started
        // player.
        mp.start();
        updateHud("播放中");
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(mp);
        }
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        // With no listener, info is reported as not handled.
        return onInfoListener != null && onInfoListener.onInfo(mp, what, extra);
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        updateHud("错误 " + what + "," + extra);
        // The HUD records what and extra even when no listener is set, and the error is then
        // reported as not handled.
        return onErrorListener != null && onErrorListener.onError(mp, what, extra);
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        updateHud("结束");
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(mp);
        }
    }
}
