/*
 * Checks the LiveManager calls for posters, the app update, the crack library and the play and
 * error reports against the StubBackend, then what each listener gets once no server answers.
 * Results come back through await, except for the reports, which have no listener, so that test
 * polls what the backend received. The last test signs in against a second backend and stops it,
 * so every later call in that test goes to an address where nothing listens.
 */
package com.syvavan.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.syvavan.stub.StubBackend;
import com.syvavan.tv.model.bean.CLibBean;
import com.syvavan.tv.model.bean.PosterInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Posters, update check, crack library, reports, and every listener's answer when no server answers. */
@RunWith(RobolectricTestRunner.class)
public class LiveManagerServiceTest extends LiveManagerTestSupport {

    @Test
    public void postersUpdateAndCrackLibrary() {
        Answer poster = await(a -> live.getPoster("3", "1", a::set));
        assertEquals(8, poster.first());
        // The poster payload is a JSON string, turned into a PosterInfo here with fastjson.
        PosterInfo posterInfo = JSON.parseObject(poster.<String>second(), PosterInfo.class);
        assertEquals(backend.getBaseUrl() + "files/fans-group.png", posterInfo.getPics().get(0).getPic_url());

        Answer update = await(a -> live.checkAppUpdate(a::set));
        assertEquals(0, update.first());
        // The update answer's second value is the download URL itself.
        assertEquals(backend.getBaseUrl() + "files/update.apk", update.second());

        // Key 46 and version 1 are sent, and the answer asks for an update to version 3 served as
        // parse.dex.
        Answer lib = await(a -> live.getCrackLib("46", "1", a::set));
        assertEquals(0, lib.first());
        CLibBean libInfo = lib.second();
        assertEquals(1, libInfo.getNeed_update());
        assertEquals("3", libInfo.getLib_version());
        assertEquals(backend.getBaseUrl() + "files/parse.dex", libInfo.getLib_url());
    }

    @Test
    public void playAndErrorReportsReachTheServer() {
        // The start time lies a minute back, so the report's play_time reads 60, the seconds
        // between that start and the send.
        live.notifyLive("1011", "1011", System.currentTimeMillis() - 60000, "新闻频道");
        live.reportError("3012 no source left");
        // Neither call returns anything, so the test idles the main looper until the backend has
        // logged one play report and one error report, for at most 10 s.
        waitFor(() -> !backend.reports().isEmpty() && !backend.errorReports().isEmpty());
        com.alibaba.fastjson.JSONObject report = JSON.parseObject(backend.reports().get(0));
        assertEquals("新闻频道", report.getString("act_name"));
        assertEquals("60", report.getString("play_time"));
        assertEquals("3012 no source left", backend.errorReports().get(0));
    }

    @Test
    public void withoutAServerEveryListenerStillAnswers() throws Exception {
        // The SDK signs in against this separate backend first. Stopping it then leaves the calls
        // below signed in but pointed at an address that no longer answers.
        StubBackend gone = new StubBackend().start(0);
        assertEquals(1, auth(gone.getBaseUrl(), KEY).first());
        gone.stop();

        assertEquals(3008, await(a -> live.getChannels(a::set)).first());
        assertEquals(3009, await(a -> live.getPrograms("101", a::set)).first());
        assertEquals(3010, await(a -> live.getLiveSourch("101", a::set)).first());
        assertEquals(3011, await(a -> live.getPlayUrl("101", "1011", a::set)).first());
        assertEquals(3016, await(a -> live.getPoster("4", "1", a::set)).first());
        assertEquals(3020, await(a -> live.markerRecord("-1", "-1", a::set)).first());
        assertEquals(3014, await(a -> live.getOrderProducts(a::set)).first());
        // getProduct takes the two-method pay listener: onProduct records the code and the
        // product, and onPayResult records only the code.
        assertEquals(3013, await(a -> live.getProduct("p1", a.pay())).first());
        assertEquals(4001, await(a -> live.checkAppUpdate(a::set)).first());
        assertEquals(4000, await(a -> live.getCrackLib("46", "1", a::set)).first());
        assertEquals(3004, await(a -> live.getWeChatImg(a.img())).first());
        assertEquals(3005, await(a -> live.getWeChatState(a.state())).first());
        // getWeChatProduct answers -1 here, not a 3000 or 4000 code like the others.
        assertEquals(-1, await(a -> live.getWeChatProduct(a::set)).first());
        assertEquals(3018, await(a -> live.getWeChatPay("201", "2011", a::set)).first());
        // recharge and exitWeChatLogin call their listener with no arguments, so values is empty
        // and first() would give null; the length is checked instead.
        assertEquals(0, await(a -> live.recharge("card-1", "secret", a::set)).values.length);
        assertEquals(0, await(a -> live.exitWeChatLogin(a::set)).values.length);
        // Sign-in now gives 3001 both against the stopped backend and against text that is no
        // address.
        assertEquals(3001, auth(gone.getBaseUrl(), KEY).first());
        assertEquals(3001, auth("no address", KEY).first());
    }
}
