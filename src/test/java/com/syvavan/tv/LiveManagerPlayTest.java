/*
 * Checks the LiveManager calls that fetch the channel line-up, a channel's programme guide, its
 * sources and its play URLs against the StubBackend, each test starting signed in through the
 * inherited signIn. Every call goes through await, which passes a new Answer as the listener and
 * returns once the main looper has delivered the answer. first() is the listener's code and
 * second() its payload, typed by the caller. The last test gives the calls ids that fail and
 * checks that each code it gets back has a message in ErrorMessages.
 */
package com.syvavan.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syvavan.tv.model.bean.LiveInfo;
import com.syvavan.tv.model.bean.LiveSouchBean;
import com.syvavan.tv.model.bean.ProgramInfo;
import com.syvavan.vlive.errors.ErrorMessages;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The line-up and playback jobs: channels, programmes, sources, play URLs, and their server errors. */
@RunWith(RobolectricTestRunner.class)
public class LiveManagerPlayTest extends LiveManagerTestSupport {

    @Test
    public void channelsGiveTheLineUpWithItsSubList() {
        Answer answer = await(a -> live.getChannels(a::set));
        assertEquals(2, answer.first());
        List<LiveInfo.DataBean> categories = answer.<LiveInfo>second().getData();
        assertEquals("央视", categories.get(0).getText());
        // Category index 1, then its third second-level entry, whose first third-level entry
        // carries channel number 21 as a string.
        LiveInfo.DataBean.SecondchildBean subList = categories.get(1).getSecondchild().get(2);
        assertEquals(0, subList.getAl_type());
        assertEquals("21", subList.getThirdchild().get(0).getTv_no());
    }

    @Test
    public void programmesHaveACurrentAndANextOne() {
        // The guide answers with code 3, and each ProgramBean's time is a millisecond timestamp
        // held as text, hence Long.parseLong.
        Answer answer = await(a -> live.getPrograms("101", a::set));
        assertEquals(3, answer.first());
        List<ProgramInfo.ProgramBean> programs = answer.<ProgramInfo>second().getProgram();
        long now = System.currentTimeMillis();
        int current = -1;
        // The loop does not stop early, so the last index whose start is not after now wins. With
        // starts at 10:00, 11:00 and 12:00 and now 11:30, current ends as 1, which is the playing
        // programme when the list is in time order.
        for (int i = 0; i < programs.size(); i++) {
            if (Long.parseLong(programs.get(i).getTime()) <= now) {
                current = i;
            }
        }
        // This fails when every programme starts in the future, since current stays -1. It also
        // fails when the playing one is the last, since a next one must exist.
        assertTrue(current >= 0 && current + 1 < programs.size());
        assertNotNull(programs.get(current + 1).getText());
    }

    @Test
    public void sourcesIncludeAThirdPartyOne() {
        // Sources answer with code 0, unlike the line-up's 2 and the guide's 3.
        Answer answer = await(a -> live.getLiveSourch("101", a::set));
        assertEquals(0, answer.first());
        List<LiveSouchBean.ActLivesBean> sources = answer.<LiveSouchBean>second().getActLives();
        assertEquals(4, sources.size());
        LiveSouchBean.ActLivesBean thirdParty = sources.get(2);
        assertEquals("2", thirdParty.getAct_owner());
        // agent_type is itself JSON text, so it is parsed a second time to read its index field.
        assertEquals("TV_YINNI", JSON.parseObject(thirdParty.getAgent_type()).getString("index"));
        assertEquals("telecom", sources.get(0).getSupplier());
    }

    @Test
    public void playUrlsOfAFreeAPaidAndALoginChannel() {
        // Play URL answers carry code 4 and a JSON string rather than a bean, so the payload is
        // parsed here.
        Answer free = await(a -> live.getPlayUrl("101", "1011", a::set));
        assertEquals(4, free.first());
        JSONObject info = JSON.parseObject(free.<String>second());
        // The URL is built on the backend's base URL, so the assertion holds whatever address the
        // StubBackend started on.
        assertEquals(backend.getBaseUrl() + "stream/news-hd", info.getString("play_url"));
        assertEquals("0", info.getString("need_pay"));
        assertEquals("1011", info.getString("act_id"));
        // Every field is read with getString, so 120 compares as text whether the server sent a
        // number or a string.
        assertEquals("120", info.getString("expirce"));
        assertEquals("0", info.getString("previewTime"));

        Answer paid = await(a -> live.getPlayUrl("201", "2011", a::set));
        assertEquals(4, paid.first());
        info = JSON.parseObject(paid.<String>second());
        assertEquals("1", info.getString("need_pay"));
        assertEquals("0", info.getString("previewTime"));
        assertEquals("p1", info.getString("p_id"));

        // Channel 202 gets 3500 instead of a URL, and only that code is checked.
        assertEquals(3500, await(a -> live.getPlayUrl("202", "2021", a::set)).first());
    }

    @Test
    public void serverErrorsGiveErrorMessageCodes() {
        // The first three calls pass id 999 where the other tests pass 101 or 1011, and the last
        // signs in with key 47 instead of KEY. The casts unbox the Object that first() returns.
        int[] codes = {
                (Integer) await(a -> live.getLiveSourch("999", a::set)).first(),
                (Integer) await(a -> live.getPlayUrl("101", "999", a::set)).first(),
                (Integer) await(a -> live.getPrograms("999", a::set)).first(),
                (Integer) auth(backend.getBaseUrl(), "47").first()};
        // Comparing the array's text checks all four codes and their order in one assertion.
        assertEquals("[1018, 1019, 1015, 1002]", java.util.Arrays.toString(codes));
        for (int code : codes) {
            // The "" + code turns the int into the string key that getMessage takes.
            assertNotNull(ErrorMessages.getInstance().getMessage("" + code));
        }
    }
}
