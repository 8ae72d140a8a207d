/*
 * Shows a TV side panel with two tabs: a category, channel and program browser built from a
 * LiveInfo tree, and a favourites list behind a QR login. loadData takes the tree, picks the
 * current channel from a stored id, the first entry, an explicit id or a tv number, and builds a
 * flat allChannelList that gotoNextChannel and gotoPrevChannel step through with wrap-around.
 * locatePlayIndex maps a channel id to tree coordinates in playIndex, which restoreSelection and
 * the favourites click read to pick list positions and names. al_id and channel_name hold the
 * current channel, which PlayerView plays through preparePlay. loadData must run before show,
 * getTvNum or any list selection, since they read liveInfo and allChannelList.
 */
package com.syvavan.vlive.view;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvavan.tv.LiveManager;
import com.syvavan.tv.OnMarkerRecordListener;
import com.syvavan.tv.OnWeChatImgListener;
import com.syvavan.tv.OnWeChatStateListener;
import com.syvavan.tv.model.bean.LiveInfo;
import com.syvavan.tv.model.bean.MarkBean;
import com.syvavan.tv.prefs.PreferenceHelper;
import com.syvavan.vlive.R;
import com.syvavan.vlive.database.StarDbHelper;
import com.syvavan.vlive.util.Logger;
import com.syvavan.vlive.util.PreferenceStore;
import com.syvavan.vlive.view.adapters.ChannelViewAdapter;
import com.syvavan.vlive.view.adapters.ProgramViewAdapter;
import com.syvavan.vlive.view.adapters.SortViewAdapter;
import com.syvavan.vlive.view.adapters.StarRecyclerAdapter;
import com.owen.focus.AbsFocusBorder;
import com.owen.focus.FocusBorder;
import com.owen.tvrecyclerview.widget.SimpleOnItemListener;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements OnFocusChangeListener, but its onFocusChange only logs; the tab and list focus
 * handling is set up in bindListeners.
 */
public class ChannelViews extends LinearLayout implements View.OnFocusChangeListener {
    private LinearLayout sortFocusLayout, starFocusLayout;
    private TextView sortText, starText;
    private ImageView sortImage, starImage;
    private LinearLayout sortChannelLayout, starLayout;
    private TvRecyclerView sortList;
    private TvRecyclerView channelList;
    private TvRecyclerView programList, starList;

    private SortViewAdapter sortAdapter;
    private ChannelViewAdapter channelAdapter;
    private ProgramViewAdapter programAdapter;
    private StarRecyclerAdapter starAdapter;

    private FocusBorder focusBorder;
    PlayerView playerView;
    private Context context;
    private String logTag = "ChannelViews------>";
    private LiveInfo liveInfo = null;
    /**
     * Second-level entries of the category selected in sortList. The channel adapter is built with
     * the list held here at construction, so later reassignments reach it only through
     * channelAdapter.setChannels.
     */
    private List<LiveInfo.DataBean.SecondchildBean> channelItems = new ArrayList<>();
    /**
     * Third-level entries of the selected sub-category, read by position when a program item is
     * clicked.
     */
    private List<LiveInfo.DataBean.SecondchildBean> programItems = new ArrayList<>();
    /**
     * The same list instance is passed to StarRecyclerAdapter in findViews, so the handler's case
     * 72 clears and refills it in place rather than replacing it.
     */
    private List<MarkBean.AlidListBean> starItems = new ArrayList<>();

    /**
     * Id of the current channel, 0 until loadData sets it; a channel-list click also writes it to
     * preferences as CHANNEL_ID, which restoreSelection and loadData read back.
     */
    private int al_id = 0;
    private String channel_name = "";
    /**
     * Set to a channel-list position on click, but to a findAllChannelIndex ordinal in loadData
     * and findChannelByApk, so its meaning depends on which of these wrote it last.
     */
    private int channelIndex = 0, spareIndex = 0;
    /**
     * Position of the current channel in allChannelList, used by next/prev stepping and getTvNum;
     * a channel-list click sets it from findAllChannelIndex, and callers can set it through the
     * setter.
     */
    private int allChannelPlayIndex = 0;

    public List<LiveInfo.DataBean.SecondchildBean> getAllChannelList() {
        return allChannelList;
    }

    /**
     * Filled by loadData in the same tree order that findAllChannelIndex counts, so an ordinal
     * from that method indexes this list.
     */
    private List<LiveInfo.DataBean.SecondchildBean> allChannelList = new ArrayList<>();

    public int getAllChannelPlayIndex() {
        return allChannelPlayIndex;
    }

    public void setAllChannelPlayIndex(int allChannelPlayIndex) {
        this.allChannelPlayIndex = allChannelPlayIndex;
    }

    /**
     * Needs a non-empty allChannelList and an in-range allChannelPlayIndex; show and the category
     * selection call it, so loadData has to run first.
     */
    public String getTvNum() {
        return allChannelList.get(allChannelPlayIndex).getTv_no();
    }

    /**
     * Only locatePlayIndex writes these, and only on a match; until then they point at the first
     * entry of the first category. The favourites click clears [0] first to tell a miss. Readers
     * treat [1] == -1 as a channel sitting directly under a top category, with [2] indexing that
     * category's second-level list.
     */
    private int[] playIndex = {0, -1, 0};//0代表group，1代表child，2代表grandchild

    /**
     * Used when inflated from XML; playerView is not set by this constructor and stays null.
     */
    public ChannelViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChannelViews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * playerView is assigned before initView, and setWillNotDraw(false) makes this ViewGroup run
     * its own draw pass.
     */
    public ChannelViews(Context context, PlayerView playerView) {
        super(context);
        this.playerView = playerView;
        this.context = context;
        setWillNotDraw(false);
        initView(context);
    }

    /**
     * The order matters: the database opens first, the layout is inflated, the focus border is
     * built on this view, findViews looks up the inflated children and builds adapters, and
     * bindListeners needs both the views and the adapters.
     */
    private void initView(Context context) {
        this.context = context;
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClipChildren(true);

        // initDatabase uses the context field assigned on the line above.
        initDatabase();

        LayoutInflater.from(context).inflate(
                R.layout.channel_info, this);
        initFocusBorder();
        findViews();

        bindListeners();
    }

    private void bindListeners() {
        /*侧边栏事件============================================================================*/
        sortFocusLayout.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Logger.info(logTag + "linearLayout1 onFocusChange" + hasFocus);
                if (hasFocus) {
                    // Gaining focus puts the border on the tab, highlights it and shows the
                    // category and channel columns.
                    focusBorder.onFocus(v, FocusBorder.OptionsFactory.get(1f, 1f));
                    sortText.setTextColor(getResources().getColor(R.color.color_channel_text));
                    sortImage.setBackgroundResource(R.drawable.sort_program);
                    sortChannelLayout.setVisibility(View.VISIBLE);
                } else {
                    // The tab only dims and hides its columns when focus moves to the favourites
                    // tab; when focus moves right into a list, the tab stays highlighted and the
                    // columns stay shown.
                    if (starFocusLayout.isFocused()) {
                        sortText.setTextColor(getResources().getColor(R.color.color_channel_text_nor));
                        sortImage.setBackgroundResource(R.drawable.sort_program2);
                        sortChannelLayout.setVisibility(View.GONE);
                    }
                }
            }
        });

        starFocusLayout.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Logger.info(logTag + "linearLayout2 onFocusChange" + hasFocus);
                if (hasFocus) {
                    focusBorder.onFocus(v, FocusBorder.OptionsFactory.get(1f, 1f));
                    starText.setTextColor(getResources().getColor(R.color.color_channel_text));
                    starImage.setBackgroundResource(R.drawable.my_star);
                    starLayout.setVisibility(View.VISIBLE);
                    sortChannelLayout.setVisibility(View.GONE);
                    // Each time the favourites tab gains focus, it reloads either the QR login or
                    // the favourites list.
                    refreshStarView();
                } else {
                    if (sortFocusLayout.isFocused()) {
                        starText.setTextColor(getResources().getColor(R.color.color_channel_text_nor));
                        starImage.setBackgroundResource(R.drawable.my_star2);
                        starLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
        /*分类列表事件===========================================================================*/
        sortList.setOnItemListener(new SimpleOnItemListener() {
            @Override
            public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
                // The item losing selection gets its text set back to the normal color, reversing
                // the color set in onItemSelected.
                Logger.info(logTag + "sortView.setOnItemListeneronItemPreSelected");
                ((TextView) itemView.findViewById(R.id.id_sortview_item_tv)).
                        setTextColor(getResources().getColor(R.color.color_channel_text_nor));
            }

            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                Logger.info(logTag + "sortView.setOnItemListeneronItemSelected");
                if (focusBorder != null && focusBorder.isVisible()) {
                    focusBorder.onFocus(itemView, FocusBorder.OptionsFactory.get(1f, 1f));
                }
                ((TextView) itemView.findViewById(R.id.id_sortview_item_tv)).
                        setTextColor(getResources().getColor(R.color.color_channel_sort_text));
                // A new category hides the program column and fills the channel column with that
                // category's second-level list; position indexes liveInfo.getData() directly
                // because the sort adapter is given the whole LiveInfo.
                programList.setVisibility(GONE);
                channelItems = liveInfo.getData().get(position).getSecondchild();
                channelAdapter.setChannels(channelItems, getTvNum());
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                Logger.info(logTag + "sortView.setOnItemListeneronItemClick");
            }
        });
        // Returning true consumes the key at the list edge: DOWN is swallowed so focus stays in
        // the list, LEFT sends focus back to the category tab, and other directions fall through
        // to normal focus search.
        sortList.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener() {
            @Override
            public boolean onInBorderKeyEvent(int direction, View focused) {
                Logger.info(logTag + "sortView.onInBorderKeyEvent" + direction);
                switch (direction) {
                    case View.FOCUS_DOWN:
                        break;
                    case View.FOCUS_LEFT:
                        sortFocusLayout.requestFocus();
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
        /*频道列表事件===========================================================================*/
        channelList.setOnItemListener(new SimpleOnItemListener() {
            @Override
            public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
                Logger.info(logTag + "channelView.setOnItemListeneronItemPreSelected");
                ((TextView) itemView.findViewById(R.id.id_channel_item_tv)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_24));
                itemView.setBackground(null);
            }

            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                Logger.info(logTag + "channelView.setOnItemListeneronItemSelected");
                if (focusBorder != null && focusBorder.isVisible()) {
                    focusBorder.onFocus(itemView, FocusBorder.OptionsFactory.get(1f, 1f));
                }

                // Guards against an empty category, where position would not index channelItems.
                if (null != channelItems && channelItems.size() != 0) {

                    // Type 1 is a playable channel, so no program column is shown; any other type
                    // is treated as a sub-category whose third-level list fills the program column
                    // as soon as it is selected.
                    if (channelItems.get(position).getAl_type() == 1) {
                        programList.setVisibility(GONE);
                    } else {
                        LiveInfo.DataBean.SecondchildBean bean = channelItems.get(position);
                        programList.setVisibility(VISIBLE);
                        programItems = bean.getThirdchild();
                        programAdapter.setChannels(bean.getThirdchild());
                    }
                    ((TextView) itemView.findViewById(R.id.id_channel_item_tv)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_27));
                    itemView.setBackgroundColor(getResources().getColor(R.color.color_channel_sort_text));
                }
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                playerView.reportCurrentLive();
                LiveInfo.DataBean.SecondchildBean bean = channelItems.get(position);
                Logger.info(logTag + "channelView.setOnItemListeneronItemClick" + bean.getAl_id());
                playerView.hidePayLayout();
                // A type 1 channel becomes current and starts playing; its tree location and flat
                // position are then updated so that show and next/prev continue from it.
                if (bean.getAl_type() == 1) {
                    al_id = bean.getAl_id();
                    channel_name = bean.getText();
                    if (null != playerView) {
                        playerView.preparePlay(bean.getAl_id(), 0);
                    }

                    // Uses the field al_id just assigned above, not a parameter.
                    locatePlayIndex(al_id);
                    Logger.info(logTag + "index []" + playIndex + "index [0]" + playIndex[0]);
                    allChannelPlayIndex = findAllChannelIndex(al_id);
                } else {
                    programList.setVisibility(VISIBLE);
                    programItems = bean.getThirdchild();
                    programAdapter.setChannels(bean.getThirdchild());
                }

                // These writes run for sub-category clicks too, and there al_id and channel_name
                // still hold the previous channel, so the stored CHANNEL_ID only changes when a
                // playable channel was clicked.
                channelIndex = position;
                PreferenceStore.getInstance().putString("CHANNEL_ID", "" + getAl_id());
                PreferenceStore.getInstance().putString("CHANNEL_NAME", getChannel_name());
            }
        });
        // UP and DOWN are consumed at the list ends; RIGHT passes through only while the program
        // column is visible so focus can enter it; LEFT is not listed and falls through, letting
        // focus return to the category list.
        channelList.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener() {
            @Override
            public boolean onInBorderKeyEvent(int direction, View focused) {
                Logger.info(logTag + "sortView.onInBorderKeyEvent" + direction);
                switch (direction) {
                    case View.FOCUS_UP:
                        break;
                    case View.FOCUS_RIGHT:
                        if (programList.getVisibility() == VISIBLE) {
                            return false;
                        }
                        break;
                    case View.FOCUS_DOWN:
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
        /*节目列表事件===========================================================================*/
        programList.setOnItemListener(new SimpleOnItemListener() {
            @Override
            public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
                Logger.info(logTag + "programView.setOnItemListeneronItemPreSelected");
            }

            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                Logger.info(logTag + "programView.setOnItemListeneronItemSelected");
                if (focusBorder != null) {
                    focusBorder.onFocus(itemView, FocusBorder.OptionsFactory.get(1f, 1f));
                }
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                // programItems is the list last given to programAdapter, so the position lines up
                // with what is shown.
                LiveInfo.DataBean.SecondchildBean bean = programItems.get(position);
                Logger.info(logTag + "programView.setOnItemListeneronItemClick" + bean.getAl_id());
                //就要播放这个节目
                if (bean.getAl_type() == 1) {
                    // Unlike the channel-list click, this path plays the program without updating
                    // playIndex, allChannelPlayIndex or the stored CHANNEL_ID.
                    al_id = bean.getAl_id();
                    channel_name = bean.getText();
                    if (null != playerView) {
                        playerView.preparePlay(bean.getAl_id(), 0);
                    }
                } else {
                    // A nested sub-category replaces the program column's content in place instead
                    // of opening a new column.
                    programList.setVisibility(VISIBLE);
                    programItems = bean.getThirdchild();
                    programAdapter.setChannels(bean.getThirdchild());
                }
            }
        });
        // UP, RIGHT and DOWN are consumed at the edges; LEFT falls through so focus can move back
        // to the channel list.
        programList.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener() {
            @Override
            public boolean onInBorderKeyEvent(int direction, View focused) {
                Logger.info(logTag + "programView.onInBorderKeyEvent" + direction);
                switch (direction) {
                    case View.FOCUS_UP:
                        break;
                    case View.FOCUS_RIGHT:
                        break;
                    case View.FOCUS_DOWN:
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
        /*我的收藏-列表事件===========================================================================*/
        starList.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener() {
            // Keeps focus inside the favourites list at every edge except LEFT, which returns
            // focus to the favourites tab.
            @Override
            public boolean onInBorderKeyEvent(int direction, View focused) {
                Logger.info(logTag + "startRecyclerView.onInBorderKeyEvent" + direction);
                switch (direction) {
                    case View.FOCUS_UP:
                        break;
                    case View.FOCUS_RIGHT:
                        break;
                    case View.FOCUS_DOWN:
                        break;
                    case View.FOCUS_LEFT:
                        starFocusLayout.requestFocus();
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
        starList.setOnItemListener(new SimpleOnItemListener() {
            @Override
            public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
            }

            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                Logger.info(logTag + "programView.setOnItemListeneronItemSelected");
                if (focusBorder != null) {
                    focusBorder.onFocus(itemView, FocusBorder.OptionsFactory.get(1f, 1f));
                }

            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                Logger.info(logTag + "startRecyclerView--onItemClick-->" + position);
                al_id = starItems.get(position).getAl_id();

                // A miss leaves playIndex as it was, so [0] is cleared first: a favourite that the
                // channel tree no longer holds keeps the name it was stored with.
                playIndex[0] = -1;
                locatePlayIndex(al_id);
                Logger.info("TESTDEVLOGstartRecyclerView--onItemClick-->" + position);
                if (playIndex[0] == -1) {
                    setChannel_name(starItems.get(position).getAl_name());
                } else if (playIndex[1] != -1) {
                    // Example: playIndex {2, 1, 3} reads data[2].secondchild[1].thirdchild[3], a
                    // channel inside a sub-category.
                    setChannel_name(liveInfo.getData().get(playIndex[0]).getSecondchild().get(playIndex[1]).getThirdchild().get(playIndex[2]).getText());
                } else {
                    setChannel_name(liveInfo.getData().get(playIndex[0]).getSecondchild().get(playIndex[2]).getText());
                }
                Logger.info("TESTDEVLOGstartRecyclerView--onItemClick-->" + getChannel_name());
                // The favourite starts playing and the panel closes; allChannelPlayIndex is not
                // changed on this path.
                playerView.preparePlay(al_id, 0);
                hide();
            }
        });
    }

    /**
     * Any running QR polling is cancelled before choosing a branch. An empty "weChatName"
     * preference is taken as not logged in and shows the QR; otherwise the favourites are fetched,
     * and the list is made visible later by handler case 72 or by the empty-result runnable.
     */
    private void refreshStarView() {
        //加载界面判断是否登录
        cancelTimers();
        String weChatName = PreferenceHelper.getInstance().getString(
                "weChatName", "");
        starLayout.setVisibility(VISIBLE);
        if (TextUtils.isEmpty(weChatName)) {
            starLoginLayout.setVisibility(VISIBLE);
            starList.setVisibility(GONE);
            loadWeChatQrCode();
        } else {
            loadMarkedChannels();
            starLoginLayout.setVisibility(GONE);
        }
    }

    private void loadWeChatQrCode() {
        Logger.info(logTag + "startLogin---->");
        // Each new QR code restarts the state polling and the ten-minute refresh, unless the panel
        // was hidden before the code came. On a load error the exit_default image is shown.
        LiveManager.getInstance().getWeChatImg(new OnWeChatImgListener() {
            @Override
            public void onImgUrl(String url) {
                Logger.info(logTag + "devlog--wechat img url|" + url);
                // Glide loads the QR image into weChatImage; the image shows exit_default if the
                // load fails.
                Glide.with(context).load(url).centerCrop().error(R.drawable.exit_default).into(weChatImage);
                // Timers are cancelled first because a cancelled java.util.Timer cannot be
                // scheduled again, so startStateTimer needs the null fields in order to build a
                // new pair; isShown is false when the panel or the favourites tab is hidden.
                cancelTimers();
                if (weChatImage.isShown()) {
                    startStateTimer();
                }

            }

            @Override
            public void onImgResult(int resultCode) {
                Logger.error(logTag + "devlog--getWeChatImg--onResultCode----->" + resultCode);
            }


        });

    }

    /**
     * Created together in startStateTimer and cleared together by cancelTimers; both being null is
     * what lets startStateTimer build a fresh pair.
     */
    private Timer timer = null;
    private TimerTask timerTask = null;

    /**
     * Schedules the QR refresh and starts login polling. Message 0x47 is the handler's case 71,
     * which cancels polling and calls refreshStarView, so it either loads a new QR with new timers
     * or switches to the favourites once a login is recorded.
     */
    private void startStateTimer() {
        //10min
        if (handler.hasMessages(0x47)) {
            handler.removeMessages(0x47);
        }
        // 10 * 60 * 1000 = 600000 ms; removing any pending 0x47 first means only the newest QR's
        // ten-minute refresh stays queued.
        handler.sendEmptyMessageDelayed(0x47, 10 * 60 * 1000L);

        if (timer == null && timerTask == null) {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    LiveManager.getInstance().getWeChatState(new OnWeChatStateListener() {
                        @Override
                        public void onLoggedIn() {
                            Logger.info(logTag + "getWeChatState success");
                            // Sends 0x47 at once, so the case 71 path runs right away instead of
                            // after ten minutes; this callback may run off the main thread, and
                            // the handler moves the work to its own thread.
                            handler.sendEmptyMessage(0x47);
                        }

                        @Override
                        public void onStateChanged(int resultCode) {
                            Logger.error("devlog--getWeChatState--onResultCode----->" + resultCode);

                        }
                    });
                }
            };
        }
        // Runs at once and then every 3000 ms on the Timer's own background thread.
        timer.schedule(timerTask, 0L, 3000L);
    }

    /**
     * Can be called any number of times; nulling both fields after cancel is what lets
     * startStateTimer create a new Timer later.
     */
    private void cancelTimers() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        if (null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    private StarDbHelper dbHelper = null;
    private SQLiteDatabase database = null;
    /**
     * Bound to the Looper of the thread that built this view. Case 71 (0x47) is sent by
     * startStateTimer, by the login-state callback and removed by hide; case 72 carries a
     * non-empty favourites list from loadMarkedChannels.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 71: {
                    cancelTimers();
                    refreshStarView();
                }
                break;
                case 72: {
                    Logger.info("updateStarList->>>" + starAdapter + "list;" + starItems);
                    // Case 72 is only sent with a non-empty list, so the list is shown and the
                    // empty hint hidden before it is filled.
                    starList.setVisibility(VISIBLE);
                    starEmptyText.setVisibility(GONE);
                    starItems.clear();
                    // msg.obj is the list from markBean.getAlidList(), set in loadMarkedChannels.
                    List<MarkBean.AlidListBean> list = (List<MarkBean.AlidListBean>) msg.obj;
                    starItems.addAll(list);
                    starAdapter.setStars(starItems);
                }
                break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Opens the star database once during construction; getStarState reads it.
     */
    private void initDatabase() {
        dbHelper = new StarDbHelper(context);
        database = dbHelper.getWritableDatabase();
    }

    private LinearLayout starLoginLayout;
    private ImageView weChatImage;
    private TextView starEmptyText;


    /**
     * Only result code 0 is handled; any other code leaves the favourites views as they were. A
     * non-empty list goes to the handler as message 72.
     */
    private void loadMarkedChannels() {
        Logger.info(logTag + "DB---->findAlIdbyDb");
        LiveManager.getInstance().markerRecord("-1", "-1", new OnMarkerRecordListener() {
            @Override
            public void onMarkerRecord(int code, MarkBean markBean) {
                if (code == 0) {
                    Logger.info(logTag + "markerRecord---->" + (markBean != null && markBean.getAlidList() != null ? markBean.getAlidList().size() : 0));
                    if (markBean != null && markBean.getAlidList() != null && markBean.getAlidList().size() != 0) {
                        Message msg = Message.obtain();
                        msg.obj = markBean.getAlidList();
                        msg.what = 72;
                        handler.sendMessage(msg);
                    } else {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An empty result does not clear starItems, so favourites already
                                // loaded stay on screen and the empty hint shows only when none
                                // were loaded.
                                if (starItems.size() == 0) {
                                    starList.setVisibility(GONE);
                                    starEmptyText.setVisibility(VISIBLE);
                                } else {
                                    starList.setVisibility(VISIBLE);
                                    starEmptyText.setVisibility(GONE);
                                }
                            }
                        });

                    }
                }
            }
        });
    }

    /**
     * Reads the al_id column of the star table and compares each value, as a string, with the id
     * returned by playerView.getChannelViewsLayout().getAl_id(), stopping at the first match; true
     * means the current channel is stored there.
     */
    private boolean getStarState() {
        Cursor db_Cursor = database.query("star", new String[]{"al_id"}, null, null, null, null, null);
        db_Cursor.moveToFirst();
        boolean state = false;
        do {
            String al_id = db_Cursor.getString(db_Cursor.getColumnIndex("al_id"));
            Logger.info(logTag + "DB---->" + al_id + "playerView.getChannelViewsLayout().getAl_id()"+playerView.getChannelViewsLayout().getAl_id());
            if (al_id.equals(playerView.getChannelViewsLayout().getAl_id() + "")) {
                state = true;
                break;
            }
        } while (db_Cursor.moveToNext());
        return state;
    }

    /**
     * Zero-based ordinal of the channel in allChannelList, counted as loadData builds it: under
     * type-0 top categories second-level entries not of type 0 each count, and third-level entries
     * count only with type 1; every second-level entry of other top entries counts. Example: a
     * category holding [x, sub-category [y, z]] gives x = 0, y = 1, z = 2. Without a match the
     * result is the number of entries counted minus one, so it is -1 only when nothing was counted.
     */
    public int findAllChannelIndex(int id) {
        List<LiveInfo.DataBean> topEntries = liveInfo.getData();
        // Starting at -1 makes the first counted entry get ordinal 0.
        int index = -1;
        for (int i = 0; i < topEntries.size(); i++) {
            if (topEntries.get(i).getAl_type() == 0) {
                List<LiveInfo.DataBean.SecondchildBean> secondchilds = topEntries.get(i).getSecondchild();
                if (secondchilds.size() != 0) {
                    for (int j = 0; j < secondchilds.size(); j++) {
                        if (secondchilds.get(j).getAl_type() == 0) {
                            List<LiveInfo.DataBean.SecondchildBean> thirdchilds = secondchilds.get(j).getThirdchild();
                            // An empty sub-category adds nothing to the count, just as loadData
                            // adds nothing for it.
                            if (thirdchilds.size() != 0) {
                                for (int k = 0; k < thirdchilds.size(); k++) {
                                    if (thirdchilds.get(k).getAl_type() == 1) {
                                        index++;
                                        if (thirdchilds.get(k).getAl_id() == id) {
                                            Logger.info("findIdByAllChannelPlayIndex secondchild2index-》" + index);
                                            return index;
                                        }
                                    }
                                }
                            }
                        } else {
                            index++;
                            if (secondchilds.get(j).getAl_id() == id) {
                                Logger.info("findIdByAllChannelPlayIndex secondchildindex-》" + index);
                                return index;
                            }
                        }
                    }
                }
            } else {
                // Top entries that are not categories count every second-level entry regardless of
                // its type, matching loadData's addAll.
                List<LiveInfo.DataBean.SecondchildBean> secondchilds = topEntries.get(i).getSecondchild();
                for (int j = 0; j < secondchilds.size(); j++) {
                    index++;
                    if (secondchilds.get(j).getAl_id() == id) {
                        return index;
                    }
                }
            }
        }
        return index;
    }

    /**
     * Border and shadow use the channel text color, moves take 300 ms with no shimmer or
     * breathing, and the border is attached to this view.
     */
    private void initFocusBorder() {
        focusBorder = new FocusBorder.Builder()
                .asColor()
                .borderWidth(1, 1.0f)
                .borderColor(getResources().getColor(R.color.color_channel_text))
                .shadowWidth(1, 1.0f)
                .shadowColor(getResources().getColor(R.color.color_channel_text))
                .animDuration(300L)
                .noShimmer()
                .noBreathing()
                .animMode(AbsFocusBorder.Mode.SEQUENTIALLY)
                .build(this);
        // The selection handlers only move the border while it is visible, so it is made visible
        // here.
        focusBorder.setVisible(true);
    }

    /**
     * Adapters are built with the fields as they are at construction: the channel and program
     * adapters get the initial empty lists, and later changes reach them only through setChannels.
     */
    private void findViews() {
        sortFocusLayout = (LinearLayout) findViewById(R.id.id_left_11);
        starFocusLayout = (LinearLayout) findViewById(R.id.id_left_22);
        sortImage = (ImageView) findViewById(R.id.id_left_img_1);
        starImage = (ImageView) findViewById(R.id.id_left_img_2);
        sortText = (TextView) findViewById(R.id.id_left_tv_1);
        starText = (TextView) findViewById(R.id.id_left_tv_2);
        sortChannelLayout = (LinearLayout) findViewById(R.id.id_rl_layout);//channel_list_layout
        starLayout = (LinearLayout) findViewById(R.id.id_star_layout);//star_list_layout

        sortList = (TvRecyclerView) findViewById(R.id.list_sort);
        channelList = (TvRecyclerView) findViewById(R.id.list_channel);

        // liveInfo is still null here; loadData hands the tree over later through
        // sortAdapter.setLiveInfo.
        sortAdapter = new SortViewAdapter(liveInfo, context);
        sortList.setAdapter(sortAdapter);

        channelAdapter = new ChannelViewAdapter(channelItems, context);
        channelList.setAdapter(channelAdapter);

        programList = (TvRecyclerView) findViewById(R.id.list_program);
        programAdapter = new ProgramViewAdapter(programItems, context);
        programList.setAdapter(programAdapter);

        starLoginLayout = (LinearLayout) findViewById(R.id.id_detail_ll6_1);
        weChatImage = (ImageView) findViewById(R.id.id_weimg);
        starEmptyText = (TextView) findViewById(R.id.id_star_hit_tv);
        starList = (TvRecyclerView) findViewById(R.id.id_list_star);
        starAdapter = new StarRecyclerAdapter(starItems, context);
        starList.setAdapter(starAdapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.info(logTag + keyCode);
        // BACK has no statements of its own and falls through into the ESCAPE case.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            // ESCAPE also hides the panel, and the event is still passed to super.
            case KeyEvent.KEYCODE_ESCAPE:
                hide();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * Refreshes the channel column with the current channelItems and tv number before the panel is
     * shown, then moves the selection to the last watched channel.
     */
    public void show() {
        channelAdapter.setChannels(channelItems, getTvNum());
        Logger.info(logTag + "showDefault--->");
        setVisibility(VISIBLE);
        restoreSelection();
    }

    /**
     * 定位至上次观看频道位置
     */
    private void restoreSelection() {
        // Focusing the category tab runs its focus listener, which shows the category and channel
        // columns; the favourites column is hidden explicitly.
        sortFocusLayout.requestFocus();
        starLayout.setVisibility(GONE);
        String channell_id = PreferenceStore.getInstance().getString("CHANNEL_ID", null);
        if (TextUtils.isEmpty(channell_id)) { //首次打开
            Logger.info(logTag + "showDefault---> isFirst");
            sortList.setSelection(0);
            // The channel selection is posted 10 ms later rather than made directly, so it comes
            // after the sortList.setSelection just made.
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    channelList.setSelection(0);
                }
            }, 10);
        } else {   //非首次打开，定位至观看的上次界面
            // CHANNEL_ID is written as "" + al_id, so it parses back as the int id;
            // locatePlayIndex then fills playIndex if the id is found.
            locatePlayIndex(Integer.parseInt(channell_id));
            Logger.info(logTag + "showDefault---> else index[0]" + playIndex[0] + "index [1]" + playIndex[1]);
            // playIndex[0] is -1 only after a favourites click whose id was not found; then the
            // category selection is left unchanged.
            if (playIndex[0] != -1) {
                Logger.info(logTag + "showDefault---> else  sortView.setSelection(index[0])");
                sortList.setSelection(playIndex[0]);
            }
            // With [1] set, the channel column selects the sub-category, whose onItemSelected
            // fills the program column; with [1] at -1, it selects the channel itself at [2].
            if (playIndex[1] != -1) {
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.info(logTag + "showDefault---> else   channelView.setSelection(index[1])");
                        channelList.setSelection(playIndex[1]);
                    }
                }, 10);
            } else {
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.info(logTag + "showDefault---> else   channelView.setSelection(index[2]);" + playIndex[2]);
                        channelList.setSelection(playIndex[2]);
                    }
                }, 10);
            }
        }
    }

    /**
     * Bound to the constructing thread's Looper; only restoreSelection uses it, for its delayed
     * channel-list selections.
     */
    Handler uiHandler = new Handler();

    /**
     * With no stored channel, the first child of the first top entry becomes current. Otherwise
     * the stored id is located in the tree and its name is read from playIndex. A non-zero al_id
     * then overrides the current one and skips the tv-number lookup, while a zero al_id matches
     * tv_no against the channels' tv_no.
     */
    public void loadData(LiveInfo liveinfo, String tv_no, String epId, int al_id) {
        this.liveInfo = liveinfo;
        String channell_id = PreferenceStore.getInstance().getString("CHANNEL_ID", null);
        if (TextUtils.isEmpty(channell_id)) {//首次开机
            // On a first run, the tree needs at least one top entry with at least one second-level
            // entry, since entry [0][0] becomes the current channel.
            Logger.info(logTag + "channels:" + liveinfo.getData().get(0).getText());
            sortAdapter.setLiveInfo(liveinfo);
            channelItems = liveinfo.getData().get(0).getSecondchild();
            this.al_id = liveinfo.getData().get(0).getSecondchild().get(0).getAl_id();
            channel_name = liveinfo.getData().get(0).getSecondchild().get(0).getText();
        } else {//非首次开机
            // channelIndex becomes the flat ordinal, while playIndex gets the tree coordinates of
            // the same stored id.
            channelIndex = findAllChannelIndex(Integer.parseInt(channell_id));
            locatePlayIndex(Integer.parseInt(channell_id));
            sortAdapter.setLiveInfo(liveinfo);
            Logger.info(logTag + "index[0]" + playIndex[0] + "index[1]" + playIndex[1] + "index[2]" + playIndex[2]);
            // Category list and name are taken from the playIndex that locatePlayIndex just wrote.
            channelItems = liveinfo.getData().get(playIndex[0]).getSecondchild();
            this.al_id = Integer.parseInt(channell_id);
            if (playIndex[1] == -1) {//一级频道或者没有三级（频道列表）
                channel_name = liveinfo.getData().get(playIndex[0]).getSecondchild().get(playIndex[2]).getText();
            } else {//三级（节目列表）
                channel_name = liveinfo.getData().get(playIndex[0]).getSecondchild().get(playIndex[1]).getThirdchild().get(playIndex[2]).getText();
            }
        }
        // Build the flat list: the third-level channels of sub-categories, the other second-level
        // entries of each category, and the whole second-level list of top entries that are not
        // categories.
        for (int i = 0; i < liveinfo.getData().size(); i++) {
            if (liveinfo.getData().get(i).getAl_type() == 0) {
                Logger.info(logTag + "channels:分类" + liveinfo.getData().get(i).getText());
                List<LiveInfo.DataBean.SecondchildBean> secondchild = liveinfo.getData().get(i).getSecondchild();
                Logger.info(logTag + "channels::secondchild size()" + secondchild.size());

                if (secondchild.size() != 0) {
                    for (int j = 0; j < secondchild.size(); j++) {
                        if (secondchild.get(j).getAl_type() == 0) {
                            List<LiveInfo.DataBean.SecondchildBean> thirdchilds = secondchild.get(j).getThirdchild();
                            Logger.info(logTag + "channels::secondchild2 size()" + thirdchilds.size());
                            if (thirdchilds.size() != 0) {
                                for (int k = 0; k < thirdchilds.size(); k++) {
                                    if (thirdchilds.get(k).getAl_type() == 0) {
                                        Logger.info(logTag + "channels::分类的分类" + thirdchilds.get(k).getText());
                                    } else {
                                        Logger.info(logTag + "channels::分类的频道" + thirdchilds.get(k).getText());
                                        allChannelList.add(thirdchilds.get(k));
                                    }
                                }
                            }
                        } else {
                            allChannelList.add(secondchild.get(j));
                        }
                    }
                }
            } else {
                Logger.info(logTag + "channels:频道" + liveinfo.getData().get(i).getText());
                allChannelList.addAll(liveinfo.getData().get(i).getSecondchild());
            }
        }
        for (int i = 0; i < allChannelList.size(); i++) {
            Logger.info(logTag + "allChannelList" + allChannelList.get(i).getText());
        }
        // A non-zero al_id argument wins over both the stored id and tv_no.
        if (al_id != 0) {
            this.al_id = al_id;
            return;
        }
        // Reached only when al_id is 0; epId is passed along but the search uses only tv_no.
        findChannelByApk(liveinfo, tv_no, epId);
    }

    /**
     * tv_no is compared with the channels' tv_no, not with their id. Only second-level channels in
     * type-0 categories are searched, and the loop does not stop on a match, so the last match
     * wins. An empty string leaves the current channel unchanged.
     */
    private void findChannelByApk(LiveInfo liveinfo, String tv_no, String epId) {
        Logger.info("findChannelByApk---------tv_no->" + tv_no);
        if (!TextUtils.isEmpty(tv_no)) {
            for (int i = 0; i < liveinfo.getData().size(); i++) {
                if (liveinfo.getData().get(i).getAl_type() == 0) {
                    List<LiveInfo.DataBean.SecondchildBean> secondchilds = liveinfo.getData().get(i).getSecondchild();
                    if (secondchilds.size() != 0) {
                        for (int j = 0; j < secondchilds.size(); j++) {
                            if (secondchilds.get(j).getAl_type() == 1) {
                                if (tv_no.equals(secondchilds.get(j).getTv_no())) {
                                    this.al_id = secondchilds.get(j).getAl_id();
                                    Logger.info("findChannelByApk---------al_id->" + this.al_id);
                                    // channelIndex is set to the flat ordinal of the matched
                                    // channel, the same counting that allChannelList follows.
                                    channelIndex = findAllChannelIndex(this.al_id);
                                    this.channel_name = secondchilds.get(j).getText();
                                }
                            } else {
                                Logger.info(logTag + "findChannelByApk::getAl_type=1");
                            }
                        }
                    }
                } else {
                    Logger.info("findChannelByApk:频道" + liveinfo.getData().get(i).getText());
                }
            }
        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        Logger.info(logTag + "channels:onFocusChange----->" + b);
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public int getAl_id() {
        return al_id;
    }

    public void setAl_id(int al_id) {
        this.al_id = al_id;
    }

    /**
     * Only changes al_id and channel_name; the caller must call playCurrent to play. Example with
     * 5 channels: index 4 wraps to 0, index 2 becomes 3. Needs a non-empty allChannelList, since
     * get(0) is read even when the list is empty.
     */
    public void gotoNextChannel() {
        Logger.info(logTag + "allChannelList-->" + allChannelList.size() + "allChannelPlayIndex:" + allChannelPlayIndex);
        if (allChannelPlayIndex < allChannelList.size() - 1) {
            allChannelPlayIndex += 1;
        } else {
            allChannelPlayIndex = 0;
        }
        al_id = allChannelList.get(allChannelPlayIndex).getAl_id();
        channel_name = allChannelList.get(allChannelPlayIndex).getText();
        Logger.info(logTag + "gotoAllNextChannel:" + channelIndex + "channelList.size()" + channelItems.size() + "al_id-》" + al_id);

    }

    /**
     * Example with 5 channels: index 3 becomes 2; index 0, or any index past the end, becomes 4.
     * Like gotoNextChannel, it does not start playback.
     */
    public void gotoPrevChannel() {
        if (allChannelPlayIndex <= allChannelList.size() - 1 && allChannelPlayIndex > 0) {
            allChannelPlayIndex -= 1;
        } else {
            allChannelPlayIndex = allChannelList.size() - 1;
        }
        al_id = allChannelList.get(allChannelPlayIndex).getAl_id();
        channel_name = allChannelList.get(allChannelPlayIndex).getText();
        Logger.info(logTag + "gotoAllPreChannel:" + channelIndex + "channelList.size()" + channelItems.size() + "al_id-》" + al_id);
    }


    /**
     * Plays al_id, then updates playIndex so the next show selects this channel in the lists.
     */
    public void playCurrent() {
        playerView.preparePlay(al_id, 0);
        locatePlayIndex(al_id);
    }

    /**
     * Scans the whole tree without stopping, so if an id appears more than once the last match in
     * tree order wins. playIndex is written only on a match. Top entries that are not categories
     * are not searched. Example: category 1 holding [a, sub-category [b, c]] gives c as {1, 1, 1}
     * and a as {1, -1, 0}.
     */
    public void locatePlayIndex(int al_id) {
        List<LiveInfo.DataBean> topEntries = liveInfo.getData();
        int index = -1;
        int index2 = -1;
        int index3 = -1;

        for (int i = 0; i < topEntries.size(); i++) {
            if (topEntries.get(i).getAl_type() == 0) {
                List<LiveInfo.DataBean.SecondchildBean> secondchilds = topEntries.get(i).getSecondchild();
                if (secondchilds.size() != 0) {
                    for (int j = 0; j < secondchilds.size(); j++) {
                        if (secondchilds.get(j).getAl_type() == 0) {
                            List<LiveInfo.DataBean.SecondchildBean> thirdchilds = secondchilds.get(j).getThirdchild();
                            if (thirdchilds.size() != 0) {
                                for (int k = 0; k < thirdchilds.size(); k++) {
                                    if (thirdchilds.get(k).getAl_type() == 1) {
                                        Logger.info(logTag + "channels::分类的频道" + thirdchilds.get(k).getText());
                                        if(thirdchilds.get(k).getAl_id() == al_id){
                                            playIndex[0] = i;
                                            playIndex[1] = j;
                                            playIndex[2] = k;
                                            Logger.info(logTag + "findIdByAllChannel if index[0]--->" + playIndex[0] +"index[1]--->"+ playIndex[1] + "index[2]---》"+playIndex[2]);
                                            index2 = j;
                                            index = i;
                                            index3 = k;
                                        }
                                    }
                                }
                            }
                        } else {
                            // For a channel directly under a category, [2] takes its second-level
                            // position and [1] takes index2, which stays -1 unless the same id
                            // already matched inside a sub-category earlier in the scan.
                            if(secondchilds.get(j).getAl_id() == al_id){
                                playIndex[0] = i;
                                playIndex[1] = index2;
                                playIndex[2] = j;
                                Logger.info(logTag + "findIdByAllChannel if index[0]--->" + playIndex[0] +"index[1]--->"+ playIndex[1] + "index[2]---》"+playIndex[2]);
                                index = i;
                                index3 = j;
                            }
                        }
                    }
                }
            } else {
                Logger.info(logTag + "findIdByAllChannel else" + i);
                index3 = i;
            }
        }
        // index and index3 are only used in this log line.
        Logger.info(logTag + "findIdByAllChannel" + index3 + "channelIndex:" + index +"aid"+al_id);
    }

    public void hide() {
        // Stops QR polling and drops the pending QR refresh, so neither runs while the panel is
        // hidden; the favourites tab starts both again when it shows the QR.
        cancelTimers();
        handler.removeMessages(0x47);
        setVisibility(GONE);
    }
}
