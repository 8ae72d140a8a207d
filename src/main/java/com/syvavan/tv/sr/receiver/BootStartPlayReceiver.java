/*
 * Opens StartupActivity when a broadcast arrives, but only if the stored "autostart" preference is
 * "1".
 */
package com.syvavan.tv.sr.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvavan.tv.sr.StartupActivity;
import com.syvavan.vlive.util.Logger;
import com.syvavan.vlive.util.PreferenceStore;

/**
 * 接收开机广播并进行处理
 */
public class BootStartPlayReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info("BootStartPlayReceiver-->" + PreferenceStore.getInstance().getString("autostart", "0"));
        // A missing preference reads as "0", so auto-start stays off until "1" has been stored.
        if ("1".equals(PreferenceStore.getInstance().getString("autostart", "0"))) {
            launchStartupActivity(context);
        }
    }

    private void launchStartupActivity(Context context) {
        Intent intent = new Intent(context, StartupActivity.class);
        Logger.info("BootStartPlayReceiver/to play/" + context.getPackageName());
        // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an Activity, and
        // starting an activity from such a context without a new task fails.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
