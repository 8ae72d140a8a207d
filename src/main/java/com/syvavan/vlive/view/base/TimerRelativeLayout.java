/*
 * An abstract RelativeLayout that fires onTimeout once after timeoutMillis without a key press
 * while it is attached and visible. Attaching, becoming visible or pressing a key restarts the
 * countdown; hiding or detaching stops it. The countdown runs on a java.util.Timer thread, so
 * onTimeout is called off the main thread.
 */
package com.syvavan.vlive.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 用于定时回调的layout<br/>
 */
public abstract class TimerRelativeLayout extends RelativeLayout {
    private Timer timer = null;
    private TimerTask timerTask = null;
    protected int timeoutMillis = 5000;

    public TimerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 超时回调
     */
    protected abstract void onTimeout();

    /***
     * 开始定时器
     */
    public void startTimer() {
        // Stopping first leaves at most one countdown; a cancelled Timer cannot be reused, so a
        // fresh one is made.
        stopTimer();
        timer = new Timer();
        timerTask = new TimeoutTask();
        timer.schedule(timerTask, timeoutMillis);
    }

    /***
     * 结束定时器
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /***
     * 按键时重新开始计时
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each key press pushes the timeout back in full: with 5000 ms, a key at 4 s moves the
        // call from 5 s to 9 s.
        startTimer();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    /***
     * 附加到窗口时开始定时器计时
     */
    @Override
    protected void onAttachedToWindow() {
        startTimer();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTimer();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        if (visibility == View.VISIBLE) {
            this.startTimer();
        } else {
            this.stopTimer();
        }
        super.onVisibilityChanged(changedView, visibility);
    }


    /**
     * An inner class, so a pending task keeps the layout reachable until stopTimer cancels it.
     */
    private class TimeoutTask extends TimerTask {

        @Override
        public void run() {
            onTimeout();
        }

    }
}
