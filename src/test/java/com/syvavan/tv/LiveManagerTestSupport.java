/*
 * Shared base for the LiveManager tests: one StubBackend per test class, a fresh sign-in before
 * each test, and the await and waitFor pair that turns the SDK's listener callbacks into return
 * values. auth sets AppConfig's token to the server address, then calls init and doAuth in that
 * order. await hands an Answer to the call as its listener and then idles Robolectric's main
 * looper in short steps until the Answer holds values. Callbacks posted from worker threads are
 * delivered that way, and a listener that ran off the main thread fails the test.
 */
package com.syvavan.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syvavan.stub.StubBackend;
import com.syvavan.tv.config.AppConfig;
import com.syvavan.tv.prefs.PreferenceHelper;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the backend stand-in for a test class, points the SDK at it as the app does (AppConfig's
 * token, LiveManager.init, doAuth) and waits for listeners on the main looper.
 */
public abstract class LiveManagerTestSupport {
    /**
     * The key signIn uses; the tests pass 47 where a sign-in must fail.
     */
    static final String KEY = "46";
    static final String SECRET = "69";

    /**
     * Static so the class-level start and stop can reach it; all tests of a class share this
     * backend and whatever it has recorded.
     */
    static StubBackend backend;
    /**
     * LiveManager is a singleton, so every test works on the same instance, set up again by each
     * auth call.
     */
    final LiveManager live = LiveManager.getInstance();

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new StubBackend().start(0);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void signIn() {
        // Every test starts signed in with KEY, and code 1 is what a successful doAuth gives here.
        assertEquals(1, auth(backend.getBaseUrl(), KEY).first());
    }

    Answer auth(String server, String key) {
        AppConfig.getInstance().setToken(server);
        live.init(RuntimeEnvironment.getApplication(), key, SECRET);
        return await(a -> live.doAuth(a::set));
    }

    static String pref(String key) {
        // Reads what the SDK stored, with "" for a missing key, as after a logout.
        return PreferenceHelper.getInstance().getString(key, "");
    }

    /** Starts the call with a fresh Answer as its listener and idles the main looper until it answers. */
    static Answer await(Consumer<Answer> call) {
        Answer answer = new Answer();
        // The call may answer before it returns or later through the main looper; values stays
        // null until then.
        call.accept(answer);
        waitFor(() -> answer.values != null);
        assertTrue("answered off the main thread", answer.onMainThread);
        return answer;
    }

    static void waitFor(BooleanSupplier done) {
        // A ten-second budget, after which the assertion fails the test instead of looping
        // forever.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("nothing within 10 s", System.currentTimeMillis() < end);
            // Runs what is queued on the main looper, where listener calls arrive; the 5 ms sleep
            // gives worker threads time to post.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure and ends the wait.
                throw new AssertionError(e);
            }
        }
    }

    /** What a listener was called with; the listeners with two methods record onLoggedIn/onImgUrl as "ok". */
    static class Answer {
        /**
         * Volatile, so a set made on another thread is seen by the polling loop.
         */
        volatile Object[] values;
        volatile boolean onMainThread;

        void set(Object... values) {
            // Written before values, so once await sees values it also sees where they came from.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            this.values = values;
        }

        Object first() {
            // Null for listeners called with no arguments.
            return values.length == 0 ? null : values[0];
        }

        @SuppressWarnings("unchecked")
        <T> T second() {
            // Unchecked: a wrong type parameter only fails, with ClassCastException, where the
            // caller uses the value.
            return (T) values[1];
        }

        OnWeChatImgListener img() {
            // onImgUrl records "ok" before the URL, so first() tells a QR apart from an error
            // code.
            return new OnWeChatImgListener() {
                public void onImgUrl(String url) {
                    set("ok", url);
                }

                public void onImgResult(int code) {
                    set(code);
                }
            };
        }

        OnWeChatStateListener state() {
            return new OnWeChatStateListener() {
                public void onLoggedIn() {
                    set("ok");
                }

                public void onStateChanged(int state) {
                    set(state);
                }
            };
        }

        OnLivePayListener pay() {
            // Both methods lead into set, so whichever runs first ends await.
            return new OnLivePayListener() {
                public void onProduct(int code, String productInfo) {
                    set(code, productInfo);
                }

                public void onPayResult(int code) {
                    set(code);
                }
            };
        }
    }
}
