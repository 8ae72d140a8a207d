/*
 * Walks through WeChat sign-in: log out, fetch the QR, poll the state, have the StubBackend record
 * a scan, then poll again. Along the way it checks what the SDK keeps in preferences on the way in
 * and on the way out. The favourites test uses markerRecord both ways: a channel id and name
 * toggle that channel, while -1, -1 lists the user's marks, which are checked against the
 * backend's own record.
 */
package com.syvavan.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvavan.tv.model.bean.MarkBean;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** WeChat sign-in (QR, state, logout) and the favourites that need it. */
@RunWith(RobolectricTestRunner.class)
public class LiveManagerWeChatTest extends LiveManagerTestSupport {

    /** From signed out, shows the login QR, has the user scan it and checks the state as the screens poll it. */
    void logIn(String wxid, String name) {
        // Logs out first so the state starts at 1 even if an earlier test left a user signed in,
        // since preferences and the backend outlive a test.
        await(a -> live.exitWeChatLogin(a::set));
        Answer qr = await(a -> live.getWeChatImg(a.img()));
        assertEquals("ok", qr.first());
        assertEquals(backend.getBaseUrl() + "files/login-qr.png", qr.second());
        // Before the scan, the state listener gets onStateChanged(1) and no user id is stored.
        assertEquals(1, await(a -> live.getWeChatState(a.state())).first());
        assertEquals("", pref("weChatId"));
        backend.scanLogin(wxid, name);
        // After scanLogin the same poll reaches onLoggedIn, recorded as "ok".
        assertEquals("ok", await(a -> live.getWeChatState(a.state())).first());
    }

    @Test
    public void loginWritesTheUserAndLogoutClearsIt() {
        logIn("wx-alice", "Alice");
        assertEquals("wx-alice", pref("weChatId"));
        assertEquals("Alice", pref("weChatName"));
        assertEquals(backend.getBaseUrl() + "files/avatar.png", pref("weChatImgUrl"));
        // The balance is stored as text with two decimals.
        assertEquals("0.00", pref("balance"));

        assertEquals(0, await(a -> live.exitWeChatLogin(a::set)).values.length);
        assertEquals("", pref("weChatId"));
        assertEquals("", pref("weChatName"));
        assertEquals("", pref("balance"));
        // After logout the state is back to 1, as before a scan.
        assertEquals(1, await(a -> live.getWeChatState(a.state())).first());
    }

    @Test
    public void favouritesToggleAndListPerUser() {
        // Toggling a favourite before any login answers 3500, the same code getPlayUrl gives for
        // channel 202.
        assertEquals(3500, await(a -> live.markerRecord("101", "新闻频道", a::set)).first());
        logIn("wx-carol", "Carol");

        Answer added = await(a -> live.markerRecord("101", "新闻频道", a::set));
        assertEquals(0, added.first());
        assertEquals("收藏成功", added.<MarkBean>second().getDesc());
        // -1, -1 lists the marks instead of toggling one.
        Answer list = await(a -> live.markerRecord("-1", "-1", a::set));
        MarkBean.AlidListBean mark = list.<MarkBean>second().getAlidList().get(0);
        assertEquals(101, mark.getAl_id());
        assertEquals("新闻频道", mark.getAl_name());
        assertEquals(Arrays.asList(101), backend.favourites("wx-carol"));

        // A second toggle on the same channel removes it, leaving the list empty on both the SDK
        // and the backend side.
        assertEquals("取消收藏成功", await(a -> live.markerRecord("101", "新闻频道", a::set)).<MarkBean>second().getDesc());
        assertTrue(await(a -> live.markerRecord("-1", "-1", a::set)).<MarkBean>second().getAlidList().isEmpty());
        assertEquals(Collections.emptyList(), backend.favourites("wx-carol"));
    }
}
