package tv.danmaku.ijk.media.player;

/**
 * Stand-in for this project of ijkplayer's player interface: the calls IjkVideoView makes and the
 * listeners PlayerView sets.
 */
public interface IMediaPlayer {

    /** onInfo what: the first picture is shown. */
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    void setDataSource(String path);

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void reset();

    void release();

    boolean isPlaying();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }
}
