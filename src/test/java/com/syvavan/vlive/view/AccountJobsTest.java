/*
 * Drives the started app through AppDriver with remote-control key sequences and checks the
 * account features: favourites gated by login, the login QR and its polling in the star tab and
 * the menu, logout, the paid-channel purchase flow, the pay hint and the free preview. Each step
 * presses keys, then waits on app.describe(), app.playing() or the app.backend request counters.
 * scanLogin and markPaid change what the backend answers, and the counters for "qrcode",
 * "freeaccount" and "checkUserOrder" let a test prove that asking stopped or started again.
 */
package com.syvavan.vlive.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.syvavan.tv.sr.AppDriver;
import com.syvavan.vlive.R;

import java.time.Duration;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The account jobs from the started app: favourites, WeChat login and logout, purchase, pay hint. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Short key names let each sequence read as the remote is pressed.
     */
    private static final int UP = KeyEvent.KEYCODE_DPAD_UP;
    private static final int DOWN = KeyEvent.KEYCODE_DPAD_DOWN;
    private static final int LEFT = KeyEvent.KEYCODE_DPAD_LEFT;
    private static final int RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT;
    private static final int CENTER = KeyEvent.KEYCODE_DPAD_CENTER;
    private static final int MENU = KeyEvent.KEYCODE_MENU;
    private static final int BACK = KeyEvent.KEYCODE_BACK;

    /**
     * AppDriver is a JUnit rule, so each test gets its own driver; every test calls start() before
     * keys(), which reads app.playerView.
     */
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void favouritesNeedLoginThenTheMenuAddsAndRemovesAndTheStarTabPlaysOne() {
        app.start();
        // MENU then five DOWNs reach the favourite item and CENTER triggers it; logged out, the
        // app answers only with the login-first toast.
        keys(MENU, DOWN, DOWN, DOWN, DOWN, DOWN, CENTER);
        assertTrue(app.describe(), app.describe().contains("toast: 请先登陆"));
        // BACK closes the menu, CENTER opens the channel list, LEFT twice reaches the tab column
        // and DOWN moves to the second tab, the favourites one.
        keys(BACK, CENTER, LEFT, LEFT, DOWN);
        View star = app.playerView.getChannelViewsLayout();
        app.waitFor("the star tab shows the login QR", () -> qrShown(star, R.id.id_detail_ll6_1));
        app.backend.scanLogin("wx-fan", "影迷");
        // The closing bracket of the description requires the empty-list text to be the tab's last
        // entry for this new user.
        app.waitFor("the star tab lists no favourite", () -> app.describe().contains("我的收藏, 暂无收藏的频道]"));

        // UP from the first channel plays channel 2, sports, which is then the channel the menu
        // adds.
        keys(BACK, UP);
        app.waitFor("sports plays", () -> app.playing().endsWith("/stream/sports"));
        keys(MENU, DOWN, DOWN, DOWN, DOWN, DOWN, CENTER);
        // Logged in, the same item adds the playing channel and its label turns to the remove
        // action; the backend then holds 102 for this user.
        app.waitFor("the label turns to remove", () -> app.describe().contains("用户登录, 取消收藏"));
        assertEquals(Collections.singletonList(102), app.backend.favourites("wx-fan"));
        // Each CENTER toggles; the third leaves sports as a favourite so the star tab below has an
        // entry to play.
        keys(CENTER);
        app.waitFor("the label turns to add", () -> app.describe().contains("用户登录, 添加收藏"));
        assertEquals(Collections.emptyList(), app.backend.favourites("wx-fan"));
        keys(CENTER);
        app.waitFor("the label turns to remove", () -> app.describe().contains("用户登录, 取消收藏"));

        // DOWN returns to news so the favourite is then played from another channel.
        keys(BACK, DOWN);
        app.waitFor("news plays", () -> app.playing().endsWith("/stream/news-hd"));
        keys(CENTER, LEFT, LEFT, DOWN);
        app.waitFor("the star tab lists sports", () -> app.describe().contains("我的收藏, 102, 体育频道]"));
        // RIGHT moves focus from the tab into its list and CENTER plays the entry, closing the
        // overlay as the last assertion checks.
        keys(RIGHT, CENTER);
        app.waitFor("the favourite plays", () -> app.playing().endsWith("/stream/sports"));
        assertFalse(app.describe(), app.describe().contains("ChannelViews"));
    }

    @Test
    public void theStarTabsLoginQrStopsWhenTheListClosesAndStartsAgainWhenItShows() {
        app.start();
        keys(CENTER, LEFT, LEFT, DOWN);
        View star = app.playerView.getChannelViewsLayout();
        app.waitFor("the star tab shows the login QR", () -> qrShown(star, R.id.id_detail_ll6_1));
        // The poll must have begun before the list closes, otherwise the unchanged count below
        // would prove nothing.
        app.waitFor("the login state is polled", () -> app.backend.requests("freeaccount") > 0);
        keys(BACK);
        int qrs = app.backend.requests("qrcode");
        // the ten minutes after which a shown QR is replaced
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        app.pass(1000);
        // The QR count is fixed before the ten minutes and the poll count after them, so no QR may
        // be asked across the whole span and no poll in the four seconds after.
        int polls = app.backend.requests("freeaccount");
        app.pass(4000);
        assertEquals(qrs, app.backend.requests("qrcode"));
        assertEquals(polls, app.backend.requests("freeaccount"));

        keys(CENTER, LEFT, LEFT, DOWN);
        // Showing the tab again must fetch a fresh QR, not reuse the old one, and restart the
        // poll.
        app.waitFor("the star tab shows a new login QR", () -> app.backend.requests("qrcode") > qrs
                && qrShown(star, R.id.id_detail_ll6_1));
        app.waitFor("the login state is polled again", () -> app.backend.requests("freeaccount") > polls);
    }

    @Test
    public void channelNeedingLoginShowsTheQrPlaysAfterTheScanAndTheMenuLogsOut() {
        app.start();
        // Three UPs from channel 1 reach a channel that needs login; its QR is in the player view
        // under R.id.qrcode, not in a tab.
        keys(UP, UP, UP);
        app.waitFor("the paid channel shows the login QR", () -> qrShown(app.playerView, R.id.qrcode));
        int qrs = app.backend.requests("qrcode");
        keys(UP);
        // Moving on asks the backend for another QR instead of keeping the shown one.
        app.waitFor("the next channel asks for a new login QR", () -> app.backend.requests("qrcode") > qrs);
        app.waitFor("the login QR shows", () -> qrShown(app.playerView, R.id.qrcode));
        // An empty playing() means no stream is opened while the login QR is up.
        assertEquals("", app.playing());
        app.backend.scanLogin("wx-viewer", "观众");
        app.waitFor("the channel plays after the scan", () -> app.playing().endsWith("/stream/drama"));
        assertFalse(app.describe(), app.describe().contains("LoginView"));

        // Four DOWNs reach the user item; RIGHT then CENTER presses its logout button, after which
        // the menu closes.
        keys(MENU, DOWN, DOWN, DOWN, DOWN);
        app.waitFor("the menu shows the user", () -> app.describe().contains("观众, 02fc00000001"));
        keys(RIGHT, CENTER);
        app.waitFor("the menu closes", () -> !app.describe().contains("MenuLeftView"));
        // Reopened after logout, the same item shows the login QR and the user's name is gone.
        keys(MENU, DOWN, DOWN, DOWN, DOWN);
        View menu = app.playerView.menuLeftView;
        app.waitFor("the menu shows the login QR", () -> qrShown(menu, R.id.id_detail_ll6_1));
        assertFalse(app.describe(), app.describe().contains("观众"));
    }

    @Test
    public void theMenusLoginQrLeftUnscannedAsksNothingMoreOnceTheMenuIsClosed() {
        app.start();
        keys(MENU, DOWN, DOWN, DOWN, DOWN);
        app.waitFor("the menu shows the login QR", () -> qrShown(app.playerView.menuLeftView, R.id.id_detail_ll6_1));
        keys(BACK);
        int qrs = app.backend.requests("qrcode");
        // Both counters are taken with the menu already closed, so any later request would come
        // from a login left running.
        int polls = app.backend.requests("freeaccount");
        // the login's ten minutes end with the menu closed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        app.pass(4000);
        assertEquals(qrs, app.backend.requests("qrcode"));
        assertEquals(polls, app.backend.requests("freeaccount"));
    }

    @Test
    public void paidChannelAsksForLoginThenPaymentAndPlaysOnceThePollFindsItPaid() {
        app.start();
        // The same three UPs as the login test, but this channel also needs payment once logged
        // in.
        keys(UP, UP, UP);
        app.waitFor("the login QR shows", () -> qrShown(app.playerView, R.id.qrcode));
        app.backend.scanLogin("wx-buyer", "买家");
        // Under Robolectric the device string on the purchase screen reads robolectric.
        app.waitFor("the purchase screen shows", () -> app.describe().contains("PurchaseView: [买家, 02fc00000001, robolectric, 退出登录, 微信扫一扫"));
        app.waitFor("the pay QR shows", () -> qrShown(app.playerView.purchaseView, R.id.qr_code));
        app.waitFor("the poster is the background", () -> app.playerView.purchaseView.getBackground() instanceof BitmapDrawable);
        int polls = app.backend.requests("checkUserOrder");
        // Two more order checks prove the payment poll repeats while unpaid, and nothing plays
        // meanwhile.
        app.waitFor("two more payment polls", () -> app.backend.requests("checkUserOrder") >= polls + 2);
        assertEquals("", app.playing());
        assertTrue(app.describe(), app.describe().contains("PurchaseView"));

        // Once the order is paid the next poll finds it, plays the movie stream and closes the
        // purchase screen.
        app.backend.markPaid("wx-buyer", "p1");
        app.waitFor("the channel plays once paid", () -> app.playing().endsWith("/stream/movie"));
        // the success toast stays its 3 s, beyond the system's short time
        Toast paid = ShadowToast.getLatestToast();
        assertEquals(Collections.singletonList("支付成功"), AppDriver.texts(paid.getView()));
        assertEquals(Toast.LENGTH_LONG, paid.getDuration());
        assertFalse(app.describe(), app.describe().contains("PurchaseView"));
    }

    @Test
    public void payHintShowsWhenTheLatestProductEndsWithin72Hours() {
        app.start();
        // Logs in from the menu, then marks a product paid whose end is under 72 hours away.
        keys(MENU, DOWN, DOWN, DOWN, DOWN);
        app.waitFor("the menu shows the login QR", () -> qrShown(app.playerView.menuLeftView, R.id.id_detail_ll6_1));
        app.backend.scanLogin("wx-viewer", "观众");
        app.waitFor("the menu shows the user", () -> app.describe().contains("观众, 02fc00000001"));
        app.backend.markPaid("wx-viewer", "p2");
        // BACK closes the menu and UP changes channel, where the hint appears with the hours left
        // counted whole.
        keys(BACK, UP);
        app.waitFor("the hint shows", () -> app.describe().contains("PayHitView: [您剩余的院线两日卡还有47小时结束"));
    }

    @Test
    public void aPreviewPlaysFreeAndPaidChannelsWithoutLoginOrPayment() {
        // With a preview time set for these two ids, sports and the paid movie channel both play
        // without login or payment screens.
        app.backend.setPreviewTime("102", "60");
        app.backend.setPreviewTime("201", "60");
        app.start();
        keys(UP);
        app.waitFor("the free channel plays", () -> app.playing().endsWith("/stream/sports"));
        // Together with the first UP these are the three UPs that reach the paid movie channel in
        // the tests above.
        keys(UP, UP);
        app.waitFor("the paid channel plays its preview", () -> app.playing().endsWith("/stream/movie"));
        assertFalse(app.describe(), app.describe().contains("LoginView"));
        assertFalse(app.describe(), app.describe().contains("PurchaseView"));
    }

    /** Keys as the viewer presses them: an ad in front is first closed with BACK. */
    private void keys(int... keyCodes) {
        // An ad takes the first key the player sees, so it is closed with BACK before each key;
        // otherwise the key would be swallowed.
        for (int keyCode : keyCodes) {
            if (app.playerView.adLayout.getVisibility() == View.VISIBLE) {
                app.press(BACK);
            }
            app.press(keyCode);
        }
    }

    /** Whether the view with this id shows under parent, with an image in it (a QR). */
    private static boolean qrShown(View parent, int id) {
        // isShown is false when the view or any ancestor is hidden, so a closed overlay or menu
        // never counts as showing a QR.
        View view = parent.findViewById(id);
        if (view instanceof ImageView) {
            return view.isShown() && ((ImageView) view).getDrawable() != null;
        }
        // For a container, the QR image is its R.id.id_weimg child.
        View image = view.findViewById(R.id.id_weimg);
        return view.isShown() && ((ImageView) image).getDrawable() != null;
    }
}
