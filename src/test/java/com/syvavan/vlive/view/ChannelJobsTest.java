/*
 * Starts the app before each test, checking that it opens on news-hd, then drives channel
 * switching: up and down with wrapping and its menu reversal, number entry with padding and the
 * unknown-number tip, the channel list with a sub-list, and the info banner. The two-argument
 * press sends one key and waits until the stream URL ends with the expected name, so each step is
 * confirmed before the next.
 */
package com.syvavan.vlive.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.syvavan.tv.sr.AppDriver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The channel jobs from a started app: up/down and its direction, numbers, the channel list, the banner. */
@RunWith(RobolectricTestRunner.class)
public class ChannelJobsTest {

    /**
     * The tip shown when a typed number names no channel.
     */
    private static final String NUM_TIP = "频道号不存在，请重新输入";

    @Rule
    public final AppDriver app = new AppDriver();

    @Before
    public void setUp() {
        app.start();
        // Every test counts from news-hd as the first channel.
        assertTrue(app.playing(), app.playing().endsWith("/stream/news-hd"));
    }

    private void press(int keyCode, String stream) {
        app.press(keyCode);
        app.waitFor(stream + " plays", () -> app.playing().endsWith("/stream/" + stream));
    }

    @Test
    public void upAndDownWrapAtBothEndsOfTheListAndTheMenuReversesThem() {
        // UP goes to the next channel and DOWN to the previous; CHANNEL_UP acts as UP.
        press(KeyEvent.KEYCODE_DPAD_UP, "sports");
        press(KeyEvent.KEYCODE_DPAD_DOWN, "news-hd");
        // the first channel, down: the last one (the second of the 少儿 sub-list); up: the first again
        press(KeyEvent.KEYCODE_DPAD_DOWN, "cartoon2");
        press(KeyEvent.KEYCODE_CHANNEL_UP, "news-hd");

        // MENU, DOWN to the second item and RIGHT into its page, where the reverse-switching
        // button takes focus; CENTER applies it and closes the menu.
        app.press(KeyEvent.KEYCODE_MENU);
        app.press(KeyEvent.KEYCODE_DPAD_DOWN);
        app.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(app.describe(), app.describe().contains("focus: Button[反向切台]"));
        app.press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.GONE, app.playerView.menuLeftView.getVisibility());

        // Reversed, UP now goes back from news-hd to the last channel, DOWN forward, and
        // CHANNEL_DOWN follows DOWN to sports.
        press(KeyEvent.KEYCODE_DPAD_UP, "cartoon2");
        press(KeyEvent.KEYCODE_DPAD_DOWN, "news-hd");
        press(KeyEvent.KEYCODE_CHANNEL_DOWN, "sports");
    }

    @Test
    public void aKnownNumberPlaysAnUnknownOneShowsTheTip() {
        // 99 names no channel: the tip shows and news-hd keeps playing half a second later.
        app.press(KeyEvent.KEYCODE_9);
        app.press(KeyEvent.KEYCODE_9);
        app.waitFor("the tip", () -> app.describe().contains("ErrorView: [" + NUM_TIP + "]"));
        app.pass(500);
        assertTrue(app.playing(), app.playing().endsWith("/stream/news-hd"));

        // the entry starts afresh, and the new channel plays from its own first source
        press(KeyEvent.KEYCODE_DPAD_RIGHT, "news-sd");
        press(KeyEvent.KEYCODE_DPAD_RIGHT, "news-tp");
        // A single 2 is padded to 002 on screen and, after the wait, plays channel 2, sports.
        app.press(KeyEvent.KEYCODE_2);
        assertTrue(app.describe(), app.describe().contains("NumChangeChannelView: [002]"));
        app.waitFor("sports plays", () -> app.playing().endsWith("/stream/sports"));

        // the number of the 少儿 sub-list plays its first channel
        app.press(KeyEvent.KEYCODE_2);
        press(KeyEvent.KEYCODE_0, "cartoon1");
        app.waitFor("the banner", () -> app.describe().contains("ProgramInfoView: [021, 动画一台"));
    }

    @Test
    public void numberEntryPadsUpToThreeDigitsAndAFourthDropsIt() {
        app.press(KeyEvent.KEYCODE_0);
        app.press(KeyEvent.KEYCODE_0);
        app.press(KeyEvent.KEYCODE_1);
        assertTrue(app.describe(), app.describe().contains("NumChangeChannelView: [001]"));
        // "0011" would be channel 11
        app.press(KeyEvent.KEYCODE_1);
        assertTrue(app.describe(), app.describe().contains("ErrorView: [" + NUM_TIP + "]"));
        // After 2.5 s the dropped entry has changed nothing: news-hd still plays.
        app.pass(2500);
        assertTrue(app.playing(), app.playing().endsWith("/stream/news-hd"));

        // Two digits are enough: after the wait 042 is looked up without a third digit and draws
        // the tip.
        app.press(KeyEvent.KEYCODE_4);
        app.press(KeyEvent.KEYCODE_2);
        assertTrue(app.describe(), app.describe().contains("NumChangeChannelView: [042]"));
        app.waitFor("the look-up of 42", () -> app.describe().contains("ErrorView: [" + NUM_TIP + "]"));
    }

    @Test
    public void theChannelListPlaysAChannelOfTheSubList() {
        app.press(KeyEvent.KEYCODE_DPAD_CENTER);
        // CENTER opens the list on the first category, with each channel as its number then name.
        assertTrue(app.describe(), app.describe().contains("ChannelViews: [全部频道, 我的收藏, 央视, 精选, 1, 新闻频道, 2, 体育频道, 3, 综艺频道]"));
        app.press(KeyEvent.KEYCODE_DPAD_LEFT);
        app.press(KeyEvent.KEYCODE_DPAD_DOWN);
        app.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        app.press(KeyEvent.KEYCODE_DPAD_DOWN);
        // After the moves the second category is listed, with the sub-list's two channels
        // following its own entry.
        assertTrue(app.describe(), app.describe().contains("ChannelViews: [全部频道, 我的收藏, 央视, 精选, 11, 院线大片, 12, 会员剧场, 20, 少儿, 动画一台, 动画二台]"));
        app.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(app.describe(), app.describe().contains("focus: LinearLayout[动画二台]"));
        press(KeyEvent.KEYCODE_DPAD_CENTER, "cartoon2");
        assertFalse(app.describe(), app.describe().contains("ChannelViews:"));

        // Reopened, the list closes with BACK and leaves no dialog behind.
        app.press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(app.describe(), app.describe().contains("ChannelViews:"));
        app.press(KeyEvent.KEYCODE_BACK);
        assertFalse(app.describe(), app.describe().contains("ChannelViews:"));
        assertFalse(app.describe(), app.describe().contains("dialog:"));
    }

    @Test
    public void theBannerShowsTheProgrammeNowOnAndTheNext() {
        // The stand-in's schedule starts each hour from two hours ago, its names shifted by the
        // al_id: 体育频道 (102) has 体育快讯 this hour and 纪录片 the next, 新闻频道 (101) 午间剧场 and 体育快讯.
        press(KeyEvent.KEYCODE_DPAD_UP, "sports");
        // (?s) lets .* cross line breaks in the description, and \d\d takes whatever hour the
        // clock gives; 源1021 is the source label shown for the sports channel.
        app.waitFor("the banner", () -> app.describe().matches("(?s).*ProgramInfoView: \\[002, 体育频道, 源1021, "
                + "当前节目:  \\d\\d:00:00 体育快讯, 下个节目:  \\d\\d:00:00 纪录片, 体育频道].*"));
        press(KeyEvent.KEYCODE_DPAD_DOWN, "news-hd");
        app.waitFor("the banner", () -> app.describe().matches("(?s).*ProgramInfoView: \\[001, 新闻频道, 源1011, "
                + "当前节目:  \\d\\d:00:00 午间剧场, 下个节目:  \\d\\d:00:00 体育快讯, 新闻频道].*"));
    }
}
