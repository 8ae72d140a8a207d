/*
 * An abstract LinearLayout that calls onTimeout once, timeoutMillis after it is attached to a
 * window or becomes visible, and drops the countdown when it is hidden. Each start replaces any
 * earlier countdown with a new java.util.Timer, whose own thread runs the task, so onTimeout is
 * called off the main thread. The task reaches the layout only through a weak reference.
 */
package com.syvavan.vlive.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 用于定时回调的layout<br/>
 */
public abstract class TimerLinearLayout extends LinearLayout {

	private static class LayoutTimerTask extends TimerTask {
		private WeakReference<TimerLinearLayout> layout;

		public LayoutTimerTask(TimerLinearLayout layout) {
			this.layout = new WeakReference<TimerLinearLayout>(layout);
		}

		@Override
		public void run() {
			// If the layout has been collected, the timeout is skipped.
			TimerLinearLayout layout = this.layout.get();
			if (layout != null) {
				layout.onTimeout();
			}
		}
	}

	/**
	 * 超时回调
	 */
	protected abstract void onTimeout();

	private Timer timer = null;
	/**
	 * Read at each startTimer, so a new value applies from the next start.
	 */
	protected int timeoutMillis = 5000;
	private TimerTask timerTask = null;

	public TimerLinearLayout(Context context) {
		super(context);
	}

	public TimerLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimerLinearLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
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
		this.startTimer();
		super.onAttachedToWindow();
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		if (visibility == LinearLayout.VISIBLE) {
			startTimer();
		} else {
			stopTimer();
		}
		super.onVisibilityChanged(changedView, visibility);
	}

	/***
	 * 开始定时器
	 */
	protected void startTimer() {
		// Cancelling first keeps at most one countdown pending; a new Timer is needed because a
		// cancelled one cannot schedule again.
		stopTimer();
		timer = new Timer();
		timerTask = new LayoutTimerTask(this);
		timer.schedule(timerTask, timeoutMillis);
	}

	/**
	 * 结束定时器
	 */
	protected void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}
}
