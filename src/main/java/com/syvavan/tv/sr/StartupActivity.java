/*
 * Starts the app. onCreate copies configuration, initialises LiveManager, shows a PlayerView as
 * the whole content and asks for auth. A successful auth starts three steps in turn: the IP lookup
 * (which then loads the channels), the library check and the app-update check. Every failing
 * result code becomes a tip on the player through showError. TimeTracker ticks post
 * RELOAD_CHANNELS, and onMessage answers it with a data-only channel reload. Keys pass through
 * dispatchKeyEvent first, which records whether the focused view already sees them. onKeyDown and
 * onKeyUp then decide whether the PlayerView gets them as well.
 */
package com.syvavan.tv.sr;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.syvavan.tv.LiveManager;
import com.syvavan.tv.OnAppUpdateListener;
import com.syvavan.tv.OnCrackLibListener;
import com.syvavan.tv.OnLiveAuthListener;
import com.syvavan.tv.OnLiveChannelsListener;
import com.syvavan.tv.model.bean.CLibBean;
import com.syvavan.tv.model.bean.LiveInfo;
import com.syvavan.tv.model.bean.TaoBaoIpAdress;
import com.syvavan.tv.netUtils.ApiService;
import com.syvavan.tv.netUtils.HttpService;
import com.syvavan.tv.prefs.DeviceUtil;
import com.syvavan.tv.sr.base.BaseActivity;
import com.syvavan.vlive.base.AppConfig;
import com.syvavan.vlive.base.VLService;
import com.syvavan.vlive.data.channel.ChannelParser;
import com.syvavan.vlive.data.time.TimeTracker;
import com.syvavan.vlive.download.FileDownloader;
import com.syvavan.vlive.errors.ErrorMessages;
import com.syvavan.vlive.reciver.NetStateReceiver;
import com.syvavan.vlive.util.Logger;
import com.syvavan.vlive.util.PreferenceStore;
import com.syvavan.vlive.view.PlayerView;
import com.syvavan.vlive.view.ProgramInfoView;
import com.syvavan.vlive.view.base.FullScreenDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 启动页：初始化配置与SDK，认证后获取频道列表交给PlayerView播放
 */
public class StartupActivity extends BaseActivity {

    /**
     * The only message code onMessage acts on.
     */
    private static final int RELOAD_CHANNELS = 1;

    private PlayerView playerView = null;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger.info("StartupActivity--->VLService connected");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig config = AppConfig.getInstance();
        // The fully qualified name is needed because the vlive AppConfig is imported under the
        // same simple name.
        com.syvavan.tv.config.AppConfig.getInstance().setToken(config.getServerUrl());
        // LiveManager is initialised here, before doAuth and the other LiveManager calls below use
        // it.
        LiveManager.getInstance().init(this, config.getPartnerId(), config.getChannelId());

        // The PlayerView is created before any network call is started, because every callback,
        // including showError, writes to it.
        playerView = new PlayerView(this);
        setContentView(playerView);
        playerView.requestFocus();

        netStateReceiver = new NetStateReceiver();
        // The receiver is held in the inherited netStateReceiver field so that onDestroy can
        // unregister the same instance.
        registerReceiver(netStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // BIND_AUTO_CREATE creates VLService if it is not already running. The binding is undone
        // in onDestroy with the same connection object.
        bindService(new Intent(this, VLService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        // 跨天时在主线程重新加载频道
        TimeTracker.getInstance().addListener(new TimeTracker.Listener() {
            @Override
            public void onTick() {
                sendMessageWhat(RELOAD_CHANNELS);
            }
        });

        LiveManager.getInstance().doAuth(new OnLiveAuthListener() {
            @Override
            public void onResultCode(int code) {
                Logger.info("StartupActivity--->doAuth " + code);
                // For auth, 1 is the only success code; any other code is shown as an error, and
                // nothing else loads.
                if (code != 1) {
                    showError(code);
                    return;
                }
                // The channels are not loaded here; loadIpInfo loads them once its lookup answers
                // or fails.
                loadIpInfo();
                loadCrackLib();
                checkAppUpdate();
            }
        });
    }

    /**
     * The first load plays the last watched channel or the first one; the cross-day reload only
     * refreshes the data.
     */
    private void loadChannels(final boolean reload) {
        LiveManager.getInstance().getChannels(new OnLiveChannelsListener() {
            @Override
            public void onChannelsResult(int code, LiveInfo liveInfo) {
                Logger.info("StartupActivity--->getChannels " + code);
                // For channels, success is code 2, unlike auth's 1 and the library check's 0.
                if (code != 2) {
                    showError(code);
                } else if (reload) {
                    // A reload only replaces the parsed channel data and leaves the current
                    // playback as it is.
                    playerView.setKTData(ChannelParser.getInstance().parseLiveInfo(liveInfo));
                } else {
                    playerView.setChannelInfo(liveInfo, "", "", 0);
                    playerView.setData(ChannelParser.getInstance().parseLiveInfo(liveInfo), null);
                    playerView.preparePlayByChannel(null);
                }
            }
        });
    }

    /**
     * 运营商与省份写入本页偏好，换源时按此过滤；then the channels load, so the first play filters
     * by them too.
     */
    private void loadIpInfo() {
        // A new Retrofit instance is built for each lookup. The IP sent is the device's own, as
        // DeviceUtil reports it.
        HttpService.getInstance().getRetrofit(AppConfig.getInstance().getServerUrl()).create(ApiService.class)
                .getIpInfo(DeviceUtil.getIpAddress()).enqueue(new Callback<TaoBaoIpAdress>() {
            @Override
            public void onResponse(Call<TaoBaoIpAdress> call, Response<TaoBaoIpAdress> response) {
                // With no body or no data, nothing is stored and the keys keep their old values.
                if (response.body() != null && response.body().getData() != null) {
                    // a province chosen in the menu stays the area
                    SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
                    // commit writes synchronously, so the keys are stored before loadChannels
                    // starts. For example, with a stored province of "Hubei", city becomes "Hubei"
                    // whatever region the lookup returns.
                    preferences.edit()
                            .putString("isp", response.body().getData().getIsp())
                            .putString("city", preferences.getString("province", response.body().getData().getRegion()))
                            .commit();
                }
                loadChannels(false);
            }

            @Override
            public void onFailure(Call<TaoBaoIpAdress> call, Throwable t) {
                Logger.error("StartupActivity--->getIpInfo " + t);
                // A failed lookup still loads the channels, so the IP step never blocks playback.
                loadChannels(false);
            }
        });
    }

    private String getLibDir() {
        // Uses the external cache dir when PlayerView reports the SD card mounted, otherwise the
        // internal cache dir.
        return (PlayerView.isSdCardMounted() ? getExternalCacheDir() : getCacheDir()).getAbsolutePath();
    }

    private void loadCrackLib() {
        // With no stored lib_version, "0" is sent, as on a first run.
        LiveManager.getInstance().getCrackLib(AppConfig.getInstance().getChannelId(),
                PreferenceStore.getInstance().getString("lib_version", "0"), new OnCrackLibListener() {
            @Override
            public void onCrackLib(int code, final CLibBean libInfo) {
                // Code 0 is success here. A need_update other than 1 means the library is current,
                // and nothing happens.
                if (code != 0) {
                    showError(code);
                } else if (libInfo.getNeed_update() == 1) {
                    // 4000 is the error code shown if this download fails. Passing the version
                    // sends the file to the private cache and stores the version on completion.
                    download(libInfo.getLib_url(), "parse.dex", 4000, libInfo.getLib_version());
                }
            }
        });
    }

    private void checkAppUpdate() {
        LiveManager.getInstance().checkAppUpdate(new OnAppUpdateListener() {
            @Override
            public void onAppUpdate(int code, String url) {
                // Code 0 carries an update URL, 1 means nothing to do, and any other code is an
                // error.
                if (code == 0) {
                    // The file name is everything after the last slash, so a URL ending in
                    // "/tv.apk" saves as tv.apk. A URL with no slash keeps its whole text, because
                    // lastIndexOf returns -1.
                    download(url, url.substring(url.lastIndexOf('/') + 1), 3007, null);
                } else if (code != 1) {
                    showError(code);
                }
            }
        });
    }

    /**
     * A finished crack library stores its version, which the exit dialog shows. The library is
     * code that the player loads, so it goes to the app's private cache, where the player reads it.
     */
    private void download(String url, String fileName, final int errorCode, final String libVersion) {
        // Only the library path passes a version, so a non-null libVersion both picks the cache
        // dir and marks the download as the library.
        String dir = libVersion != null ? getCacheDir().getAbsolutePath() : getLibDir();
        FileDownloader.getInstance().download(url, dir, fileName, new FileDownloader.DownloadListener() {
            @Override
            public void onTotalSize(long totalSize) {
            }

            @Override
            public void onProgress(int progress, long current) {
            }

            @Override
            public void onComplete() {
                if (libVersion != null) {
                    PreferenceStore.getInstance().putString("lib_version", libVersion);
                }
            }

            @Override
            public void onError(Exception error) {
                Logger.error("StartupActivity--->download " + error);
                // The error code comes from the caller: 4000 for the library and 3007 for the app
                // update.
                showError(errorCode);
            }
        });
    }

    private void showError(final int code) {
        // The listeners may call this off the main thread. runOnUiThread runs the tip at once when
        // already on the UI thread, and otherwise posts it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The message is looked up by the code's decimal text, so code 5 reads key "5".
                playerView.showTip(ErrorMessages.getInstance().getMessage(code + ""));
            }
        });
    }

    @Override
    protected void onMessage(Message msg) {
        // Other message codes are ignored.
        if (msg.what == RELOAD_CHANNELS) {
            loadChannels(true);
        }
    }

    /**
     * Whether the PlayerView sees the key that is being dispatched without this activity.
     */
    private boolean playerSeesKey = false;

    /**
     * The key whose key-down this activity handed to the PlayerView, so that its key-up follows.
     */
    private int playerKey = KeyEvent.KEYCODE_UNKNOWN;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // findFocus returns null when nothing has focus; null is neither the player nor a banner,
        // so playerSeesKey becomes false.
        View focus = getWindow().getDecorView().findFocus();
        // The programme banner hands every key but BACK and MENU on to the PlayerView itself.
        playerSeesKey = focus == playerView
                || focus instanceof ProgramInfoView && event.getKeyCode() != KeyEvent.KEYCODE_MENU;
        // The flag must be set before super runs, because super hands keys that no view consumed
        // to onKeyDown and onKeyUp, which read it.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Keys that no view of the player took go to the PlayerView, but for the arrows over an open
     * overlay: these move the focus between its parts. BACK with no overlay open asks whether to
     * leave.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // An overlay counts as open when either the channel layout or the left menu is visible.
        boolean overlayShown = playerView.getChannelViewsLayout().getVisibility() == View.VISIBLE
                || playerView.menuLeftView.getVisibility() == View.VISIBLE;
        // Over an overlay, a direction key that its lists left moves the focus on (their in-border
        // listeners leave such keys to the focus search).
        boolean focusMove = overlayShown && keyCode >= KeyEvent.KEYCODE_DPAD_UP && keyCode <= KeyEvent.KEYCODE_DPAD_RIGHT;
        // DPAD_UP to DPAD_RIGHT covers the four arrows, but not DPAD_CENTER. When the player
        // already sees the key through focus, it is not forwarded a second time. A key the player
        // consumes is remembered so that its key-up follows it.
        if (!playerSeesKey && !focusMove && playerView.onKeyDown(keyCode, event)) {
            playerKey = keyCode;
            return true;
        }
        // BACK is always consumed, so the activity's default finish never runs. With an overlay
        // open and the player declining BACK, the key does nothing here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!overlayShown) {
                showExitDialog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the key-up of the last key-down the player took is forwarded. The key is reset to
        // UNKNOWN, so a second key-up of the same key falls through.
        if (keyCode == playerKey) {
            playerKey = KeyEvent.KEYCODE_UNKNOWN;
            // If focus moved onto the player between key-down and key-up, the player already
            // receives the key-up through dispatch and is not called twice.
            if (!playerSeesKey) {
                playerView.onKeyUp(keyCode, event);
            }
            return true;
        }
        // BACK key-up is consumed to match its key-down, which onKeyDown always consumes.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyUp(keyCode, event);
    }

    private void showExitDialog() {
        FullScreenDialog exitDialog = new FullScreenDialog.FullScreenDialogBuilder(this)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before finish so that it is not left attached to
                        // a finishing activity.
                        dialog.dismiss();
                        finish();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        exitDialog.show();
    }

    @Override
    protected void onDestroy() {
        // hiding the overlays stops their login polling too
        playerView.menuLeftView.hide();
        // Both overlays are hidden before the player is released.
        playerView.getChannelViewsLayout().hide();
        playerView.release();
        // Unregister and unbind pair with the register and bind calls in onCreate. Each would
        // throw if the matching call had not been made.
        unregisterReceiver(netStateReceiver);
        unbindService(serviceConnection);
        // super.onDestroy runs last, after this activity's own teardown.
        super.onDestroy();
    }
}
