package tv.danmaku.ijk.media.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for this project of ijkplayer's IjkMediaPlayer: a player that decodes nothing and has
 * no native code. prepareAsync opens the data source over HTTP on a background thread and reads a
 * few bytes: an answer 200 reports prepared and then rendering start, anything else an error.
 * Listeners are called on the main thread; stop, reset and release drop a pending answer. A live
 * stream has no end, so completion is never reported.
 */
public class IjkMediaPlayer implements IMediaPlayer {

    public static final int OPT_CATEGORY_PLAYER = 4;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String dataSource;
    private int generation;
    private boolean prepared;
    private boolean playing;
    private OnPreparedListener onPreparedListener;
    private OnInfoListener onInfoListener;
    private OnErrorListener onErrorListener;

    public interface OnNativeInvokeListener {
        boolean onNativeInvoke(int what, Bundle args);
    }

    /** No native libraries to load. */
    public static void loadLibrariesOnce(Object libLoader) {
    }

    /** No native code to profile. */
    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }

    /** No native code calls back. */
    public void setOnNativeInvokeListener(OnNativeInvokeListener listener) {
    }

    /** Decoder options ("mediacodec" etc.): nothing is decoded, so they change nothing. */
    public void setOption(int category, String name, long value) {
    }

    @Override
    public void setDataSource(String path) {
        dataSource = path;
    }

    @Override
    public void prepareAsync() {
        final int request = ++generation;
        final String url = dataSource;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    code = connection.getResponseCode();
                    if (code == 200) {
                        InputStream in = connection.getInputStream();
                        in.read(new byte[188]);
                        in.close();
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    code = -1004; // ijkplayer's MEDIA_ERROR_IO
                }
                final int answer = code;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        answer(request, answer);
                    }
                });
            }
        }, "IjkMediaPlayer-prepare").start();
    }

    private void answer(int request, int code) {
        if (request != generation) {
            return;
        }
        if (code != 200) {
            if (onErrorListener != null) {
                onErrorListener.onError(this, 1, code);
            }
            return;
        }
        prepared = true;
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(this);
        }
        if (request == generation && onInfoListener != null) {
            onInfoListener.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
        }
    }

    @Override
    public void start() {
        playing = prepared;
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public void stop() {
        generation++;
        prepared = false;
        playing = false;
    }

    @Override
    public void reset() {
        stop();
        dataSource = null;
    }

    @Override
    public void release() {
        reset();
        onPreparedListener = null;
        onInfoListener = null;
        onErrorListener = null;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    /** Kept by a real player; a live stream never completes here. */
    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
    }
}
