/*
 * Builds and drives an on-screen TV channel guide. It lays a tab strip, a QR-code panel, a
 * category list, a channel list, a sub-channel panel and a program list side by side in one
 * horizontal row, and routes remote keys among them. onKeyDown moves focus by changing viewType
 * and by showing, hiding or sliding the lists. onKeyUp reloads the list next to the focused one
 * once the key is released. Channel and program changes go out through a PlayerListener and
 * PlayerView. Program loads run on a thread pool and come back as numbered messages to
 * UpdateHandler, which updates the views on its looper. setData or setDataFromPlayback must fill
 * the lists before keys arrive, because the key paths index them directly.
 */
package com.syvavan.vlive.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvavan.tv.LiveManager;
import com.syvavan.tv.OnLiveProgramsListener;
import com.syvavan.tv.OnWeChatImgListener;
import com.syvavan.tv.model.bean.ProgramInfo;
import com.syvavan.vlive.R;
import com.syvavan.vlive.data.channel.Channel;
import com.syvavan.vlive.data.channel.ChannelCategory;
import com.syvavan.vlive.data.channel.ChannelCatalog;
import com.syvavan.vlive.data.channel.ProgramEntry;
import com.syvavan.vlive.data.channel.ProgramGroup;
import com.syvavan.vlive.data.time.TimeTracker;
import com.syvavan.vlive.listener.PlayerListener;
import com.syvavan.vlive.util.DateUtils;
import com.syvavan.vlive.util.Logger;
import com.syvavan.vlive.util.ScreenUtil;
import com.syvavan.vlive.view.base.TimerLinearLayout;
import com.syvavan.vlive.view.base.ToastUtils;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Extends a timer layout: onKeyDown restarts the base timer on every key, and the base calls
 * onTimeout when it runs out.
 */
public class ChannelView extends TimerLinearLayout {
	/**
	 * Only the PlayerView constructor assigns this field; the two XML constructors leave it null.
	 */
	private Context context;

	/**
	 * XML constructor; playerView and the context field stay null here, because only the
	 * PlayerView constructor sets them.
	 */
	public ChannelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public ChannelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	// 接口
	private PlayerListener listener = null;
	private PlayerView playerView = null;

	private int pendingCount = 0; // TODO 意义不明
	/**
	 * Pixel height from ScreenUtil, used only as the first height of contentLayout;
	 * returnToChannelList later replaces it with MATCH_PARENT.
	 */
	private int itemHeight = 0;
	private ImageView imageView1 = null;
	private ImageView imageView2 = null;

	// 视图状态（1000:分类列表焦点 2000:频道列表焦点 3000:节目列表焦点 4000:日期列表焦点 5000:左侧标签焦点)
	private int viewType = 2000; // 当前视图所处的层级

	// 节目相关信息索引
	public int playingSortIndex = 0; // 正在播放的频道分类的索引
	public int playingChannelIndex = 0; // 正在播放的频道在当前分类的索引
	public int playingProgramIndex = 0; // 正在播放的节目在EPG中的索引
	public int playingDateIndex = 0; // 当前日期索引

	/**
	 * These three hold the last entry switched to by Enter or by a number key.
	 * isCurrentChannelPlaying and isCurrentPlaying compare candidates against them, so choosing
	 * the same entry again does nothing.
	 */
	private int tempSortIndex = 0; // 频道分类列表上一次的索引
	private int tempChannelIndex = 0; // 频道列表上一次的索引
	private int tempProgramIndex = 0; // 节目列表上一次的索引

	/**
	 * Per-day program groups whose titles are compared with yyyy-MM-dd strings, both by day
	 * lookups and by the date-index mapping; while it is null, date filtering does nothing.
	 */
	private ChannelCatalog channelProgramInfo = null; // 频道的节目信息
	private List<ChannelCategory> sortItems = null; // 频道分类数据列表
	private List<Channel> curChannelItems = null; // 当前所选频道分类下的频道列表数据
	private List<ProgramEntry> curProgramItems = null; // 当前所选频道的EPG数据
	/**
	 * Set when Enter starts a playback program; setDataFromPlayback reads it to rebuild the EPG
	 * position after a day change.
	 */
	private ProgramEntry playingProgram = null; // 当前播放的节目

	/**
	 * Reference time for "now", in milliseconds. Programs that start after it can't be chosen, and
	 * programs that end after it count as live.
	 */
	private long timeMsec = 0;
	/**
	 * Day of the content on air, in milliseconds. The live paths set it to timeMsec, and it is
	 * only ever compared after formatDate reduces it to a day.
	 */
	private long playDate = 0;
	public int playState = 100; // 200为回看，100为直播
	private Integer cachedIndex = 0; // TODO 用途不明
	private int lastSortIndex = 0; // 上一个频道分类的索引
	private int lastChannelIndex = 0; // 当前频道分类下的上一个频道的索引
	private int lastProgramIndex = 0; // TODO 用途不明
	private int lastDateIndex = 0; // TODO 用途不明

	// TODO 常量化
	private int currentType = 0; // 0:分类 1:频道
	/**
	 * Only ever increases; message 20 reads it and getChannelMoveCount exposes it.
	 */
	private long channelMoveCount = 0;

	/**
	 * Cached pool: each load reuses an idle thread or starts a new one, so quick key presses can
	 * run several program loads at once.
	 */
	private ExecutorService threadPool = Executors.newCachedThreadPool(); // 线程池
	/**
	 * Created in initView with the no-argument Handler constructor, so it runs on the looper of
	 * the thread that builds this view.
	 */
	private UpdateHandler uiHandler = null;
	public int focusIndex = 0;
	private String playingDate = "";
	private String channelId = "";
	private int leftSelected = 0; // 0 频道分类 1 微信公众号

	private LinearLayout leftLayout, leftItem1Layout, leftItem2Layout;
	private LinearLayout weChatLayout;
	private LinearLayout channelTwoLayout;

	private TextView leftText1, leftText2;
	private ImageView leftImage1, leftImage2;

	private SortView sortView; // 分类列表
	private ChannelListView channelListView; // 频道列表
	private DateListView dateView; // 日期列表
	public ProgramView programView; // 节目列表
	private LinearLayout contentLayout; // 包含前面的列表视图的容器

	/**
	 * Replaced with a new object on each expand and collapse, not edited in place.
	 */
	private LinearLayout.LayoutParams contentParams; // 节目列表父容器的布局参数

	private int sortWidth; // 频道分类列表宽度
	private int channelListWidth; // 频道列表宽度
	private int programWidth; // 节目列表宽度

	private int contentWidth; // 视图内容宽度

	/**
	 * Holds the channel index from the previous up/down press. scrollChannelOnKey tests this older
	 * value, not the one just moved to, when it decides whether to cross into the neighbouring
	 * category.
	 */
	private int lastFocusedIndex = 0;

	/**
	 * Main constructor. setWillNotDraw(false) lets this ViewGroup draw itself, so the invalidate
	 * calls made on focus moves redraw it.
	 */
	public ChannelView(Context context, PlayerView playerView) {
		super(context);
		this.context = context;
		this.playerView = playerView;
		this.setWillNotDraw(false);
		this.initView(context);
	}

	/**
	 * Children are added in the order tab strip, QR panel, category list, channel list,
	 * sub-channel panel, program list, and that order fixes their left-to-right place in the
	 * horizontal row. At start only the tab strip and the channel list are visible.
	 */
	private void initView(Context context) { // 初始化频道视图
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
		this.setClipChildren(true);

		// 内容列表视图高度
		itemHeight = ScreenUtil.getInstance().getContentHeight();

		// The handler holds this view through a SoftReference. Messages that arrive after the view
		// has been collected are dropped by the null check in handleMessage.
		uiHandler = new UpdateHandler(new SoftReference<ChannelView>(this));

		// Sizes are given in design units and turned into pixels by ScreenUtil.scale, so every
		// later width uses the same scale.
		sortWidth = scaleSize(161);
		channelListWidth = scaleSize(328);
		programWidth = scaleSize(308);
		contentLayout = new LinearLayout(context);
		// 频道视图内容宽度
		contentWidth = scaleSize(1280);
		contentParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
		contentLayout.setLayoutParams(contentParams);

		initLeftView(context, contentLayout); // 初始化左边的两个tab的视图
		initWeChatView(context, contentLayout); // 初始化微信的视图
		initSortView(context, contentLayout); // 初始化分类列表视图
		initChannelListView(context, contentLayout); // 初始化频道列表视图
		initChannelTwoView(context, contentLayout);
		initProgramView(context, contentLayout); // 初始化节目列表视图
		// 将内容容器添加到界面
		this.addView(contentLayout);
	}

	/**
	 * The sub-channel panel is inflated and kept GONE in the row, just right of the channel list.
	 */
	private void initChannelTwoView(Context context,
			ViewGroup parentLayout) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				scaleSize(309), LayoutParams.MATCH_PARENT);
		channelTwoLayout = (LinearLayout) LinearLayout.inflate(getContext(),
				R.layout.cannel_channel_2, null);
		channelTwoLayout.setLayoutParams(params);
		parentLayout.addView(channelTwoLayout);
		channelTwoLayout.setVisibility(View.GONE);
	}

	/**
	 * Adds the QR panel hidden and requests the image address at once. On success Glide loads it
	 * centre-cropped into id_wecode and shows exit_default if the load fails; a failure code is
	 * only logged, which leaves the image empty. The callback captures the method parameter
	 * context, not the field.
	 */
	private void initWeChatView(Context context, ViewGroup parentLayout) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				scaleSize(308), LayoutParams.MATCH_PARENT);
		weChatLayout = (LinearLayout) LinearLayout.inflate(getContext(),
				R.layout.my_star, null);
		final ImageView qrView = (ImageView) weChatLayout
				.findViewById(R.id.id_wecode);
		weChatLayout.setLayoutParams(params);
		parentLayout.addView(weChatLayout);
		weChatLayout.setVisibility(View.GONE);
		LiveManager.getInstance().getWeChatImg(new OnWeChatImgListener() {
			@Override
			public void onImgUrl(String url) {
				Logger.info("dev--wechat img url|" + url);
				Glide.with(context).load(url).centerCrop()
						.error(R.drawable.exit_default)
						.into(qrView);

			}

			@Override
			public void onImgResult(int code) {
				Logger.error("dev--getWeChatImg--onResultCode----->" + code);
			}
		});
	}

	/**
	 * First child of the row, 86 design units wide and visible from the start; the UP and DOWN
	 * keys in tab focus go through setLeftSelect, which swaps its two entries.
	 */
	private void initLeftView(Context context, ViewGroup parentLayout) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				scaleSize(86), LayoutParams.MATCH_PARENT);
		leftLayout = (LinearLayout) LinearLayout.inflate(getContext(),
				R.layout.cannel_left, null);
		leftItem1Layout = (LinearLayout) leftLayout
				.findViewById(R.id.id_left_1);
		leftItem2Layout = (LinearLayout) leftLayout
				.findViewById(R.id.id_left_2);
		leftText1 = (TextView) leftLayout
				.findViewById(R.id.id_left_tv_1);
		leftText2 = (TextView) leftLayout
				.findViewById(R.id.id_left_tv_2);
		leftImage1 = (ImageView) leftLayout
				.findViewById(R.id.id_left_img_1);
		leftImage2 = (ImageView) leftLayout
				.findViewById(R.id.id_left_img_2);

		leftLayout.setLayoutParams(params);
		parentLayout.addView(leftLayout);
		leftLayout.setBackgroundColor(getResources().getColor(
				R.color.program_bg_70));
	}

	/**
	 * Hidden at start; returnToChannelList or setLeftSelect(0) makes it visible. The listener only
	 * redraws this view before the selection moves.
	 */
	private void initSortView(Context context, ViewGroup layout) {
		sortView = new SortView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				sortWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		sortView.setLayoutParams(params);
		// 设置焦点改变监听器
		sortView.setFocusListener(new SortView.SortFocusListener() {
			@Override
			public void onBeforeMove() {
				// 重绘视图
				invalidateView();
			}
		});
		// 添加到父布局
		layout.addView(sortView);
		sortView.setVisibility(View.GONE);
	}

	/**
	 * The only list visible at start, so the guide opens in channel focus (viewType 2000). The
	 * focus listener is registered with no overrides.
	 */
	private void initChannelListView(Context context, ViewGroup layout) {
		channelListView = new ChannelListView(context);
		channelListView.setBackgroundColor(getResources().getColor(
				R.color.program_bg_70));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				channelListWidth, LinearLayout.LayoutParams.MATCH_PARENT);

		layout.addView(channelListView, params);
		// 设置焦点改变监听器
		channelListView.setFocusListener(new ChannelListView.FocusListener() {
		});
	}

	/**
	 * Hidden until a right move from channel focus expands it; each selection change in it redraws
	 * this view.
	 */
	private void initProgramView(Context context, ViewGroup layout) {
		programView = new ProgramView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				programWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		programView.setLayoutParams(params);
		programView.setFocusListener(new ProgramView.ProgramViewCallback() { // 焦点改变时重绘
			@Override
			public void onSelected() {
				invalidateView();
			}
		});
		layout.addView(programView);
		programView.setVisibility(View.GONE);
	}

	/**
	 * Called by the timer base; the null check covers timeouts that fire before setPlayerListener.
	 */
	@Override
	protected void onTimeout() {
		if (listener != null) {
			listener.onTimeout();
		}
	}

	// 隐藏频道视图
	public void hideChannelView() {
		this.setVisibility(View.GONE);
		returnToChannelList();
	}

	/**
	 * Restores the tab strip to its channel-tab look with neither tab highlighted and hides the QR
	 * panel. Unlike setLeftSelect it leaves leftSelected and the list visibility as they are.
	 */
	private void showLeftPanel() {
		leftLayout.setBackgroundColor(getResources().getColor(
				R.color.program_bg_70));
		leftItem1Layout.setBackgroundColor(getResources().getColor(
				R.color.program_bg_70));
		leftItem2Layout.setBackgroundColor(getResources().getColor(
				R.color.program_bg_70));
		weChatLayout.setVisibility(View.GONE);
		leftImage1
				.setBackgroundResource(R.drawable.sort_program);
		leftImage2.setBackgroundResource(R.drawable.my_star2);
		leftText1
				.setTextColor(getResources().getColor(R.color.color_channel_text));
		leftText2
		.setTextColor(getResources().getColor(R.color.color_channel_text_nor));
		leftLayout.setVisibility(View.VISIBLE);
	}

	// 设置频道数据
	public void setData(List<ChannelCategory> data, int sortIndex,
			int chsIndex, long time, boolean isNumChange) {
		// Fills every list at once. sortIndex and chsIndex are passed to get() with no range
		// check, so both must be valid for data. The program index comes from
		// findCurrentProgramIndex on the channel's own program list at time, and
		// refreshPlayingInfo then marks the playing category, channel and program.
		Logger.debug("ChannelView---->setData--->" + sortIndex);
		sortItems = data;
		this.timeMsec = time;
		playingSortIndex = sortIndex;
		playingChannelIndex = chsIndex;
		// 设置分类列表
		sortView.setData(sortItems);
		sortView.setSelectedIndex(sortIndex, true);
		// 设置频道列表
		curChannelItems = sortItems.get(sortIndex).getChannels();
		channelListView.setChannelData(curChannelItems, sortItems, sortIndex);
		channelListView.setCurrentChannel(chsIndex, time, isNumChange);
		// 设置日期列表
		playDate = time;
		Channel chs = curChannelItems.get(chsIndex);
		curProgramItems = getProgramItems(chs);
		playingProgramIndex = findCurrentProgramIndex(curProgramItems, time);
		// 设置节目列表
		programView.setProgramList(curProgramItems, chs);
		programView.setCurrentProgramIndex(playingProgramIndex, time, false);
		// 设置播放节目信息
		refreshPlayingInfo();
	}

	/**
	 * Unlike setData, the EPG and date index are resolved in a runnable posted to the handler.
	 * playingDateIndex starts at 0 until that runs.
	 */
	public void setDataFromPlayback(final List<ChannelCategory> data, int sortIndex,
			final int chsIndex, final long time, boolean isNumChange) {
		Logger.debug("ChannelView---->setData--->" + sortIndex);
		sortItems = data;
		this.timeMsec = time;
		playingSortIndex = sortIndex;
		playingChannelIndex = chsIndex;
		
		Logger.info("跨天播放初始化-->playingSortIndex::"+playingSortIndex+" playingChannelIndex::"+playingChannelIndex);
		
		playingDateIndex = 0;
		// 设置分类列表
		sortView.setData(sortItems);
		sortView.setSelectedIndex(sortIndex, true);
		// 设置频道列表
		curChannelItems = sortItems.get(sortIndex).getChannels();
		channelListView.setChannelData(curChannelItems, sortItems, sortIndex);
		channelListView.setCurrentChannel(chsIndex, time, isNumChange);
		
		// EPG lookup is posted to the handler's looper, where the keys read the same state. It
		// writes curProgramItems, playingProgramIndex and playingDateIndex, then sends code 80 so
		// refreshPlayingInfo follows it.
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				// curChannelItems is read when the runnable runs, not when it was posted, so it
				// uses whatever category list is current at that moment.
				Channel chs = curChannelItems.get(chsIndex);
				// Live: the index of the program airing at time, or -1 if the channel has no
				// programs.
				if (ChannelView.this.playState == 100) {
					
					curProgramItems = getProgramItems(chs);
					
					Logger.info("直播跨天播放-->curProgramItems::"+curProgramItems);
					
					playingProgramIndex = findCurrentProgramIndex(curProgramItems, time);
				} else {
					// Playback: when playingProgram is null the EPG fields are left untouched and
					// only the refresh below takes place.
					if (playingProgram != null) {
						
						curProgramItems = getProgramItems(chs);
						
						Logger.info("回看跨天播放-->curProgramItems::"+curProgramItems);
						
						// The anchor time is the playing program's start when the channel has
						// programs. Otherwise it is the start of the first program in the first
						// day group, and otherwise 0. With no programs at all the index becomes
						// -1, and getCurrentDateIndex(-1) gives 0.
						long date = 0;
						if (curProgramItems != null
								&& curProgramItems.size() > 0) {
							date = playingProgram.getStartTime();
						} else {
							if (channelProgramInfo != null
									&& channelProgramInfo.getGroups() != null
									&& channelProgramInfo.getGroups().size() > 0) {
								curProgramItems = channelProgramInfo
										.getGroups()
										.get(0)
										.getPrograms();
								if (curProgramItems != null
										&& curProgramItems.size() > 0) {
									date = curProgramItems.get(0)
											.getStartTime();
								}
							}
						}

						Logger.info("回看跨天播放-->date::"+formatDate(date));
						playingProgramIndex = findCurrentProgramIndex(curProgramItems, date);
						Logger.info("回看跨天播放-->playingProgramIndex::"+playingProgramIndex);

						playingDateIndex = getCurrentDateIndex(playingProgramIndex);

					}
				}
				Message msg = Message.obtain();
				msg.what = 80; // 刷新正在播放的信息
				uiHandler.sendMessage(msg);
			}
		});
	}

	/**
	 * Enter and the number-key switch call the listener with no null check, so it must be set
	 * before those keys can reach this view.
	 */
	public void setPlayerListener(PlayerListener l) {
		this.listener = l;
	}

	/**
	 * Returns true for the keys handled here so the event stops. MENU hides the guide but returns
	 * false, and unlisted keys go to playerView and also return false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Logger.info("ChannelView--------->onKeyDown----->" + keyCode);
		// Any key restarts the inactivity timer; when it expires, onTimeout calls
		// listener.onTimeout.
		startTimer();
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			hideChannelView();
			return false;
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_ESCAPE:
			hideChannelView();
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			Logger.info("ChannelView--------->onKeyDown-----> KEYCODE_DPAD_LEFT");
			// LEFT steps one level out. Program focus goes to channel focus. Channel focus goes to
			// category focus, or collapses an open program column, and shows the tab strip. Any
			// other level goes to the tab strip.
			if (viewType == 3000) {
				// TODO 返回频道列表时自动判断是否已有节目焦点，如果没有，默认回到分类焦点
				moveFocusedToChannel(0);
			} else if (viewType == 2000) {
				moveFocusedToSort(0);
				leftLayout.setVisibility(View.VISIBLE);
			} else if (viewType == 5000) {
				moveFocusedToLoginSort(0);
			} else {
				moveFocusedToLoginSort(0);
			}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			Logger.info("KEYCODE_DPAD_RIGHT"+viewType);
			// RIGHT steps one level in. Category focus goes to the channel list, and channel focus
			// opens the program column and hides the tab strip. From the tabs it enters the
			// category list only while the channel tab is selected, so the QR tab stays put.
			if (viewType == 1000) {
				// 分类列表焦点——>频道列表
				moveFocusedToChannel(1);
			} else if (viewType == 2000) {
				// 频道列表焦点——>节目列表
				moveFocusedToProgramCategory(1);
				leftLayout.setVisibility(View.GONE);
			} else if (viewType == 5000) {
				if (leftSelected != 1) {
					moveFocusedToSort(0);
					showLeftPanel();
				}
			}
			break;
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_DPAD_CENTER:
			// Enter acts only in channel or program focus; in the other levels it is consumed and
			// does nothing.
			if (viewType == 2000 || viewType == 3000) {
				if (viewType == 2000) {
					// The focused indexes are copied into the playing indexes before the checks
					// below, so they change even when the key ends without a switch.
					playingChannelIndex = channelListView.currentChannelIndex;
					playingSortIndex = sortView.sortIndex;
					playingProgramIndex = programView.currentProgramIndex;
					// A type 0 channel is a folder: it opens its children in the program column
					// and does not play.
					if (curChannelItems.get(playingChannelIndex).getType() == 0) {
						Logger.info("当前是分类------------->");
						showChannelTwoView();
						break;
					}
					// Same indexes as last played, playDate on the same day as timeMsec, and live
					// mode: already on air, so the key is ignored.
					if (isCurrentChannelPlaying(playingSortIndex,
							playingChannelIndex, playingProgramIndex)
							&& playState == 100) {
						break;
					}
					// Live switch order: hide the tip, stop the old stream, stamp the switch time,
					// change channel, then point the playing day back at today.
					playerView.hideTipView();
					playState = 100;
					listener.onStop();
					Logger.info("节目列表切台开始计时");
					PlayerView.lastChannelSwitchTime = System.currentTimeMillis();
					listener.onChannelChanged(curChannelItems
							.get(playingChannelIndex));
					playingDateIndex = 0;
					playDate = timeMsec;

					refreshPlayingInfo();

				} else if (viewType == 3000) {
					// 当前节目焦点区是频道
					if (programView.getType() == 1) {
						Logger.info("currentViewType----->:"
								+ programView.getData().getText());
						PlayerView.lastChannelSwitchTime = System
								.currentTimeMillis();
						Channel chs = curChannelItems
								.get(channelListView.currentChannelIndex);
						listener.onChannelChanged(chs);
					}

					// 这之下是对节目的处理
					if (programView.getType() == 1 // 对频道的处理在上一个if里已经执行，不应再走到这里
							|| curProgramItems == null
							|| (curProgramItems.size() <= programView.currentProgramIndex)
							|| (programView.currentProgramIndex == -1)) {
						break;
					}
					// 先拿到当前节目的信息
					ProgramEntry program = curProgramItems
							.get(programView.currentProgramIndex);
					long start = program.getStartTime();
					long end = program.getEndTime();
					// A program that starts after now can't be played. For example, a program at
					// 20:00 chosen at 19:30 is ignored.
					if (start > timeMsec) {
						// 不能跨天调台

						break;
					}

					playingChannelIndex = channelListView.currentChannelIndex;
					playingSortIndex = sortView.sortIndex;
					Channel channel = curChannelItems.get(playingChannelIndex);
					// 播放直播
					if (end > timeMsec) {
						playingProgramIndex = programView.currentProgramIndex;
						if (isCurrentPlaying(playingSortIndex,
								playingChannelIndex, playingProgramIndex)) {
							break;
						}

						listener.onStop();
						playState = 100;
						
						Logger.info("showProgramInfoView---222222222---------->");
						playerView.showProgramInfoView(channel);
						
						playerView.hideTipView();
						playingDateIndex = 0;
						playDate = timeMsec;
						listener.onProgramChanged(channel, program);
						refreshPlayingInfo();

					} else if ("1".equals(channel.getAlId())) { // 播放回看
						playingProgramIndex = programView.currentProgramIndex;
						if (isCurrentPlaying(playingSortIndex,
								playingChannelIndex, playingProgramIndex)) {
							break;
						}

						listener.onStop();
						// Playback mode (200) keeps playDate as it was and records the program and
						// its day group index. The program list is then told that this program is
						// the playing one.
						playState = 200;
						playingDateIndex = getCurrentDateIndex(playingProgramIndex);
						playingProgram = program;
						listener.onProgramChanged(channel, program);
						programView.setCurrentProgramIndex(
								playingProgramIndex, timeMsec, true);
						refreshPlayingInfo();

					} else { // 不能调台：1.起始时间大于电视节目的时间2.此频道不可回看
						break;
					}
				}
				// Reached only after a real switch. It records what is now on air and marks the
				// playing channel key in the channel list; an empty key is set when no playing
				// channel resolves.
				tempSortIndex = playingSortIndex;
				tempChannelIndex = playingChannelIndex;
				tempProgramIndex = playingProgramIndex;
				channelListView.setPlayState(playState);
				if (this.getCurrentChannel() != null) {
					channelListView.setPlayingChannelId(this
							.getCurrentChannel().getChannelKey());
				} else {
					channelListView.setPlayingChannelId("");
				}
				channelListView.setCurrentChannel(playingChannelIndex,
						timeMsec, false);
				break;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			Logger.info("KEYCODE_DPAD_UP" + viewType);
			// Up and down only move the selection here. The lists next to it reload in onKeyUp, so
			// a held key moves many steps but reloads once, on release.
			if (viewType == 1000) {
				// 分类列表焦点切换到上一个分类
				sortView.selectPreviousSort();
			} else if (viewType == 2000) {
				// channelMoveCount counts channel-list steps. Code 20 reads it when the program load
				// it triggered completes.
				channelMoveCount++;
				// 频道列表焦点切换到上一个频道
				channelListView.selectPrevChannel();
				scrollChannelOnKey(keyCode);
				lastFocusedIndex = channelListView.currentChannelIndex;
			} else if (viewType == 3000) {
				// 节目列表焦点切换到上一个节目
				if (programView.isLoaded())
					programView.movePrevious();
				else
					ToastUtils.showToastResource(this.getContext(),
							R.string.loaded_data,
							1000);
			} 

			else if (viewType == 5000) {
				// In the tab strip, UP picks the channel tab and DOWN picks the QR tab.
				setLeftSelect(0);
			}
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			Logger.info("KEYCODE_DPAD_DOWN" + viewType);
			if (viewType == 1000) {
				// 分类列表焦点切换到下一个分类
				sortView.selectNextSort();
			} else if (viewType == 2000) {
				channelMoveCount++;
				// 频道列表焦点切换到下一个频道
				channelListView.selectNextChannel();
				scrollChannelOnKey(keyCode);
				lastFocusedIndex = channelListView.currentChannelIndex;
			} else if (viewType == 3000) {
				// 节目列表焦点切换到下一个节目
				if (programView.isLoaded())
					programView.moveNext();
				else
					ToastUtils.showToastResource(this.getContext(),
							R.string.loaded_data,
							1000);
			} else if (viewType == 5000) {
				setLeftSelect(1);
			}
			break;
		default:
			playerView.onKeyDown(keyCode, event);
			return false;
		}
		return true;
	}

	/**
	 * Opens a folder channel. moveFocusedToProgram expands the program column, and its animation
	 * end fills programView with the folder's children. The focused indexes are then recorded as
	 * playing.
	 */
	private void showChannelTwoView() {
		Logger.info("showChannelTwoView");
		moveFocusedToProgram(1, 1);
		leftLayout.setVisibility(View.GONE);
		playingChannelIndex = channelListView.currentChannelIndex;
		playingSortIndex = sortView.sortIndex;
		playingProgramIndex = programView.currentProgramIndex;
	}

	/**
	 * 0 shows the category and channel lists and hides the QR panel; 1 does the opposite. Both
	 * swap the tab icons, text colours and focus background, and both keep the strip visible.
	 */
	private void setLeftSelect(int selected) {
		if (selected == 0) {
			leftSelected = 0;
			leftItem1Layout
					.setBackgroundResource(R.drawable.my_channle_focus);
			leftItem2Layout.setBackgroundColor(getResources().getColor(
					R.color.program_bg_70));
			sortView.setVisibility(View.VISIBLE);
			channelListView.setVisibility(View.VISIBLE);
			weChatLayout.setVisibility(View.GONE);
			leftImage1
					.setBackgroundResource(R.drawable.sort_program);
			leftImage2.setBackgroundResource(R.drawable.my_star2);
			leftText1
					.setTextColor(getResources().getColor(R.color.color_channel_text));
			leftText2
			.setTextColor(getResources().getColor(R.color.color_channel_text_nor));
		} else {
			leftSelected = 1;
			leftItem1Layout.setBackgroundColor(getResources().getColor(
					R.color.program_bg_70));
			leftItem2Layout
					.setBackgroundResource(R.drawable.my_channle_focus);
			sortView.setVisibility(View.GONE);
			channelListView.setVisibility(View.GONE);
			weChatLayout.setVisibility(View.VISIBLE);
			leftImage1
					.setBackgroundResource(R.drawable.sort_program2);
			leftImage2.setBackgroundResource(R.drawable.my_star);
			leftText2
					.setTextColor(getResources().getColor(R.color.color_channel_text));
			leftText1
			.setTextColor(getResources().getColor(R.color.color_channel_text_nor));
		}
		leftLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 左移：焦点移到左侧标签栏
	 * 
	 * @param drec
	 */
	private void moveFocusedToLoginSort(int drec) {
		// drec is only logged. Each entry into the tab strip selects the channel tab and sets tab
		// focus (5000), whichever tab was chosen before.
		Logger.debug("ChannelView moveFocusedToLoginSort drec-->" + drec);
		// 取消分类列表的当前焦点
		sortView.setItemFocus(sortView.viewIndex, false);
		invalidateView();
		clearFocusState();
		viewType = 5000;
		setLeftSelect(0);

	}

	/**
	 * 左移：频道列表——→分类列表
	 * 
	 * @param drec
	 */
	private void moveFocusedToSort(int drec) {
		// If the program column is open, it collapses back to the channel list and channel focus
		// stays (2000). Otherwise focus moves to the category list (1000): the category is
		// highlighted and the channel loses its highlight.
		Logger.debug("ChannelView moveFocusedToSort drec-->" + drec);
		invalidateView();
		// 清除所有焦点样式
		clearFocusState();
		// 左：从节目——→分类 恢复初始状态
		if (programView.getVisibility() == View.VISIBLE) {
			Logger.debug("ChannelView moveFocusedToSort drec-->1111");
			returnToChannelList();
		} else {
			// 右:从频道——→分类：分类获得焦点，并红色,频道取消红色
			Logger.debug("ChannelView moveFocusedToSort drec-->22222");
			viewType = 1000;
			sortView.setItemSelected(sortView.viewIndex, true);
			sortView.setItemFocus(sortView.viewIndex, true);
			channelListView.setItemSelected(channelListView.currentViewIndex,
					false);
		}
	}

	/**
	 * Collapses the layout. viewType becomes 2000 at once, but the category unfocus and the
	 * channel highlight wait for the horizontal slide of contentLayout to finish. The slide is
	 * offset by the category width.
	 */
	private void returnToChannelList() {
		// 隐藏除了频道列表以外的视图
		hideViews(programView, dateView);
		channelListView.setLayoutParams(new LinearLayout.LayoutParams(
				channelListWidth,
				LinearLayout.LayoutParams.MATCH_PARENT));
		sortView.setVisibility(View.VISIBLE);
		channelListView.setVisibility(View.VISIBLE);
		channelListView.setDivde(false);
		// 修改父布局（内容视图）的尺寸
		contentParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentLayout.setLayoutParams(contentParams);

		currentType = 0;
		TranslationAnimator.animateTranslationX(contentLayout, sortWidth * -1, 0.0F,
				200, new TranslationAnimator.AnimationEndListener() {
					@Override
					public void onFinished() {
						sortView.setItemFocus(sortView.viewIndex, false);
						channelListView.setItemSelected(
								channelListView.currentViewIndex, true);
					}
				});
		viewType = 2000;
	}

	/**
	 * 焦点移到频道列表
	 * 
	 * @param drec
	 */
	private void moveFocusedToChannel(int drec) {
		// 没有分类，也就不会有频道
		Logger.debug("ChannelView moveFocusedToChannel drec-->" + drec);
		// A visibleCount of -1 is treated as an empty channel list, and focus stays where it is.
		if (channelListView.visibleCount == -1) {
			return;
		}

		invalidateView();
		clearFocusState();
		// 右：从分类——→频道 分类：获得焦点，并红色，频道：获得焦点，无色
		// 左：从节目——→频道 频道：获得焦点，无色
		if (drec == 1) {
			viewType = 2000;
			channelListView.setMarqueeEnabled(true);
			channelListView.setItemSelected(channelListView.currentViewIndex,
					true);
			sortView.setItemFocus(sortView.viewIndex, false);
		} else {
			// 左：从节目——→频道 频道：获得焦点，无色
			viewType = 2000;
			channelListView.setMarqueeEnabled(true);
			channelListView.setItemSelected(channelListView.currentViewIndex,
					true);
			if (programView.getType() == 1) {
				programView.changeFocusItem(programView.currentChannelIndex, false, 0);
			} else {
				programView.changeFocus(programView.currentViewIndex, false);
			}
		}
	}

	/**
	 * 右移：频道列表——→节目列表
	 * 
	 * @param drec
	 */
	private void moveFocusedToProgram(int drec, int isChannelOk) {

		// isChannelOk is not read. When the category list is visible the column is expanded:
		// viewType is left unchanged, and at the end of the animation programView gets the focused
		// channel's children. When it is already expanded, focus enters the program list only if
		// the list has loaded.
		Logger.debug("ChannelView moveFocusedToProgram drec-->" + drec);
		invalidateView();
		clearFocusState();
		if (drec == 1) {
			// 右：频道——→节目 分类，时间隐藏, 频道，节目展开，频道无焦点，红色,节目有焦点
			if (sortView.getVisibility() == View.VISIBLE) {
				hideViews(sortView, dateView);
				channelListView.setVisibility(View.VISIBLE);
				programView.setVisibility(View.VISIBLE);
				channelListView.setDivde(true);
				programView.setDivde(false);
				programView.setLoaded(false);
				channelListWidth = this.scaleSize(328);// 设置展开时频道获取焦点的大小
				channelListView
						.setLayoutParams(new LinearLayout.LayoutParams(
								channelListWidth,
								LinearLayout.LayoutParams.MATCH_PARENT));
				contentWidth = this.scaleSize(1280);
				contentParams = new LinearLayout.LayoutParams(contentWidth,
						LinearLayout.LayoutParams.MATCH_PARENT);
				contentLayout.setLayoutParams(contentParams);

				// 实现左右移动的动画
				currentType = 1;// 频道
				TranslationAnimator.animateTranslationX(contentLayout,
						channelListWidth, 0.0F, 200,
						new TranslationAnimator.AnimationEndListener() {

							@Override
							public void onFinished() {
								if (curChannelItems != null) {
									Channel chs = curChannelItems
											.get(channelListView.currentChannelIndex);
									String channelNo = curChannelItems.get(
											channelListView.currentChannelIndex)
											.getChannelKey();
									channelListView.setItemSelected(
											channelListView.currentViewIndex,
											true);
									programView.setData(curChannelItems
											.get(channelListView.currentChannelIndex)
											.getChildren());
								}
							}
						});


			} else {
				// 左：从频——→节目 :到节目时，节目列表改变,如果有节目有焦点
				// 左：从时间——→频道 :到节目时判断节目是否为空，改变节目颜色和列表
			
				if (!programView.isLoaded()) {
					viewType = 2000;
					channelListView.setMarqueeEnabled(true);
					channelListView.setItemSelected(
							channelListView.currentViewIndex, true);
					ToastUtils.showToastResource(this.getContext(),
							R.string.loaded_data,
							1000);
				} else {
					viewType = 3000; 
					programView.setMarqueeAll(true);
					programView.setItemSelected(programView.currentChannelIndex,
							true, 0);
					programView.changeFocusItem(programView.currentChannelIndex,
							true, 0);
					channelListView.setItemFocus(
							channelListView.currentViewIndex, false);
				}
			}
		} else {
			// 左：从时间——→频道 :如果有节目，节目获得焦点
			// 左: 从频道——→节目 如果有节目，节目获得焦点颜色
			if (curProgramItems != null && curProgramItems.size() != 0) {
				viewType = 3000;
				programView.setMarqueeAll(true);
				programView.setRowFocus(programView.currentViewIndex, true);
			} else {
				// 到节目，节目为空，返回频道，频道获得焦点
				hideViews(sortView, dateView);
				channelListView.setVisibility(View.VISIBLE);
				programView.setVisibility(View.VISIBLE);
				channelListView.setDivde(true);
				programView.setDivde(false);

				viewType = 2000;
				channelListView.setMarqueeEnabled(true);
			}
		}
	}

	/**
	 * Main RIGHT path from a channel; folder channels go to showChannelTwoView instead.
	 */
	private void moveFocusedToProgramCategory(int drec) {
		if (curChannelItems.get(channelListView.currentChannelIndex).getType() == 0) {
			Logger.info("当前是分类------------->");
			showChannelTwoView();
		} else {
			Logger.debug("ChannelView moveFocusedToProgram drec-->"
					+ drec);
			invalidateView();
			clearFocusState();
			if (drec == 1) {
				// 右：频道——→节目 分类，时间隐藏, 频道，节目展开，频道无焦点，红色,节目有焦点
				if (sortView.getVisibility() == View.VISIBLE) {
					hideViews(sortView, dateView);
					channelListView.setVisibility(View.VISIBLE);
					programView.setVisibility(View.VISIBLE);
					channelListView.setDivde(true);
					programView.setDivde(false);
					programView.setLoaded(false);
					channelListWidth = this.scaleSize(328);// 设置展开时频道获取焦点的大小
					channelListView
							.setLayoutParams(new LinearLayout.LayoutParams(
									channelListWidth,
									LinearLayout.LayoutParams.MATCH_PARENT));
					contentWidth = this.scaleSize(1280);
					contentParams = new LinearLayout.LayoutParams(contentWidth,
							LinearLayout.LayoutParams.MATCH_PARENT);
					contentLayout.setLayoutParams(contentParams);

					// TODO 节目获得焦点
					currentType = 1;// 频道
					TranslationAnimator.animateTranslationX(contentLayout,
							channelListWidth, 0.0F, 200,
							new TranslationAnimator.AnimationEndListener() {

								@Override
								public void onFinished() {
									if (curChannelItems != null) {
										Channel chs = curChannelItems
												.get(channelListView.currentChannelIndex);
										String channelNo = curChannelItems
												.get(channelListView.currentChannelIndex)
												.getChannelKey();
										executeInBackground(channelNo, chs, 1);
									}
								}
							});

				} else {
					// 左：从频——→节目 :到节目时，节目列表改变,如果有节目有焦点
					// 左：从时间——→频道 :到节目时判断节目是否为空，改变节目颜色和列表
					if (!programView.isLoaded()) {
						viewType = 2000;
						channelListView.setMarqueeEnabled(true);
						channelListView.setItemSelected(
								channelListView.currentViewIndex, true);
						ToastUtils.showToastResource(this.getContext(),
								R.string.loaded_data,
								1000);
					} else {
						if (curProgramItems == null
								|| curProgramItems.size() == 0
								|| programView.currentProgramIndex == -1) {
							viewType = 2000;
							channelListView.setMarqueeEnabled(true);
							channelListView.setItemSelected(
									channelListView.currentViewIndex, true);
						} else {
							viewType = 3000;
							programView.setMarqueeAll(true);
							programView.setRowFocus(
									programView.currentViewIndex, true);
							programView.changeFocus(
									programView.currentViewIndex, true);
							channelListView.setItemFocus(
									channelListView.currentViewIndex, false);
						}
					}
				}
			} else {
				// 左：从时间——→频道 :如果有节目，节目获得焦点
				// 左: 从频道——→节目 如果有节目，节目获得焦点颜色
				if (curProgramItems != null && curProgramItems.size() != 0) {
					viewType = 3000;
					programView.setMarqueeAll(true);
					programView.setRowFocus(programView.currentViewIndex, true);
				} else {
					// 到节目，节目为空，返回频道，频道获得焦点
					hideViews(sortView, dateView);
					channelListView.setVisibility(View.VISIBLE);
					programView.setVisibility(View.VISIBLE);
					channelListView.setDivde(true);
					programView.setDivde(false);

					viewType = 2000;
					channelListView.setMarqueeEnabled(true);
				}
			}
		}
	}

	private void invalidateView() {
		this.invalidate();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Logger.info("ChannelView--------->onKeyUp----->" + keyCode);

		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (viewType == 1000) {
				// 分类列表焦点，更新频道列表
				updateChannelListView();
			} else {
				Channel chs = null;
				String channelNo = null;
				if (curChannelItems != null) {
					chs = curChannelItems.get(channelListView.currentChannelIndex);
					channelNo = curChannelItems.get(
							channelListView.currentChannelIndex)
							.getChannelKey();
				}

				if (viewType == 2000) {
					// 频道列表焦点，更新节目列表
					Logger.info("ChannelView---onKeyUp---currentType-->"
							+ currentType);
					if (currentType == 1) {
						executeInBackground(channelNo, chs, 0);
					}

				} else if (viewType == 4000) {
					// 时间列表焦点，更新节目列表
					String dateStr = formatDate(dateView.getCurrentDate());
					updateProgramViewByDate(dateStr, channelNo);
				}
			}

			break;

		default:
			break;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * If the index before this press sat at the start or end of the list and the category list can
	 * scroll that way, the neighbouring category opens with its last or first channel focused. The
	 * posted highlight runs after this key event has been handled.
	 */
	private void scrollChannelOnKey(int keyCode) {
		if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
			if (channelListView.isAtStart(lastFocusedIndex)) {
				if (sortView.scrollPrevious()) {
					scrollToLastChannel();
					post(new Runnable() {

						@Override
						public void run() {
							channelListView.setItemSelected(
									channelListView.currentViewIndex, true);
						}
					});
				}
			}
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
			if (channelListView.isAtEnd(lastFocusedIndex)) {
				if (sortView.scrollNext()) {
					scrollToFirstChannel();
					post(new Runnable() {

						@Override
						public void run() {
							channelListView.setItemSelected(
									channelListView.currentViewIndex, true);
						}
					});
				}
			}
		}
	}

	/**
	 * 获取当前正在播放的频道 其中playingChannelIndex是指上一次点击切台时所选的index
	 * 
	 * @return
	 */
	public Channel getCurrentChannel() {
		// Any failure, such as an index out of range or no data yet, gives null, so callers must
		// check the result.
		Channel c;
		try {
			c = sortItems.get(playingSortIndex).getChannels()
					.get(playingChannelIndex);
		} catch (Exception e) {
			Logger.error("getCurrentChannel-->" + e.toString());
			c = null;
		}
		return c;
	}

	/**
	 * 在频道分类列表焦点切换时，更新频道列表
	 */
	private void updateChannelListView() {
		Logger.info("updateChannelListView--------->currentSortIndex----->"
				+ sortView.sortIndex);
		// sortView.sortIndex has already moved in onKeyDown, so this loads the newly selected
		// category.
		curChannelItems = sortItems.get(sortView.sortIndex).getChannels();
		channelListView
				.setChannelData(curChannelItems, sortItems, sortView.sortIndex);

		if (playingSortIndex == sortView.sortIndex) {
			// 若当前焦点分类和播放中分类一致
			channelListView.setCurrentChannel(playingChannelIndex, timeMsec,
					false);
		} else {
			// 如果播放中的频道和焦点所在的频道不在一个列表分类中,将焦点放在第一个频道上
			channelListView.setCurrentChannel(0, timeMsec, true);
		}
	}

	private void executeInBackground(final String channelNo,
			final Channel channelItem, final int type) {
		// loadPrograms runs off the UI thread at URGENT_AUDIO priority. type 0 ends in message 20
		// (reload in place), and any other value ends in message 10 (reload and move focus).
		threadPool.execute(new Runnable() {
			@Override
			public void run() {
				android.os.Process
						.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
				loadPrograms(channelItem, type);
			}
		});
	}

	private void updateProgramViewByDate(String dateStr, String channelNo) {
		Logger.info("ChannelView--->updateProgramViewByDate--->" + dateStr);
		// Uses the group whose title equals dateStr. Focus goes to the program airing at timeMsec,
		// or to playingProgramIndex with the title marked when that day and channel are the ones
		// playing. With no matching group the list is emptied at index 0; with no groups at all
		// nothing changes.
		if (channelProgramInfo != null) {
			List<ProgramGroup> groups = channelProgramInfo.getGroups();
			boolean found = false;
			boolean isChangeTitle = false;
			List<ProgramEntry> dateProgramItems = null;
			Channel chInfo = null;
			for (ProgramGroup dateItem : groups) {
				if (dateStr.equals(dateItem.getTitle())) {
					found = true;
					dateProgramItems = dateItem.getPrograms();
					curProgramItems = dateProgramItems;
					chInfo = curChannelItems
							.get(channelListView.currentChannelIndex);
					programView.setProgramList(dateProgramItems, chInfo);

					// 查找正在播放节目的下标
					int focusItemIndex = findCurrentProgramIndex(curProgramItems,
							timeMsec);
					String formatDate = formatDate(playDate);
					Channel currentChannel = getCurrentChannel();
					if (dateStr.equals(formatDate)
							&& currentChannel != null && currentChannel.getChannelKey()
									.equals(channelNo)) {
						focusItemIndex = playingProgramIndex;
						isChangeTitle = true;
					}
					programView.setCurrentProgramIndex(focusItemIndex,
							timeMsec, isChangeTitle);
					break;

				} else {
					continue;
				}
			}

			if (!found) {
				dateProgramItems = null;
				chInfo = curChannelItems
						.get(channelListView.currentChannelIndex);
				dateProgramItems = null;
				this.curProgramItems = dateProgramItems;
				programView.setProgramList(dateProgramItems, chInfo);
				programView.setCurrentProgramIndex(0, timeMsec, false);
			}
		}
	}

	/**
	 * Day key for every same-day comparison in this class.
	 */
	private String formatDate(long msec) {
		return DateUtils.formatTime(msec, "yyyy-MM-dd");
	}

	private int scaleSize(int size) {
		return ScreenUtil.getInstance().scale(size);
	}

	/**
	 * Each entry covers its start up to the next entry's start, both ends inclusive, and the last
	 * entry covers any time from its start on. With starts 18:00, 19:00 and 20:00: 19:30 gives 1,
	 * exactly 19:00 gives 0 because the earlier slot is checked first, 21:00 gives 2, and 17:00
	 * matches nothing and falls back to 0. A null or empty list gives -1.
	 */
	private int findCurrentProgramIndex(List<ProgramEntry> list, long time) {

		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				long startTime = list.get(i).getStartTime();
				if (list.size() > 1 && i < list.size() - 1) {
					long endTime = list.get(i + 1).getStartTime();
					if (startTime <= time && endTime >= time) {
						Logger.info("findCurrentPlayingProgramIndex---11->index::"+i);
						return i;
					}
				} else if (startTime <= time) {
					Logger.info("findCurrentPlayingProgramIndex---22->index::"+i);
					return i;
				}
			}
			Logger.info("findCurrentPlayingProgramIndex-->getProgramSelectIndex");
			return 0;
		}

		Logger.info("findCurrentPlayingProgramIndex-->index::"+-1);
		return -1;
	}

	/**
	 * Steps the playing position back one channel. From the first channel of a category it moves
	 * to the last channel of the previous category, and from the first category to the last. An
	 * empty target category leaves the channel index at -1.
	 */
	private void setPreIndexPositon(int currentIndex) {
		if (playingChannelIndex <= 0) {
			if (playingSortIndex <= 0) {
				int lastItemId = sortItems.size() - 1;
				playingSortIndex = lastItemId;
			} else {
				playingSortIndex = playingSortIndex - 1;
			}

			curChannelItems = sortItems.get(playingSortIndex).getChannels();
			playingChannelIndex = curChannelItems.size() - 1;
		} else {
			playingChannelIndex = playingChannelIndex - 1;
		}
	}

	/**
	 * Steps forward one channel. From index currentSize-1 or beyond it moves to channel 0 of the
	 * next category, wrapping from the last category to the first.
	 */
	private void setNextIndexPositon(int currentSize) {
		if (playingChannelIndex >= currentSize - 1) {
			if (playingSortIndex >= sortItems.size() - 1) {
				playingSortIndex = 0;
			} else {
				playingSortIndex = playingSortIndex + 1;
			}

			curChannelItems = sortItems.get(playingSortIndex).getChannels(); // 得到新分类对应的频道数据
			playingChannelIndex = 0;
		} else {
			playingChannelIndex = playingChannelIndex + 1;
		}

	}

	private int getCurChannelItemsSize() {
		int size = 0;
		// Any failure, such as no data or a bad index, reports size 0.
		try {
			size = sortItems.get(playingSortIndex).getChannels().size();
		} catch (Exception e) {
		}
		return size;
	}

	public void setCurrentChannel(Channel channelItem) {
		// Sets the playing indexes here, then lets message 60 do the switch on the handler. If the
		// channel isn't found, the message acts on the playing indexes as they were.
		setCurrentInfo(channelItem);
		Message msg = Message.obtain();
		msg.what = 60; // 数字键切台
		uiHandler.sendMessage(msg);
	}

	public void resetToLive() {
		playingDateIndex = 0;
		playDate = timeMsec;
		curProgramItems = null;
		channelListView.setPlayState(100);
		// The video view is reset only when leaving playback, so a live-to-live change keeps the
		// player as it is.
		if (playState == 200) {
			Logger.info("由回看回到 直播rest播放器");
			playerView.getVideoView().reset();
		}
		playState = 100;
		refreshPlayingInfo();
	}

	private void setCurrentInfo(Channel channelItem) {
		// Matches by getSequence, scanning categories in order. A channel listed in several
		// categories resolves to the first one, and no match leaves every index unchanged.
		int loopSize = sortItems.size();
		for (int j = 0; j < loopSize; j++) {
			List<Channel> channelItems = sortItems.get(j).getChannels();
			int length = channelItems.size();
			for (int k = 0; k < length; k++) {
				if (channelItem.getSequence().equals(
						channelItems.get(k).getSequence())) {

					playingSortIndex = j;
					playingChannelIndex = k;
					curChannelItems = sortItems.get(playingSortIndex)
							.getChannels();
					return;
				}
			}
		}
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (this.getVisibility() != View.VISIBLE) {
		}
	}

	public ProgramEntry getPlayingProgram() {
		return playingProgram;
	}

	/**
	 * Used by message 70 to clear all three lists at once.
	 */
	private void hideAllViews() {
		sortView.setVisibility(View.GONE);
		channelListView.setVisibility(View.GONE);
		programView.setVisibility(View.GONE);
	}

	private void hideViews(View first, View second) {
		if (first != null) first.setVisibility(View.GONE);
		if (second != null) second.setVisibility(View.GONE);
	}

	/**
	 * Turns off dimming and marquees before each focus move; every move method then turns them
	 * back on for the side that gains focus.
	 */
	private void clearFocusState() {
		sortView.dimUnmatched(false);
		channelListView.setMarqueeEnabled(false);
		programView.setMarqueeAll(false);
	} 

	private void refreshPlayingInfo() {
		// sortItems.get(playingSortIndex) is not range-checked, so the playing category index must
		// be valid.
		sortView.setPlayingSort(sortItems.get(playingSortIndex));
		channelListView.setPlayingChannel(this.getCurrentChannel());
		// playDate passes through its yyyy-MM-dd string and back, so programView receives only the
		// day, with no time of day.
		String tempPlayingDate = formatDate(playDate);
		Logger.info("ChannelView--->setTempPlayingIndex::"
				+ tempPlayingDate);
		
		long playDateLong = DateUtils.parseTime(tempPlayingDate, "yyyy-MM-dd");
		
		programView.setPlayInfo(this.getCurrentChannel(),
				playingProgramIndex, playDateLong);
		
	}

	/**
	 * Maps a program to a date index by finding the group whose title equals the program's
	 * yyyy-MM-dd start. Group 0 maps to 6, group 1 to 5 and so on, so a match in group 2 returns
	 * 4. No match, a null list, no program groups or index -1 returns 0.
	 */
	private int getCurrentDateIndex(int index) {
		if (curProgramItems != null && index < curProgramItems.size()
				&& index != -1 && channelProgramInfo != null) {
			String startStr = formatDate(curProgramItems.get(index)
					.getStartTime());
			int dateIndex = 6;
			List<ProgramGroup> groups = channelProgramInfo.getGroups();
			for (int i = 0; i < groups.size(); i++) {
				String jmStr = groups.get(i).getTitle();
				if (startStr.equals(jmStr)) {
					Logger.info("ChannelView-->getCurrentDateIndex::"+dateIndex);
					return dateIndex;
				} else {
					dateIndex--;
				}
			}
		}
		return 0;
	}

	/**
	 * Null when the channel or its program list is null; callers treat null and empty alike as
	 * having no programs.
	 */
	private List<ProgramEntry> getProgramItems(Channel chs) {
		List<ProgramEntry> items = null;
		if (chs != null && chs.getPrograms() != null) { 
			Logger.info("ChannelView ---getProgramItems---ChannelItem name->"
					+ chs.getChannelName() + " ,,,ProgramItems size-->"
					+ chs.getPrograms().size());
			items = chs.getPrograms();
		}
		return items;
	}

	public void loadPrograms(final Channel channel, final int modemType) {
		  // Requests programs keyed by the channel's getIconUrl. The result may arrive on any
		  // thread, so the view is only touched through uiHandler messages. A message is sent
		  // whatever the status, and on status 3 the channel's program list is cleared first.
		  LiveManager.getInstance().getPrograms(channel.getIconUrl(), new OnLiveProgramsListener() {

			@Override
			public void onPrograms(int status, ProgramInfo mProgramInfo) {
				Logger.info ("ChannelView--getProgramItemsByAlId--status:"+status);
				if (status == 3) {
					Logger.info ("ChannelView--getProgramItemsByAlId--programs:"+mProgramInfo.toString());
					if (channel.getPrograms() != null)
						channel.getPrograms().clear();
				}
				if (modemType == 0) {
					uiHandler.sendEmptyMessage(20); // 更新节目列表
				} else {
					uiHandler.sendEmptyMessage(10); // 回到频道列表并定位当前节目
				}

				
			}
		});
	}

	/**
	 * 判断是否是正在正常播放的频道
	 * 
	 * @return
	 */
	private boolean isCurrentChannelPlaying(int s, int c, int p) {
		// True only when the indexes match the last switch and the playing day equals the day of
		// timeMsec, meaning the live day.
		boolean isCurrentChannel = false;
		Logger.info("ChannelView--->isCurrentChannelPlaying");
		if (tempSortIndex == s && tempChannelIndex == c
				&& tempProgramIndex == p) {
			String playDateStr = formatDate(playDate);
			String timeStr = formatDate(timeMsec);
			if (timeStr.equals(playDateStr)) {
				isCurrentChannel = true;
			}
			Logger.info("ChannelView--->isCurrentChannelPlaying::playDateStr:"
					+ playDateStr + ",timeStr:" + timeStr);
		}
		return isCurrentChannel;
	}

	private boolean isCurrentPlaying(int s, int c, int p) {
		// True when the indexes match the last switch and the program at p starts on the playing
		// day. An index outside curProgramItems is logged and counts as false.
		if (tempSortIndex == s && tempChannelIndex == c
				&& tempProgramIndex == p) {
			ProgramEntry curProgram;
			try {
				curProgram = curProgramItems.get(p);
			} catch (Exception e) {
				Logger.error("ChannelView--->isCurrentPlaying--->" + e.toString());
				curProgram = null;
			}
			if (curProgram != null
					&& formatDate(curProgram.getStartTime()).equals(
							formatDate(playDate))) {
				return true;
			}
		}
		return false;
	}

	public PlayerView getPlayerView() {
		return playerView;
	}

	public SortView getSortView() {
		return sortView;
	}

	public ChannelListView getChannelListView() {
		return channelListView;
	}

	public ProgramView getProgramView() {
		return programView;
	}

	public DateListView getDateView() {
		return dateView;
	}

	public int getCurrentViewType() {
		return viewType;
	}

	public int getPlayingSortIndex() {
		return playingSortIndex;
	}

	public int getPlayingChannelIndex() {
		return playingChannelIndex;
	}

	public int getPlayingProgramIndex() {
		return playingProgramIndex;
	}

	public int getPlayingDateIndex() {
		return playingDateIndex;
	}

	public int getTempSortIndex() {
		return tempSortIndex;
	}

	public int getTempChannelIndex() {
		return tempChannelIndex;
	}

	public int getTempProgramIndex() {
		return tempProgramIndex;
	}

	public ChannelCatalog getChannelProgramInfo() {
		return channelProgramInfo;
	}

	public List<ChannelCategory> getAssortItems() {
		return sortItems;
	}

	public List<Channel> getCurChannelItems() {
		return curChannelItems;
	}

	public List<ProgramEntry> getCurProgramItems() {
		return curProgramItems;
	}

	public long getTimeMsec() {
		return timeMsec;
	}

	public long getPlayDate() {
		return playDate;
	}

	public int getPlayState() {
		return playState;
	}

	public int getCurrentType() {
		return currentType;
	}

	public long getChannelMoveCount() {
		return channelMoveCount;
	}

	// 分类切换后焦点放到第一个频道
	private void scrollToFirstChannel() {
		// sortView.sortIndex has already been moved by scrollNext, so this opens the next category
		// at its first channel.
		curChannelItems = sortItems.get(sortView.sortIndex).getChannels();
		channelListView.setChannelData(curChannelItems, sortItems, sortView.sortIndex);
		channelListView.setCurrentChannel(0, timeMsec, true);
	}

	// 分类切换后焦点放到最后一个频道
	private void scrollToLastChannel() {
		// Opens the category chosen by scrollPrevious at its last channel; an empty category
		// passes -1.
		curChannelItems = sortItems.get(sortView.sortIndex).getChannels();
		channelListView.setChannelData(curChannelItems, sortItems, sortView.sortIndex);
		channelListView.setCurrentChannel(curChannelItems.size() - 1, timeMsec, true);
	}

	/**
	 * Static, so it keeps no hidden reference to the view; access goes through the SoftReference
	 * only.
	 */
	private static class UpdateHandler extends Handler {
		SoftReference<ChannelView> viewRef;

		public UpdateHandler(SoftReference<ChannelView> sf) {
			viewRef = sf;
		}

		@Override
		public synchronized void handleMessage(Message msg) {
			final ChannelView channelView = viewRef.get();
			if (channelView == null) {
				return;
			}
			switch (msg.what) {
			case 10: { // 回到频道列表并定位当前节目
				// Follows a background load started by expanding the program column. Focus goes to
				// the playing program when the focused channel is the one on air, else to the one
				// airing now. It enters the program list only with a valid program, and otherwise
				// stays in channel focus.
				Channel chInfo = null;
				String channelNo = channelView.curChannelItems.get(
						channelView.channelListView.currentChannelIndex).getChannelKey();
				Channel c = channelView.getCurrentChannel();
				boolean isChangeTitle = false;
				if (channelNo.equals(c.getChannelKey())) {
					isChangeTitle = true;
				}
				channelView.curProgramItems = channelView.getProgramItems(channelView.curChannelItems
						.get(channelView.channelListView.currentChannelIndex));
				chInfo = channelView.curChannelItems
						.get(channelView.channelListView.currentChannelIndex);
				channelView.programView.setProgramList(
						channelView.curProgramItems, chInfo);

				// 查找正在播放节目的下标
				int focusIndex = channelView.findCurrentProgramIndex(
						channelView.curProgramItems, channelView.timeMsec);
				if (isChangeTitle) {
					focusIndex = channelView.playingProgramIndex;
				}
				channelView.programView.setCurrentProgramIndex(focusIndex,
						channelView.timeMsec, isChangeTitle);

				if (channelView.curProgramItems != null
						&& channelView.curProgramItems.size() != 0
						&& channelView.programView.currentProgramIndex != -1) {
					channelView.viewType = 3000;
					channelView.programView.setMarqueeAll(true);
					channelView.programView.changeFocus(
							channelView.programView.currentViewIndex, true);
					channelView.channelListView.setItemFocus(
							channelView.channelListView.currentViewIndex, false);
				} else {
					channelView.viewType = 2000;
					channelView.channelListView.setMarqueeEnabled(true);
					channelView.channelListView.setItemSelected(
							channelView.channelListView.currentViewIndex, true);
				}
				break;
			}

			case 20: { // 更新节目列表
				// Follows a program reload after an up or down move in channel focus. viewType is
				// not changed, so focus stays in the channel list. playDateStr is only logged.
				long tempTimes;
				boolean isChangeTitle = false;
				tempTimes = channelView.channelMoveCount;
				channelView.programView.setLoaded(false);
				Logger.info("ChannelView--->updateProgramView--->tempTimes::"
						+ tempTimes + ",currentTimes::" + channelView.channelMoveCount);
				Channel chInfo = null;
				String channelNo = null;
				if (channelView.curChannelItems != null) {
					chInfo = channelView.curChannelItems
							.get(channelView.channelListView.currentChannelIndex);
					channelNo = channelView.curChannelItems
							.get(channelView.channelListView.currentChannelIndex)
							.getChannelKey();
				}
				if (tempTimes == channelView.channelMoveCount) {
					Channel c = channelView.getCurrentChannel();
					String playDateStr = channelView.formatDate(TimeTracker
							.getInstance().currentTime());
					if (c != null && c.getChannelKey().equals(channelNo)) {
						isChangeTitle = true;
						playDateStr = channelView.formatDate(channelView.playDate);
					}
					Logger.info("updateProgramView--->playDateStr--->"
							+ playDateStr + ",,isChangeTitle --->"
							+ isChangeTitle);
					channelView.curProgramItems = channelView
							.getProgramItems(chInfo);
				}
				Logger
						.info("ChannelView --UPDATE_PROGRAMVIEW_MSG-->isChangeTitle-->"
								+ isChangeTitle);
				chInfo = channelView.curChannelItems
						.get(channelView.channelListView.currentChannelIndex);

				channelView.programView.setProgramList(
						channelView.curProgramItems, chInfo);

				// 查找正在播放节目的下标
				int focusIndex = channelView.findCurrentProgramIndex(
						channelView.curProgramItems, channelView.timeMsec);
				if (isChangeTitle) {
					focusIndex = channelView.playingProgramIndex;
				}
				// 焦点选中频道已播放的时间
				channelView.programView.setCurrentProgramIndex(focusIndex,
						channelView.timeMsec, isChangeTitle);
				break;
			}

			// No break: after reloading curChannelItems from the playing category, control falls
			// through into the number-key switch below.
			case 50:
				channelView.curChannelItems = channelView.sortItems
						.get(channelView.playingSortIndex).getChannels();
				// 继续执行切台
			case 60: // 数字键切台
				// Records the target as last switched, leaves playback mode, stops the stream and
				// changes channel. The channel list is then rebuilt with the playing key marked.
				Logger.info("ChannelView hander NUM_CHANGE_CHANNEL---");
				channelView.tempSortIndex = channelView.playingSortIndex;
				channelView.tempChannelIndex = channelView.playingChannelIndex;
				channelView.resetToLive();
				channelView.listener.onStop();
				channelView.listener.onChannelChanged(channelView.curChannelItems
						.get(channelView.playingChannelIndex));
				channelView.channelListView.setPlayState(channelView.playState);
				channelView.channelListView.setChannelData(channelView.curChannelItems,
						channelView.sortItems, channelView.playingSortIndex);
				channelView.channelListView.setPlayingChannelId(channelView
						.getCurrentChannel().getChannelKey());
				break;

			case 80: // 刷新正在播放的信息

				channelView.refreshPlayingInfo();
				break;
			// Refocuses the playing program with its title marked.
			case 30:
				channelView.programView.setCurrentProgramIndex(
						channelView.playingProgramIndex, channelView.timeMsec, true);
				break;
			case 40:
				channelView.programView.setCurrentProgramIndex(
						channelView.playingProgramIndex, channelView.timeMsec, true);
				// Posted so that row focus uses the currentViewIndex set by the call above, after
				// this message has finished.
				post(new Runnable() {
					@Override
					public void run() {
						channelView.programView.setRowFocus(
								channelView.programView.currentViewIndex, true);
					}
				});
				break;

			case 70: {
				// Restores the playing program list, hides all three lists and returns to channel
				// focus.
				Channel chInfo = channelView.curChannelItems
						.get(channelView.channelListView.currentChannelIndex);
				channelView.programView.setProgramList(
						channelView.curProgramItems, chInfo);
				channelView.programView.setCurrentProgramIndex(
						channelView.playingProgramIndex, channelView.timeMsec,
						true);
				channelView.hideAllViews();
				channelView.viewType = 2000;
				channelView.channelListView.setMarqueeEnabled(true);
			}
				break;

			default:
				break;
			}
		}
	}
}
