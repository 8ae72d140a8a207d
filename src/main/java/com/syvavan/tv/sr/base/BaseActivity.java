/*
 * Gives activities a shared base that asks the window to draw system bar backgrounds and routes
 * messages through a handler to the subclass. Subclasses call sendMessageWhat with an integer
 * code, and the handler built with the activity passes each message back to the abstract
 * onMessage.
 */
package com.syvavan.tv.sr.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import com.syvavan.vlive.reciver.NetStateReceiver;

import java.lang.ref.WeakReference;

public abstract class BaseActivity extends Activity {

    protected NetStateReceiver netStateReceiver = null;

    private boolean visible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Passing the same constant as both value and mask turns on only that flag and leaves the
        // other window flags as they were.
        window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    protected void sendMessageWhat(int what) {
        // Message.obtain reuses a pooled message instead of allocating a new one on each call.
        Message message = Message.obtain();
        message.what = what;
        handler.sendMessage(message);
    }

    protected abstract void onMessage(Message msg);

    public static class ActivityHandler extends Handler {

        public final WeakReference<BaseActivity> activityRef;

        public ActivityHandler(BaseActivity context) {
            activityRef = new WeakReference<>(context);
        }
    }

    /**
     * Built during construction with the no-argument Handler constructor, so messages are handled
     * on the thread that created the activity, which for Android activities is the main thread.
     */
    protected ActivityHandler handler = new ActivityHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            onMessage(msg);
        }
    };

}
