package com.syvavan.vlive.view;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.syvavan.tv.LiveManager;
import com.syvavan.tv.OnLiveOrderProductsListener;
import com.syvavan.tv.OnMarkerRecordListener;
import com.syvavan.tv.OnPosterListener;
import com.syvavan.tv.OnWeChatExitListener;
import com.syvavan.tv.OnWeChatImgListener;
import com.syvavan.tv.OnWeChatStateListener;
import com.syvavan.tv.model.bean.LiveSouchBean;
import com.syvavan.tv.model.bean.MarkBean;
import com.syvavan.tv.model.bean.PosterInfo;
import com.syvavan.tv.model.bean.ProductBean;
import com.syvavan.tv.model.bean.ProductsInfo;
import com.syvavan.tv.prefs.DeviceUtil;
import com.syvavan.tv.prefs.PreferenceHelper;
import com.syvavan.vlive.R;
import com.syvavan.vlive.base.AppConfig;
import com.syvavan.vlive.database.StarDbHelper;
import com.syvavan.vlive.media.IjkVideoView;
import com.syvavan.vlive.util.DateUtils;
import com.syvavan.vlive.util.FileUtils;
import com.syvavan.vlive.util.Logger;
import com.syvavan.vlive.util.ScreenUtil;
import com.syvavan.vlive.view.adapters.CityRecyclerViewAdapter;
import com.syvavan.vlive.view.adapters.MenuRecyclerViewAdapter;
import com.syvavan.vlive.view.adapters.SouchLiveRecyclerViewAdapter;
import com.owen.focus.AbsFocusBorder;
import com.owen.focus.FocusBorder;
import com.owen.tvrecyclerview.widget.SimpleOnItemListener;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own click, focus and key listener; those three callbacks serve the older user-info,
 * settings and connect panel and move the focus border, while the ten-entry menu and its detail
 * panels use the anonymous listeners set up in setListeners.
 */
public class MenuLeftView extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener {

    /**
     * Set only by the PlayerView constructor; several methods cast it to Activity for
     * getPreferences and runOnUiThread, so the view must be created with an Activity context.
     */
    private Context context;
    /**
     * One highlight shared by every list and button; each focus callback moves it only while it is
     * non-null and visible, and initFocusBorder makes it visible during construction.
     */
    private FocusBorder focusBorder;
    private TextView weChatNameLabel, vipText, balanceText, deviceInfoText, versionText, orderInfoText;
    private Button userInfoButton, settingsButton, connectButton, autoStartButton, ratioButton, payButton;
    private LinearLayout userInfoLayout, settingsLayout, connectLayout;
    private ImageView weChatAvatarView, connectUrlImage;
    private Button autoStartOnButton;
    private Button autoStartOffButton;
    private Button ratio169Button;
    private Button ratio43Button;
    /**
     * Owner passed to the constructor; this view hands it source switches, favourites, switch
     * direction, decoder reloads, release and logout, and reads the current channel's al_id from
     * its channel layout.
     */
    PlayerView playerView;
    private TvRecyclerView channelRecyclerView;
    private TvRecyclerView secondRecyclerView;
    private SouchLiveRecyclerViewAdapter souchLiveAdapter;
    /**
     * Starts empty and is replaced by reference in setDataSouch; getPositionName and getResolution
     * read it at sourceIndex.
     */
    private List<LiveSouchBean.ActLivesBean> souchLiveList = new ArrayList<>();
    private TvRecyclerView menuRecyclerView;
    private MenuRecyclerViewAdapter menuAdapter;
    private LinearLayout weChatInfoLayout, loginLayout;
    /**
     * Holds exactly ten labels after each initMenuData call, and their order must match the
     * position cases in setMenuIcon, showMenuPage and the position 5 check in the menu click
     * handler.
     */
    private List<String> menuItems = new ArrayList<>();
    private ImageView weChatQrImage;
    private ImageView weChatUserImage;
    private TextView weChatUserNameText;
    private TextView macText;
    private TextView deviceModelText;
    private Button exitLoginButton;
    private LinearLayout switchTypeLayout;
    private Button forwardSwitchButton;
    private Button reverseSwitchButton;
    private LinearLayout autoStartLayout;
    private LinearLayout ratioLayout;
    private TvRecyclerView cityRecyclerView;
    private CityRecyclerViewAdapter cityAdapter;
    /**
     * Thirty-one province names; a click stores the chosen name rather than its index, and
     * initMenuData turns the stored name back into provinceIndex.
     */
    private List<String> cityNames = new ArrayList<>();
    private LinearLayout fansLayout;
    private LinearLayout clearDataLayout;
    private LinearLayout decodeLayout;
    private ImageView fansImage;
    private TextView productNameText;
    private TextView productTimeText;
    private Button clearDataButton;
    private Button playerType1Button;
    private Button playerType2Button;

    /**
     * Parsed poster for the group panel, written by getQRcode; connectPosterInfo holds the same
     * kind of result for the connect image.
     */
    private PosterInfo qrPosterInfo;
    private PosterInfo connectPosterInfo;
    /**
     * Product list copied out of the last order response with status 7; updateVipInfo reads it to
     * choose the product that is shown.
     */
    private ProductsInfo productsInfo;
    /**
     * Logged-in name, avatar URL and balance, copied from PreferenceHelper by refreshWeChatInfo
     * and shown by refreshView.
     */
    private String weChatName;
    private String weChatImgUrl;
    private String balance;
    /**
     * productName and vipEndTime are working values of updateVipInfo; only the values left after
     * its final pick reach userTitle and vipStatus.
     */
    private String productName;
    private String vipEndTime;
    /**
     * Field initializers run after the LinearLayout super constructor returns, so getContext()
     * already works here; vipStatus and userTitle show the updateing string until getProductInfo
     * receives status 7.
     */
    private String vipStatus = getContext().getString(R.string.updateing);
    private String userTitle =  getContext().getString(R.string.updateing);
    /**
     * Writable handle opened by initDatabase and read by getStarState from its star table.
     */
    private SQLiteDatabase database;

    /**
     * Only calls super: it inflates no layout and assigns no fields, so the other methods, which
     * all use the looked-up views or playerView, cannot run on an instance built this way.
     */
    public MenuLeftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The layout is inflated and menu data built before findViews creates adapters from menuItems,
     * cityNames and provinceIndex; findViews must finish before setListeners and refreshWeChatInfo
     * touch the views.
     */
    public MenuLeftView(Context context, AttributeSet attrs, PlayerView view) {
        super(context, attrs);
        // Focusable in both modes and clickable so the container itself can hold focus and pass
        // its keys to the onKey listener that findViews attaches to it.
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);
        this.context = context;
        playerView = view;
        LayoutInflater.from(context).inflate(R.layout.menu_left_new, this);
        // Starts with the add-favourite label at entry 5; show() relabels that entry once the
        // favourite records arrive.
        initMenuData(0);
        initFocusBorder();
        findViews();
        setListeners();
        // With no stored name this starts the QR login flow straight away, so polling can begin as
        // soon as the view is built.
        refreshWeChatInfo();
        initDatabase();
    }

    private void initDatabase(){
        // Also called again from getStarState when the star query finds no rows; each call opens a
        // new helper and replaces the handle.
        StarDbHelper helper = new StarDbHelper(context);
        database = helper.getWritableDatabase();
    }

    /**
     * A fav of 0 puts the add-favourite label at index 5 and any other value puts the
     * remove-favourite label there; both lists are cleared first, so repeated calls replace them
     * rather than grow them.
     */
    private void initMenuData(int fav) {
        menuItems.clear();
        menuItems.add("切换直播源");
        menuItems.add("正反向切台");
        menuItems.add("开机启动");
        menuItems.add("比例调整");
        menuItems.add("用户登录");
        if (fav == 0) {
            menuItems.add("添加收藏");
        } else {
            menuItems.add("取消收藏");
        }
        menuItems.add("省份设置");
        menuItems.add("交流群");
        menuItems.add("解码方式");
        menuItems.add("清除缓存");

        cityNames.clear();
        cityNames.add("北京");cityNames.add("天津");
        cityNames.add("河北");cityNames.add("山西");cityNames.add("内蒙古");cityNames.add("辽宁");cityNames.add("吉林");
        cityNames.add("黑龙江");cityNames.add("上海");cityNames.add("江苏");cityNames.add("浙江");cityNames.add("安徽");
        cityNames.add("福建");cityNames.add("江西");cityNames.add("山东");cityNames.add("河南");cityNames.add("湖北");
        cityNames.add("湖南");cityNames.add("广东");cityNames.add("广西");cityNames.add("海南");cityNames.add("四川");cityNames.add("贵州");
        cityNames.add("云南");cityNames.add("西藏");cityNames.add("重庆");cityNames.add("陕西");cityNames.add("甘肃");
        cityNames.add("青海");cityNames.add("宁夏");cityNames.add("新疆");
        // The stored province is matched by exact name, so "上海" gives provinceIndex 8. With
        // nothing stored, the empty default matches no entry and provinceIndex keeps its value, 0
        // on first construction.
        for (int i = 0; i < cityNames.size(); i++) {
            // Activity.getPreferences uses a file tied to the activity class, the same one the
            // province click writes, and separate from both PreferenceHelper and the default
            // preferences used for the decoder.
            SharedPreferences preferences = ((Activity)context).getPreferences(Context.MODE_PRIVATE);
            if(preferences.getString("province", "").equals(cityNames.get(i))){
                provinceIndex = i;
            }
        }
    }

    /**
     * Although it is declared below initMenuData, this initializer runs with the other field
     * initializers before the constructor body, so the value is 0 when initMenuData first checks
     * it.
     */
    private int provinceIndex = 0;

    /**
     * Must run after findViews, because every listener here is attached to a view that findViews
     * looked up.
     */
    private void setListeners() {
        channelRecyclerView.setOnItemListener(new SimpleOnItemListener() {
            @Override
            public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
                super.onItemPreSelected(parent, itemView, position);
            }
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                // The focus border follows the selected source row, with no scaling.
                if (focusBorder != null && focusBorder.isVisible()) {
                    focusBorder.onFocus(itemView, FocusBorder.OptionsFactory.get(1f, 1f));
                }
                super.onItemSelected(parent, itemView, position);
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                // A click hands the position to PlayerView, records it as sourceIndex, then
                // re-submits the same list so the adapter can mark the new index.
                playerView.prepareSwitchSource(position);
                setSourceIndex(position);
                souchLiveAdapter.setActLives(souchLiveList,sourceIndex);
                super.onItemClick(parent, itemView, position);
            }
        });

        menuRecyclerView.setOnItemListener(new SimpleOnItemListener() {
            @Override
            public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
                ((TextView) itemView.findViewById(R.id.id_channel_item_tv)).setTextColor(getResources().getColor(R.color.color_channel_text_nor));
                // The pre-selected callback gives the row its unselected look again: normal text
                // colour, the plain icon from setMenuIcon and no background, undoing what
                // onItemSelected applied.
                ImageView menuImg = (ImageView)itemView.findViewById(R.id.id_detail_item_img);
                setMenuIcon(position,menuImg);
                itemView.setBackground(null);
                super.onItemPreSelected(parent, itemView, position);
            }

            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                if (focusBorder != null && focusBorder.isVisible()) {
                    focusBorder.onFocus(itemView, FocusBorder.OptionsFactory.get(1f, 1f));
                }
                // Moving to any entry stops login polling; coming back to the login entry restarts
                // it through showMenuPage, refreshWeChatInfo and getWeImg when no name is stored.
                stopStateTimer();
                Logger.info("MenuLeftView--->onItemSelected" + position);
                ImageView menuImg = (ImageView)itemView.findViewById(R.id.id_detail_item_img);
                // Shows this entry's detail panel and swaps the row icon to its selected variant;
                // the text colour and background are set right after.
                showMenuPage(position,menuImg);
                TextView channelTv = (TextView) itemView.findViewById(R.id.id_channel_item_tv);
                channelTv.setTextColor(getResources().getColor(R.color.color_channel_text));
                itemView.setBackgroundColor(getResources().getColor(R.color.color_channel_sort_text));
                super.onItemSelected(parent, itemView, position);
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                Logger.info("MenuLeftView--->TvRecyclerView----onItemClick-->" + position);
                // Only entry 5 acts on a click. Without a stored weChatId a toast asks the user to
                // log in first and the super call is skipped; otherwise PlayerView toggles the
                // favourite, and the label changes when onFavoriteResult is called.
                if(position == 5){
                    if (TextUtils.isEmpty(PreferenceHelper.getInstance().getString("weChatId", ""))){
                        Toast.makeText(context,"请先登陆后再添加收藏",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    playerView.favoriteChannel();
                }
                super.onItemClick(parent, itemView, position);
            }
        });

        // Up and down at the list's ends return true, consuming the key so focus stays in the
        // menu; left and right return false and can move focus into the detail panel.
        menuRecyclerView.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener() {
            @Override
            public boolean onInBorderKeyEvent(int direction, View focused) {
                Logger.info("MenuLeftView--->menuAllRecyclerView.onInBorderKeyEvent" + direction);
                switch (direction) {
                    case FOCUS_UP:
                    case FOCUS_DOWN: {
                        return true;
                    }
                    default:
                        break;
                }
                return false;
            }
        });

        // The menu is hidden only after LiveManager reports the exit through onExit.
        exitLoginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveManager.getInstance().exitWeChatLogin(new OnWeChatExitListener() {
                    @Override
                    public void onExit() {
                        hide();
                    }
                });
            }
        });

        // Forward switching is type 0 and reverse is type 1 for PlayerView. In both handlers
        // color_channel_sort_text marks the chosen button and color_channel_text the other, the
        // same pairing switchButtonColors uses.
        forwardSwitchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                forwardSwitchButton.setTextColor(getResources().getColor(R.color.color_channel_sort_text));
                reverseSwitchButton.setTextColor(getResources().getColor(R.color.color_channel_text));
                playerView.setSwitchType(0);
                hide();
            }
        });

        reverseSwitchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                playerView.setSwitchType(1);
                forwardSwitchButton.setTextColor(getResources().getColor(R.color.color_channel_text));
                reverseSwitchButton.setTextColor(getResources().getColor(R.color.color_channel_sort_text));
                hide();
            }
        });

        // For these buttons onFocusChange only moves the focus border, since none of their ids
        // match the three tab buttons it checks.
        reverseSwitchButton.setOnFocusChangeListener(this);
        forwardSwitchButton.setOnFocusChangeListener(this);
        exitLoginButton.setOnFocusChangeListener(this);

        autoStartOnButton.setOnFocusChangeListener(this);
        autoStartOffButton.setOnFocusChangeListener(this);
        clearDataButton.setOnFocusChangeListener(this);

        // Turning autostart on or off writes "1" or "0" under the autostart key of
        // PreferenceHelper; getAutoStartFlag reads it back with "0" as the default.
        autoStartOnButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.info("MenuLeftView--->openAutoStart");
                switchButtonColors(autoStartOnButton, autoStartOffButton);
                enableAutoStart();
                hide();
            }
        });

        autoStartOffButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.info("MenuLeftView--->closeAutoStart");
                switchButtonColors(autoStartOffButton, autoStartOnButton);
                disableAutoStart();
                hide();
            }
        });

        // The 16:9 choice sizes the video view by screen width and stores useRatio "1"; the 4:3
        // handler below sizes it by screen height and stores "0".
        ratio169Button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                applyRatio(false);
                saveRatio169();
                switchButtonColors(ratio169Button, ratio43Button);
                hide();
            }
        });

        ratio43Button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                applyRatio(true);
                saveRatio43();
                switchButtonColors(ratio43Button, ratio169Button);
                hide();
            }
        });

        // Selection here only moves the focus border; the province is written only on click.
        cityRecyclerView.setOnItemListener(new SimpleOnItemListener() {
            @Override
            public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
                super.onItemPreSelected(parent, itemView, position);
            }

            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                if (focusBorder != null && focusBorder.isVisible()) {
                    focusBorder.onFocus(itemView, FocusBorder.OptionsFactory.get(1f, 1f));
                }
                super.onItemSelected(parent, itemView, position);
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                Logger.info("MenuLeftView--->onItemClick--->" + position + "list value" + cityNames.get(position));
                // Marks the clicked row in the adapter before the choice is written.
                cityAdapter.setSelectedPosition(position);
                SharedPreferences preferences = ((Activity) context).getPreferences(Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                // Stores the province name, not its index. initMenuData matches this string
                // against cityNames on the next construction; the source filter reads it as city.
                editor.putString("province", cityNames.get(position));
                editor.putString("city", cityNames.get(position));
                // commit writes synchronously before hide(), so the choice is stored by the time
                // the menu closes.
                editor.commit();
                super.onItemClick(parent, itemView, position);
                hide();
            }
        });

        // Wipes this package's shared_prefs directory, where the activity and default
        // SharedPreferences files live, then hides the menu, releases the player, schedules a
        // relaunch and ends the process so the app restarts from fresh preferences.
        clearDataButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.info("start clear data ");
                FileUtils.deleteDirectory(new File("/data/data/"+context.getPackageName()+"/shared_prefs"));
                hide();
                playerView.release();
                Intent intent = context.getPackageManager()
                        .getLaunchIntentForPackage(context.getPackageName());
                // FLAG_ONE_SHOT lets this pending intent be sent only once; it opens the package's
                // launch activity.
                PendingIntent restartIntent = PendingIntent.getActivity(context, 0,
                        intent, PendingIntent.FLAG_ONE_SHOT);
                AlarmManager mgr = (AlarmManager) context
                        .getSystemService(Context.ALARM_SERVICE);
                // AlarmManager.RTC uses wall-clock time, here the current time plus 1000 ms; the
                // alarm belongs to the system, so it still fires after the process is killed on
                // the next line.
                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000,
                        restartIntent);
                // Nothing after this call runs, which is why hiding the menu and releasing the
                // player come first.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });

        // The decoder choice is "1" or "2" under the pref_key_player key in the default
        // SharedPreferences. Each handler commits it, asks the video view to reload and recolours
        // the buttons; findViews colours them from getPlayType at construction.
        playerType1Button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.info("ying  code ");
                String key = context.getString(R.string.pref_key_player);
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
                SharedPreferences.Editor edit = sp.edit();
                edit.putString(key, "1");
                edit.commit();
                playerView.getVideoView().reloadPlayer();
                playerType1Button.setTextColor(getResources().getColor(R.color.color_channel_sort_text));
                playerType2Button.setTextColor(getResources().getColor(R.color.color_channel_text));
                hide();
            }
        });

        playerType2Button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.info("ruan code ");
                String key = context.getString(R.string.pref_key_player);
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
                SharedPreferences.Editor edit = sp.edit();
                edit.putString(key, "2");
                edit.commit();
                playerType2Button.setTextColor(getResources().getColor(R.color.color_channel_sort_text));
                playerType1Button.setTextColor(getResources().getColor(R.color.color_channel_text));
                playerView.getVideoView().reloadPlayer();
                hide();
            }
        });
    }

    /**
     * Positions 0 to 9 get their plain icon and any other position leaves the image as it is;
     * these must stay in step with the _select icons set in showMenuPage.
     */
    private void setMenuIcon(int position, ImageView menuImg) {
        switch (position){
         case 0:
             menuImg.setBackgroundResource(R.drawable.ic_menu_1);
             break;
         case 1:
             menuImg.setBackgroundResource(R.drawable.ic_menu_2);
             break;
         case 2:
             menuImg.setBackgroundResource(R.drawable.ic_menu_3);
             break;
         case 3:
             menuImg.setBackgroundResource(R.drawable.ic_menu_4);
             break;
         case 4:
             menuImg.setBackgroundResource(R.drawable.ic_menu_login);
             break;
         case 5:
             menuImg.setBackgroundResource(R.drawable.ic_menu_star);
             break;
         case 6:
             menuImg.setBackgroundResource(R.drawable.ic_menu_city);
             break;
         case 7:
             menuImg.setBackgroundResource(R.drawable.ic_menu_fans);
             break;
         case 8:
             menuImg.setBackgroundResource(R.drawable.ic_menu_decode);
             break;
         case 9:
             menuImg.setBackgroundResource(R.drawable.ic_menu_clear_data);
             break;
        }
    }

    /**
     * The first argument gets the chosen colour and the second the normal one.
     */
    private void switchButtonColors(Button selectedButton, Button otherButton) {
        selectedButton.setTextColor(getResources().getColor(R.color.color_channel_sort_text));
        otherButton.setTextColor(getResources().getColor(R.color.color_channel_text));
    }

    /**
     * Walks every al_id in the star table and returns true at the first one equal to the current
     * channel's al_id as decimal text. A table with no rows reopens the database and returns
     * false.
     */
    private boolean getStarState() {
        Cursor cursor = database.query("star", new String[]{"al_id"}, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                String al_id = cursor.getString(cursor.getColumnIndex("al_id"));
                Logger.info("MenuLeftView--->DB---->"+al_id+"playerView.getChannelViewsLayout().getAl_id()"+playerView.getChannelViewsLayout().getAl_id());
                // The channel id becomes a string by concatenation, so 42 matches a stored "42"
                // but not "042".
                if (al_id.equals(""+playerView.getChannelViewsLayout().getAl_id())){
                    return true;
                }
            } while (cursor.moveToNext());
        }else {
            initDatabase();
            Logger.error("MenuLeftView--->NO CREATE TABLE");
            return false;
        }
        return false;
    }


    /**
     * Cases follow menuItems order. Every case except 4 hides all detail panels but its own; case
     * 5 has none because favouriting happens on click, and case 4 chooses between the logged-in
     * and QR panels. Positions outside 0 to 9 change nothing.
     */
    private void showMenuPage(int position, ImageView menuImg) {
        switch (position){
            case 0://切换直播源
                channelRecyclerView.setVisibility(VISIBLE);
                weChatInfoLayout.setVisibility(View.GONE);
                loginLayout.setVisibility(View.GONE);
                switchTypeLayout.setVisibility(View.GONE);
                autoStartLayout.setVisibility(View.GONE);
                ratioLayout.setVisibility(View.GONE);
                cityRecyclerView.setVisibility(View.GONE);
                fansLayout.setVisibility(View.GONE);
                clearDataLayout.setVisibility(View.GONE);
                decodeLayout.setVisibility(View.GONE);
                menuImg.setBackgroundResource(R.drawable.ic_menu_1_select);
                break;
            case 1://正反切台
                channelRecyclerView.setVisibility(View.GONE);
                weChatInfoLayout.setVisibility(View.GONE);
                loginLayout.setVisibility(View.GONE);
                switchTypeLayout.setVisibility(VISIBLE);
                autoStartLayout.setVisibility(View.GONE);
                ratioLayout.setVisibility(View.GONE);
                cityRecyclerView.setVisibility(View.GONE);
                fansLayout.setVisibility(View.GONE);
                clearDataLayout.setVisibility(View.GONE);
                decodeLayout.setVisibility(View.GONE);
                menuImg.setBackgroundResource(R.drawable.ic_menu_2_select);
                break;
            case 2://开机启动
                channelRecyclerView.setVisibility(View.GONE);
                weChatInfoLayout.setVisibility(View.GONE);
                loginLayout.setVisibility(View.GONE);
                switchTypeLayout.setVisibility(View.GONE);
                autoStartLayout.setVisibility(VISIBLE);
                ratioLayout.setVisibility(View.GONE);
                cityRecyclerView.setVisibility(View.GONE);
                fansLayout.setVisibility(View.GONE);
                clearDataLayout.setVisibility(View.GONE);
                decodeLayout.setVisibility(View.GONE);
                menuImg.setBackgroundResource(R.drawable.ic_menu_3_select);
                break;
            case 3://比例调整
                weChatInfoLayout.setVisibility(View.GONE);
                loginLayout.setVisibility(View.GONE);
                channelRecyclerView.setVisibility(View.GONE);
                switchTypeLayout.setVisibility(View.GONE);
                autoStartLayout.setVisibility(View.GONE);
                ratioLayout.setVisibility(VISIBLE);
                cityRecyclerView.setVisibility(View.GONE);
                fansLayout.setVisibility(View.GONE);
                clearDataLayout.setVisibility(View.GONE);
                decodeLayout.setVisibility(View.GONE);
                menuImg.setBackgroundResource(R.drawable.ic_menu_4_select);
                break;
            case 4://用户登录
                // A stored weChatName selects the logged-in panel, otherwise the QR panel;
                // refreshWeChatInfo then fills it, or fetches a new QR and restarts polling.
                if (!TextUtils.isEmpty(PreferenceHelper.getInstance().getString("weChatName", ""))) {
                    weChatInfoLayout.setVisibility(VISIBLE);
                    refreshWeChatInfo();
                } else {
                    loginLayout.setVisibility(VISIBLE);
                    refreshWeChatInfo();
                }
                channelRecyclerView.setVisibility(View.GONE);
                switchTypeLayout.setVisibility(View.GONE);
                autoStartLayout.setVisibility(View.GONE);
                ratioLayout.setVisibility(View.GONE);
                cityRecyclerView.setVisibility(View.GONE);
                fansLayout.setVisibility(View.GONE);
                clearDataLayout.setVisibility(View.GONE);
                decodeLayout.setVisibility(View.GONE);
                menuImg.setBackgroundResource(R.drawable.ic_menu_login_select);
                break;
            case 5://添加收藏
                weChatInfoLayout.setVisibility(View.GONE);
                loginLayout.setVisibility(View.GONE);
                channelRecyclerView.setVisibility(View.GONE);
                switchTypeLayout.setVisibility(View.GONE);
                autoStartLayout.setVisibility(View.GONE);
                ratioLayout.setVisibility(View.GONE);
                cityRecyclerView.setVisibility(View.GONE);
                fansLayout.setVisibility(View.GONE);
                clearDataLayout.setVisibility(View.GONE);
                decodeLayout.setVisibility(View.GONE);
                menuImg.setBackgroundResource(R.drawable.ic_menu_star_select);
                break;
            case 6://省份设置
                weChatInfoLayout.setVisibility(View.GONE);
                loginLayout.setVisibility(View.GONE);
                channelRecyclerView.setVisibility(View.GONE);
                switchTypeLayout.setVisibility(View.GONE);
                autoStartLayout.setVisibility(View.GONE);
                ratioLayout.setVisibility(View.GONE);
                cityRecyclerView.setVisibility(VISIBLE);
                fansLayout.setVisibility(View.GONE);
                clearDataLayout.setVisibility(View.GONE);
                decodeLayout.setVisibility(View.GONE);
                menuImg.setBackgroundResource(R.drawable.ic_menu_city_select);
                break;
            case 7://交流群
                weChatInfoLayout.setVisibility(View.GONE);
                loginLayout.setVisibility(View.GONE);
                channelRecyclerView.setVisibility(View.GONE);
                switchTypeLayout.setVisibility(View.GONE);
                autoStartLayout.setVisibility(View.GONE);
                ratioLayout.setVisibility(View.GONE);
                cityRecyclerView.setVisibility(View.GONE);
                fansLayout.setVisibility(VISIBLE);
                clearDataLayout.setVisibility(View.GONE);
                decodeLayout.setVisibility(View.GONE);
                //加载二维码
                getQRcode();
                menuImg.setBackgroundResource(R.drawable.ic_menu_fans_select);
                break;
            case 8://解码方式
                weChatInfoLayout.setVisibility(View.GONE);
                loginLayout.setVisibility(View.GONE);
                channelRecyclerView.setVisibility(View.GONE);
                switchTypeLayout.setVisibility(View.GONE);
                autoStartLayout.setVisibility(View.GONE);
                ratioLayout.setVisibility(View.GONE);
                cityRecyclerView.setVisibility(View.GONE);
                fansLayout.setVisibility(View.GONE);
                clearDataLayout.setVisibility(View.GONE);
                decodeLayout.setVisibility(VISIBLE);
                menuImg.setBackgroundResource(R.drawable.ic_menu_decode_select);
                break;
            case 9://清除缓存
                weChatInfoLayout.setVisibility(View.GONE);
                loginLayout.setVisibility(View.GONE);
                channelRecyclerView.setVisibility(View.GONE);
                switchTypeLayout.setVisibility(View.GONE);
                autoStartLayout.setVisibility(View.GONE);
                ratioLayout.setVisibility(View.GONE);
                cityRecyclerView.setVisibility(View.GONE);
                fansLayout.setVisibility(View.GONE);
                clearDataLayout.setVisibility(VISIBLE);
                decodeLayout.setVisibility(View.GONE);
                menuImg.setBackgroundResource(R.drawable.ic_menu_clear_data_select);
                break;
        }
    }

    /**
     * Asks LiveManager for the poster with arguments "3" and "1", the same request getConnectUrl
     * makes. Only status 8 parses the JSON result into PosterInfo and loads its first picture URL
     * as a bitmap into fansImage's background; any other status or a failed load only logs,
     * leaving the previous image.
     */
    private void getQRcode() {
        LiveManager.getInstance().getPoster("3", "1", new OnPosterListener() {
            @Override
            public void onPoster(int status, String result) {
                Logger.info("StartupActivity--->getBootPoster--->status:" + status);
                if (status == 8) {
                    Logger.info("StartupActivity--->getBootPoster  result :pic_use>3" + result.toString());
                    qrPosterInfo = JSON.parseObject(result, PosterInfo.class);
                    // asBitmap makes the loaded resource a Bitmap, which the raw SimpleTarget
                    // receives as an Object and casts.
                    Glide.with(context)
                            .load(qrPosterInfo.getPics().get(0).getPic_url())
                            .asBitmap()
                            .into(new SimpleTarget() {
                                @Override
                                public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                                    showPoster((Bitmap) resource, glideAnimation);
                                }
                                public void showPoster(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                    Logger.debug("in showPosterView.............success ");
                                    final Drawable drawable = new BitmapDrawable(bitmap);
                                    // View.setBackground exists from API level 16, so below that
                                    // level the image is not applied; on newer devices the change
                                    // is posted to the UI thread through the Activity.
                                    if (Build.VERSION.SDK_INT >= 16) {
                                        ((Activity)context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                fansImage.setBackground(drawable);
                                            }
                                        });
                                    }
                                }
                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    super.onLoadFailed(e, errorDrawable);
                                    Logger.error("StartupActivity--->getBootPoster  result :error" + e);
                                }
                            });
                } else {
                    Logger.error("StartupActivity--->getBootPoster  result :error");
                }
            }
        });
    }

    /**
     * Keeps the caller's list itself rather than a copy and re-binds the adapter with the current
     * sourceIndex; sourceIndex is not reset when the list changes.
     */
    public void setDataSouch(List<LiveSouchBean.ActLivesBean> actLivesBeanList) {
        Logger.info("MenuLeftView--->setDataSouch");
        this.souchLiveList = actLivesBeanList;
        souchLiveAdapter.setActLives(actLivesBeanList,sourceIndex);
    }

    /**
     * Public, but it relies on the inflated layout and on initMenuData having filled menuItems,
     * cityNames and provinceIndex, because the three adapters are built here from them.
     */
    public void findViews() {
        userInfoButton = (Button)findViewById(R.id.btn_userinfo);
        settingsButton = (Button)findViewById(R.id.btn_settings);
        settingsButton.setText("设        置");
        connectButton = (Button)findViewById(R.id.btn_connect);
        weChatAvatarView = (ImageView)findViewById(R.id.wchat_img);
        weChatNameLabel = (TextView)findViewById(R.id.wchat_name);
        vipText = (TextView)findViewById(R.id.isVip);
        userInfoLayout = (LinearLayout)findViewById(R.id.child_userinfo);
        settingsLayout = (LinearLayout)findViewById(R.id.child_settings);
        connectLayout = (LinearLayout)findViewById(R.id.child_connect);
        balanceText = (TextView)findViewById(R.id.money);
        deviceInfoText = (TextView)findViewById(R.id.device_info);
        autoStartButton = (Button)findViewById(R.id.btn_startself);
        ratioButton = (Button)findViewById(R.id.btn_43);
        userInfoButton.setOnFocusChangeListener(this);
        settingsButton.setOnFocusChangeListener(this);
        connectButton.setOnFocusChangeListener(this);
        userInfoButton.setOnKeyListener(this);
        settingsButton.setOnKeyListener(this);
        connectButton.setOnKeyListener(this);
        // The container's own key events also go through onKey, which hides the menu on back.
        this.setOnKeyListener(this);
        ratioButton.setOnKeyListener(this);
        autoStartButton.setOnKeyListener(this);
        autoStartButton.setOnClickListener(this);
        ratioButton.setOnClickListener(this);
        orderInfoText = (TextView)findViewById(R.id.order_info);
        payButton = (Button)findViewById(R.id.btn_pay);
        payButton.setOnClickListener(this);
        payButton.setOnKeyListener(this);
        versionText = (TextView)findViewById(R.id.version_info);
        connectUrlImage= (ImageView)findViewById(R.id.connect_url_img);

        channelRecyclerView = (TvRecyclerView) findViewById(R.id.id_trv);
        secondRecyclerView = (TvRecyclerView) findViewById(R.id.id_trv_2);
        // The adapter starts with the empty souchLiveList; setDataSouch later passes the real list
        // through setActLives.
        channelRecyclerView.setAdapter(souchLiveAdapter = new SouchLiveRecyclerViewAdapter(souchLiveList, context));

        menuRecyclerView = (TvRecyclerView) findViewById(R.id.id_menu_list_all);
        menuRecyclerView.setAdapter(menuAdapter = new MenuRecyclerViewAdapter(menuItems, context));

        weChatInfoLayout = (LinearLayout)findViewById(R.id.id_detail_ll6);
        loginLayout = (LinearLayout)findViewById(R.id.id_detail_ll6_1);
        weChatQrImage = (ImageView)findViewById(R.id.id_weimg);
        weChatUserImage = (ImageView)findViewById(R.id.id_we_usrimg);
        weChatUserNameText = (TextView)findViewById(R.id.id_we_usrname);
        macText = (TextView)findViewById(R.id.id_we_mac);
        deviceModelText = (TextView)findViewById(R.id.id_we_model);
        exitLoginButton = (Button)findViewById(R.id.id_we_exit_login);

        switchTypeLayout = (LinearLayout)findViewById(R.id.id_detail_ll2);
        forwardSwitchButton = (Button)findViewById(R.id.id_detail_ll2_btn1);
        reverseSwitchButton = (Button)findViewById(R.id.id_detail_ll2_btn2);

        autoStartLayout = (LinearLayout)findViewById(R.id.id_detail_ll3);
        autoStartOnButton = (Button)findViewById(R.id.id_detail_ll3_btn1);
        autoStartOffButton = (Button)findViewById(R.id.id_detail_ll3_btn2);

        ratioLayout = (LinearLayout)findViewById(R.id.id_detail_ll4);
        ratio169Button = (Button)findViewById(R.id.id_detail_ll4_btn1);
        ratio43Button = (Button)findViewById(R.id.id_detail_ll4_btn2);
        ratio169Button.setOnFocusChangeListener(this);
        ratio43Button.setOnFocusChangeListener(this);

        cityRecyclerView = (TvRecyclerView)findViewById(R.id.id_city_list);
        // provinceIndex tells the adapter which row is chosen and also scrolls the list to that
        // row.
        cityRecyclerView.setAdapter(cityAdapter = new CityRecyclerViewAdapter(cityNames, context,provinceIndex));
        cityRecyclerView.setSelection(provinceIndex);

        fansLayout = (LinearLayout)findViewById(R.id.id_detail_ll7_fans);
        fansImage = (ImageView)findViewById(R.id.id_fans_img);

        clearDataLayout = (LinearLayout)findViewById(R.id.id_detail_ll8_clear_data);
        clearDataButton = (Button)findViewById(R.id.id_clear_data_btn);
        productNameText = (TextView)findViewById(R.id.id_porduct_name);
        productTimeText = (TextView)findViewById(R.id.id_porduct_time);

        decodeLayout = (LinearLayout)findViewById(R.id.id_ll_decode);
        playerType1Button = (Button)findViewById(R.id.id_decode_btn);
        playerType2Button = (Button)findViewById(R.id.id_decode_btn2);
        playerType1Button.setOnFocusChangeListener(this);
        playerType2Button.setOnFocusChangeListener(this);
        // A play type of 1 highlights the first decoder button and any other value highlights the
        // second; with no video view both keep their layout colours.
        IjkVideoView mVideoView = playerView.getVideoView();
        if (mVideoView != null) {
            if (mVideoView.getPlayType() == 1){
                playerType1Button.setTextColor(getResources().getColor(R.color.color_channel_sort_text));
                playerType2Button.setTextColor(getResources().getColor(R.color.color_channel_text));
            }else {
                playerType2Button.setTextColor(getResources().getColor(R.color.color_channel_sort_text));
                playerType1Button.setTextColor(getResources().getColor(R.color.color_channel_text));
            }
        }
    }

    /**
     * Built with build(this), so the border belongs to this view. setVisible(true) is needed
     * because every focus callback checks isVisible before moving the border. It animates over 300
     * ms, in sequential mode, with no shimmer or breathing.
     */
    private void initFocusBorder() {
        focusBorder = new FocusBorder.Builder()
                .asColor()
                .borderWidth(1, 1f)
                .borderColor(getResources().getColor(R.color.color_channel_text))
                .shadowWidth(1, 1f)
                .shadowColor(getResources().getColor(R.color.color_channel_text))
                .animDuration(300L)
                .noShimmer()
                .noBreathing()
                .animMode(AbsFocusBorder.Mode.SEQUENTIALLY)
                .build(this);
        focusBorder.setVisible(true);
    }

    /**
     * Copies the name, avatar URL and balance from PreferenceHelper. An empty name starts the QR
     * flow through getWeImg; otherwise the logged-in panel is filled and getProductInfo starts the
     * request that later updates the VIP fields through uiHandler.
     */
    public void refreshWeChatInfo() {
        weChatName = PreferenceHelper.getInstance().getString("weChatName", "");
        weChatImgUrl = PreferenceHelper.getInstance().getString("weChatImgUrl", "");
        balance = PreferenceHelper.getInstance().getString("balance", "");
        Logger.info("MenuLeftView--->wChatName" + weChatName);
        if (TextUtils.isEmpty(weChatName)) {
            getWeImg();
        } else {
            weChatUserNameText.setText(weChatName);
            Glide.with(context)
                    .load(weChatImgUrl)
                    .centerCrop()
                    .error(R.drawable.exit_default)
                    .into(weChatUserImage);
            macText.setText(DeviceUtil.getMacAddress(context));
            deviceModelText.setText(DeviceUtil.getModel(context));
            getProductInfo();
        }
    }

    /**
     * When a QR URL arrives, the image goes into weChatQrImage and polling restarts, which also
     * moves the 10-minute cutoff to start from this moment; an error code only logs.
     */
    private void getWeImg() {
        LiveManager.getInstance().getWeChatImg(new OnWeChatImgListener() {
            @Override
            public void onImgUrl(String path) {
                Logger.info("MenuLeftView--->qkmin--wechat img url|" + path);
                Glide.with(context)
                        .load(path)
                        .centerCrop()
                        .error(R.drawable.exit_default)
                        .into(weChatQrImage);
                stopStateTimer();
                startStateTimer();
            }

            @Override
            public void onImgResult(int resultCode) {
                Logger.error("MenuLeftView--->qkmin--getWeChatImg--onResultCode----->" + resultCode);
            }
        });
    }

    /**
     * Message 71 arrives from a successful poll: polling stops and the QR layout gives way to the
     * user info layout. Message 72, the 10-minute cutoff, only stops polling.
     */
    private Handler stateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The Handler was created on the thread that ran the constructor, so these view
            // changes run there even though message 71 comes from a network callback; polling
            // stops for both message codes.
            stopStateTimer();
            if (msg.what == 72) {
                return;
            }
            // After message 71 the QR panel is hidden and refreshWeChatInfo reads the name again.
            // If a name is stored by then it fills the user panel; if not, it fetches a new QR and
            // polling starts again.
            loginLayout.setVisibility(View.GONE);
            refreshWeChatInfo();
            weChatInfoLayout.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Both stay null while idle; stopStateTimer clears both, and startStateTimer creates both only
     * when both are null.
     */
    private Timer stateTimer = null;
    private TimerTask stateTimerTask = null;

    /**
     * Polls the login state every 3000 ms, starting immediately, with a 10-minute cutoff (600000
     * ms) carried by message 72. Call stopStateTimer first when a timer may already be running.
     * Otherwise the existing task is scheduled a second time, and java.util.Timer rejects that
     * with IllegalStateException.
     */
    private void startStateTimer() {
        // Removing the pending 72 before posting a new one restarts the cutoff from this call: a
        // start at 0 minutes and another at 5 minutes move the cutoff to 15 minutes.
        if (stateHandler.hasMessages(72)) {
            stateHandler.removeMessages(72);
        }
        stateHandler.sendEmptyMessageDelayed(72, 600000);
        if (stateTimer == null && stateTimerTask == null) {
            stateTimer = new Timer();
            // Each run sends one getWeChatState request from the timer thread; a logged-in answer
            // posts 71 to stateHandler, and other codes only log.
            stateTimerTask = new TimerTask() {
                @Override
                public void run() {
                    LiveManager.getInstance().getWeChatState(new OnWeChatStateListener() {
                        @Override
                        public void onLoggedIn() {
                            Logger.info("MenuLeftView--->getWeChatState success");
                            stateHandler.sendEmptyMessage(71);
                        }

                        @Override
                        public void onStateChanged(int resultCode) {
                            Logger.error("qkmin--getWeChatState--onResultCode----->" + resultCode);
                        }
                    });
                }
            };
        }
        // With a period, Timer.schedule is fixed-delay: the first run starts at once and each
        // later run is timed about 3000 ms from the actual start of the one before, so a late run
        // pushes the following ones back.
        stateTimer.schedule(stateTimerTask, 0, 3000);
    }

    /**
     * Both references are nulled so the next startStateTimer builds fresh objects. Any pending
     * cutoff message 72 is left in the handler queue.
     */
    private void stopStateTimer() {
        if (stateTimer != null) {
            // Cancelling stops later runs only; a getWeChatState request already sent can still
            // post 71 afterwards, because its listener does not look at the timer.
            stateTimer.cancel();
            stateTimer = null;
        }
        if (stateTimerTask != null) {
            stateTimerTask.cancel();
            stateTimerTask = null;
        }
    }

    /**
     * A single request whose logged-in callback does nothing and whose other codes only log;
     * unlike the polling task it never posts 71.
     */
    public void checkWeChatState() {
        LiveManager.getInstance().getWeChatState(new OnWeChatStateListener() {
            @Override
            public void onLoggedIn() {
            }

            @Override
            public void onStateChanged(int resultCode) {
                Logger.error("qkmin--getWeChatState--onResultCode----->" + resultCode);
            }
        });
    }

    /**
     * Requests order products for the current channel's al_id as text. The answer is handled on
     * the listener's thread, and results reach the views only through uiHandler message 10.
     */
    public void getProductInfo() {
        LiveManager.getInstance().getOrderProducts("" + playerView.getChannelViewsLayout().getAl_id(), new OnLiveOrderProductsListener() {

            @Override
            public void onOrderProducts(int status, ProductsInfo orderProducts) {
                Logger.info("cym--getOrderProducts--status :" + status);
                // Only status 7 is handled; any other status leaves userTitle and vipStatus at
                // their previous values.
                if (status == 7) {
                    Logger.info("cym--getOrderProducts--orderProducts :" + orderProducts.toString());
                    ArrayList<ProductBean> products = new ArrayList<>();
                    try {
                        // An empty product list sets the "普通用户" title and the "尚未开通vip" status and
                        // posts 10 straight away. Exceptions in this block, such as a null product
                        // list, are printed and the fields keep their old values.
                        if (orderProducts.getProducts().size() == 0) {
                            userTitle =  "普通用户";
                            vipStatus =  "尚未开通vip";
                            uiHandler.sendEmptyMessage(10);
                            return;
                        } else {
                            for (int i = 0; i < orderProducts.getProducts().size(); i++) {
                                ProductBean productBean = new ProductBean();
                                productBean.setP_name(orderProducts.getProducts().get(i).getP_name());
                                productBean.setStart_time(orderProducts.getProducts().get(i).getStart_time());
                                productBean.setEnd_time(orderProducts.getProducts().get(i).getEnd_time());
                                products.add(productBean);
                            }
                            productsInfo = new ProductsInfo();
                            productsInfo.setProducts(products);
                            updateVipInfo();
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Picks the product with the latest end_time, and the first one wins a tie because the
     * comparison is strict: end times 100, 300, 300, 200 give index 1. Its name becomes userTitle,
     * or "VIP用户" when the name is null or empty, and its formatted end time becomes vipStatus.
     */
    private void updateVipInfo() {
        if (productsInfo != null && productsInfo.getProducts().size() > 0) {
            int index=0;
            for (int i = 0; i < productsInfo.getProducts().size(); i++) {
                ProductBean product = productsInfo.getProducts().get(i);
                productName = product.getP_name();
                if (i != 0) {
                    if (product.getEnd_time() > productsInfo.getProducts().get(index).getEnd_time()) {
                        index = i;
                    }
                }
                // Values set inside the loop are only logged; both are overwritten from the chosen
                // index after the loop.
                vipEndTime = DateUtils.formatMillis(product.getEnd_time(), "yyyy-MM-dd HH:mm:ss");
                Logger.info("productInfo---------->size:" + productsInfo.getProducts().size() + "----" + vipEndTime + "endtime" + product.getEnd_time());
            }
            Logger.info("productInfo---------->index:" + index );
            ProductBean product = productsInfo.getProducts().get(index);
            productName = product.getP_name();
            vipEndTime = DateUtils.formatMillis(product.getEnd_time(), "yyyy-MM-dd HH:mm:ss");
            vipStatus = vipEndTime;
            if (productName != null &&
                    !productName.equals("")) {
                userTitle = productName;
            }else {
                userTitle =  "VIP用户";
            }
            // Called from the order listener, so the views are updated by posting message 10
            // rather than directly.
            uiHandler.sendEmptyMessage(10);
            System.out.println("cym order ------- " + vipStatus);
        }
    }

    /**
     * Message 10 redraws through refreshView; message 1, posted by show and onKey, only prints;
     * other codes are ignored.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            System.out.println("cym   timer---cc---" + msg.what );
            if (msg.what == 1) {
                System.out.println("cym   timer------");
            } else if (msg.what == 10) {
                refreshView();
            }
        }
    };

    /**
     * Pushes the cached fields into the user-info panel and into the product lines of the
     * clear-data panel. It must run on the UI thread, which is why the order callback reaches it
     * through uiHandler.
     */
    public void refreshView() {
        Glide.with(getContext())
                .load(weChatImgUrl)
                .centerCrop()
                .error(R.drawable.exit_default)
                .into(weChatAvatarView);
        weChatNameLabel.setText(weChatName);
        vipText.setText(userTitle);
        orderInfoText.setText(vipStatus);
        // The balance line is the user_balance string, two spaces, then the stored balance text,
        // which is empty when nothing is stored.
        balanceText.setText(getResources().getString(R.string.user_balance) + "  " + balance);
        deviceInfoText.setText(getResources().getString(R.string.device_mac) + DeviceUtil.getMacAddress(getContext()));
        // The version line joins the partner id, app version and channel id, with three spaces
        // between each.
        versionText.setText("版本号：" + AppConfig.getInstance().getPartnerId()   +"   "+ AppConfig.getInstance().getAppVersion() +"   "+ AppConfig.getInstance().getChannelId());
        updateAutoStartText();
        updateRatioText();
        productNameText.setText(userTitle);
        productTimeText.setText(vipStatus);
    }

    /**
     * Returning true marks every key-down that reaches this method as handled. The onKey listener
     * on this view returns false for keys it does not list, so those keys end here instead of
     * going to the parent.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        System.out.print("cym menu onKeyDown");
        return true;
    }

    /**
     * Returns to the source page with the source list visible and menu selection 0, shows the
     * view, then requests the favourite records with "-1" and "-1". On status 0, on the UI thread,
     * entry 5 becomes the remove label if any record's al_id equals the current channel's,
     * otherwise the add label.
     */
    public void show() {
        Logger.info("MenuLeftView--->show");
        uiHandler.sendEmptyMessage(1);
        channelRecyclerView.setVisibility(View.VISIBLE);
        menuRecyclerView.setSelection(0);
        setVisibility(View.VISIBLE);
        LiveManager.getInstance().markerRecord("-1", "-1", new OnMarkerRecordListener() {
            @Override
            public void onMarkerRecord(int status, final MarkBean markBean) {
                Logger.info("markerRecord onResult" + status + "al_id:" + playerView.getChannelViewsLayout().getAl_id());
                if (status == 0) {
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The first match relabels and returns; each non-matching record
                            // rebuilds the add label, and an empty record list re-submits the
                            // current labels unchanged.
                            for (int i = 0; i < markBean.getAlidList().size(); i++) {
                                if (markBean.getAlidList().get(i).getAl_id() == playerView.getChannelViewsLayout().getAl_id()) {
                                    Logger.info("markerRecord onResultinitMenuBaseData(1)");
                                    initMenuData(1);
                                    menuAdapter.setMenuItems(menuItems);
                                    return;
                                }else {
                                    Logger.info("markerRecord onResultinitMenuBaseData(0)");
                                    initMenuData(0);
                                }
                            }
                            menuAdapter.setMenuItems(menuItems);
                        }
                    });
                }
            }
        });
    }

    public void hide() {
        stopStateTimer();
        // the login's 10-minute cutoff goes with its polling; opening the login entry starts both again
        stateHandler.removeMessages(72);
        // Only visibility changes here; show() later resets the source list and the menu
        // selection.
        setVisibility(View.GONE);
    }

    /**
     * Hides the three sub-panels of the older layout so the focus handler can then show exactly
     * one.
     */
    public void hideSubLayouts() {
        connectLayout.setVisibility(View.GONE);
        settingsLayout.setVisibility(View.GONE);
        userInfoLayout.setVisibility(View.GONE);
    }

    /**
     * The autostart flag is stored as the string "1"; disableAutoStart stores "0", and
     * getAutoStartFlag treats a missing value as "0".
     */
    public void enableAutoStart() {
        PreferenceHelper.getInstance().putString("autostart", "1");
    }

    public void disableAutoStart() {
        PreferenceHelper.getInstance().putString("autostart", "0");
    }

    public String getAutoStartFlag() {
        String flag = PreferenceHelper.getInstance().getString("autostart", "0");
        System.out.println("cym   autostart now " + flag);
        return flag;
    }

    /**
     * Every view registered here moves the focus border when it gains focus; only the user-info,
     * settings and connect tabs also change which sub-panel is shown. Losing focus does nothing.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && focusBorder != null && focusBorder.isVisible()) {
            focusBorder.onFocus(view, FocusBorder.OptionsFactory.get(1.0f, 1.0f));
        }
        if (hasFocus) {
            System.out.print("cym onfocuschange");
            int id = view.getId();
            if (id == userInfoButton.getId()) {
                // Focusing the user-info tab checks the login state, reads the preferences again,
                // starts a product request and redraws at once with the cached values; the product
                // answer redraws again later through message 10.
                checkWeChatState();
                refreshWeChatInfo();
                getProductInfo();
                refreshView();
                orderInfoText.setText(vipStatus);
                hideSubLayouts();
                userInfoLayout.setVisibility(View.VISIBLE);
            }

            if (id == settingsButton.getId()) {
                hideSubLayouts();
                settingsLayout.setVisibility(View.VISIBLE);
            }
            if (id == connectButton.getId()) {
                hideSubLayouts();
                // The connect image is requested each time this tab gains focus; the panel is
                // shown before the answer arrives.
                getConnectUrl();
                connectLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A flag of "1" shows auto_start_clone and anything else shows auto_start_open, so the text
     * follows the stored flag rather than the last click.
     */
    public void updateAutoStartText() {
        if (getAutoStartFlag().equals("1")) {
            autoStartButton.setText(getResources().getString(R.string.auto_start_clone));
        } else {
            autoStartButton.setText(getResources().getString(R.string.auto_start_open));
        }
    }

    /**
     * True gives 4:3 sized from screen height, false gives 16:9 sized from screen width. On a
     * 1920×1080 screen, 4:3 gives 1440×1080 and 16:9 gives 1920×1080; integer division truncates,
     * so a height of 1000 gives a width of 1333.
     */
    public void applyRatio(boolean state) {
        RelativeLayout.LayoutParams layoutParams = null;
        if (state) {
            int height = ScreenUtil.getInstance().getScreenHeight();
            int width = height * 4 / 3;
            layoutParams = new RelativeLayout.LayoutParams(width, height);
        } else {
            int width = ScreenUtil.getInstance().getScreenWidth();
            int height = width * 9 / 16;
            layoutParams = new RelativeLayout.LayoutParams(width, height);
        }
        // Centred in its parent; RelativeLayout params take effect only when the video view sits
        // in a RelativeLayout.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        playerView.getVideoView().setLayoutParams(layoutParams);
    }

    /**
     * useRatio "0" means 4:3 and "1" means 16:9; getRatioState returns "-1" when neither has been
     * saved.
     */
    public void saveRatio43() {
        PreferenceHelper.getInstance().putString("useRatio", "0");
    }

    public void saveRatio169() {
        PreferenceHelper.getInstance().putString("useRatio", "1");
    }

    public String getRatioState() {
        String state = PreferenceHelper.getInstance().getString("useRatio", "-1");
        return state;
    }

    /**
     * "1" and the unsaved "-1" both show ratio_43, and "0" shows ratia169, so the button names the
     * ratio other than the stored one.
     */
    public void updateRatioText() {
        if (getRatioState().equals("1") || getRatioState().equals("-1")) {
            ratioButton.setText(getResources().getString(R.string.ratio_43));
        } else {
            ratioButton.setText(getResources().getString(R.string.ratia169));
        }
    }

    /**
     * Handles clicks from the older panel's autostart, ratio and pay buttons, matched by view id;
     * other ids fall through without effect.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == autoStartButton.getId()) {
            // Toggles the stored flag and refreshes the button text; the boot behaviour itself is
            // not changed here.
            if (getAutoStartFlag().equals("1")) {
                System.out.println(" cym  关闭autostart");
                disableAutoStart();
                updateAutoStartText();
            } else {
                System.out.println(" cym  打开autostart");
                enableAutoStart();
                updateAutoStartText();
            }
        }

        if (id == ratioButton.getId()) {
            // Only a stored "0" switches to 16:9; "1" and the unsaved "-1" both switch to 4:3, so
            // on a fresh install the first click gives 4:3 and stores "0", and the next returns to
            // 16:9.
            if (getRatioState().equals("0")) {
                applyRatio(false);
                saveRatio169();
                updateRatioText();
            } else {
                applyRatio(true);
                saveRatio43();
                updateRatioText();
            }
        }

        // The pay button logs out: the menu is hidden, and once LiveManager reports the exit
        // PlayerView.exitLogin runs.
        if (id == payButton.getId()) {
            hide();
            System.out.println("cym   mQuit -----");
            LiveManager.getInstance().exitWeChatLogin(new OnWeChatExitListener() {
                @Override
                public void onExit() {
                    playerView.exitLogin();
                }
            });
            hide();
        }
    }

    /**
     * Sends the same poster request as getQRcode, but uses the first picture URL as a base for a
     * per-device image; a non-8 status or an empty URL shows exit_default instead.
     */
    public void getConnectUrl() {
        LiveManager.getInstance().getPoster("3", "1", new OnPosterListener() {
            @Override
            public void onPoster(int status, String result) {
                Logger.info("StartupActivity--->getBootPoster--->status:" + status);
                if (status == 8) {
                    Logger.info("StartupActivity--->getBootPoster  result :" + result);
                    connectPosterInfo = JSON.parseObject(result, PosterInfo.class);
                    if (!TextUtils.isEmpty(connectPosterInfo.getPics().get(0).getPic_url())) {
                        // A picture URL P becomes "P/" followed by LiveManager's MAC address, so
                        // each device loads its own image.
                        String url = connectPosterInfo.getPics().get(0).getPic_url() + "/" + LiveManager.getInstance().getMacAddress();
                        Logger.info("StartupActivity---showExitDialog-->url->" + url);
                        Glide.with(getContext())
                                .load(url)
                                .centerCrop()
                                .error(R.drawable.exit_default)
                                .into(connectUrlImage);
                    }else {
                        connectUrlImage.setImageResource(R.drawable.exit_default);
                    }
                }else {
                    connectUrlImage.setImageResource(R.drawable.exit_default);
                }
            }
        });
    }

    /**
     * Serves the older panel: back hides the menu, the D-pad moves focus along a fixed map between
     * the tab buttons and the autostart, ratio and pay buttons, and centre clicks the autostart,
     * ratio or pay button.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        Logger.info("MenuLeftView--->onKey");
        // Every ACTION_UP, of any key, skips the switch and returns true after posting message 1;
        // only down events for unlisted keys return false.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    Logger.info("菜单页面返回键操作");
                    hide();
                    break;
                // Up moves settings to user info, connect to settings and ratio to autostart; down
                // is the reverse chain, plus autostart to ratio.
                case KeyEvent.KEYCODE_DPAD_UP: {
                    if (view.getId() == (settingsButton.getId())) {
                        userInfoButton.requestFocus();
                    }
                    if (view.getId() == (connectButton.getId())) {
                        settingsButton.requestFocus();
                    }
                    if (view.getId() == (ratioButton.getId())) {
                        autoStartButton.requestFocus();
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_LEFT: {
                    if (view.getId() == (payButton.getId())) {
                        userInfoButton.requestFocus();
                    }
                    if (view.getId() == (autoStartButton.getId())) {
                        settingsButton.requestFocus();
                    }
                    if (view.getId() == (ratioButton.getId())) {
                        settingsButton.requestFocus();
                    }
                    break;
                }
                // Right moves from user info to pay and from settings to autostart; from connect
                // it does nothing but still consumes the key.
                case KeyEvent.KEYCODE_DPAD_RIGHT: {
                    if (view.getId() == (userInfoButton.getId())) {
                        payButton.requestFocus();
                    }
                    if (view.getId() == (settingsButton.getId())) {
                        autoStartButton.requestFocus();
                    }
                    if (view.getId() == (connectButton.getId())) {
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_DOWN: {
                    if (view.getId() == (userInfoButton.getId())) {
                        settingsButton.requestFocus();
                    }
                    if (view.getId() == (settingsButton.getId())) {
                        connectButton.requestFocus();
                    }
                    if (view.getId() == (autoStartButton.getId())) {
                        ratioButton.requestFocus();
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_CENTER: {
                    if (view.getId() == (autoStartButton.getId())) {
                        // callOnClick runs this class's onClick, which these buttons use as their
                        // click listener.
                        autoStartButton.callOnClick();
                    }
                    if (view.getId() == (ratioButton.getId())) {
                        ratioButton.callOnClick();
                    }
                    if (view.getId() == (payButton.getId())) {
                        System.out.println("cym   mQuit -----KEYCODE_DPAD_CENTER");
                        payButton.callOnClick();
                    }
                    break;
                }
                default:
                    return false;
            }
        }
        uiHandler.sendEmptyMessage(1);
        return true;
    }

    /**
     * 换源
     */
    private int sourceIndex = 0;

    /**
     * Index into souchLiveList of the source last chosen in the source list or set by the owner.
     */
    public int getSourceIndex() {
        return sourceIndex;
    }

    public void setSourceIndex(int i) {
        this.sourceIndex = i;
        Logger.info("MenuLeftView--->sourceIndex----->" + i);
    }

    /**
     * No bounds are applied here; getPositionName clamps an index past the end to the last entry,
     * while getResolution uses the index as given.
     */
    public void decreaseSourceIndex() {
        this.sourceIndex--;
    }

    public void increaseSourceIndex() {
        this.sourceIndex++;
    }

    /**
     * Returns the act_no at the index, with an index past the end giving the last entry: with 3
     * sources, index 5 gives the third one's act_no. A null or empty list gives "源1".
     */
    public String getPositionName(int sourceIndex) {
        String p_name;
        if (souchLiveList != null && souchLiveList.size() != 0) {
            if (sourceIndex >= souchLiveList.size()){
                Logger.info("MenuLeftView--->getPoitionName two "+souchLiveList.get(souchLiveList.size() - 1).getAct_no());
                p_name = souchLiveList.get(souchLiveList.size() - 1).getAct_no();
            }else {
                Logger.info("MenuLeftView--->getPoitionName three sourceIndex"+sourceIndex+"name"+souchLiveList.get(sourceIndex).getAct_no());
                p_name = souchLiveList.get(sourceIndex).getAct_no();
            }
        }else {
            Logger.info("MenuLeftView--->getPoitionName one 1");
            p_name = "源1";
        }
        return p_name;
    }

    /**
     * Reads the resolution of the source at sourceIndex; a null or empty list gives "-1".
     */
    public String getResolution(){
        String resolution;
        if (souchLiveList != null && souchLiveList.size() != 0){
            resolution = souchLiveList.get(sourceIndex).getResolution();
        }else {
            Logger.info("MenuLeftView--->getPoitionName one 1");
            resolution = "-1";
        }
        return resolution;
    }

    /**
     * Only the exact string "取消收藏成功" returns entry 5 to the add label; any other string sets the
     * remove label. initMenuData also reads the stored province again, and the adapter receives
     * the rebuilt list.
     */
    public void onFavoriteResult(String result) {
        if (result.equals("取消收藏成功")){
            initMenuData(0);
            menuAdapter.setMenuItems(menuItems);
        }else {
            initMenuData(1);
            menuAdapter.setMenuItems(menuItems);
        }
    }
}
