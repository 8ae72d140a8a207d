package com.syvavan.tv.sr;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.syvavan.stub.StubBackend;
import com.syvavan.vlive.R;
import com.syvavan.vlive.base.AppConfig;
import com.syvavan.vlive.view.PlayerView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app as a user does: the backend stand-in on 127.0.0.1 with the app's server setting
 * pointed at it, StartupActivity under Robolectric, keys pressed on the remote, and what the
 * screen shows. Time passes on the main looper's clock and in real time alike, since the app's
 * timers run on their own threads. The tests hold it as a rule, which stops it after each test;
 * the README's start command (StartApp) uses it too.
 */
public class AppDriver extends ExternalResource {

    public final StubBackend backend;
    public ActivityController<StartupActivity> controller;
    public StartupActivity activity;
    public PlayerView playerView;

    public AppDriver() {
        try {
            backend = new StubBackend().start(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        AppConfig.getInstance().setServerUrl(backend.getBaseUrl());
        // A TV has no touch screen: its windows are never in touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    /** Starts the app and waits until its first channel plays. */
    public AppDriver start() {
        controller = Robolectric.buildActivity(StartupActivity.class).setup();
        activity = controller.get();
        playerView = (PlayerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        waitFor("the first channel plays", () -> "播放中".equals(hud(2)));
        return this;
    }

    @Override
    protected void after() {
        stop();
    }

    public void stop() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        backend.stop();
    }

    public void pass(long millis) {
        for (long t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("not within 20 s: " + what + "\n" + describe(), System.currentTimeMillis() < end);
            pass(20);
        }
    }

    /**
     * A key press on the remote, down and up, into the window in front through its view root, as
     * the system hands it on.
     */
    public void press(int keyCode) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View window = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        // The window in front has the focus, as on a device.
        if (!window.hasWindowFocus()) {
            window.getViewRootImpl().windowFocusChanged(true);
            pass(20);
        }
        long now = SystemClock.uptimeMillis();
        window.getViewRootImpl().dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        window.getViewRootImpl().dispatchInputEvent(new KeyEvent(now, now + 50, KeyEvent.ACTION_UP, keyCode, 0));
        pass(300);
    }

    /** Row of the player's information table: 0 decoder, 1 address, 2 state. */
    public String hud(int row) {
        TableLayout table = playerView.findViewById(R.id.hud_view);
        return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(1)).getText().toString();
    }

    /** The stream that plays now, "" when none does. */
    public String playing() {
        return "播放中".equals(hud(2)) ? hud(1) : "";
    }

    /** The overlays of the player that show, each with its visible texts, the dialog and the last toast. */
    public String describe() {
        StringBuilder out = new StringBuilder("playing: " + playing() + " (" + hud(2) + ")\n");
        for (int i = 0; i < playerView.getChildCount(); i++) {
            View overlay = playerView.getChildAt(i);
            if (overlay.getVisibility() == View.VISIBLE && i > 0) {
                String name = overlay == playerView.adLayout ? "AdView"
                        : overlay.getClass() == android.widget.LinearLayout.class ? "LoginView" : overlay.getClass().getSimpleName();
                out.append(name).append(": ").append(texts(overlay)).append('\n');
            }
        }
        View focus = activity.getWindow().getDecorView().findFocus();
        out.append("focus: ").append(focus == null ? "none" : focus.getClass().getSimpleName() + texts(focus)).append('\n');
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View decor = dialog.getWindow().getDecorView();
            out.append("dialog: ").append(texts(decor)).append(" focus ").append(decor.findFocus() == null ? "none" : texts(decor.findFocus())).append('\n');
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return out.toString();
    }

    /** The texts shown inside a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Saves what the screen shows, the dialog in front included, as a PNG. */
    public File screenshot(String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.getWindow().getDecorView().draw(canvas);
        }
        File png = new File("target/screens/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
