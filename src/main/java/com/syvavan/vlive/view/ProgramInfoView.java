/*
 * Shows a channel info banner. setProgramInfo fills the number, name, current and next program
 * lines, source, clock text and resolution icon. show and hide switch visibility and start or stop
 * a ShowTask on a Timer. The task ticks every 100 ms on the timer thread, formats the elapsed time
 * into elapsedTime and sends message 50000. The Handler then copies that text into timeText on its
 * own thread. Back and escape keys hide the banner, menu hides it without consuming the key, and
 * other keys go to the player when one is set.
 */
package com.syvavan.vlive.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvavan.vlive.R;
import com.syvavan.vlive.listener.TimeoutListener;
import com.syvavan.vlive.util.DateUtils;
import com.syvavan.vlive.util.Logger;
import com.syvavan.vlive.util.ScreenUtil;
import com.syvavan.vlive.view.base.AlwaysMarqueeTextView;
import com.syvavan.vlive.view.base.TimerLinearLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class ProgramInfoView extends TimerLinearLayout {

	private TextView numberText = null;
	private AlwaysMarqueeTextView marqueeText = null;
	private TextView channelNameText;//频道名称
	private TextView currentProgramText;//当前节目
	private TextView nextProgramText;//下个节目
	private TextView sourceText;// 当前源
	private TextView codeText;
	private ImageView resolutionIcon; // 图标

	private Context context = null;
	private TimeoutListener listener = null;

	private PlayerView player = null;


	private TextView timeText = null;

	/**
	 * Written on the timer thread and read by the handler, which hands values between them.
	 */
	private String elapsedTime = "";
	private TextView clockText =null;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// 50000 is the code ShowTask sends on each tick.
				case 50000:
					if (timeText!=null){
						timeText.setText(elapsedTime);
					}
					break;
				default:
					break;
			}
		};
	};

	public ProgramInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ProgramInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public ProgramInfoView(Context context,PlayerView screen) {
		super(context);
		initView(context);
		// Only this constructor sets the player that keys are forwarded to.
		this.player = screen;
	}

	@Override
	protected void onTimeout() {
		if(null != listener){
			listener.onTimeout();
		}
	}

	private void initView(Context context) {
		// Being focusable lets requestFocus in show() take key events for this view.
		setFocusable(true);
		setFocusableInTouchMode(true);
		setClickable(true);
		this.context = context;
		initClockText(context);

			// Inflated without a parent, so the root's own layout params are dropped; addView
			// gives it MATCH_PARENT in both directions.
			LinearLayout linearLayout = (LinearLayout) LinearLayout.inflate(getContext(), R.layout.program_info,null);
			addView(linearLayout,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				numberText = (TextView)linearLayout.findViewById(R.id.id_tv_code);
				channelNameText = (TextView)linearLayout.findViewById(R.id.id_tv_name);
				currentProgramText = (TextView)linearLayout.findViewById(R.id.id_tv_current_play);
				nextProgramText = (TextView)linearLayout.findViewById(R.id.id_tv_next_play);
				sourceText = (TextView)linearLayout.findViewById(R.id.id_souch_tv);
				resolutionIcon = (ImageView)linearLayout.findViewById(R.id.id_flag_img);
		codeText= (TextView) linearLayout.findViewById(R.id.id_code_tv);

	}

	private void initClockText(Context context){
			clockText = new TextView(context);
			RelativeLayout.LayoutParams tempParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, scaleHeight(30));
			tempParam.topMargin = scaleHeight(7);
		clockText.setPadding(scaleWidth(540),0,0,0);
			clockText.setTextSize(scaleFont(22));
			clockText.setTextColor(getColor(R.color.white));
			clockText.setLayoutParams(tempParam);
			clockText.setGravity(Gravity.CENTER_VERTICAL);
			clockText.setVisibility(GONE);
			addView(clockText);
	}


	private int scaleFont(int font){
		return ScreenUtil.getInstance().scaleTextSize(font);
	}
	private int scaleWidth(int width){
		return ScreenUtil.getInstance().scaleWidth(width);
	}
	private int scaleHeight(int height){
		return ScreenUtil.getInstance().scaleHeight(height);
	}


	public void hide(){
		// Acts only while visible, and also stops the ticker.
		if(getVisibility() == View.VISIBLE){
			setVisibility(View.GONE);
			cancelShowTimer(false);
		}
	}
	public void show(){
		// Acts only while not visible, so repeated calls do not restart the elapsed time from
		// zero.
		if(getVisibility() != View.VISIBLE){
			synchronized (this) {
				setVisibility(View.VISIBLE);
				requestFocus();

				if (timeText != null) {
					startShowTimer(0);
				}
			}
		}
	}

	/**
	 * 设置节目播放信息
	 * @param number 频道编号
	 * @param channelName 频道名称
	 * @param currentProgramName 当前节目名称
	 * @param nextProgramName 下一个节目名称
	 */
	public void setProgramInfo(String number, String channelName,
			String currentProgramtTime,String currentProgramName,String nextProgramtTime,String nextProgramName, String source,String resolution) {
		Logger.info("ProgramInfoView--->channel_name--->" + channelName + "tv_no:"+number+"resolution-->"+resolution);
		Logger.info("TESTQKMINstartRecyclerView--onItemClick-->channel_name--->" + channelName + "tv_no:"+number);
		// 号前面加0显示
		if (number.length() == 2){
			number = "0"+number;
		}else if (number.length() == 1){
			number = "00"+number;
		}
		numberText.setText(number);
		channelNameText.setText(channelName);
		codeText.setText(channelName);


		// Program times are epoch milliseconds as decimal text; an empty value shows the
		// no-program string.
		if (TextUtils.isEmpty(currentProgramtTime)) {
			currentProgramText.setText("当前节目"+":"+getResources().getString(R.string.none_program));
		} else {
			String cTime = DateUtils.formatMillis(Long.parseLong(currentProgramtTime),
					" HH:mm:ss");
			currentProgramText.setText("当前节目"+": "+cTime + " "+ currentProgramName);
		}

		if (TextUtils.isEmpty(nextProgramtTime)) {
			nextProgramText.setText("下个节目"+":"+getResources().getString(R.string.none_program));
		} else {
			String nTime = DateUtils.formatMillis(Long.parseLong(nextProgramtTime),
					" HH:mm:ss");
			nextProgramText.setText("下个节目"+": "+nTime + " "+ nextProgramName);
		}

		long now = DateUtils.now();
		String nowText =DateUtils.formatMillis(now, "yyyy-MM-dd HH:mm:ss");
		// Dropping the last three characters removes ":ss", leaving the clock to the minute.
		String time =  nowText.substring(0, nowText.length()-3);
		clockText.setText(time);

		sourceText.setText(source);

		// "-1" and "4" show the HD icon, "5" the HHD icon, and anything else SD. Only non-"-1"
		// values set the icon visible; "-1" leaves its visibility as it was.
		if (resolution.equals("-1")){
			resolutionIcon.setBackgroundResource(R.drawable.ic_play_hd);
		}else {
			if (resolution.equals("5")){
				resolutionIcon.setBackgroundResource(R.drawable.ic_play_hhd);
			}else if (resolution.equals("4")){
				resolutionIcon.setBackgroundResource(R.drawable.ic_play_hd);
			}else {
				resolutionIcon.setBackgroundResource(R.drawable.ic_play_sd);
			}
			resolutionIcon.setVisibility(VISIBLE);
		}
	}

	public void setiProgramInfoViewListener(TimeoutListener listener){
		this.listener = listener;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only back and escape report the key as handled; menu hides the banner but returns false.
		boolean retval = false;
		Logger.info("ProgramInfoView--------->onKeyDown----->"+keyCode);
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_ESCAPE:
			hide();
			retval = true;
			break;
		case KeyEvent.KEYCODE_MENU:
			hide();
			break;
		default:
			// Other keys go to the player but are still reported unhandled; player is set only by
			// the PlayerView constructor, so a view built from a layout hands them to no player.
			if (player != null) {
				player.onKeyDown(keyCode, event);
			}
			break;
		}
		return retval;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Logger.info("ProgramInfoView--------->onKeyUp----->"+keyCode);
		// Without a player, key-up falls back to default handling.
		return player != null ? player.onKeyUp(keyCode, event) : super.onKeyUp(keyCode, event);
	}

	protected int getColor(int id){
		return this.context.getResources().getColor(id);
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		Log.i("ly","programInfoView---visibe::"+visibility);

	}

	private Timer showTimer = null;
	private ShowTask showTask = null;


	private void startShowTimer(long time) {
		// Cancels any running ticker first, so only one ever updates elapsedTime.
		cancelShowTimer(false);
		Logger.info("ProgramInfoView--->startShowTimer");
		showTimer = new Timer();
		showTask = new ShowTask(time);
		// Runs at once, then every 100 ms.
		showTimer.schedule(showTask, 0, 100);
	}

	public void cancelShowTimer(boolean isChannelChange) {
		Logger.info("ProgramInfoView--->cancelShowTimer");
		// The flag only adds a log line with the shown number and elapsed time.
		if(isChannelChange){
			Logger.info("changeTime::"+numberText.getText()+"--->--->"+elapsedTime);
		}
		if (showTimer != null) {
			showTimer.cancel();
			showTimer = null;
		}
		if (showTask != null) {
			showTask.cancel();
			showTask = null;
		}

	}

	private class ShowTask extends TimerTask {
		private long time = 0;
		@SuppressLint("SimpleDateFormat")
		private SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss.SSS");

		public ShowTask(long time) {
			this.time = time;
		}

		@Override
		public void run() {
			elapsedTime = timeFormat.format(new Date(time));
			// Time advances by the period, counting ticks rather than the wall clock; after 15
			// ticks it is 1500, shown as "00:01.500".
			time += 100;

			// Views may be changed only on the handler's thread, so the text goes there by
			// message.
			Message msg = handler.obtainMessage();
			msg.what = 50000;
			handler.sendMessage(msg);
		}
	}
}
