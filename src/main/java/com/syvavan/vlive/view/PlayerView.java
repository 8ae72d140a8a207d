/*
 * Runs a full-screen live TV player: an ijk video view sits at the bottom, overlay views for
 * channel lists, menus, programme info, buffering, tips, ads, login and purchase sit above it, and
 * remote-control keys become channel and source switches. A play attempt starts in preparePlay,
 * which fetches the channel's sources from LiveManager. filterSources then orders them and either
 * asks the server for a URL through getPlayUrl or has a parser loaded from a dex file resolve one
 * through dispatchSource and loadParserDex. The URL reaches the player through the PREPARE_PLAY
 * message. Callbacks and timers mostly report through numbered messages to messageHandler, and
 * pending messages double as timeouts that later steps remove; player errors, parser failures and
 * the connection watchdog all send message 20, which moves to the next source. Timers started in
 * setupViews, together with the speed and polling timers, run until release() stops them.
 */
package com.syvavan.vlive.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.syvavan.tv.LiveManager;
import com.syvavan.tv.OnLiveOrderProductsListener;
import com.syvavan.tv.OnLivePlayUrlListener;
import com.syvavan.tv.OnLiveProgramsListener;
import com.syvavan.tv.OnLiveSourceListener;
import com.syvavan.tv.OnMarkerRecordListener;
import com.syvavan.tv.OnPosterListener;
import com.syvavan.tv.OnWeChatImgListener;
import com.syvavan.tv.OnWeChatPayListener;
import com.syvavan.tv.OnWeChatProductListener;
import com.syvavan.tv.OnWeChatStateListener;
import com.syvavan.tv.model.bean.LiveInfo;
import com.syvavan.tv.model.bean.LiveSouchBean;
import com.syvavan.tv.model.bean.MarkBean;
import com.syvavan.tv.model.bean.PlayUrlInfo;
import com.syvavan.tv.model.bean.PosterInfo;
import com.syvavan.tv.model.bean.ProductBean;
import com.syvavan.tv.model.bean.ProductsInfo;
import com.syvavan.tv.model.bean.ProgramInfo;
import com.syvavan.tv.prefs.LogUtil;
import com.syvavan.vlive.R;
import com.syvavan.vlive.data.channel.Channel;
import com.syvavan.vlive.data.channel.ChannelCategory;
import com.syvavan.vlive.data.channel.ChannelList;
import com.syvavan.vlive.data.channel.ChannelParser;
import com.syvavan.vlive.data.channel.ProgramEntry;
import com.syvavan.vlive.errors.ErrorMessages;
import com.syvavan.vlive.model.settings.BootSettings;
import com.syvavan.vlive.data.time.TimeTracker;
import com.syvavan.vlive.listener.ChannelProvider;
import com.syvavan.vlive.listener.PlayerListener;
import com.syvavan.vlive.listener.TimeoutListener;
import com.syvavan.vlive.media.AndroidMediaController;
import com.syvavan.vlive.media.IjkVideoView;
import com.syvavan.vlive.util.DateUtils;
import com.syvavan.vlive.util.Logger;
import com.syvavan.vlive.util.PreferenceStore;
import com.syvavan.vlive.util.ScreenUtil;
import com.syvavan.vlive.view.base.MessageDialog;
import com.syvavan.vlive.view.base.ToastUtils;
import com.sourui.cym.lib_interface.CallBack;
import com.sourui.cym.lib_interface.ParseInterFace;
import com.sourui.cym.lib_interface.StreamURL;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Owns every child view and the shared play state: the current al_id and channel name live in
 * channelViewsLayout, the chosen source index in menuLeftView and the resolved sources in
 * sourceList, so switching code reads and writes those rather than fields of its own.
 */
public class PlayerView extends RelativeLayout implements View.OnFocusChangeListener {
    /**
     * Stamped with the wall-clock time whenever an up/down or channel key switches channels; it is
     * public and static, so one value is shared by every instance and readable from outside.
     */
    public static long lastChannelSwitchTime = 0;
    /**
     * Start of the viewing span sent by reportLive; preparePlay restarts it and reportLive moves
     * it to the report time, so each report covers the time since the previous report or the last
     * play request.
     */
    private static long lastLiveTime = 0;
    public MenuLeftView menuLeftView;
    public RelativeLayout adLayout;
    public PurchaseView purchaseView = null;
    private String encodedKey = "YOUR_APP_KEY";
    private String logTag = "PlayerView------->";
    private Context context;
    private ChannelViews channelViewsLayout;
    private String playUrl = "";
    private ProgramInfoView programInfoView = null;
    private ChannelView channelView = null;
    /**
     * Gate for SPEED messages: showBufferView sets it and hideBufferView clears it, so a speed
     * tick already queued when the buffer view is hidden is dropped instead of making the view
     * visible again.
     */
    private boolean isBufferShowing = true;
    private TVBufferView bufferView = null;
    private ErrorView tipView = null;
    private NumChangeChannelView numChannelView = null;
    /**
     * Device-wide received-byte count at the previous speed sample; 0 means no sample yet, which
     * makes the first tick report 0 KB/S.
     */
    private long lastRxBytes;
    private String speedText;
    /**
     * Period of the speed sampler in milliseconds; at 1000 the byte difference divided by 1024
     * reads directly as KB per second.
     */
    private int checkIntervalMs = 1000;
    private ChannelList channelData = null;
    private Activity activity = null;
    private List<ChannelCategory> channelGroups = null;
    private Channel currentChannelItem = null;
    /**
     * Digits typed on the remote, appended one per key press, so 3 then 5 gives "35";
     * NumChangeChannelView resolves them and its release callback empties the string.
     */
    private String numberInput = "";
    private String lastTvNo = "";
    private String lastChannelName = "";
    private String lastChannelId = "";
    /**
     * Preview allowance from the last play URL answer; it is only compared with "0", and "0"
     * together with need_pay "1" leads to login or purchase instead of playback.
     */
    private String previewTime = "0";
    private boolean playError = false;
    private PlayUrlInfo playUrlInfo = null;
    /**
     * Minutes of viewing before the continue dialog: START_PLAY turns the default 240 into 240 *
     * 60 * 1000 = 14,400,000 ms and the dialog shows 240 / 60 = 4 hours. getPlayUrl replaces it
     * with the server's value, which must parse as a long.
     */
    private String expireTime = "240";
    private IjkVideoView videoView = null;
    private AndroidMediaController mediaController;
    private ImageView adImageView;
    private final int tipDurationMs = 5000;
    private String pendingText = null;
    /**
     * The what codes of onInfo: 3 is the first rendered video frame, 701 the start and 702 the end
     * of buffering, the standard media player info values.
     */
    private final int infoRenderingStart = 3;
    private final int infoBufferingStart = 701;
    private final int infoBufferingEnd = 702;
    private final int infoRotationChanged = 10001;
    private final int errorServerDied = 100;
    private final int adDelayMs = 10000;
    private int payResultCode = 0;
    public ChannelViews getChannelViewsLayout() {
        return channelViewsLayout;
    }

    public void setChannelViewsLayout(ChannelViews channelViewsLayout) {
        this.channelViewsLayout = channelViewsLayout;
    }

    public IjkVideoView getVideoView() {
        return videoView;
    }

    /**
     * Context for Glide, toasts, inflation and the dex paths; it is set inside initBufferView, so
     * any init step that uses it must run after that one in setupViews.
     */
    private Context appContext;

    /**
     * Loads the ad image as a bitmap; only once it has arrived does the ad start its countdown and
     * schedule message 15, which hides the layout after adDisplayMs.
     */
    private void setAdImg(String imgUrl) {
        Logger.info(logTag + "setAdImg----->" + imgUrl);
        Glide.with(appContext).load(imgUrl).asBitmap().into(new SimpleTarget() {
            @Override
            public void onResourceReady(Object resource, GlideAnimation animation) {
                Bitmap bitmap = (Bitmap) resource;
                Logger.debug("in setAdImg.............success " );

                BitmapDrawable bd = new BitmapDrawable(bitmap);
                // View.setBackground exists from API 16; on older systems the bitmap is not
                // applied and no countdown or hide message starts, so the layout made visible by
                // message 14 stays until a key press or the next preparePlay hides it.
                if (Build.VERSION.SDK_INT >= 16) {
                    adImageView.setBackground(bd);

                    adCountdownTimer.start();
                    messageHandler.sendEmptyMessageDelayed(15,adDisplayMs);
                }

            }

            // A failed load is only logged; the layout already shown by message 14 stays until a
            // key press or preparePlay hides it.
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                Logger.debug("in setAdImg.............fail Exception is  " + e);
            }
        });
    }

    /**
     * One timer and task pair serves both the payment-result poll and the WeChat login poll; each
     * start method builds them only while both are null, and stopPayQuery ends whichever poll is
     * running.
     */
    private Timer payQueryTimer;
    private TimerTask payQueryTask;
    /**
     * Watchdog pair built by startCheckPlayState and cancelled by stopCheckPlayState.
     */
    private Timer playCheckTimer;
    private TimerTask playCheckTask;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViews(context);
    }

    /**
     * Records the Activity used by the runOnUiThread calls in the overlay callbacks and in
     * showErrorByCode; the two AttributeSet constructors leave activity null.
     */
    public PlayerView(Activity activity) {
        super(activity);
        setupViews(activity);
        // Assigned after setupViews returns; the listeners installed there read activity only when
        // they fire later.
        this.activity = activity;
    }

    /**
     * Builds the overlay stack once: each init method adds its child to this RelativeLayout, and
     * later children draw above earlier ones, so the video view is the bottom layer and the ad
     * layout the top one.
     */
    private void setupViews(Context context) {
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);
        this.context = context;
        // Both runnables exist before any init step so that preparePlay and the info listener can
        // post and remove them.
        adRunnable = new AdRunnable();
        connectRunnable = new ConnectRunnable();
        // Order matters: initVideoView must precede initLoginView, which suspends videoView, and
        // initBufferView sets appContext, which initLoginView and initAdView inflate with.
        initVideoView(context);
        initChannelViews(context);
        initTipView(context);
        initNumChangeView(context);
        initBufferView(context);
        initProgramInfoView(context);
        initChannelView(context);
        initMenuLeftView(context);
        initPurchaseView(context);
        initPayHitView(context);
        initLoginView();
        initAdView();
        // Starts the play-state watchdog timers, which keep running until release stops them.
        startCheckPlayState();
    }
    private TextView countdownText;
    /**
     * Inflates the ad overlay, full screen and hidden; message 14 shows it, and message 15, a key
     * press or preparePlay hides it.
     */
    private void initAdView(){
        adLayout = (RelativeLayout) LinearLayout.inflate(appContext, R.layout.ad_view, null);
        countdownText = adLayout.findViewById(R.id.id_live_time_Tv);
        adImageView = adLayout.findViewById(R.id.qrcode);

        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        adLayout.setVisibility(View.GONE);
        addView(adLayout,mParams);
    }

    /**
     * Full-screen channel list, hidden until showChannelView; it also holds the current al_id,
     * channel name and play index that the rest of this class reads.
     */
    private void initChannelViews(Context context) {
        channelViewsLayout = new ChannelViews(context, this);
        channelViewsLayout.setVisibility(View.GONE);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        channelViewsLayout.setLayoutParams(param);
        addView(channelViewsLayout);
    }

    /**
     * Returns the path ProxyBuffer/files under the primary external storage root; nothing is
     * created here.
     */
    public static String getBufferDir() {
        String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        return sdcardPath + "/ProxyBuffer/files";
    }

    private PayHitView payHitView;
    /**
     * Pay hint banner, full width and 80 scaled pixels tall, hidden until getPayHit finds a
     * product close to its end.
     */
    private void initPayHitView(Context context) {
        payHitView = new PayHitView(context,null,this);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, scaleHeight(80));
        param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);

        payHitView.setLayoutParams(param);
        payHitView.setVisibility(View.GONE);
        addView(payHitView);
    }

    /**
     * Cleared the first time the hint appears and set nowhere else, so the hint shows at most once
     * per PlayerView; while no product is close to expiry each START_PLAY asks again.
     */
    private boolean payHitEnabled = true;
    /**
     * Called from START_PLAY: asks for the user's ordered products and, when the product ending
     * last ends within 72 hours of the server's time, shows a 30 second banner with its name, the
     * hours left and a seconds countdown.
     */
    private void getPayHit(){
        Logger.info("qkmin------------->payHit:" + payHitEnabled);
        if(payHitEnabled){
            LiveManager.getInstance().getOrderProducts(new OnLiveOrderProductsListener() {
                @Override
                public void onOrderProducts(int status, ProductsInfo productInfo) {
                    Logger.info("qkmin------------->payHit status:" + status);
                    // Status 7 is the answer that carries a product list; other statuses leave the
                    // banner untouched.
                    if (status == 7){
                        if(productInfo.getProducts()==null){
                            payHitView.hide();
                        }

                        // The server's sysDate, not the device clock, is the reference for both
                        // the logged date and the hours left.
                        long time =  productInfo.getSysDate();
                        String date= DateUtils.formatMillis(time,"yyyy-MM-dd HH:mm:ss");

                        long endTime = getLatestEndTime(productInfo);

                        long  hoursLeft =0;
                        if(endTime!=0){
                            hoursLeft = DateUtils.hoursBetween(time,endTime);
                            final String pName = getLatestProductName(productInfo);
                            final long hoursLeftShown = hoursLeft;
                            Logger.info("qkmin------------->payHit:" + time + "---" + date + "time:" + hoursLeft);
                            // Example: sysDate and end time 48 hours apart give 48 and the banner
                            // shows; 100 hours give no banner and leave payHitEnabled set for the
                            // next START_PLAY.
                            if(hoursLeft<=(72)){
                                payHitView.show();
                                payHitEnabled = false;

                                // Thirty seconds at one second ticks: count is the whole seconds
                                // left, so the banner counts down from about 30, and onFinish
                                // hides it.
                                new CountDownTimer(30000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        int count = (int)(millisUntilFinished / 1000);
                                        payHitView.showRemainingTime(pName,hoursLeftShown,count);
                                    }

                                    @Override
                                    public void onFinish() {
                                        payHitView.hide();
                                    }

                                }.start();

                            }
                        }


                    }
                }
            });
        }
    }
    /**
     * Returns the end time of the product ending last, or 0 for a null or empty list; getPayHit
     * treats 0 as no product.
     */
    private long getLatestEndTime(ProductsInfo productInfo){
        long time  = 0;
        int index = 0;
        if(productInfo!=null && productInfo.getProducts().size()>0){
            for (int i = 0; i < productInfo.getProducts().size(); i++) {
                ProductBean pbean = productInfo.getProducts().get(i);
                if (i==0) {
                } else {
                    ProductBean pBean_index = productInfo.getProducts().get(index);
                    // The strict comparison keeps the earliest of equal end times; for end times
                    // 100, 300, 200 the index moves to 1 and 300 is returned. Index 0 needs no
                    // comparison because index starts there.
                    if (pbean.getEnd_time()>pBean_index.getEnd_time()) {
                        index = i;
                    }
                }

            }
            Logger.info("productInfo---------->index:" + index);
            time = productInfo.getProducts().get(index).getEnd_time();

        }
        return time;

    }
    /**
     * Same selection as getLatestEndTime, returning that product's name, so the banner's name and
     * hours refer to one product; a null or empty list gives "".
     */
    private String getLatestProductName(ProductsInfo productInfo){
        String pName = "";
        int index = 0;
        if(productInfo!=null && productInfo.getProducts().size()>0){
            for (int i = 0; i < productInfo.getProducts().size(); i++) {
                ProductBean pbean = productInfo.getProducts().get(i);
                if (i==0) {

                } else {
                    ProductBean pBean_index = productInfo.getProducts().get(index);
                    if (pbean.getEnd_time()>pBean_index.getEnd_time()) {
                        index = i;
                    }
                }

            }
            Logger.info("productInfo---------->index:" + index);
            pName = productInfo.getProducts().get(index).getP_name();

        }
        return pName;

    }

    /***
     * 初始化登陆的二维码
     */
    private ImageView loginQrImage;
    private LinearLayout loginLayout = null;

    /**
     * Inflates the full-screen login overlay with the WeChat QR image, hidden until getWeCodeImg
     * shows it; added near the end of setupViews, it draws above every overlay except the ad
     * layout.
     */
    public void initLoginView() {
        // Suspends playback during construction, which is why initVideoView must already have run.
        videoView.suspendVideo();
        loginLayout = (LinearLayout) LinearLayout.inflate(appContext, R.layout.login_full_screen, null);
        loginLayout.setVisibility(View.GONE);
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        loginQrImage = (ImageView) loginLayout.findViewById(R.id.qrcode);
        loginLayout.requestFocus();
        // Returning true consumes every key delivered to the login overlay, so while it holds
        // focus remote keys do not reach the player's key handling.
        loginLayout.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                System.out.println("cym onkey  login view");
                return true;
            }
        });
        addView(loginLayout, mParams);
    }

    /**
     * Purchase overlay, full screen and hidden; doPurchase fills it and hidePurchaseView resets
     * it.
     */
    private void initPurchaseView(Context context) {
        purchaseView = new PurchaseView(context, this);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        purchaseView.setLayoutParams(param);
        purchaseView.setVisibility(View.GONE);
        addView(purchaseView);
    }

    /**
     * Left menu, full screen and hidden; it keeps the source index that preparePlay, the arrow
     * keys and message 20 move.
     */
    private void initMenuLeftView(Context context) {
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        System.out.println("cym add menu_left_new");
        menuLeftView = new MenuLeftView(context, null, this);
        menuLeftView.setVisibility(View.GONE);
        addView(menuLeftView, param);
    }

    /**
     * Error and tip overlay; while it is visible showBufferView does nothing, so a shown error is
     * not covered by the buffering spinner.
     */
    private void initTipView(Context context) {
        tipView = new ErrorView(context);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        tipView.setLayoutParams(param);
        tipView.setVisibility(View.GONE);
        addView(tipView);
    }

    /**
     * Buffer spinner with a speed hint; this is also where appContext is set, from the context
     * passed to setupViews.
     */
    private void initBufferView(Context context) {
        LogUtil.info("qkmin ---initBufferView");
        appContext = context;
        bufferView = new TVBufferView(context);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        bufferView.setGravity(Gravity.CENTER);
        bufferView.setLayoutParams(param);
        // Starts invisible; updateSpeed makes it visible on the first SPEED tick after
        // showBufferView, and hideBufferView sets it GONE.
        bufferView.setVisibility(View.INVISIBLE);
        addView(bufferView);
    }

    /**
     * Programme banner; its timeout hides it on the UI thread through activity.
     */
    private void initProgramInfoView(Context context) {
        programInfoView = new ProgramInfoView(context, this);
        programInfoView.setVisibility(GONE);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        programInfoView.setLayoutParams(param);
        programInfoView.setiProgramInfoViewListener(new TimeoutListener() {
            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        programInfoView.hide();
                    }
                });
            }
        });
        addView(programInfoView);
    }

    /**
     * Channel and programme chooser whose listener turns a picked channel into changeChannel,
     * reporting the span watched before the switch.
     */
    private void initChannelView(Context context) {
        channelView = new ChannelView(context, this);
        channelView.setVisibility(GONE);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        channelView.setLayoutParams(param);
        channelView.setPlayerListener(new PlayerListener() {

            @Override
            public void onProgramChanged(Channel channelItem, ProgramEntry prevProgram) {
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        channelView.hideChannelView();
                    }
                });

            }

            // A null channel is ignored; otherwise the purchase title is set first, so a purchase
            // screen after the switch names the new channel.
            @Override
            public void onChannelChanged(Channel channel) {

                if (channel != null) {
                    LiveManager.getInstance().cancel();
                    purchaseView.setTextTitle(channel.getChannelName() + "");
                    // Type 0 channels have children: the child at programView.currentChannelIndex
                    // is the one reported and played, by its al_id and tv_no; other types are
                    // played by their own channel key used as the tv number.
                    if (channel.getType() == 0) {
                        reportLive(channel.getChildren().get(channelView.programView.currentChannelIndex).getAl_id()+"");
                        Logger.info("PlayerView--------->onChannelClick---prev-->tvid::" + currentChannelItem.getChannelKey()
                                + "--tvname::" + currentChannelItem.getChannelName());
                        changeChannel(channel.getChildren().get(channelView.programView.currentChannelIndex).getTv_no(),channel.getChannelName());
                    }else{
                        changeChannel(channel.getChannelKey(),channel.getChannelName());
                    }
                    Logger.info("PlayerView--------->onChannelClick---prev-->tvid::" + currentChannelItem.getChannelKey() + "--tvname::" + currentChannelItem.getChannelName());
                    Logger.info("PlayerView--------->onChannelClick----->tvid::" + channel.getChannelKey() + "--tvname::" + channel.getChannelName());
                    // currentChannelItem moves to the picked channel only after changeChannel has
                    // started the new attempt.
                    currentChannelItem = channel;
                    showBufferView();
                    dismissDialog();
                }
            }

            @Override
            public void onStop() {
            }

        });
        addView(channelView);
    }

    /**
     * Numeric-entry box, 116 by 80 scaled pixels, pinned top right with a 20 scaled top and 15
     * scaled right margin; its provider callbacks tie typed digits to channelData.
     */
    private void initNumChangeView(Context context) {
        numChannelView = new NumChangeChannelView(context, tipView);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(scaleWidth(116), scaleHeight(80));
        param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        param.setMargins(0, scaleHeight(20), scaleWidth(15), 0);
        numChannelView.setLayoutParams(param);
        numChannelView.setVisibility(GONE);
        numChannelView.setChannelProvider(new ChannelProvider() {
            // Shows the banner for the resolved channel on the UI thread and moves channelView's
            // selection to that channel.
            @Override
            public void selectChannel(final Channel channel) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideTipView();
                        hideProgramInfoView();
                        Logger.info("showProgramInfoView------111111111------->");
                        showProgramInfoView(channel);
                    }
                });

                channelView.setCurrentChannel(channel);
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        numChannelView.hide();

                    }
                });
            }

            // Looks the typed number up as a sequence across all categories of channelData, which
            // setData or setKTData must have filled.
            @Override
            public Channel findChannelByKey(String key) {
                List<ChannelCategory> groups = channelData.getCategories();
                return ChannelParser.getInstance().findChannelBySequence(key, groups);
            }

            // Empties the typed digits so the next key press starts a new number.
            @Override
            public void release() {
                numberInput = "";
            }
        });
        addView(numChannelView);
    }

    /**
     * Creates the ijk video view from the ijkplay layout with its HUD table, sizes it by the saved
     * useRatio preference, adds it as the bottom layer and installs the player listeners.
     */
    private void initVideoView(Context context) {
        // The native ijk libraries are loaded once per process; the profile begun here ends in
        // release.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        mediaController = new AndroidMediaController(context, false);
        View view = LayoutInflater.from(context).inflate(R.layout.ijkplay, null);
        videoView = (IjkVideoView) view.findViewById(R.id.ijk_videoview);
        TableLayout hudView = (TableLayout) view.findViewById(R.id.hud_view);
        videoView.setHudView(hudView);
        // Not focusable, so focus, and with it key events, stays with PlayerView and its overlays.
        videoView.setFocusable(false);
        String ratio =  PreferenceStore.getInstance().getString("useRatio", "1");
        RelativeLayout.LayoutParams layoutParams = null;
        // "0" selects the 4:3 box: a 1080 px tall screen gives 1080 * 4 / 3 = 1440 px width; any
        // other value, the default "1" included, fills the parent.
        if(ratio.equals("0")){
            // 4:3 picture centered at full screen height
            int height = ScreenUtil.getInstance().getScreenHeight();
            int width =  (height * 4 / 3);
            layoutParams = new RelativeLayout.LayoutParams(width,height);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }else{
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        }
    	videoView.setLayoutParams(layoutParams);
        addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        initPlayerListeners();
    }

    /**
     * Value of channelView.playState at which the Back key is consumed instead of handed to the
     * parent.
     */
    private final int okStatus = 200;

    /**
     * Switches by tv number: clears the tip, the purchase screen and its polling, and the pending
     * purchase, continue-dialog and payment-cutoff messages (5, 11, 7) left by the old channel,
     * then plays the matching channel from its first source.
     */
    private void changeChannel(String tvNo,String channelName) {
        Logger.info("changeChannel-------->");

        hideTipView();
        purchaseView.reset();
        stopPayQuery();
        if(messageHandler.hasMessages(5)){
            messageHandler.removeMessages(5);
        }
        if(messageHandler.hasMessages(11)){
            messageHandler.removeMessages(11);
        }
        if(messageHandler.hasMessages(7)){
            Logger.debug("PlayerView ##qkmin-->  removeMessage CANCEL_CHECK_ORDER_RESULT");
            messageHandler.removeMessages(7);
        }
        // Finds the entry with this tv_no in the full channel list and makes it current; when none
        // matches, al_id and name stay as they were and the current channel is prepared again.
        for (LiveInfo.DataBean.SecondchildBean bean : channelViewsLayout.getAllChannelList()) {
            if (tvNo.equals(bean.getTv_no())) {
                channelViewsLayout.setAl_id(bean.getAl_id());
                channelViewsLayout.setChannel_name(bean.getText());
                break;
            }
        }
            // Source index 0: a channel reached through changeChannel starts at the top of its
            // sorted source list.
            preparePlay(channelViewsLayout.getAl_id(), 0);

    }


    /**
     * Chooses the start channel: with chId empty and a saved CHANNEL_ID still present in the
     * channel list, the saved channel plays; if the saved id is no longer listed, chId is
     * non-empty or nothing was saved, the list's current al_id plays.
     */
    public void preparePlayByChannel(String chId) {
        String id = PreferenceStore.getInstance().getString("CHANNEL_ID", null);
        if (!TextUtils.isEmpty(id) && TextUtils.isEmpty(chId)) {
            int id_int = Integer.parseInt(id);
            List<LiveInfo.DataBean.SecondchildBean> secondchildrenBeanList =channelViewsLayout.getAllChannelList();
            boolean hasId = false;
            for (int i = 0; i < secondchildrenBeanList.size(); i++) {
                if (secondchildrenBeanList.get(i).getAl_id() == id_int) {
                    hasId = true;
                    break;
                }
            }
            if (hasId == true) {
                Logger.info("preparePlay--->CHANNEL_ID is " + id_int);
                preparePlayChannel(id_int);
            } else {
                Logger.info("preparePlay--->CHANNEL_ID  下线了 " + id_int);
                preparePlayChannel(channelViewsLayout.getAl_id());
            }

        } else {
            Logger.info("preparePlay--->CHANNEL_ID is null");
            preparePlayChannel(channelViewsLayout.getAl_id());
        }
    }

    /**
     * Plays a channel with the source index the menu currently holds, so a refresh or retry keeps
     * the chosen source.
     */
    public void preparePlayChannel(int chId) {
          preparePlay(chId, menuLeftView.getSourceIndex());
    }

    /**
     * Starts a play attempt: drops the previous attempt's pending error, prepare, start and
     * connection-check work, stops the player, restarts the viewing span, then asks LiveManager
     * for the channel's sources; the answer continues in filterSources, and the programme guide
     * request runs alongside.
     */
    public void preparePlay(final int chId, final int sourceIndex) {

        // Messages 21 and 22 are delayed error tips from the previous attempt; removing them keeps
        // an old failure from covering the new channel.
        if(messageHandler.hasMessages(21)){
            messageHandler.removeMessages(21);
        }
        if(messageHandler.hasMessages(22)){
            messageHandler.removeMessages(22);
        }

        Logger.info("preparePlay--->" + chId);
        adLayout.setVisibility(View.GONE);
        hideTipView();
        showBufferView();
        channelViewsLayout.hide();
        channelViewsLayout.setAllChannelPlayIndex(channelViewsLayout.findAllChannelIndex(chId));
        if (messageHandler.sendEmptyMessage(SHOW_PROGRAMINFO)) {
            messageHandler.removeMessages(SHOW_PROGRAMINFO);
        }
        if (messageHandler.hasMessages(PREPARE_PLAY)) {
            messageHandler.removeMessages(PREPARE_PLAY);
        }
        if (messageHandler.hasMessages(START_PLAY)) {
            messageHandler.removeMessages(START_PLAY);
        }
        // With the old connection watchdog removed, only the attempt started now can trigger a 10
        // s no-connection switch.
        messageHandler.removeCallbacks(connectRunnable);
        if (videoView.isPlayerActive()) {
            videoView.stopPlay();
        }
        // Restarts the viewing span without reporting the old one; the channel keys call
        // reportLive before they get here.
        lastLiveTime = System.currentTimeMillis();
        menuLeftView.hide();
        LiveManager.getInstance().getLiveSourch(chId + "", new OnLiveSourceListener() {
            @Override
            public void onLiveSource(int status, LiveSouchBean liveSouchBean) {
                Logger.info("PlayerView getLiveSourch--onPlayUrl--status:" + status + "liveSouchBean");
                // Status 0 without actLives shows a no-source tip; a non-zero status shows the
                // mapped error and sets playError. Neither path moves on to another source.
                if (status == 0) {
                    if (liveSouchBean.getActLives() == null) {
                        showTip("无可用源");
                    } else {
                        filterSources(sourceIndex, liveSouchBean,chId);
                    }
                } else {
                    Log.e("##qkmin", "##qkmin  getPlayUrl error" + status);
                    showErrorByCode(status + "");
                    playError = true;
                }
            }
        });

        // The guide for channelViewsLayout.getAl_id() is fetched alongside the sources; its answer
        // refreshes the banner through SHOW_PROGRAMINFO.
        getProgramItemsByAlId();
    }

    /**
     * Sources of the current channel in play order, rebuilt by filterSources; its positions match
     * menuLeftView's source index, which the arrow keys and message 20 step through.
     */
    private List<LiveSouchBean.ActLivesBean> sourceList = new ArrayList<>();
    /**
     * Numbers the sources, then uses a lone source as it is or filters several by ISP and city and
     * sorts them, and finally starts the source at sourceIndex: owner "0" or "1" sources get a URL
     * from the server, any other owner goes to the dex parser.
     */
    private void filterSources(int sourceIndex, LiveSouchBean liveSouchBean,int chId){

        // position is 1-based and set before sorting, so after sorting each source still carries
        // its place in the server's list.
        for (int i = 0; i < liveSouchBean.getActLives().size(); i++) {
            liveSouchBean.getActLives().get(i).setPosition(i + 1);
            Logger.info(logTag + "startFilterSource---->" + (i + 1));
        }
        sourceList.clear();
        // A lone source skips filtering and sorting and is played whatever sourceIndex says.
        if (liveSouchBean.getActLives().size() == 1) {
            currentActId = liveSouchBean.getActLives().get(0).getAct_id();
            Logger.info(logTag + "startFilterSource------> size is 1 no filter");
            menuLeftView.setSourceIndex(sourceIndex);
            this.liveSouchBean = liveSouchBean;
            sourceList.add(liveSouchBean.getActLives().get(0));

            String act_owner = liveSouchBean.getActLives().get(0).getAct_owner();
            // Owner "0" or "1": the server resolves the play URL; any other owner needs the parser
            // described in agent_type.
            if (act_owner.equals("0") || act_owner.equals("1")) {

                menuLeftView.setDataSouch(sourceList);
                getPlayUrl(chId + "", liveSouchBean.getActLives().get(0).getAct_id());

            } else {

                String need_pay = liveSouchBean.getActLives().get(0).getNeed_pay();
                if (need_pay.equals("1")) { //需要支付
                    Logger.info("PlayerView getLiveSourch--onPlayUrl--need pay:");
                }
                menuLeftView.setDataSouch(sourceList);
                String agentTyp = liveSouchBean.getActLives().get(0).getAgent_type();
                dispatchSource(agentTyp, liveSouchBean.getActLives().get(0).getNeed_pay());
                Logger.info("PlayerView getLiveSourch--onPlayUrl--startLoadDex:" + agentTyp);

            }


        } else {
            // Several sources: they are filtered, sorted and the index clamped before one is
            // chosen.
            menuLeftView.setSourceIndex(sourceIndex);

            // isp and city come from the Activity's private preferences; the cast requires the
            // context passed to setupViews to be an Activity.
            SharedPreferences p = ((Activity) context).getPreferences(Context.MODE_PRIVATE);
            String isp = p.getString("isp", "移不动");

            // The stored ISP name becomes the supplier code the sources carry; a name not handled
            // in conversionEn gives "".
            String ispEn = conversionEn(isp);
            Logger.info(logTag + "startFilterSource------> start filter2city--->" + ispEn);

            // keep sources matching the user's ISP and city, or without such restriction
            for (int i = 0; i < liveSouchBean.getActLives().size(); i++) {

                Logger.info(logTag + "startFilterSource------> start filtercity--->" + p.getString("city", ""));
                // Both conditions must hold: the supplier is the user's ISP, "null" or empty, and
                // ls_area contains the stored city or area_level is "7", empty or "null".
                if ((liveSouchBean.getActLives().get(i).getSupplier().equals(ispEn)||liveSouchBean.getActLives().get(i).getSupplier().equals("null")||TextUtils.isEmpty(liveSouchBean.getActLives().get(i).getSupplier())) && (liveSouchBean.getActLives().get(i).getLs_area().contains(p.getString("city", "")) || liveSouchBean.getActLives().get(i).getArea_level().equals("7")||TextUtils.isEmpty(liveSouchBean.getActLives().get(i).getArea_level())||liveSouchBean.getActLives().get(i).getArea_level().equals("null"))) {
                    sourceList.add(liveSouchBean.getActLives().get(i));
                }
                Logger.info(logTag + "startFilterSource---->souchList size ------>" + liveSouchBean.getActLives().get(i).getLs_area() + "----" + liveSouchBean.getActLives().get(i).getSupplier());

            }

            // order own sources by resolution 5, 4, 3; everything else goes last
            List<LiveSouchBean.ActLivesBean> souchList5;
            souchList5 = new ArrayList<LiveSouchBean.ActLivesBean>();
            List<LiveSouchBean.ActLivesBean> souchList4;
            souchList4 = new ArrayList<LiveSouchBean.ActLivesBean>();
            List<LiveSouchBean.ActLivesBean> souchList3;
            souchList3 = new ArrayList<LiveSouchBean.ActLivesBean>();
            List<LiveSouchBean.ActLivesBean> souchListother;
            souchListother = new ArrayList<LiveSouchBean.ActLivesBean>();
            // Example: filtered A (resolution 4, owner 0), B (5, owner 2), C (5, owner 1), D (2,
            // owner 0) become C, A, B, D; parser-owned sources land in the last group in filtered
            // order whatever their resolution. resolution must parse as an int.
            for (int i = 0; i < sourceList.size(); i++) {
                if (Integer.parseInt(sourceList.get(i).getResolution()) == 5) {
                    if (sourceList.get(i).getAct_owner().equals("0") || sourceList.get(i).getAct_owner().equals("1")) {
                        souchList5.add(sourceList.get(i));
                    } else {
                        souchListother.add(sourceList.get(i));
                    }

                } else if (Integer.parseInt(sourceList.get(i).getResolution()) == 4) {
                    if (sourceList.get(i).getAct_owner().equals("0") || sourceList.get(i).getAct_owner().equals("1")) {
                        souchList4.add(sourceList.get(i));
                    } else {
                        souchListother.add(sourceList.get(i));
                    }
                } else if (Integer.parseInt(sourceList.get(i).getResolution()) == 3) {
                    if (sourceList.get(i).getAct_owner().equals("0") || sourceList.get(i).getAct_owner().equals("1")) {
                        souchList3.add(sourceList.get(i));
                    } else {
                        souchListother.add(sourceList.get(i));
                    }
                } else {
                    souchListother.add(sourceList.get(i));
                }
            }
            sourceList.clear();
            sourceList.addAll(souchList5);
            sourceList.addAll(souchList4);
            sourceList.addAll(souchList3);
            sourceList.addAll(souchListother);
            // An empty result shows a tip and returns; no source is tried and no retry is
            // scheduled.
            if (sourceList.size() == 0) {
                showTip("当前直播源无效");
                return;
            }
            // an index kept from an earlier list (another area chosen since) starts the shorter list at its first source
            if (sourceIndex >= sourceList.size()) {
                sourceIndex = 0;
                menuLeftView.setSourceIndex(0);
            }
            // Same owner split as the single-source path; currentActId is recorded for both kinds,
            // so payment polling and reportLive name this source.
            String act_owner = sourceList.get(sourceIndex).getAct_owner();
            if (act_owner.equals("0") || act_owner.equals("1")) {

                menuLeftView.setDataSouch(sourceList);
                currentActId = sourceList.get(sourceIndex).getAct_id();
                Logger.info(logTag + "act_id-----11111111->" + currentActId);
                getPlayUrl(chId + "", sourceList.get(sourceIndex).getAct_id());

            } else {

                menuLeftView.setDataSouch(sourceList);
                String agentTyp = sourceList.get(sourceIndex).getAgent_type();
                currentActId = sourceList.get(sourceIndex).getAct_id();
                dispatchSource(agentTyp, sourceList.get(sourceIndex).getNeed_pay());
                Logger.info(logTag + "act_id-----222222222222222->" + currentActId +"--------->"+sourceIndex);
                Logger.info("PlayerView getLiveSourch--onPlayUrl--startLoadDex:" + agentTyp);


            }
        }

        Logger.info(logTag + "startFilterSource---->souchList size ------>" + sourceList.size());
    }

    /**
     * Maps the ISP name to the supplier code; a name not listed returns "", so the filter then
     * keeps only sources whose supplier is "null" or empty.
     */
    private String conversionEn(String isp){
        Logger.info("conversionEn----->"+isp);
        String typeEn = "";
        switch (isp) {
            case "移动":
                typeEn = "mobile";
                break;
            case "电信":
                typeEn = "telecom";
                break;
            case "联通":
                typeEn = "unicom";
                break;
            case "鹏博士":
                typeEn = "drpeng";
                break;
            case "教育网":
                typeEn = "cernet";
                break;
            case "铁通":
                typeEn = "tietong";
                break;

        }
        return typeEn;
    }
    /**
     * Reads the JSON object embedded in agent_type, maps its index name to a parameter family and
     * calls loadParserDex with the matching key: pragramName, channelId or contId.
     */
    private void dispatchSource(String agentType, String need_pay) {
        try {
            // 使用JSONObject解析
            int paramType = -1;
            // Takes the text from the first { to the last } inclusive, so abc{...}def parses as
            // {...}; text without braces makes substring throw, which lands in the catch below.
            JSONObject jsonObject = new JSONObject(agentType.substring(agentType.indexOf("{"), agentType.lastIndexOf("}") + 1));
            String index = jsonObject.getString("index");
            // An index name not listed leaves paramType at -1, so no parser is loaded and no
            // message 20 follows.
            switch (index) {
                case "TV_YINNI":
                    paramType = 1;
                    break;
                case "LIVE_HY":
                    paramType = 7;
                    break;
                case "LIVE_LZ":
                    paramType = 6;
                    break;
                case "LIVE_ZY":
                    paramType = 5;
                    break;
                case "LIVE_YOUTUBE":
                    paramType = 9;
                    break;
                case "LIVE_ZQ":
                    paramType = 8;
                    break;
                case "TV_HUNAN":
                    paramType = 12;
                    break;
                case "TV_CETV":
                    paramType = 3;
                    break;
                case "TV_XM":
                    paramType = 4;
                    break;
                case "TV_SHANGHAI":
                    paramType = 2;
                    break;
                case "LIVE_TWITCH":
                    paramType = 11;
                    break;
                case "TV_ANHUI":
                    paramType = 0;
                    break;
                case "LIVE_BADOUXIA":
                    paramType = 10;
                    break;
                case "TV_MIGU":
                    paramType = 13;
                    break;
            }
            // Cases fall through: 0 and 1 share the pragramName branch (parameter type 0), 2 to 12
            // the channelId branch (type 1), and 13 alone uses contId (type 2). A missing key
            // makes getString throw into the catch.
            switch (paramType) {
                case 0:

                case 1:
                    String pragramName = jsonObject.getString("pragramName");
                    loadParserDex(pragramName, index, 0, need_pay);
                    break;
                case 2:

                case 3:

                case 4:

                case 5:

                case 6:

                case 7:

                case 8:

                case 9:

                case 10:

                case 11:

                case 12:

                    String channelId = jsonObject.getString("channelId");
                    loadParserDex(channelId, index, 1, need_pay);


                    break;
                case 13:
                    String contId = jsonObject.getString("contId");
                    loadParserDex(contId, index, 2, need_pay);
                    break;

            }
        } catch (Exception e) {
            Logger.error("json put error" + e);
            // an unreadable source counts as a failing one: the next is tried, or the tip follows
            Message message = Message.obtain();
            message.obj = "当前源播放异常，自动切换下一个源";
            message.what = 20;
            messageHandler.sendMessage(message);
        }
    }

    /**
     * True only when primary external storage is mounted read-write; MEDIA_MOUNTED_READ_ONLY
     * counts as not mounted.
     */
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * Loads class com.sourui.cym.parse.ParseG from cache/parse.dex, passes it the source's index
     * name and one parameter, and turns its asynchronous answer into PREPARE_PLAY with the
     * resolved URL or a delayed move to the next source.
     */
    private void loadParserDex(String paramValue, String flag, int paramType, String need_pay) {
        Logger.info(logTag + "startLoadDex" + paramType);
        // the parser is code this app runs: it is kept where only the app can write (StartupActivity downloads it there)
        String cachePath = appContext.getCacheDir().getAbsolutePath();
        File extractFile = new File(cachePath + "/parse" + ".dex");
        // Private app_dex directory where DexClassLoader writes the optimized form of the dex.
        File dexOutputDir = appContext.getDir("dex", Context.MODE_PRIVATE);
        Logger.info(logTag + "startLoadDex" + extractFile.getAbsolutePath() + "dexOutputDir.getAbsolutePath()" + dexOutputDir.getAbsolutePath());

        // The parent is the app's own class loader, which lets the loaded class be cast to
        // ParseInterFace and use CallBack and StreamURL from this app.
        final DexClassLoader dexClassLoader = new DexClassLoader(extractFile.getAbsolutePath(), dexOutputDir.getAbsolutePath(), null,
                appContext.getClassLoader());
        try {
            ParseInterFace parseG = (ParseInterFace) dexClassLoader.loadClass("com.sourui.cym.parse.ParseG").newInstance();
            if (parseG != null) {

                Map<String, String> paramMap = new HashMap<>();
                // paramType picks the single key in the map: 0 pragramName, 1 channelId, 2 contId,
                // matching the branches in dispatchSource.
                if (paramType == 0) {
                    paramMap.put("pragramName", paramValue);
                } else if (paramType == 1) {
                    paramMap.put("channelId", paramValue);
                } else if (paramType == 2) {
                    paramMap.put("contId", paramValue);
                }


                parseG.getStreamURL(flag, paramMap, new CallBack() {

                    // A resolved URL ends the payment cutoff and polling left from an earlier
                    // source, then hands the URL over through PREPARE_PLAY, so setVideoURI runs in
                    // handleMessage.
                    @Override
                    public void onSuccess(StreamURL url) {
                        Logger.error("DexClassLoader--onSuccess:");
                        if (messageHandler.hasMessages(7)) {
                            Logger.debug("PlayerView ##qkmin-->  removeMessage CANCEL_CHECK_ORDER_RESULT");
                            messageHandler.removeMessages(7);
                        }

                        stopPayQuery();
                        playUrl = url.getUrl();


                        messageHandler.sendEmptyMessage(PREPARE_PLAY);
                    }

                    // Replaces any pending message 20 with one 100 ms later, so failures arriving
                    // close together advance the source index once.
                    @Override
                    public void onFailure(String msg) {
                        Logger.info("DexClassLoader--onFailure:" + msg);
                        if(messageHandler.hasMessages(20)){
                            messageHandler.removeMessages(20);
                        }
                        Message message = Message.obtain();
                        message.obj = "当前源播放异常，自动切换下一个源";
                        message.what = 20;
                        messageHandler.sendMessageDelayed(message, 100);

                    }
                });
            }
        } catch (Exception e) {
            // A dex that cannot be loaded or instantiated only shows a toast; unlike a parser
            // failure it does not move to the next source, so the buffer view shown by preparePlay
            // stays up.
            Logger.error(logTag + "dexClassLoader ERROR " + e);
            Toast.makeText(appContext, "本地库异常", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Central dispatcher on the looper of the thread that created this view. Codes: 1 SPEED, 2
     * START_PLAY, 3 PREPARE_PLAY, 5 purchase, 7 payment cutoff, 8 paid, 9 purchase background, 10
     * replay, 11 continue dialog, 12 SHOW_PROGRAMINFO, 13 log only, 14 and 15 ad show and hide, 20
     * next source, 21 and 22 delayed errors, 71 login done, 72 no connection.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                case START_PLAY:
                    Logger.info("PlayerView----->mHandler--->START_PLAY");
                    // playStartTime holds the PREPARE_PLAY timestamp until here and the time to
                    // first start afterwards: prepared at 1,000 ms and started at 3,500 ms gives
                    // 2,500.
                    long spenttime = System.currentTimeMillis()- playStartTime; //获得起播时间
                    playStartTime = spenttime;
                    Logger.info("PlayerView----->mHandler--->START_PLAY--开始播放时间点(毫秒)-->" + System.currentTimeMillis());
                    Logger.info("PlayerView----->mHandler--->START_PLAY--起播时长(毫秒)-->" + playStartTime);
                    hideTipView();
                    // Each successful start asks for the pay hint until it has shown once, resumes
                    // playback and saves the channel as the next start channel.
                    getPayHit();
                    videoView.resumeVideo();
                    saveChannelInfo();
                    messageHandler.removeMessages(11);
                    // Restarts the viewing limit: with expireTime "240" message 11 fires
                    // 14,400,000 ms (4 hours) after this start, and any later start or
                    // changeChannel pushes it back.
                    messageHandler.sendEmptyMessageDelayed(11, Long.parseLong(expireTime) * 60 * 1000);
                    break;
                case PREPARE_PLAY:
                    // Each new URL zeroes the watchdog count, then connectionCheck below counts
                    // this attempt as 1 and arms the 10 s no-connection timeout.
                    playStateCounter = 0;
                    stopPayQuery();
                    hidePurchaseView();
                    if (loginLayout != null) {
                        loginLayout.setVisibility(View.GONE);
                    }
                    playStartTime = System.currentTimeMillis();
                    Logger.info("PlayerView----->mHandler--->PREPARE_PLAY--播放串给播放器时间点(毫秒)-->" + playStartTime);
                    LogUtil.info("qkmin--prepare_paly hidepurchaseView");
                    // playUrl was set just before the message by getPlayUrl or the parser;
                    // onCompletion re-sends this code with the URL unchanged.
                    videoView.setVideoURI(Uri.parse(playUrl));
                    // The ad request is re-armed 10 s after every new URL, so a URL replaced
                    // within 10 s never triggers it.
                    removeCallbacks(adRunnable);
                    postDelayed(adRunnable,adDelayMs);
                    menuLeftView.setDataSouch(sourceList);
                    if (programInfoView.getVisibility() == View.VISIBLE) {
                        showProgramInfoView(null);
                    }
                    connectionCheck();
                    break;
                // Replay from the continue dialog: the current channel is prepared again with the
                // menu's source index.
                case 10:
                    Logger.info("PlayerView----->mHandler--->REFRESH_PLAYURL");
                    preparePlayChannel(channelViewsLayout.getAl_id());

                    break;
                case 13:
                    Logger.info("start play video");
                    break;
                // Refreshes the banner from the current state; sent by preparePlay and by the
                // programme guide answer.
                case SHOW_PROGRAMINFO:
                    Logger.info("PlayerView----->mHandler--->SHOW_PROGRAMINFO");
                    menuLeftView.setSourceIndex(menuLeftView.getSourceIndex());
                    showProgramInfoView(null);

                    break;
                // Purchase background: the poster URL with "/" and the device MAC address from
                // LiveManager appended.
                case 9:
                    Logger.info("PlayerView----->mHandler--->SHOW_PURCHASE_BG");
                    if(purchaseView!=null){
                        String posterUrl = (String) msg.obj;
                        purchaseView.setBg(posterUrl+"/"+LiveManager.getInstance().getMacAddress());
                    }
                    break;
                // Purchase request carrying p_id from getPlayUrl; the video is suspended first
                // only when a preview allowance exists.
                case 5:
                    String id = (String) msg.obj;
                    Logger.info("PlayerView----->mHandler--->SHOW_PURCHASEINFO--p_id-->" + id);
                    if(!"0".equals(previewTime)){
                        videoView.suspendVideo();
                    }
                    doPurchase(id);


                    break;
                // Speed ticks from the timer thread are shown only while the buffer view is meant
                // to be up.
                case SPEED:
                    Logger.info("PlayerView----->mHandler--->SPEED--->" + speedText);
                    if (isBufferShowing) {
                        updateSpeed(speedText);
                    }
                    break;
                // Delayed error from getPlayUrl: arg1 is the server status, shown five seconds
                // after it arrived unless preparePlay or a player info event removed it.
                case 22:
                    showErrorByCode(msg.arg1 + "");
                    break;
                // Ad image URL from AdRunnable: the overlay is shown at once and the image fills
                // it when loaded.
                case 14:
                    String adImageUrl = (String) msg.obj;
                    Logger.info(logTag + "START AD ");
                    adLayout.setVisibility(View.VISIBLE);
                    setAdImg(adImageUrl);
                    break;
                case 15:
                    Logger.debug("in setAdImg.............adLayout.setVisibility(GONE); " );
                    adLayout.setVisibility(View.GONE);
                    break;
                // Viewing limit reached: playback is suspended and the non-cancelable dialog
                // waits; its button continues through message 10.
                case 11:
                    Logger.info("PlayerView----->mHandler--->SHOW_CONTINUE_POPUP");
                    videoView.suspendVideo();
                    showContinueDialog();
                    break;
                // Payment confirmed by the poll: the ten-minute cutoff is cancelled, the purchase
                // screen reset and the channel requested again with the menu's source index.
                case 8:
                    Logger.info("PlayerView----->mHandler--->HAS_ORDERED");
                    ToastUtils.showToast(context, "支付成功", Toast.LENGTH_SHORT);
                    if(messageHandler.hasMessages(7)){
                        messageHandler.removeMessages(7);
                    }
                    hidePurchaseView();
                    preparePlayChannel(channelViewsLayout.getAl_id());
                    break;
                // Ten minutes of payment polling without success: polling stops, a payResultCode
                // other than 6 is shown as an error, and while the source is not marked free code
                // 3019 is shown after it.
                case 7:
                    Logger.info("PlayerView----->mHandler--->CANCEL_CHECK_ORDER_RESULT");
                    stopPayQuery();
                    if(payResultCode!=6){
                        showErrorByCode(payResultCode+"");
                    }

                    if(!freePlay){
                        showErrorByCode("3019");
                    }
                    break;
                // Watchdog verdict, from the 10 s timeout or four counted attempts: handled like a
                // player error by turning it into message 20.
                case 72:
                    Logger.info("PlayerView----->mHandler--->CANCEL_CHECK_PLAY_RESULT");
                    Message message = Message.obtain();
                    message.obj = "当前源播放异常，自动切换下一个源";
                    message.what = 20;
                    messageHandler.sendMessage(message);
                    break;
                // Next source: the index moves forward; inside the list the channel is prepared
                // again on it with a toast, past the end the index steps back and error 3012 is
                // scheduled 10 s later. Example with 3 sources: at index 1 index 2 is played; at
                // index 2 index 3 is past the end, so it returns to 2 and the error follows.
                case 20:
                    playStateCounter = 0;
                    menuLeftView.increaseSourceIndex();
                    if(menuLeftView.getSourceIndex()<=(sourceList.size()-1)){
                        String tip = (String)msg.obj;
                        preparePlay(channelViewsLayout.getAl_id(),menuLeftView.getSourceIndex());
                        Toast.makeText(context,tip,Toast.LENGTH_SHORT).show();
                    }else{
                        messageHandler.sendEmptyMessageDelayed(21,10000);
                        menuLeftView.decreaseSourceIndex();
                    }
                    break;

                // Error 3012 after the sources ran out, unless a player info event or a new
                // preparePlay removed it in the 10 s before.
                case 21:
                    showErrorByCode("3012");
                    break;
                // Login finished, or the ten-minute login wait ran out: polling stops, the overlay
                // hides and the URL request stored in lastAlId and lastActId is repeated, so a
                // request that still needs login leads back to getWeCodeImg.
                case 71:
                    stopPayQuery();
                    loginLayout.setVisibility(View.GONE);
                    getPlayUrl(lastAlId,lastActId);
                    videoView.resumeVideo();
                    break;

            }
        }
    };

    /**
     * Installs the player callbacks that drive START_PLAY, the buffer view, the connection
     * watchdog and source switching.
     */
    private synchronized void initPlayerListeners() {
        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            // Attaches the media controller and replaces any pending START_PLAY with one new
            // message, so one prepared stream starts once.
            @Override
            public void onPrepared(IMediaPlayer mp) {
                mediaController.setAnchorView(videoView);
                videoView.setMediaController(mediaController);
                Logger.info("ijkplayer------>onPrepared");
                playError = false;
                if (messageHandler.hasMessages(START_PLAY)) {
                    messageHandler.removeMessages(START_PLAY);
                }
                messageHandler.sendEmptyMessage(START_PLAY);
            }
        });
        videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                Logger.info("ijkplayer info:" + what);
                // Any info event shows the player is running, so the delayed 3012 and
                // server-status error tips are dropped.
                if (messageHandler.hasMessages(21)) {
                    messageHandler.removeMessages(21);
                }
                if (messageHandler.hasMessages(22)) {
                    messageHandler.removeMessages(22);
                }
                switch (what) {
                    // First frame or end of buffering: overlays go and the 10 s connection timeout
                    // is cancelled, so a stream that renders within 10 s of PREPARE_PLAY is not
                    // switched away.
                    case infoRenderingStart:
                    case infoBufferingEnd:
                        hideBufferView();
                        dismissDialog();
                        hideTipView();
                        messageHandler.removeCallbacks(connectRunnable);
                        break;
                    // With PREPARE_PLAY counting as one, three buffering starts bring the count to
                    // 4, which the 3 s check turns into message 72; each buffering start also
                    // re-arms the 10 s timeout.
                    case infoBufferingStart:
                        showBufferView();
                        connectionCheck();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                Logger.error("ijkplayer onError:" + what);
                // Every player error moves to the next source through message 20 and shows the
                // buffer view; false is returned to the player.
                Message message = Message.obtain();
                message.obj = "当前源播放异常，自动切换下一个源";
                message.what = 20;
                messageHandler.sendMessage(message);
                showBufferView();
                return false;
            }
        });
        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                Logger.info("ijkplayer onCompletion:");
                // A stream that ends is prepared again from the same playUrl after 1 s, with no
                // new URL request.
                showBufferView();
                messageHandler.sendEmptyMessageDelayed(PREPARE_PLAY, 1000);
            }
        });
        // The native-invoke hook is attached only if a media player already exists when the
        // listeners are installed; it logs and returns false.
        if (videoView.getMediaPlayer() != null) {
            ((IjkMediaPlayer) videoView.getMediaPlayer())
                    .setOnNativeInvokeListener(new IjkMediaPlayer.OnNativeInvokeListener() {
                @Override
                public boolean onNativeInvoke(int what, Bundle args) {
                    Logger.info("ijkplayer--------->onNativeInvoke" + what + "bundle" + args);
                    return false;
                }
            });
        }
    }

    /**
     * Passes the channel tree and the channel to select by tv_no, name and al_id to
     * channelViewsLayout; liveInfo needs at least one data entry for the log line.
     */
    public void setChannelInfo(LiveInfo liveInfo, String tv_no, String changeChannelName, int al_id) {
        Logger.info(logTag + "CHANNELS:" + liveInfo.getData().get(0).getText() + "tv_no:" + tv_no + "al_name" + changeChannelName + "al_id:" + al_id);
        channelViewsLayout.loadData(liveInfo, tv_no, changeChannelName, al_id);
    }

    /**
     * Plays the current channel on an explicitly given source index.
     */
    public void prepareSwitchSource(int sourceIndex) {
        Logger.info(logTag + "prepareSwitchSource" + sourceIndex);
        preparePlay(channelViewsLayout.getAl_id(), sourceIndex);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Logger.info("PlayerView---->onFocusChange" + hasFocus);
    }


    /**
     * Direction of the channel keys: 0 makes Up go to the next channel and Down to the previous
     * one, 1 swaps them.
     */
    private int switchType = 0;

    public void setSwitchType(int switchType) {
        this.switchType = switchType;
    }

    private int lastKeyEvent = 0;
    long lastKeyDownTime;

    /**
     * Sends the current al_id and channel name as a favorite; on status 0 the server's description
     * goes to the menu, any other status shows a failure toast.
     */
    public void favoriteChannel() {
        Logger.info("markerRecord--->" + channelViewsLayout.getAl_id() + "name:" + channelViewsLayout.getChannel_name());
        LiveManager.getInstance().markerRecord(channelViewsLayout.getAl_id() + "", channelViewsLayout.getChannel_name(), new OnMarkerRecordListener() {
            @Override
            public void onMarkerRecord(int status, MarkBean result) {
                if (status == 0) {
                    menuLeftView.onFavoriteResult(result.getDesc());
                } else {
                    Toast.makeText(appContext, "收藏失败,请稍后再试", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Any key first cancels the pending ad hide; a visible ad is closed and the key consumed.
     * Before channel data exists only Menu and Back reach the switch, other keys go to the parent.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if(messageHandler.hasMessages(15)){
            messageHandler.removeMessages(15);
        }
        if (adLayout.getVisibility() == View.VISIBLE) { //如果广告界面显示，直接隐藏
            adLayout.setVisibility(View.GONE);
            ret = true;
        } else {
            Logger.info("PlayerView---cym------>onKeyDown----->" + keyCode);
            if (channelData == null || channelData.getCategories().size() == 0) {
                Logger.info("PlayerView---cym------>onKeyDown----->数据获取中" + keyCode);
                if (keyCode == KeyEvent.KEYCODE_MENU ) {

                } else if (keyCode == KeyEvent.KEYCODE_BACK) {

                } else {
                    return super.onKeyDown(keyCode, event);
                }
            }
            hideTipView();
            switch (keyCode) {
                case KeyEvent.KEYCODE_0:
                case KeyEvent.KEYCODE_1:
                case KeyEvent.KEYCODE_2:
                case KeyEvent.KEYCODE_3:
                case KeyEvent.KEYCODE_4:
                case KeyEvent.KEYCODE_5:
                case KeyEvent.KEYCODE_6:
                case KeyEvent.KEYCODE_7:
                case KeyEvent.KEYCODE_8:
                case KeyEvent.KEYCODE_9:
                    // Digits accumulate in numberInput; the chooser and the previous number box
                    // close so the box shows only the number typed so far.
                    String number = keyCode - KeyEvent.KEYCODE_0 + "";
                    numberInput += number;


                    channelView.hideChannelView();
                    numChannelView.hide();
                    numChannelView.showChannelNumber(numberInput);
                    return true;
                // Center and Enter open the channel list once channelData has arrived and are
                // consumed either way.
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    if (channelData != null) {
                        if (channelView != null) {
                            showChannelView();
                        }
                    }
                    return true;
                // Back hides any ad, the channel list and the menu; it is consumed only when
                // channelView.playState equals okStatus (200), otherwise RelativeLayout's handling
                // gets it.
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_ESCAPE:
                    if (adLayout.getVisibility() == View.VISIBLE) { //如果广告界面显示，直接隐藏
                        adLayout.setVisibility(View.GONE);
                    }
                    channelViewsLayout.hide();
                    menuLeftView.hide();
                    if (okStatus == channelView.playState) {
                        return true;
                    }
                    break;
                // Menu opens the left menu unless the purchase screen is visible, closing the
                // channel list and banner first; the key is consumed in both cases.
                case KeyEvent.KEYCODE_MENU://弹出菜单
                    if (purchaseView.getViewVisibility() != VISIBLE) {
                        if (channelViewsLayout.getVisibility() == View.VISIBLE) {
                            channelViewsLayout.hide();
                        }
                        Logger.info("弹出菜单");
                        hideProgramInfoView();
                        showMenuChoiceView();
                    }
                    return true;
                // Down reports the span watched on the current source, drops a pending status
                // error, releases the player and moves the list by one according to switchType;
                // playCurrent is called from onKeyUp.
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_CHANNEL_DOWN:
                    reportLive(currentActId);
                    if(messageHandler.hasMessages(22)){
                        messageHandler.removeMessages(22);
                    }
                    Logger.info("上下键切台开始计时 keydown");
                    videoView.releasePlayer(false);
                    lastChannelSwitchTime = System.currentTimeMillis();
                    hideTipView();
                    if (switchType == 1) {
                        channelViewsLayout.gotoNextChannel();
                    } else {
                        channelViewsLayout.gotoPrevChannel();

                    }
                    hideProgramInfoView();
                    hidePurchaseView();
                    showBufferView();
                    dismissDialog();
                    showProgramInfoView(null);
                    // A channel reached by the channel keys starts on its first source.
                    menuLeftView.setSourceIndex(0);
                    return true;
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_CHANNEL_UP:
                    reportLive(currentActId);
                    if(messageHandler.hasMessages(22)){
                        messageHandler.removeMessages(22);
                    }
                    videoView.releasePlayer(false);
                    // lastKeyDownTime comes only from the first press, not from auto-repeats of a
                    // held key.
                    if (event.getRepeatCount() == 0) {
                        lastKeyDownTime = System.currentTimeMillis();
                    }
                    adLayout.setVisibility(View.GONE);
                    Logger.info("上下键切台开始计时 keyup" + switchType);
                    lastChannelSwitchTime = System.currentTimeMillis();
                    hideTipView();
                    if (switchType == 0) {
                        channelViewsLayout.gotoNextChannel();
                    } else {
                        channelViewsLayout.gotoPrevChannel();
                    }
                    menuLeftView.setSourceIndex(0);
                    hideProgramInfoView();
                    hidePurchaseView();
                    showBufferView();
                    dismissDialog();
                    showProgramInfoView(null);
                    Logger.info("showProgramInfoView-------88888888------>");
                    return true;

                // Right tries the next source of the current channel: inside the list it plays it
                // by server URL or parser according to its owner, past the end it steps back with
                // a toast. A pending message 20 is dropped first so an automatic switch does not
                // advance the index too.
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    Logger.info("showProgramInfoView----55555555--------->");
                    showProgramInfoView(null);
                    if(messageHandler.hasMessages(20)){
                        messageHandler.removeMessages(20);
                    }
                    LiveManager.getInstance().cancel();
                    if (sourceList.size() == 1) {
                        Toast.makeText(appContext, "无直播源切换", Toast.LENGTH_SHORT).show();
                        return true;

                    } else {
                        menuLeftView.increaseSourceIndex();
                        showBufferView();

                        Logger.info("start live souch sourceIndex-->" + menuLeftView.getSourceIndex());
                        if ((sourceList == null) || (sourceList.size() == 0)) {
                            Logger.info("start live souch sourceIndex--> bean is null");
                        } else {
                            // Example with 3 sources: index 1 moves to 2 and plays; index 2 moves
                            // to 3, past the end, so it returns to 2 and nothing new starts.
                            if (menuLeftView.getSourceIndex() <= (sourceList.size() - 1)) {
                                String actOwner = sourceList.get(menuLeftView.getSourceIndex()).getAct_owner();
                                if (actOwner.equals("0") || actOwner.equals("1")) {
                                    Logger.info("start live souch sourceIndex--> act_owner 0 1" + menuLeftView.getSourceIndex());
                                    if (videoView.isPlayerActive()) {
                                        videoView.stopPlay();
                                    }

                                    getPlayUrl(channelViewsLayout.getAl_id() + "", sourceList.get(menuLeftView.getSourceIndex()).getAct_id());
                                } else {
                                    Logger.info("start live souch sourceIndex--> act_owner 2");
                                    dispatchSource(sourceList.get(menuLeftView.getSourceIndex()).getAgent_type(), sourceList.get(menuLeftView.getSourceIndex()).getNeed_pay());
                                }
                            } else {
                                menuLeftView.decreaseSourceIndex();
                                Logger.info("start live souch sourceIndex-->  right has no");
                                hideBufferView();
                                Toast.makeText(appContext, "无直播源切换", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    showProgramInfoView(null);
                    Logger.info("showProgramInfoView------6666666666------->");
                    return true;
                // Left steps back one source: from index 2 it plays 1; from 0 it would reach -1,
                // so the index is put back to 0, a toast shows, the spinner hides and the key is
                // consumed.
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (messageHandler.hasMessages(20)) {
                        messageHandler.removeMessages(20);
                    }
                    LiveManager.getInstance().cancel();
                    if (sourceList.size() == 1) {
                        Toast.makeText(appContext, "无直播源切换", Toast.LENGTH_SHORT).show();
                        return true;

                    } else {
                        showBufferView();
                        Logger.info("start live souch");
                        menuLeftView.decreaseSourceIndex();
                        if ((sourceList == null) || (sourceList.size() == 0)) {
                            Logger.info("start live souch live bean is null");
                        } else {
                            if (menuLeftView.getSourceIndex() < (sourceList.size() - 1)) {
                                if (menuLeftView.getSourceIndex() < 0) {
                                    menuLeftView.increaseSourceIndex();
                                    menuLeftView.setSourceIndex(0);
                                    Toast.makeText(appContext, "无直播源切换", Toast.LENGTH_SHORT).show();
                                    hideBufferView();
                                    return true;
                                }
                                String actOwner = sourceList.get(menuLeftView.getSourceIndex()).getAct_owner();

                                if (actOwner.equals("0") || actOwner.equals("1")) {
                                    if (videoView.isPlayerActive()) {
                                        videoView.stopPlay();
                                    }
                                    getPlayUrl(channelViewsLayout.getAl_id() + "", sourceList.get(menuLeftView.getSourceIndex()).getAct_id());
                                } else {
                                    dispatchSource(sourceList.get(menuLeftView.getSourceIndex()).getAgent_type(), sourceList.get(menuLeftView.getSourceIndex()).getNeed_pay());

                                }
                            } else {
                                hideBufferView();

                                menuLeftView.increaseSourceIndex();
                                Logger.info("start live souch sourceIndex-->  left has no");
                                Toast.makeText(appContext, "无直播源切换", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    Logger.info("showProgramInfoView---44444444444---------->");
                    showProgramInfoView(null);
                    return true;

                // Volume keys close the banner, chooser and menu but return false, so the system
                // still changes the volume.
                case KeyEvent.KEYCODE_VOLUME_UP:
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                case KeyEvent.KEYCODE_VOLUME_MUTE:
                    hideProgramInfoView();
                    channelView.hideChannelView();
                    menuLeftView.hide();
                    return ret;
            }
            // Keys not handled above, and Back when not consumed, go to RelativeLayout's default
            // handling.
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }


    /**
     * Shows the left menu and raises it above the other children; bringToFront runs on the UI
     * thread through activity, show() directly.
     */
    private void showMenuChoiceView() {
        Logger.info("PlayerView--->showMenuChoiceView");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                menuLeftView.bringToFront();

            }
        });

        menuLeftView.show();

    }

    /**
     * Releasing an up/down or channel key starts the channel the list now points at, once channel
     * data exists; the event then also goes to the parent.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Logger.info("PlayerView--------->onKeyUp----->" + keyCode);
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_CHANNEL_UP:
            case KeyEvent.KEYCODE_CHANNEL_DOWN:
                if (channelData != null && channelData.getCategories().size() != 0) {
                    channelViewsLayout.playCurrent();
                    break;
                }
                Logger.error("data not loading ");
                break;
            default:
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Stores the channel data and opens channelView in playback mode on the saved category and
     * channel: a saved category containing the saved CHANNEL_ID selects it; if that channel is
     * missing category 0 is used and the item index stays -1; no saved category gives category 0,
     * item 0.
     */
    public void setKTData(ChannelList channelList) {
        Logger.info("playerView--->setKTData");
        channelData = channelList;
        channelGroups = channelList.getCategories();
        String groupName = PreferenceStore.getInstance().getString("CHANNEL_SORT_NAME", null);
        int defaultGroupIndex = ChannelParser.getInstance().findCategoryIndexByName(groupName, channelGroups);
        int defaultItemIndex = 0;
        String id = PreferenceStore.getInstance().getString("CHANNEL_ID", null);
        if (defaultGroupIndex != -1) {
            List<Channel> channelItems = channelGroups.get(defaultGroupIndex).getChannels();
            defaultItemIndex = ChannelParser.getInstance().findChannelIndexByKey(id, channelItems);
            if (defaultItemIndex != -1) {
                currentChannelItem = channelItems.get(defaultItemIndex);
            } else {
                defaultGroupIndex = 0;
            }
        } else {
            defaultGroupIndex = 0;
        }
        channelView.setDataFromPlayback(channelList.getCategories(), defaultGroupIndex, defaultItemIndex, TimeTracker.getInstance().currentTime(), false);
    }

    /**
     * Live-mode counterpart of setKTData: a given ch_id picks the category containing it,
     * otherwise the saved category and CHANNEL_ID are used; indexes are passed on as found, -1
     * included, and currentChannelItem changes only when the channel is found. Null or empty
     * categories leave channelView untouched.
     */
    public void setData(ChannelList channelList,String ch_id) {
        channelData = channelList;
        channelGroups = channelList.getCategories();
        if (channelGroups != null && channelGroups.size() > 0) {
            int defaultGroupIndex = 0;

            String id = "";
            String groupName = "";
            if (ch_id!=null) {
                defaultGroupIndex = ChannelParser.getInstance().findCategoryIndexByChannelKey(ch_id, channelGroups);
                id = ch_id;

            }else {
                groupName = PreferenceStore.getInstance().getString("CHANNEL_SORT_NAME", null);
                defaultGroupIndex = ChannelParser.getInstance().findCategoryIndexByName(groupName, channelGroups);
                id = PreferenceStore.getInstance().getString("CHANNEL_ID", null);
            }

            int defaultItemIndex = 0;
            Channel firstChannel = null;
            try {
                firstChannel = channelGroups.get(0).getChannels().get(0);
            } catch (Exception e) {
                Logger.error("PlayerView--->setData--->" + e.toString());
            }
            if (firstChannel != null && firstChannel.getSelectedSource() != null) {
            }
            if (defaultGroupIndex != -1) {
                List<Channel> channelItems = channelGroups.get(defaultGroupIndex).getChannels();
                Logger.debug("PlayerView setData channelItems size :" + channelItems.size());
                defaultItemIndex = ChannelParser.getInstance().findChannelIndexByKey(id, channelItems);
                if (defaultItemIndex != -1) {
                    if (channelItems.size() > 0) {
                        currentChannelItem = channelItems.get(defaultItemIndex);
                    }
                }
            }
            channelView.setData(channelList.getCategories(), defaultGroupIndex, defaultItemIndex, TimeTracker.getInstance().currentTime(), false);

        }
    }


    /**
     * Saved on every START_PLAY, so the channel that last actually started is the one
     * preparePlayByChannel and setData restore later.
     */
    private void saveChannelInfo() {
        Logger.info(logTag + "saveNewChannelInfo------->channelViewsLayout.getAl_id()" + channelViewsLayout.getChannel_name());

        PreferenceStore.getInstance().putString("CHANNEL_ID", channelViewsLayout.getAl_id() + "");
        PreferenceStore.getInstance().putString("CHANNEL_NAME", channelViewsLayout.getChannel_name());
    }

    /**
     * Hides the banner and shows the full-screen channel list, raised above the other children on
     * the UI thread.
     */
    private void showChannelView() {
        Logger.info("PlayerView--->showChannelView");

        programInfoView.hide();

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                channelViewsLayout.bringToFront();

            }
        });
        channelViewsLayout.show();
    }

    public void hideProgramInfoView() {
        programInfoView.hide();
    }

    public void hideChannelView() {
        channelView.hideChannelView();
    }

    private boolean programInfoViewAdded = false;

    /**
     * Fills the banner from shared state: channel number and name from channelViewsLayout,
     * programme fields from getProgramItemsByAlId, and source number and resolution from
     * menuLeftView.
     */
    public void showProgramInfoView(Channel ch) {
        String name = menuLeftView.getPositionName(menuLeftView.getSourceIndex());
        Logger.debug("showProgramInfoView"+channelViewsLayout.getAl_id()+"programName"+programName);
        programInfoView.setProgramInfo(channelViewsLayout.getTvNum() + "", channelViewsLayout.getChannel_name(), programStartTime, programName, nextProgramStartTime, nextProgramName, "源" + name, menuLeftView.getResolution());

        if (!programInfoViewAdded) {
            programInfoViewAdded = true;
            try {
                addView(programInfoView);
            } catch (Exception e) {
                Logger.error("ChannelView-->showProgramInfoView-->" + e.toString());
            }
        }
        programInfoView.show();
        // Focus is requested in a posted runnable, after show() has taken effect.
        post(new Runnable() {
            @Override
            public void run() {
                programInfoView.requestFocus();
            }
        });
    }

    public void hideMenuLeftView() {
        menuLeftView.hide();
    }

    public void hideTipView() {
        tipView.hide();
    }

    /**
     * Showing a tip also hides the spinner and stops the speed timer, and while the tip is visible
     * showBufferView is ignored.
     */
    public void showTip(String msg) {
        tipView.setTipInfo(msg);
        hideBufferView();
    }

    /**
     * Reports the code to LiveManager, then maps it to a message through ErrorMessages and shows
     * it on the UI thread, so network callbacks can call it.
     */
    private void showErrorByCode(final String errorCode) {
        LiveManager.getInstance().reportError(errorCode);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String errorInfo = ErrorMessages.getInstance().getMessage(errorCode);
                showTip(errorInfo);
            }
        });
    }

    /**
     * Resets the purchase screen and stops whichever payment or login poll is running.
     */
    public void hidePurchaseView() {
        Logger.debug("qkmin--hidePurchaseView");
        purchaseView.clearFocus();
        purchaseView.reset();
        stopPayQuery();

    }

    /**
     * Only starts the speed timer; the spinner itself appears when the first SPEED tick reaches
     * updateSpeed, right away since the timer has no initial delay.
     */
    private void showBufferView() {
        Logger.info("PlayerView--->showBufferView");
        if (tipView.getVisibility() != View.VISIBLE) {
            isBufferShowing = true;
            startSpeedTimer();
        }
    }

    private void updateSpeed(final String text) {

        if (bufferView.getVisibility() != View.VISIBLE) {
            bufferView.setVisibility(View.VISIBLE);
        }
        bufferView.showHint(text, "");

    }

    /**
     * The flag is cleared before the timer stops so a tick already queued is ignored by SPEED
     * handling.
     */
    public void hideBufferView() {
        isBufferShowing = false;
        if (bufferView.getVisibility() != View.GONE) {
            bufferView.setVisibility(View.GONE);
        }
        stopSpeedTimer();
    }

    private Timer speedTimer;

    /**
     * At most one sampler runs: a call while it runs keeps the existing timer, which samples every
     * checkIntervalMs.
     */
    private void startSpeedTimer() {
        if (speedTimer == null) {
            speedTimer = new Timer();
            speedTimer.schedule(new TrafficTimerTask(), 0, checkIntervalMs);
        }
    }

    /**
     * Cancel ends the timer thread; nulling it lets the next showBufferView start a fresh one.
     */
    private void stopSpeedTimer() {
        if (speedTimer != null) {
            speedTimer.cancel();
            speedTimer.purge();
            speedTimer = null;
        }
    }

    private int scaleWidth(int width) {
        return ScreenUtil.getInstance().scaleWidth(width);
    }

    private int scaleHeight(int height) {
        return ScreenUtil.getInstance().scaleHeight(height);
    }

    private final int noIndex = -10000;

    /**
     * Tears the player down: drops pending work and the ad runnable, releases the player, stops
     * the speed, payment and watchdog timers, ends the ijk profile and reports the last viewing
     * span.
     */
    public void release() {
        // nothing left pending (ad, connection check, source switch, login cutoff, continue dialog) reaches the released player
        messageHandler.removeCallbacksAndMessages(null);
        removeCallbacks(adRunnable);
        if (videoView != null) {
            videoView.releasePlayer(true);
        }
        hideBufferView();
        stopPayQuery();
        stopSpeedTimer();
        IjkMediaPlayer.native_profileEnd();
        reportLive(currentActId);
        stopCheckPlayState();

    }

    /**
     * Prefers the channel selected in channelView and falls back to currentChannelItem from
     * setData, setKTData or a picked channel.
     */
    public Channel getCurrentChannel() {
        if (channelView.getCurrentChannel() != null) {
            return channelView.getCurrentChannel();
        } else {
            return currentChannelItem;
        }
    }


    /**
     * Non-cancelable dialog naming the viewing time in whole hours of expireTime (240 shows 4, and
     * 90 shows 1 since integer division drops the rest); its button sends message 10 and closes
     * it.
     */
    private void showContinueDialog() {
        currentDialog = new MessageDialog.MessageDialogBuilder(context)
                .setMessage("您已经观看超过" + Long.parseLong(expireTime) / 60 + "小时\n该休息一下了！")
                .setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        messageHandler.sendEmptyMessage(10);
                        currentDialog.cancel();
                        currentDialog = null;
                    }
                })
                .build(0);
        currentDialog.setCancelable(false);
        currentDialog.show();
    }

    /**
     * Dismisses dialogView when one is set; the continue dialog is held in currentDialog and
     * closes through its own button.
     */
    private void dismissDialog() {
        if (dialogView != null) {
            dialogView.dismiss();
        }
    }

    /**
     * Clears every overlay, requests the purchase background, shows the login part of the purchase
     * screen and restarts payment polling before the QR request; status 0 puts the QR in the
     * purchase screen, -1 shows the server text as a tip, other statuses change nothing.
     */
    private void doPurchase(String id) {

        dismissDialog();
        hideChannelView();
        hideTipView();
        hideMenuLeftView();
        hideBufferView();
        hideProgramInfoView();
        requestPoster();
        Logger.info("PlayerView doPurchase p_id-->" + id);
        purchaseView.showLogin();


        // stopPayQuery runs first so startQueryPayResult builds a fresh timer and task; scheduling
        // a java.util.TimerTask a second time throws IllegalStateException.
        stopPayQuery();
        startQueryPayResult();

        LiveManager.getInstance().getWeChatProduct(new OnWeChatProductListener() {
            @Override
            public void onWeChatProduct(int status, String result) {
                Logger.info("PlayerView getWeChatProduct code-->" + status + "img:" + result);
                if (status == 0) {
                    purchaseView.showQrCode(result);
                } else if (status == -1) {
                    showTip(result);
                }
            }
        });
    }

    /**
     * Asks for poster type "2"; a status 8 answer with a non-empty first picture URL becomes
     * message 9, the purchase background. The answer must hold at least one picture.
     */
    private void requestPoster() {
        LiveManager.getInstance().getPoster("2", "1", new OnPosterListener() {
            @Override
            public void onPoster(int status, String result) {
                if (status == 8) {
                    PosterInfo posterInfo = JSON.parseObject(result, PosterInfo.class);
                    if(!TextUtils.isEmpty(posterInfo.getPics().get(0).getPic_url())){
                        Message message = Message.obtain();
                        message.obj = posterInfo.getPics().get(0).getPic_url();
                        message.what = 9;
                        messageHandler.sendMessage(message);
                    }



                }

            }
        });
    }



    /**
     * Polls getWeChatPay every 3 s, starting at once, for the current al_id and currentActId;
     * status 0 sends message 8. A pending cutoff is replaced so the ten minutes count from this
     * call.
     */
    private void startQueryPayResult() {
        Logger.info(logTag + "startQueryPayResultTask------>111111111");
        if(messageHandler.hasMessages(7)){
            messageHandler.removeMessages(7);
        }
        // stop polling the payment result after ten minutes
        messageHandler.sendEmptyMessageDelayed(7,10 * 60 * 1000);
        // The pair is built only while both are null; callers stop the previous poll first, since
        // the schedule call below throws for a task already scheduled.
        if (payQueryTimer == null && payQueryTask == null) {
            payQueryTimer = new Timer();
            payQueryTask = new TimerTask() {
                @Override
                public void run() {
                    String aid = String.valueOf(channelViewsLayout.getAl_id()) ;
                    Logger.info("getWeChatPay-----------> aid" + aid + "act_id---->" + currentActId);
                    LiveManager.getInstance().getWeChatPay(aid, currentActId, new OnWeChatPayListener() {
                        @Override
                        public void onWeChatPay(int status, String result) {
                            Logger.info("getWeChatPay------onResult----->" + status + "result-->" + result);
                            if (status == 0) {
                                messageHandler.sendEmptyMessage(8);
                            }
                        }
                    });
                }
            };
        }
        payQueryTimer.schedule(payQueryTask, 0, 3000);
    }


    /**
     * Second watchdog timer, which zeroes playStateCounter every 5 minutes.
     */
    private Timer playStateResetTimer;
    private TimerTask playStateResetTask;

    /**
     * Every 3 s a tick checks playStateCounter for 4, and every 300,000 ms (5 minutes) another
     * timer zeroes it, so four counted attempts must fall inside one reset window to trigger
     * message 72.
     */
    private void startCheckPlayState() {
        if (playCheckTimer == null && playCheckTask == null) {
            playCheckTimer = new Timer();
            playCheckTask = new TimerTask() {
                @Override
                public void run() {
                    Logger.info("startCheckPlayStateTask:" + playStateCounter);
                    // At 4 the count is zeroed before message 72 is sent, so one verdict moves to
                    // one next source.
                    if (playStateCounter == 4) {
                        Logger.info("startCheckPlayStateTask start CANCEL_CHECK_PLAY_RESULT");
                        playStateCounter = 0;
                        messageHandler.sendEmptyMessage(72);


                    }
                }
            };
        }
        playCheckTimer.schedule(playCheckTask, 0, 3000);

        if (playStateResetTimer == null && playStateResetTask == null) {
            playStateResetTimer = new Timer();
            playStateResetTask = new TimerTask() {
                @Override
                public void run() {
                    Logger.info("startCheckPlayStateTask2:" + playStateCounter);
                    playStateCounter = 0;
                }
            };
        }
        // Initial delay 0: the first reset runs at once, then every 5 minutes.
        playStateResetTimer.schedule(playStateResetTask, 0, 300000);

    }

    /**
     * Cancels and nulls both watchdog timers and tasks; startCheckPlayState would build new ones.
     */
    private void stopCheckPlayState() {
        if (playCheckTimer != null) {
            playCheckTimer.cancel();
            playCheckTimer = null;

        }
        if (playCheckTask != null) {
            playCheckTask.cancel();
            playCheckTask = null;
        }

        if (playStateResetTimer != null) {
            playStateResetTimer.cancel();
            playStateResetTimer = null;

        }
        if (playStateResetTask != null) {
            playStateResetTask.cancel();
            playStateResetTask = null;
        }
    }

    /**
     * Stops whichever poll owns payQueryTimer, payment or login, and nulls the pair so the next
     * start builds a new one.
     */
    private void stopPayQuery() {
        if (payQueryTimer != null) {
            payQueryTimer.cancel();
            payQueryTimer = null;

        }
        if (payQueryTask != null) {
            payQueryTask.cancel();
            payQueryTask = null;
        }
    }

    /**
     * act_id of the selected source; set in filterSources, read by the payment poll and reported
     * by reportLive.
     */
    private String currentActId = "";

    public void reportCurrentLive() {
        reportLive(currentActId);
    }

    /**
     * Reports the span since lastLiveTime for actId, passed twice, with the channel name, then
     * starts a new span at now; called before channel switches, on release and through
     * reportCurrentLive.
     */
    public void reportLive(String actId) {
        long now = System.currentTimeMillis();
        LiveManager.getInstance().notifyLive(actId, actId, lastLiveTime, channelViewsLayout.getChannel_name());
        lastLiveTime = now;
    }

    /**
     * Runs 10 s after each PREPARE_PLAY: asks for poster type "4" and on status 8 sends the first
     * picture URL as message 14, so the answer must hold a picture; other statuses are only
     * logged.
     */
    public class AdRunnable implements Runnable {

        @Override
        public void run() {
            Logger.info(logTag + "adRunnable------>");
            LiveManager.getInstance().getPoster("4", "1", new OnPosterListener() {
                @Override
                public void onPoster(int status, String result) {
                    Logger.info(logTag + "getBootPoster--->status:" + status);
                    if (status == 8) {
                        Logger.info(logTag + "getPoster" + result.toString());
                        PosterInfo posterInfo = JSON.parseObject(result, PosterInfo.class);
                        String imgUrl = posterInfo.getPics().get(0).getPic_url();
                        Message message = Message.obtain();
                        message.what = 14;
                        message.obj = imgUrl;

                        messageHandler.sendMessage(message);

                    } else {
                        Logger.info(logTag + "getPoster failed");
                    }
                }
            });
        }

    }


    /**
     * Timestamp of the last PREPARE_PLAY, replaced by the time to start in START_PLAY.
     */
    long playStartTime = 0;
    /**
     * Named handler codes; the other codes appear as literals in handleMessage and at their
     * senders.
     */
    private static final int START_PLAY = 2;
    private static final int SPEED = 1;
    private static final int PREPARE_PLAY = 3;
    private static final int SHOW_PROGRAMINFO = 12;
    /**
     * Ad display time in ms; declared above adCountdownTimer so it already holds 30000 when that
     * initializer reads it, and message 15 is delayed by the same value.
     */
    private int adDisplayMs = 30000;
    /**
     * One timer reused for every ad: setAdImg restarts it for each loaded image, and it updates
     * the countdown label each second.
     */
    private CountDownTimer adCountdownTimer = new CountDownTimer(adDisplayMs, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            String seconds = String.valueOf((int) (millisUntilFinished / 1000));
            countdownText.setText(seconds);
            countdownText.setVisibility(View.VISIBLE);
        }

        // Puts the label back to 30 and hides it for the next ad.
        @Override
        public void onFinish() {
            countdownText.setText("30");
            countdownText.setVisibility(View.GONE);
        }
    };

    /**
     * Counts one play attempt for the watchdog and re-arms the 10 s connection timeout; a
     * rendering start, a buffering end or a new preparePlay removes it before it sends message 72.
     */
    private void connectionCheck() {
        playStateCounter++;
        Logger.info(logTag + "connectionCheck------>"+playStateCounter);
        messageHandler.removeCallbacks(connectRunnable);
        messageHandler.postDelayed(connectRunnable, connectDelayMs);
    }

    private LiveSouchBean liveSouchBean;
    private MessageDialog currentDialog = null;
    private  MessageDialog dialogView;
    /**
     * Set when a play URL answer says need_pay "0"; message 7 shows error 3019 only while it is
     * false.
     */
    private boolean freePlay = false;
    /**
     * After logout: the login and purchase overlays and their polling end, and the current channel
     * is asked for again, which leads to the login code when it needs login.
     */
    public void exitLogin() {
        stopPayQuery();
        // Removing message 7 keeps the payment cutoff from showing an error after logout.
        messageHandler.removeMessages(7);
        hidePayLayout();
        if (channelData != null) {
            preparePlayChannel(channelViewsLayout.getAl_id());
        }
    }

    /**
     * Hides the purchase and login overlays without resetting the purchase screen or stopping
     * polling.
     */
    public void hidePayLayout() {
        Logger.info(logTag + "hidePayLayout");

        purchaseView.setVisibility(GONE);
        loginLayout.setVisibility(View.GONE);

    }

    /**
     * Fires connectDelayMs after connectionCheck when neither a first frame nor a buffering end
     * arrived in that time, and becomes message 72.
     */
    public class ConnectRunnable implements Runnable {
        @Override
        public void run() {
            Logger.info(logTag + "ConnectRunnable------>");
            messageHandler.sendEmptyMessage(72);

        }
    }

    // samples the device-wide received bytes to show the download speed while buffering
    private class TrafficTimerTask extends TimerTask {
        @Override
        public void run() {
            int speed = 0;
            long totalRxBytes = TrafficStats.getTotalRxBytes();
            // Example: 614,400 bytes since the last tick is 600 KB, at least 512, so the text is
            // round(600 / 1024 * 100) / 100 = 0.59 MB/S; 300 KB gives 300 KB/S. A counter that did
            // not grow, or the first sample, gives 0.
            if (lastRxBytes != 0 && totalRxBytes > lastRxBytes) {
                speed = (int) ((totalRxBytes - lastRxBytes) / 1024);
            }
            lastRxBytes = totalRxBytes;
            if (speed < 512) {
                speedText = speed + " KB/S";
            } else {
                speedText = Math.round(speed / 1024.0 * 100.0) / 100.0 + " MB/S";
            }
            // Runs on the Timer thread and only posts SPEED; speedText is read in handleMessage.
            messageHandler.sendEmptyMessage(SPEED);
        }
    }

    private AdRunnable adRunnable;
    private ConnectRunnable connectRunnable;
    /**
     * Connection timeout in ms armed by connectionCheck.
     */
    private int connectDelayMs = 10000;
    private int startDelayMs = 10000;
    /**
     * Watchdog count: zeroed by PREPARE_PLAY, a status 4 play URL, message 20, the 3 s check and
     * the 5 minute reset; raised by connectionCheck.
     */
    private int playStateCounter = 0;

    /**
     * Asks the server for the play URL of al_id on source act_id. Status 4 carries PlayUrlInfo:
     * paid content without preview leads to login or purchase, otherwise PREPARE_PLAY plays
     * play_url; 3500 asks for login, 3403 shows a rights restriction tip, other statuses show
     * their error 5 s later.
     */
    private void getPlayUrl(final String al_id, final String act_id) {
        Logger.info(logTag + "getPlayUrlInfo-----------al_id>" + al_id + ">>>act_id>>>" + act_id);
        LiveManager.getInstance().getPlayUrl(al_id, act_id, new OnLivePlayUrlListener() {
            @Override
            public void onPlayUrl(int status, String result) {
                Logger.info("PlayerView getPlayUrl--onPlayUrl--status:" + status);

                if (status == 4) {
                    playStateCounter = 0;
                    playUrlInfo = JSON.parseObject(result, PlayUrlInfo.class);
                    if (currentChannelItem != null) {
                        currentChannelItem.setChannelUrl(playUrlInfo.getAct_id());
                    }
                    // expireTime and previewTime are replaced by each answer; expireTime feeds the
                    // START_PLAY limit and must parse as a number.
                    expireTime = playUrlInfo.getExpirce();
                    previewTime = playUrlInfo.getPreviewTime();
                    if ("0".equals(playUrlInfo.getNeed_pay())) {
                        freePlay = true;

                    }
                    BootSettings.getInstance().setPid(playUrlInfo.getP_id());
                    // need_pay "1" with previewTime "0": an empty weChatId opens the QR login and
                    // stores the request in lastAlId and lastActId for message 71; a stored
                    // weChatId sends message 5 to open the purchase for p_id.
                    if ("1".equals(playUrlInfo.getNeed_pay()) && "0".equals(previewTime)) { // 判断是否需要购买
                        String we_chat_id = PreferenceStore.getInstance().getString("weChatId", "");
                        if (TextUtils.isEmpty(we_chat_id)) {//判断是否登录
                            Logger.info(logTag + "start login");
                            lastAlId = al_id;
                            lastActId = act_id;
                            getWeCodeImg();
                        } else {
                            Logger.info(logTag + "start 支付");

                            Message message = Message.obtain();
                            message.obj = playUrlInfo.getP_id();
                            message.what = 5;
                            messageHandler.sendMessage(message);
                        }

                        return;
                    } else {
                        playUrl = playUrlInfo.getPlay_url();
                        messageHandler.sendEmptyMessage(PREPARE_PLAY);
                        return;
                    }
                } else {

                    // 3500 is handled like a missing login: the request is stored, the spinner
                    // hidden and the login QR shown.
                    if (status == 3500) {
                        Logger.info(logTag + "PlayUrlInfo---->3500");
                        lastAlId = al_id;
                        lastActId = act_id;
                        hideBufferView();
                        getWeCodeImg();
                    } else if (status == 3403) {
                        showTip("因受版权限制，当前时间无法播放！");
                    } else {
                        Logger.error("getPlayUrl error status is " + status);
                        // Sent 5 s later as message 22; preparePlay and any player info event
                        // remove it, so it shows only when neither happened in those 5 s.
                        Message message = Message.obtain();
                        message.what = 22;
                        message.arg1 = status;


                        messageHandler.sendMessageDelayed(message, 5000);
                        playError = true;
                    }

                }
            }
        });
    }

    /**
     * al_id and act_id of the request that ran into login, repeated by message 71.
     */
    private String lastAlId;
    private String lastActId;

    /**
     * Shows the login overlay and requests the WeChat QR; when its URL arrives Glide loads it into
     * loginQrImage, with a failure image on error, and login polling starts. Result codes are only
     * logged.
     */
    public void getWeCodeImg() {
        loginLayout.setVisibility(View.VISIBLE);
        LiveManager.getInstance().getWeChatImg(new OnWeChatImgListener() {

            @Override
            public void onImgResult(int code) {
                Logger.error("qkmin--getWeChatImg--onResultCode----->" + code);
            }

            @Override
            public void onImgUrl(String h5) {
                Logger.info("qkmin--wechat img url|" + h5);
                Glide.with(appContext).load(h5).centerCrop().error(R.drawable.bg_login_fail).into(loginQrImage);
                // Payment polling shares the timer pair with login polling, so it is stopped
                // before the login poll is built.
                stopPayQuery();
                startWeChatStateQuery();
            }
        });
    }

    /**
     * Arms a ten-minute message 71 and polls getWeChatState every 3 s from now; onLoggedIn sends
     * 71 at once, so login success and the timeout take the same path.
     */
    private void startWeChatStateQuery() {
        if (messageHandler.hasMessages(71)) {
            messageHandler.removeMessages(71);
        }
        messageHandler.sendEmptyMessageDelayed(71, 10 * 60 * 1000);
        if (payQueryTimer == null && payQueryTask == null) {
            payQueryTimer = new Timer();
            payQueryTask = new TimerTask() {
                @Override
                public void run() {
                    LiveManager.getInstance().getWeChatState(new OnWeChatStateListener() {
                        @Override
                        public void onStateChanged(int code) {
                            Logger.error("qkmin--getWeChatState--onResultCode----->" + code);
                        }

                        @Override
                        public void onLoggedIn() {
                            messageHandler.sendEmptyMessage(71);
                        }

                    });
                }
            };
        }
        payQueryTimer.schedule(payQueryTask, 0, 3000);
    }

    /**
     * Fetches the guide for the current al_id; status 3 fills the current and next programme
     * fields and refreshes the banner through SHOW_PROGRAMINFO.
     */
    private void getProgramItemsByAlId() {
        LiveManager.getInstance().getPrograms(channelViewsLayout.getAl_id() + "", new OnLiveProgramsListener() {
            @Override
            public void onPrograms(int status, ProgramInfo programs) {
                Logger.info("PlayerView--getProgramItemsByAlId--status:" + status);
                if (status == 3) {
                    programInfo = programs;
                    Logger.info("PlayerView--getProgramItemsByAlId--programs:" + programInfo.toString());
                    if (programInfo == null || programInfo.getProgram() == null || programInfo.getProgram().size() == 0) {
                        programStartTime = "";
                        programName = "";
                        nextProgramStartTime = "";
                        nextProgramName = "";
                    }
                    long currentTime = TimeTracker.getInstance().currentTime();
                    Logger.info(logTag + "currentTime:" + currentTime);

                    if (programInfo.getProgram() != null && programInfo.getProgram().size() != 0) {
                        // Entries are scanned in list order and each one that has started
                        // overwrites the fields, so in an ascending list the last started wins:
                        // times 100, 200, 300 at current time 250 give current 200 and next 300;
                        // at 350 the current is 300 and next is empty. time must parse as a long.
                        for (int i = 0; i < programInfo.getProgram().size(); i++) {
                            long programInfoTime = Long.parseLong(programInfo.getProgram().get(i).getTime());
                            Logger.info(logTag + "programInfo Time:" + programInfoTime);
                            if (currentTime >= programInfoTime) {
                                Logger.info(logTag + "start Time:" + programInfoTime);
                                programStartTime = programInfo.getProgram().get(i).getTime();
                                programName = programInfo.getProgram().get(i).getText();
                                if ((i + 1) < programInfo.getProgram().size()) {
                                    nextProgramStartTime = programInfo.getProgram().get(i + 1).getTime();
                                    nextProgramName = programInfo.getProgram().get(i + 1).getText();
                                }else{
                                    nextProgramStartTime = "";
                                    nextProgramName = "";
                                }

                            }


                        }
                    } else {
                        Logger.error(logTag + "programInfo is null");
                    }


                    // sendEmptyMessage returns true once queued, so removeMessages takes that and
                    // any earlier SHOW_PROGRAMINFO back out; the send after it leaves one pending.
                    if (messageHandler.sendEmptyMessage(SHOW_PROGRAMINFO)) {
                        messageHandler.removeMessages(SHOW_PROGRAMINFO);
                    }
                    messageHandler.sendEmptyMessage(SHOW_PROGRAMINFO);
                }
            }
        });
    }
    /**
     * Guide of the current channel and the banner fields derived from it; the fields stay null
     * until the first guide answer with status 3.
     */
    private ProgramInfo programInfo;
    private String programStartTime;
    private String programName;
    private String nextProgramStartTime;
    private String nextProgramName;
}
