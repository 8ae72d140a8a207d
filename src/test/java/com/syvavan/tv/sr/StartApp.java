package com.syvavan.tv.sr;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the backend stand-in, the app against it until the first
 * channel plays, then takes the steps given on the command line, printing what the screen shows
 * after each and saving target/screens/NN-STEP.png. A step is a key (MENU, DPAD_DOWN, 1, BACK,
 * ...: the name after KEYCODE_), WAIT5 (five seconds pass) or SCAN (a user scans the login QR
 * that shows).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        System.setProperty("start.steps", String.join(" ", args));
        int failures = 0;
        for (Failure failure : JUnitCore.runClasses(StartApp.class).getFailures()) {
            System.out.println(failure.getTrace());
            failures++;
        }
        // Robolectric's main thread is not a daemon and would keep the JVM alive.
        System.exit(failures == 0 ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        AppDriver app = new AppDriver().start();
        String steps = System.getProperty("start.steps", "").trim();
        show(app, 0, "start");
        int n = 1;
        for (String step : steps.isEmpty() ? new String[0] : steps.split("\\s+")) {
            if (step.startsWith("WAIT")) {
                app.pass(Long.parseLong(step.substring(4)) * 1000);
            } else if (step.equals("SCAN")) {
                app.backend.scanLogin("wx-viewer", "观众");
                app.pass(3500);
            } else {
                int keyCode = KeyEvent.keyCodeFromString("KEYCODE_" + step);
                if (keyCode == KeyEvent.KEYCODE_UNKNOWN) {
                    throw new IllegalArgumentException("unknown step " + step);
                }
                app.press(keyCode);
                app.pass(700);
            }
            show(app, n++, step);
        }
        app.stop();
    }

    private static void show(AppDriver app, int n, String step) throws Exception {
        String name = String.format("%02d-%s", n, step);
        System.out.println("== " + name + "\n" + app.describe() + "screenshot: " + app.screenshot(name));
    }
}
