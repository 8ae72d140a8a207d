/*
 * Shows a channel number as it is typed digit by digit and switches to it after a pause.
 * showChannelNumber pads the number to three digits, displays it and restarts a 2-second Timer.
 * When the timer fires on its own thread, ExitTask looks the number up through the ChannelProvider
 * and selects the channel if it is found. Otherwise it posts to the Handler, which shows a tip
 * through the ErrorView and hides it 3 seconds later. Numbers longer than three digits release the
 * provider and show the tip at once. Without a provider set, showChannelNumber does nothing.
 */
package com.syvavan.vlive.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvavan.vlive.R;
import com.syvavan.vlive.data.channel.Channel;
import com.syvavan.vlive.listener.ChannelProvider;
import com.syvavan.vlive.util.Logger;
import com.syvavan.vlive.util.ScreenUtil;
import com.syvavan.vlive.view.base.TimerLinearLayout;

import java.util.Timer;
import java.util.TimerTask;

public class NumChangeChannelView extends TimerLinearLayout {

	private TextView numberText = null;
	private ChannelProvider listener = null;
	private Timer exitTimer = null;
	private ExitTask exitTask = null;
	/**
	 * The last padded number, read by ExitTask on the timer thread; it is emptied when no channel
	 * matches.
	 */
	private String channelNumber = "";

	public NumChangeChannelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public NumChangeChannelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public NumChangeChannelView(Context context,ErrorView listener) {
		super(context);
		initView(context);
		// Only this constructor sets the tip target, so views built from a layout show no tip.
		this.tipListener = listener;
	}

	private Context context = null;
	private com.syvavan.vlive.view.ErrorView	tipListener	= null;

	private void initView(Context context) {
		this.context = context;
		setBackgroundResource(R.drawable.cs_num_bg);
		setGravity(Gravity.CENTER);

		numberText = new TextView(context);
		numberText.setGravity(Gravity.CENTER);
		numberText.setTextColor(Color.WHITE);
		numberText.setTextSize(ScreenUtil.getInstance().scaleTextSize(50));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.getInstance().scaleWidth(150), ScreenUtil.getInstance().scaleHeight(60));
		numberText.setLayoutParams(params);
		numberText.setBackgroundColor(getResources().getColor(R.color.translucent));
		numberText.getBackground().setAlpha(128);
		timeoutMillis =2000;

		addView(numberText);
	}

	
	@Override
	protected void onTimeout() {
		if (null != listener){
			listener.onTimeout();
		}
	}

	public void setChannelProvider(ChannelProvider listener){
		this.listener = listener;
	}

	public void hide(){
		setVisibility(View.GONE);
	}

	public void showChannelNumber(String channelNumber) {
		if(null!=listener){
			// Pads, e.g. "7" becomes "007" and "42" becomes "042"; three or more digits stay as
			// they are.
			if(channelNumber.length() == 1){
				channelNumber = "00"+channelNumber;
			}else if (channelNumber.length() == 2){
				channelNumber = "0"+channelNumber;
			}
			this.channelNumber = channelNumber;
			// startExitTimer only schedules when no timer exists, so cancelling first lets each
			// digit restart the full countdown.
			cancelExitTimer();
			// For "1234" the provider is released and the tip shown, no timer starts, and the view
			// still becomes visible.
			if (channelNumber.length() > 3) {
				listener.release();
				if (tipListener!=null){
					tipListener.setTipInfo(context.getResources().getString(R.string.num_tip));
					handler.sendEmptyMessageDelayed(TIP_HIDE,TIP_SHOW_TIME);
					
				}
			}else {
				numberText.setText(channelNumber);
				startExitTimer();
			}
			setVisibility(View.VISIBLE);
		}
	}
	private static final long TIP_SHOW_TIME = 3000;
	private static final int TIP_HIDE = 2;
	private static final int TIP_SHOW = 1;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// ExitTask sends TIP_SHOW after a failed lookup; it is handled here on the handler's
			// thread.
			switch (msg.what) {
			case TIP_SHOW:
				setVisibility(View.VISIBLE);
				if(tipListener!=null){
					tipListener.setTipInfo(context.getResources().getString(R.string.num_tip));
					handler.sendEmptyMessageDelayed(TIP_HIDE,TIP_SHOW_TIME);
				}
				break;
			case TIP_HIDE:
				if(tipListener!=null){
					tipListener.hide();
				}
				break;
			}
		}
	};
	/**
	 * Forgets the entered number after a lookup found no channel.
	 */
	private void resetChannelNumber() {
		channelNumber = "";
	}

	private void startExitTimer() {
		Logger.debug("startExitTimer");
		// Does nothing while a countdown is pending.
		if (exitTimer == null) {
			exitTimer = new Timer();
			exitTask = new ExitTask();
			exitTimer.schedule(exitTask, 2 * 1000);
		}
	}

	private void cancelExitTimer() {
		Logger.debug("cancelExitTimer");
		if (exitTask != null) {
			exitTask.cancel();
			exitTask = null;
		}
		if (exitTimer != null) {
			exitTimer.cancel();
			exitTimer.purge();
			exitTimer = null;
		}
	}
	private class ExitTask extends TimerTask {
		@Override
		public void run() {
			if (null != listener) {
				// Parsing drops the padding: "042" becomes 42 and is looked up as "42".
				int number = Integer.parseInt(channelNumber);
				Channel channel = listener.findChannelByKey(number + "");
				if (channel!=null){
					listener.selectChannel(channel);
				}else {
					resetChannelNumber();
					Message msg = Message.obtain();
					// The handler shows the tip on the thread that created it, not
					// the Timer thread.
					msg.what = TIP_SHOW;
					handler.sendMessage(msg);
				}
				listener.release();
			}
			// The countdown is over: its Timer and thread end too, unless a new digit has started another.
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Cleans up only if no newer task has replaced this one, so a digit typed
					// meanwhile keeps its fresh countdown.
					if (exitTask == ExitTask.this) {
						cancelExitTimer();
					}
				}
			});
		}

	}

}
