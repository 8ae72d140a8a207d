/*
 * Builds a PlayerView inside a plain Robolectric activity, feeds it the line-up parsed from the
 * backend JSON resource, opens the channel list with a CENTER key and checks the overlay's texts
 * and the colours drawn for its two tabs. Native graphics mode makes drawing the decor view
 * produce real pixels, which are saved as a PNG under target/screens and sampled at each tab's
 * centre.
 */
package com.syvavan.vlive.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.syvavan.tv.LiveManager;
import com.syvavan.tv.model.bean.LiveInfo;
import com.syvavan.tv.sr.AppDriver;
import com.syvavan.vlive.R;
import com.syvavan.vlive.data.channel.ChannelParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** PlayerView built in an activity and fed a line-up, without the start: the channel list overlay. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerViewTest {

    @Test
    public void channelListOverlayShowsTheLineUp() throws Exception {
        // setup() takes the activity through create, start and resume so its window can be laid
        // out and drawn.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the views read the SDK's preferences
        LiveManager.getInstance().init(activity, "46", "69");
        PlayerView playerView = new PlayerView(activity);
        activity.setContentView(playerView);
        LiveInfo liveInfo = lineUp();
        playerView.setChannelInfo(liveInfo, "", "", 0);
        // The same LiveInfo is given as channel info and, parsed by ChannelParser, as the list
        // data.
        playerView.setData(ChannelParser.getInstance().parseLiveInfo(liveInfo), null);

        // The key goes straight to onKeyDown; idle then runs the work it posted so the overlay is
        // shown.
        playerView.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        shadowOf(Looper.getMainLooper()).idle();

        View overlay = playerView.getChannelViewsLayout();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(Arrays.asList("全部频道", "我的收藏", "央视", "精选", "1", "新闻频道", "2", "体育频道", "3", "综艺频道"),
                AppDriver.texts(overlay));

        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screens/player-view-channel-list.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // compress returns true only when the PNG was written.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        // the categories tab is drawn active, the favourites tab inactive
        assertEquals(0xFF42A5F5, centre(bitmap, overlay.findViewById(R.id.id_left_img_1)));
        assertEquals(0xFF6D6340, centre(bitmap, overlay.findViewById(R.id.id_left_img_2)));
    }

    private static int centre(Bitmap bitmap, View view) {
        int[] at = new int[2];
        // The bitmap is the decor drawn from its origin, so window coordinates are bitmap
        // coordinates; adding half the size gives the centre pixel.
        view.getLocationInWindow(at);
        return bitmap.getPixel(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
    }

    /** The line-up the backend stand-in serves. */
    private static LiveInfo lineUp() throws Exception {
        try (InputStream in = PlayerViewTest.class.getResourceAsStream("/stub-backend/backend.json")) {
            // Only the "categories" field is kept and wrapped as {"data": ...} so it maps onto
            // LiveInfo.
            String categories = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("categories");
            return JSON.parseObject("{\"data\":" + categories + "}", LiveInfo.class);
        }
    }
}
