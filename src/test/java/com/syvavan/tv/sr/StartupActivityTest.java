/*
 * Drives StartupActivity through AppDriver, which as a JUnit rule starts a new StubBackend for
 * each test and afterwards stops both the app and that backend. Most tests call app.start, which
 * returns once the first channel plays. They then press remote keys, send broadcasts or fire the
 * time tick. Results are read from the player's info rows, from the overlay, dialog and toast text
 * that describe gathers, or from stored preferences. The download tests compare files on disk with
 * the bytes the backend serves, read from the stub-backend test resources by served.
 */
package com.syvavan.tv.sr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;

import com.syvavan.vlive.data.channel.Channel;
import com.syvavan.vlive.data.time.TimeTracker;
import com.syvavan.vlive.download.FileDownloader;
import com.syvavan.vlive.errors.ErrorMessages;
import com.syvavan.vlive.util.PreferenceStore;
import com.syvavan.vlive.view.PlayerView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The start and what it sets going: boot start, network tip, cross-day reload, exit dialog, downloads. */
@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

    /**
     * JUnit makes a new test instance per test, so each test gets its own AppDriver, and its
     * constructor points AppConfig at that test's backend.
     */
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void startPlaysTheFirstChannelThenTheLastWatched() {
        app.start();
        // The message argument shows which URL did play when the check fails.
        assertTrue(app.playing(), app.playing().endsWith("/stream/news-hd"));
        SharedPreferences area = app.activity.getPreferences(Context.MODE_PRIVATE);
        // The ISP and area are stored some time after playback starts, so the test polls for city
        // rather than reading it at once.
        app.waitFor("the ISP and area are stored", () -> "广东".equals(area.getString("city", null)));
        assertEquals("电信", area.getString("isp", null));

        // DPAD_UP steps to the next channel, here from news to sports.
        app.press(KeyEvent.KEYCODE_DPAD_UP);
        app.waitFor("the next channel plays", () -> app.playing().endsWith("/stream/sports"));
        // a province chosen in the menu outlasts the start's IP lookup
        area.edit().putString("province", "北京").commit();
        // Destroying and starting again is a fresh launch in the same process with the preferences
        // kept, so the last watched channel and the chosen province come back.
        app.controller.pause().stop().destroy();
        app.start();
        assertTrue(app.playing(), app.playing().endsWith("/stream/sports"));
        // city now holds the province written above, not the one from the lookup.
        assertEquals("北京", area.getString("city", null));
    }

    @Test
    public void bootStartsTheAppOnlyWithAutostartOn() {
        Application application = RuntimeEnvironment.getApplication();
        // autostart is kept as a string, "0" for off and "1" for on.
        PreferenceStore.getInstance().putString("autostart", "0");
        application.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling the looper delivers the broadcast before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(application).getNextStartedActivity());

        PreferenceStore.getInstance().putString("autostart", "1");
        application.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(application).getNextStartedActivity();
        assertEquals(StartupActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void lostNetworkShowsTheTip() {
        app.start();
        ConnectivityManager connectivity = app.activity.getSystemService(ConnectivityManager.class);
        // A null active network is how the shadow reports no connection; the broadcast then tells
        // the app that the connection changed.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.pass(100);
        // The tip is looked up as message 3015, so the test follows the message table rather than
        // a fixed text.
        assertTrue(app.describe(), app.describe().contains(ErrorMessages.getInstance().getMessage("3015")));
    }

    @Test
    public void crossDayTickReloadsTheChannelsIntoThePlayer() {
        app.start();
        Channel before = app.playerView.getCurrentChannel();
        // what VLService does at 00:30:00
        TimeTracker.getInstance().notifyListeners();
        // Compared by identity: a reload builds new Channel objects, so the wait ends on a new
        // object even though the name stays the same.
        app.waitFor("the player holds a new line-up", () -> app.playerView.getCurrentChannel() != before);
        assertEquals(before.getChannelName(), app.playerView.getCurrentChannel().getChannelName());
    }

    @Test
    public void backAsksBeforeLeavingButNotOverAnOverlay() {
        app.start();
        // CENTER opens an overlay, and the BACK that follows closes it without any exit dialog.
        app.press(KeyEvent.KEYCODE_DPAD_CENTER);
        app.press(KeyEvent.KEYCODE_BACK);
        assertFalse(app.describe(), app.describe().contains("dialog:"));

        app.press(KeyEvent.KEYCODE_BACK);
        // The second BACK shows the dialog's three buttons and its client line, with focus on the
        // first button.
        assertTrue(app.describe(), app.describe().contains("dialog: [退出, 取消, 更多, CID:46  APPID:69  VERSION: 6.1.6-3] focus [退出]"));
        // RIGHT moves focus to the second button and CENTER presses it, closing the dialog while
        // the activity keeps running.
        app.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        app.press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(app.describe(), app.describe().contains("dialog:"));
        assertFalse(app.activity.isFinishing());

        app.press(KeyEvent.KEYCODE_BACK);
        // With the dialog open again, CENTER presses the focused first button, and the activity
        // finishes.
        app.press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(app.activity.isFinishing());
    }

    @Test
    public void startDownloadsTheCrackLibraryAndTheUpdate() throws Exception {
        // a box with its SD card in: the parser library stays in the app's private cache all the same
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app.start();
        // dir follows PlayerView.isSdCardMounted and is where the update is expected, while the
        // library is checked in the internal cache below.
        File dir = PlayerView.isSdCardMounted() ? app.activity.getExternalCacheDir() : app.activity.getCacheDir();
        app.waitFor("the library version is stored", () -> "3".equals(PreferenceStore.getInstance().getString("lib_version", "0")));
        // The library must be in getCacheDir byte for byte, even with the card mounted, and must
        // be absent from the external cache.
        assertArrayEquals(served("parse.dex"), Files.readAllBytes(new File(app.activity.getCacheDir(), "parse.dex").toPath()));
        assertFalse(new File(app.activity.getExternalCacheDir(), "parse.dex").exists());
        // Polls on the length, since the update may still be downloading when lib_version is
        // stored.
        app.waitFor("the update is on disk", () -> new File(dir, "update.apk").length() == served("update.apk").length);
    }

    @Test
    public void aDownloadTheServerRefusesFailsAndKeepsTheFile() throws Exception {
        app.start();
        File dir = PlayerView.isSdCardMounted() ? app.activity.getExternalCacheDir() : app.activity.getCacheDir();
        // Waiting for lib_version means parse.dex is already on disk before the failing download
        // below targets the same name.
        app.waitFor("the library version is stored", () -> "3".equals(PreferenceStore.getInstance().getString("lib_version", "0")));
        AtomicReference<String> result = new AtomicReference<>();
        // the stand-in answers 404 for a file it does not have
        FileDownloader.getInstance().download(app.backend.getBaseUrl() + "files/missing.dex", dir.getAbsolutePath(), "parse.dex",
                new FileDownloader.DownloadListener() {
                    @Override
                    public void onTotalSize(long totalSize) {
                    }

                    @Override
                    public void onProgress(int progress, long current) {
                    }

                    // Only the outcome is kept, so whichever of onComplete and onError runs ends
                    // the wait.
                    @Override
                    public void onComplete() {
                        result.set("complete");
                    }

                    @Override
                    public void onError(Exception error) {
                        result.set("error");
                    }
                });
        app.waitFor("the download ends", () -> result.get() != null);
        assertEquals("error", result.get());
        // After the failed download, dir/parse.dex still holds the bytes the backend served for
        // the library.
        assertArrayEquals(served("parse.dex"), Files.readAllBytes(new File(dir, "parse.dex").toPath()));
    }

    private static byte[] served(String name) {
        // A missing resource leaves in null; the resulting exception is caught and rethrown as an
        // AssertionError, so the test fails there.
        try (InputStream in = StartupActivityTest.class.getResourceAsStream("/stub-backend/" + name)) {
            return in.readAllBytes();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
