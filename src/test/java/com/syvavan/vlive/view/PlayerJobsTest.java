/*
 * Exercises the player on the started app through AppDriver: source switching with left and right
 * and from the menu, sources filtered by the stored ISP and area, fallback on a dead stream with
 * its 3012 tip and reports, menu settings stored in preferences, the ad and continue dialog timed
 * on the main looper, and teardown leaving nothing due. Timed steps advance Robolectric's main
 * looper with idleFor, then waitFor polls the description, the HUD fields, the playing URL or the
 * backend counters. openMenuItem, focusText and sourceList read the left menu.
 */
package com.syvavan.vlive.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvavan.tv.sr.AppDriver;
import com.syvavan.tv.sr.StartupActivity;
import com.syvavan.vlive.R;
import com.syvavan.vlive.util.PreferenceStore;
import com.syvavan.vlive.util.ScreenUtil;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The player's jobs pressed on the started app: sources, menu settings, fans poster, ads, feedback, reports. */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {

    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void leftAndRightSwitchSourcesAndStopAtEitherEnd() {
        app.start();
        app.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        app.waitFor("the second source plays", () -> app.playing().endsWith("/stream/news-sd"));
        app.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        // The third source is played through ParseG before its URL reaches the player.
        app.waitFor("the third-party source plays through ParseG", () -> app.playing().endsWith("/stream/news-tp"));

        // At the last source RIGHT shows exactly one toast and leaves the stream as it was.
        int toasts = ShadowToast.shownToastCount();
        app.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("无直播源切换", ShadowToast.getTextOfLatestToast());
        assertTrue(app.describe(), app.playing().endsWith("/stream/news-tp"));

        app.press(KeyEvent.KEYCODE_DPAD_LEFT);
        app.waitFor("back on the second source", () -> app.playing().endsWith("/stream/news-sd"));
        app.press(KeyEvent.KEYCODE_DPAD_LEFT);
        app.waitFor("back on the first source", () -> app.playing().endsWith("/stream/news-hd"));
        // The first source behaves the same way with LEFT.
        toasts = ShadowToast.shownToastCount();
        app.press(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertTrue(app.describe(), app.playing().endsWith("/stream/news-hd"));
        // Switching resumes normally from the first source.
        app.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        app.waitFor("the second source again", () -> app.playing().endsWith("/stream/news-sd"));
    }

    @Test
    public void menuListsTheSourcesAndCenterPlaysOne() {
        app.start();
        openMenuItem(0);
        // Item 0 lists each source as its id and quality label, with focus on the one playing.
        assertEquals(Arrays.asList("1011-超清", "1012-标清", "1013-高清"), sourceList());
        assertEquals("1011-超清", focusText());
        // Two DOWNs reach the third source; CENTER plays it and closes the menu.
        app.press(KeyEvent.KEYCODE_DPAD_DOWN);
        app.press(KeyEvent.KEYCODE_DPAD_DOWN);
        app.press(KeyEvent.KEYCODE_DPAD_CENTER);
        app.waitFor("the chosen third-party source plays", () -> app.playing().endsWith("/stream/news-tp"));
        assertEquals(View.GONE, app.playerView.menuLeftView.getVisibility());
    }

    @Test
    public void sourcesMatchIspAndAreaOwnOnesByResolutionThenTheOthers() {
        app.start();
        SharedPreferences area = app.activity.getPreferences(Context.MODE_PRIVATE);
        // Waits for the app's own Guangdong entry first, so it cannot overwrite the values set on
        // the next line.
        app.waitFor("the ISP and area are stored", () -> "广东".equals(area.getString("city", null)));
        area.edit().putString("isp", "联通").putString("city", "北京").commit();
        // the source list's first entry plays again, from the sources filtered anew
        int plays = app.backend.requests("stream");
        openMenuItem(0);
        app.press(KeyEvent.KEYCODE_DPAD_CENTER);
        app.waitFor("the Beijing Unicom source plays", () -> app.backend.requests("stream") > plays && app.playing().endsWith("/stream/news-hd"));
        app.press(KeyEvent.KEYCODE_MENU);
        // The source matching the new ISP and area now leads the list, ahead of the others.
        assertEquals(Arrays.asList("1014-高清", "1012-标清", "1013-高清"), sourceList());
    }

    @Test
    public void deadStreamSwitchesOnThenTips3012AndTheReportsReachTheServer() {
        app.start();
        app.press(KeyEvent.KEYCODE_DPAD_UP);
        app.waitFor("channel 2 plays", () -> app.playing().endsWith("/stream/sports"));
        app.press(KeyEvent.KEYCODE_DPAD_UP);
        app.waitFor("the next source is tried", () -> app.hud(1).endsWith("/stream/variety-sd") && app.hud(2).startsWith("错误"));
        assertEquals("当前源播放异常，自动切换下一个源", ShadowToast.getTextOfLatestToast());
        // The buffer view shows a transfer rate, as a decimal number with KB/S or MB/S.
        assertTrue(app.describe(), app.describe().matches("(?s).*TVBufferView: \\[[0-9.]+ [KM]B/S].*"));

        // none left: the tip follows after 10 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        String tip = "ErrorView: [当前频道播放异常，请重试。错误码:3012]";
        app.waitFor("the 3012 tip", () -> app.describe().contains(tip));
        // Once the tip shows, the buffer view is gone.
        assertFalse(app.describe(), app.describe().contains("TVBufferView"));
        app.waitFor("the error is reported", () -> app.backend.errorReports().contains("3012"));
        // each channel left is reported
        app.waitFor("the plays are reported", () -> app.backend.reports().size() >= 2);
        String reports = app.backend.reports().toString();
        // Reports are checked as JSON text holding the act_name of each channel left.
        assertTrue(reports, reports.contains("\"act_name\":\"新闻频道\"") && reports.contains("\"act_name\":\"体育频道\""));
    }

    @Test
    public void aFailingChannelLeftForAPaidOneLeavesNoTipBehind() {
        app.start();
        app.press(KeyEvent.KEYCODE_3);
        // Waiting for the second source ensures the fallback for channel 3 is already running when
        // it is left.
        app.waitFor("channel 3's next source is tried", () -> app.hud(1).endsWith("/stream/variety-sd"));
        app.press(KeyEvent.KEYCODE_1);
        app.press(KeyEvent.KEYCODE_1);
        app.waitFor("the paid channel asks to log in", () -> app.describe().contains("LoginView:"));
        // 25 s lies well beyond the 10 s after which the 3012 tip of the left channel would have
        // come.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        assertFalse(app.describe(), app.describe().contains("ErrorView:"));
    }

    @Test
    public void settingsMenuStoresAutostartRatioDecoderAndProvince() {
        app.start();
        // the ad of the first play takes the first key the player sees
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        app.waitFor("the ad", () -> app.playerView.adLayout.getVisibility() == View.VISIBLE);
        // CENTER here only closes the ad; pressed without it, it would go to the player.
        app.press(KeyEvent.KEYCODE_DPAD_CENTER);

        openMenuItem(2);
        // Item 2 is autostart; UP reaches the on option, stored as "1".
        app.press(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("开启", focusText());
        app.press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("1", PreferenceStore.getInstance().getString("autostart", "0"));

        openMenuItem(3);
        // Item 3 is the ratio, stored as "0" for 4:3; the video then takes the full height and
        // width height*4/3, for a height of 720 a width of 960.
        assertEquals("4:3", focusText());
        app.press(KeyEvent.KEYCODE_DPAD_CENTER);
        ViewGroup.LayoutParams video = app.playerView.getVideoView().getLayoutParams();
        int height = ScreenUtil.getInstance().getScreenHeight();
        assertEquals(height * 4 / 3, video.width);
        assertEquals(height, video.height);
        // Centred: the left edge is half the space left over, (player width - video width) / 2.
        assertEquals("centred", (app.playerView.getWidth() - video.width) / 2, app.playerView.getVideoView().getLeft());
        assertEquals("0", PreferenceStore.getInstance().getString("useRatio", "1"));

        openMenuItem(8);
        assertEquals("软解码", focusText());
        app.press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("2", PreferenceManager.getDefaultSharedPreferences(app.activity)
                .getString(app.activity.getString(R.string.pref_key_player), "1"));
        app.waitFor("the player reloads with the software decoder", () -> "软解".equals(app.hud(0)) && !app.playing().isEmpty());

        openMenuItem(6);
        // Item 6 chooses the province; the first one offered is stored as both province and city.
        assertEquals("黑龙江", focusText());
        app.press(KeyEvent.KEYCODE_DPAD_CENTER);
        SharedPreferences area = app.activity.getPreferences(Context.MODE_PRIVATE);
        assertEquals("黑龙江", area.getString("province", null));
        assertEquals("黑龙江", area.getString("city", null));
        // the Guangdong source is gone from the list the menu plays from
        openMenuItem(0);
        app.press(KeyEvent.KEYCODE_DPAD_CENTER);
        app.waitFor("the first source left plays", () -> app.playing().endsWith("/stream/news-sd"));
        app.press(KeyEvent.KEYCODE_MENU);
        assertEquals(Arrays.asList("1012-标清", "1013-高清"), sourceList());
        app.press(KeyEvent.KEYCODE_BACK);

        // 清除缓存: the player is released and the app set to start again; Robolectric only notes the kill
        int reports = app.backend.reports().size();
        openMenuItem(9);
        app.press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("停止", app.hud(2));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        ShadowAlarmManager.ScheduledAlarm restart = shadowOf(app.activity.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        assertNotNull(restart);
        // The restart alarm must target StartupActivity, the app's entry.
        assertEquals(StartupActivity.class.getName(), shadowOf(restart.operation).getSavedIntent().getComponent().getClassName());
        app.waitFor("the play is reported", () -> app.backend.reports().size() > reports);
    }

    @Test
    public void fansGroupItemShowsThePoster() {
        app.start();
        app.press(KeyEvent.KEYCODE_MENU);
        // Seven DOWNs focus the fans item; no RIGHT is needed, the poster loads on focus.
        for (int i = 0; i < 7; i++) {
            app.press(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        View poster = app.playerView.menuLeftView.findViewById(R.id.id_fans_img);
        app.waitFor("the poster shows", () -> poster.getBackground() != null);
        assertTrue(poster.isShown());
    }

    @Test
    public void adShowsTenSecondsAfterPlayUntilAKeyOrThirtySecondsAndKeepsTheRatio() {
        // 4:3 chosen before
        PreferenceStore.getInstance().putString("useRatio", "0");
        app.start();
        View ad = app.playerView.adLayout;
        TextView countdown = ad.findViewById(R.id.id_live_time_Tv);
        // At 8 s after start no ad yet; at 10 s it shows, its countdown in the twenties or
        // thirties.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(View.GONE, ad.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        app.waitFor("the ad with its countdown", () -> ad.getVisibility() == View.VISIBLE && countdown.getText().toString().matches("[23][0-9]"));
        app.press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.GONE, ad.getVisibility());
        // The key that closes the ad is used up: it does not also open the channel list.
        assertFalse(app.describe(), app.describe().contains("ChannelViews"));

        app.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        app.waitFor("the next source plays", () -> app.playing().endsWith("/stream/news-sd"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // its countdown starts again at 30 once its picture is in
        app.waitFor("the next ad", () -> ad.getVisibility() == View.VISIBLE && countdown.getText().toString().matches("2[5-9]|30"));
        // Left alone, the ad closes itself after its 30 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(View.GONE, ad.getVisibility());
        int height = ScreenUtil.getInstance().getScreenHeight();
        // The 4:3 width stays after the ad, so the ad leaves the video layout as chosen.
        assertEquals(height * 4 / 3, app.playerView.getVideoView().getLayoutParams().width);
    }

    @Test
    public void continueDialogAfterExpireTimeReloadsTheChannel() {
        app.start();
        // the play URL's expirce is 120 minutes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(119));
        // At 119 minutes no dialog; at 121 the dialog shows with the player paused.
        assertFalse(app.describe(), app.describe().contains("dialog:"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertTrue(app.describe(), app.describe().contains("dialog: [您已经观看超过2小时\n该休息一下了！, 继续播放]"));
        assertEquals("暂停", app.hud(2));
        int plays = app.backend.requests("stream");
        app.press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(app.describe(), ShadowDialog.getLatestDialog().isShowing());
        // CENTER closes the dialog, and a new stream request proves the channel was loaded again,
        // not resumed.
        app.waitFor("the channel plays again", () -> app.backend.requests("stream") > plays && app.playing().endsWith("/stream/news-hd"));
    }

    @Test
    public void aSourceChosenBeforeAnotherProvinceIsPlayedAgainFromTheFirstSourceLeft() {
        app.start();
        // Two RIGHTs pick the third source before the province changes.
        app.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        app.waitFor("the second source plays", () -> app.playing().endsWith("/stream/news-sd"));
        app.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        app.waitFor("the third source plays", () -> app.playing().endsWith("/stream/news-tp"));
        openMenuItem(6);
        assertEquals("黑龙江", focusText());
        app.press(KeyEvent.KEYCODE_DPAD_CENTER);

        // the continue dialog plays the channel again: two of its sources are left for 黑龙江
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(121));
        assertTrue(app.describe(), app.describe().contains("dialog: [您已经观看超过2小时\n该休息一下了！, 继续播放]"));
        int plays = app.backend.requests("stream");
        app.press(KeyEvent.KEYCODE_DPAD_CENTER);
        app.waitFor("the first source left plays", () -> app.backend.requests("stream") > plays && app.playing().endsWith("/stream/news-sd"));
        app.press(KeyEvent.KEYCODE_MENU);
        // The list from which it played now holds only the two sources left for 黑龙江.
        assertEquals(Arrays.asList("1012-标清", "1013-高清"), sourceList());
    }

    @Test
    public void leavingTheAppLeavesNoAdOrContinueDialogToCome() {
        app.start();
        int posters = app.backend.requests("freepic");
        // The activity is taken through pause, stop and destroy before anything timed is due.
        app.controller.pause().stop().destroy();
        app.controller = null;
        // the ad was due 10 s after the play, the continue dialog after 120 minutes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(121));
        app.pass(1000);
        // freepic requests fetch the ad poster; an unchanged count shows no ad was started after
        // destroy.
        assertEquals(posters, app.backend.requests("freepic"));
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** MENU, DPAD_DOWN to the item, DPAD_RIGHT into its page. */
    private void openMenuItem(int item) {
        app.press(KeyEvent.KEYCODE_MENU);
        // item counts DOWNs from the first menu entry, so 0 opens the source list.
        for (int i = 0; i < item; i++) {
            app.press(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        app.press(KeyEvent.KEYCODE_DPAD_RIGHT);
    }

    private String focusText() {
        // Reads the text of the view with focus anywhere in the window.
        return ((TextView) app.activity.getWindow().getDecorView().findFocus()).getText().toString();
    }

    private List<String> sourceList() {
        // The source entries are the texts under R.id.id_trv in the left menu.
        return AppDriver.texts(app.playerView.menuLeftView.findViewById(R.id.id_trv));
    }
}
