/*
 * Builds a purchase and login overlay in code that is tied to a PlayerView. It adds two children:
 * an inflated login panel showing a QR code, the device MAC and model, and the stored login name
 * and avatar, plus a scan hint drawn above it. It also creates a row of VIP price items, a title
 * and other labels, which reset and setTextTitle update. The panel's exit button asks LiveManager
 * to end the login, and the exit callback calls playerView.getWeCodeImg. Callers show the overlay
 * with showLogin, supply images through showQrCode and setBg, and hide it with reset.
 */
package com.syvavan.vlive.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.syvavan.tv.LiveManager;
import com.syvavan.tv.OnWeChatExitListener;
import com.syvavan.tv.prefs.DeviceUtil;
import com.syvavan.tv.prefs.PreferenceHelper;
import com.syvavan.vlive.R;
import com.syvavan.vlive.util.Logger;
import com.syvavan.vlive.util.PreferenceStore;
import com.syvavan.vlive.util.ScreenUtil;

public class PurchaseView extends RelativeLayout {
    private static final String TAG = PurchaseView.class.getSimpleName();
    private TextView channelNameView;
    private Button exitButton;
    private ImageView loginImageView;
    private TextView loginNameView;

    /**
     * Number of VIP items built by setupVipItems. reset also uses it as the denominator of the
     * page text.
     */
    private int vipItemCount =0;
    /**
     * Index of the item that receives the large layout. reset sets it back to 0.
     */
    private int vipItemIndex = 0;
    /**
     * Default of 10 items, used both for the item array and for the size of itemTitles.
     */
    private static int defaultItemCount =10;

    private VIPItemView[] vipItemViews;
    private Context context;

    private TextView headerView;
    private TextView wechatHintView;

    private TextView vipTitleView;

    private LinearLayout vipItemContainer;

    private ImageView qrCodeView;

    /**
     * reset reads the entry at vipItemIndex from this array.
     */
    private String [] itemTitles = new String[defaultItemCount];
    /**
     * Page suffix such as "(1/10)". It stays empty until reset first builds it.
     */
    private String pageText = "";

    /**
     * Receives the getWeCodeImg call once the login exit completes.
     */
    private PlayerView playerView;

    /**
     * The two XML constructors neither store context nor call initViews, so no child views are
     * created.
     */
    public PurchaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PurchaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This constructor stores context and playerView before initViews, because initViews creates
     * every child with that context.
     */
    public PurchaseView(Context context, PlayerView playerView) {
        super(context);
        this.context = context;
        this.playerView = playerView;
        initViews();

    }

    private void initViews() {
        // Focusable and clickable, so the overlay can hold focus, receive the key events handled
        // in onKeyDown, and consume clicks.
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);
        headerView = new TextView(context);
        LayoutParams headerLayoutParams = new LayoutParams(scaleWidth(200), scaleHeight(47));
        headerView.setLayoutParams(headerLayoutParams);
        headerView.setGravity(Gravity.CENTER);
        headerView.setTextSize(scaleTextSize(20));
        headerView.setTextColor(Color.WHITE);
        headerLayoutParams.topMargin = scaleHeight(13);
        headerLayoutParams.leftMargin = scaleWidth(40);
        headerView.setBackgroundColor(getResources().getColor(R.color.color_525ADC));

        // Built first so that vipItemCount and vipItemViews are ready before reset needs them.
        setupVipItems(defaultItemCount);

        //播放频道名称view
        channelNameView = new TextView(context);
        channelNameView.setText("");
        channelNameView.setTextSize(scaleTextSize(25));
        channelNameView.setPadding(100, 100, 0, 0);

        //vip标题
        vipTitleView = new TextView(context);
        LayoutParams  layoutParams = new LayoutParams(scaleWidth(380), scaleHeight(65));
        layoutParams.topMargin = scaleHeight(282);
        layoutParams.leftMargin = scaleWidth(685);
        vipTitleView.setText(R.string.vip_title + pageText);
        vipTitleView.setTextColor(0xFFFFFFFF);
        vipTitleView.setTextSize(scaleTextSize(28));
        vipTitleView.setSingleLine();
        vipTitleView.setLayoutParams(layoutParams);
        vipTitleView.setGravity(Gravity.CENTER);

        //扫码提示
        TextView hitView = new TextView(context);
        // -1 is MATCH_PARENT. The height is 287 scaled units (110 + 177), starting 600 units from
        // the top.
        LayoutParams  layouthit = new LayoutParams (-1, scaleHeight(110 + 177));
        layouthit.topMargin = scaleHeight(600);
        hitView.setLayoutParams(layouthit);
        hitView.setText(R.string.hit);
        hitView.setGravity(Gravity.CENTER);
        // The text is wrapped in a Spannable so its first five characters (indices 0 to 4) can be
        // drawn yellow. The resource text must be at least five characters long, or setSpan
        // throws.
        Spannable spannable = new SpannableString(hitView.getText());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFFFFFF00);
        spannable.setSpan(colorSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hitView.setText(spannable);
        hitView.setTextSize(scaleTextSize(22));

        //微信提示
        wechatHintView = new TextView(context);
        LayoutParams wechatHintParams = new LayoutParams(-1, scaleHeight(110 + 177));
        wechatHintParams.topMargin = scaleHeight(550);
        wechatHintParams.leftMargin = scaleWidth(170);
        wechatHintView.setTextSize(scaleTextSize(25));
        // Two full-width spaces indent the first line, and the second line comes from a separate
        // string resource.
        wechatHintView.setText("　　" + context.getString(R.string.wx_play) + "\n" + context.getString(R.string.please_switch));
        wechatHintView.setLayoutParams(wechatHintParams);

        System.out.println("asmith 微信登录界面");
        // The login panel is inflated from a layout. Each id looked up below must exist in that
        // layout, because the results are used without null checks.
        LinearLayout img_login_layout = (LinearLayout) (LinearLayout.inflate(getContext(), R.layout.login_img,null));
        img_login_layout.setBackgroundColor(R.color.pay_bg);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        qrCodeView = (ImageView) img_login_layout.findViewById(R.id.qr_code);
        exitButton = (Button) img_login_layout.findViewById(R.id.id_exit_button);
        loginImageView = (ImageView) img_login_layout.findViewById(R.id.id_login_img);
        loginNameView = (TextView) img_login_layout.findViewById(R.id.id_login_name);
        TextView loginMac = (TextView) img_login_layout.findViewById(R.id.id_login_mac);
        TextView loginDevice = (TextView) img_login_layout.findViewById(R.id.id_login_device);
        // The MAC and model labels are filled once here and are not refreshed by showLogin.
        loginMac.setText(DeviceUtil.getMacAddress(getContext()));
        loginDevice.setText(DeviceUtil.getModel(getContext()));
        // The name and avatar URL come from two separate preference singletons, PreferenceStore
        // and PreferenceHelper.
        String wechatName = PreferenceStore.getInstance().getString("weChatName","");
        String wechatImgUrl = PreferenceHelper.getInstance().getString("weChatImgUrl","");
        loginNameView.setText(wechatName);
        // Glide loads the avatar center-cropped and shows the menu login icon if the load fails.
        Glide.with(getContext())
                .load(wechatImgUrl)
                .centerCrop()
                .error(R.drawable.ic_menu_login)
                .into(loginImageView);
        // The panel is added first and the hint second, so in this RelativeLayout the hint is
        // drawn on top.
        addView(img_login_layout, params);
        addView(hitView);
        // Exit runs asynchronously through LiveManager. Only its onExit callback reaches
        // playerView, which must therefore be non-null.
        exitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveManager.getInstance().exitWeChatLogin(new OnWeChatExitListener() {
                    @Override
                    public void onExit() {
                        playerView.getWeCodeImg();
                    }
                });
            }
        });
    }

    /**
     * Creates count item views in a horizontal container and enlarges the one at vipItemIndex.
     * count must be at least 1 and greater than vipItemIndex, or the last line throws.
     */
    private void setupVipItems(int count) {
        //VIP内容容器
        vipItemCount = count;
        vipItemContainer = new LinearLayout(context);
        LayoutParams linearLayoutParams = new LayoutParams(scaleWidth(787), scaleHeight(267));
        vipItemContainer.setPadding(scaleWidth(15), 0, scaleWidth(15), 0);
        linearLayoutParams.topMargin = scaleHeight(370);
        linearLayoutParams.leftMargin = scaleWidth(760);
        vipItemContainer.setOrientation(LinearLayout.HORIZONTAL);
        vipItemContainer.setLayoutParams(linearLayoutParams);
        vipItemViews = new VIPItemView[this.vipItemCount];
        for (int i = 0; i < vipItemCount; i++) {
            vipItemViews[i] = new VIPItemView(context);
            vipItemContainer.addView(vipItemViews[i]);
        }
        Log.e("##jdoe", "vipItemViews" + vipItemViews.length+ "vip_item_index---" + vipItemIndex + "--------count--------" +count);
        vipItemViews[vipItemIndex].applyLargeLayout();
    }

    /**
     * Only receives keys while this view has focus. Left and right are logged and consumed, so
     * they never move focus. Other keys return false and fall through to default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.info(TAG + " onKeyDown--" + keyCode);
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                Logger.info(TAG + " onKeyDown--KEYCODE_DPAD_LEFT-vip_item_ccount:" + vipItemCount + ",,vip_item_index:" + vipItemIndex);
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                Logger.info(TAG + " onKeyDown--KEYCODE_DPAD_RIGHT-vip_item_ccount:" + vipItemCount + ",,vip_item_index:" + vipItemIndex);
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        Logger.info(TAG + " onFocusChanged--gainFocus :" + gainFocus);
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    /**
     * Every size in this view goes through these ScreenUtil wrappers.
     */
    private int scaleWidth(int dp){
        return ScreenUtil.getInstance().scaleWidth(dp);
    }
    private int scaleHeight(int dp){
        return ScreenUtil.getInstance().scaleHeight(dp);
    }
    private int scaleTextSize(int dp){
        return ScreenUtil.getInstance().scaleTextSize(dp);
    }

    /**
     * Glide decodes the URL as a bitmap, and the background changes only when onResourceReady
     * fires.
     */
    public void setBg(String Url) {
        Glide.with(context).load(Url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                setBackground(new BitmapDrawable(getResources(), resource));
            }
        });
    }

    /**
     * Hides the overlay and gives item 0 the large layout. pageText then becomes "(1/" +
     * vipItemCount + ")", for example "(1/10)" with the default count, and is appended to the
     * title at index 0.
     */
    public void reset() {
        setVisibility(GONE);

        vipItemViews[0].applyLargeLayout();
        vipItemIndex = 0;
        wechatHintView.setText("　　" + context.getString(R.string.wx_play) + "\n" + context.getString(R.string.please_switch)+pageText);
        pageText = "(1/"+vipItemCount+")";
        vipTitleView.setText(itemTitles[vipItemIndex]+ pageText);
    }

    public void setTextTitle(String title) {
        Logger.info("当前频道" + title);
        channelNameView.setText(title);
    }


    public int getViewVisibility() {
        return getVisibility();
    }

    /**
     * Loads the QR image from the given URL into the panel, showing the loading drawable if the
     * load fails.
     */
    public void showQrCode(String wechat) {
        Logger.info("wechat---->" + wechat);
        Glide.with(context)
                .load(wechat)
                .error(R.drawable.loading)
                .into(qrCodeView);
    }

    /**
     * Shows the overlay, focuses the exit button and reloads the name and avatar, so values stored
     * after construction are picked up.
     */
    public void showLogin() {
        this.setVisibility(View.VISIBLE);
        exitButton.requestFocus();
        String wechatName = PreferenceStore.getInstance().getString("weChatName","");
        String wechatImgUrl = PreferenceHelper.getInstance().getString("weChatImgUrl","");
        loginNameView.setText(wechatName);
        Glide.with(getContext())
                .load(wechatImgUrl)
                .centerCrop()
                .error(R.drawable.ic_menu_login)
                .into(loginImageView);
    }
}
