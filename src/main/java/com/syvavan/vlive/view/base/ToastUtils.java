/*
 * Shows short text messages in one shared Toast with a custom centred text view, timed by a
 * handler rather than by the toast's own length. Each display cancels the pending dismissal,
 * updates the text, posts a new dismissal after the requested time and shows the toast. The public
 * methods reject a null context and clamp negative durations to zero before displaying.
 */
package com.syvavan.vlive.view.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvavan.vlive.util.ScreenUtil;

/**
 *  Toast 的辅助类
 *
 */

public abstract class ToastUtils {

    /**
     * Created when the class loads, so it binds to that thread's Looper; the class must first be
     * used on a thread that has one, usually the main thread.
     */
    private static Handler handler = new Handler();

    private static Toast toast;
    private static TextView textView;
    private static Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            toast.cancel();
        }
    };

    /**
     * 显示toast<br/>
     *
     * @param context  上下文
     * @param msg      显示信息
     * @param duration in ms
     */
    private static void displayToast(final Context context, final CharSequence msg, int duration) {
        // Without this, a dismissal pending from an earlier message could hide the new one early.
        handler.removeCallbacks(dismissTask);
        // LENGTH_SHORT (0) becomes 3000 ms and LENGTH_LONG (1) 5000 ms; any other value is taken
        // as milliseconds, so asking for 1 ms gives 5000 and 0 gives 3000.
        switch (duration) {
            case Toast.LENGTH_SHORT:
                duration = 3000;
                break;
            case Toast.LENGTH_LONG:
                duration = 5000;
                break;
            default:
                break;
        }
        // One toast is reused for all messages and keeps the context of the first call. It is
        // shown long, so dismissTask ends it, within the system's long time.
        if (toast == null) {
            toast = new Toast(context);
            toast.setDuration(Toast.LENGTH_LONG);
        }

        RelativeLayout toastLayout = new RelativeLayout(context);
        toastLayout.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtil.getInstance().getScreenWidth() / 3, ScreenUtil.getInstance().scaleHeight(60)));

        // Built once on the first call, a third of the screen wide with scaled padding and text;
        // later calls only replace its text.
        if (textView == null) {
            textView = new TextView(context);
            RelativeLayout.LayoutParams textViewParam = new RelativeLayout.LayoutParams(ScreenUtil.getInstance().getScreenWidth() / 3, RelativeLayout.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(textViewParam);
            textViewParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, ScreenUtil.getInstance().scaleHeight(15), 0, ScreenUtil.getInstance().scaleHeight(15));
            textView.setBackgroundColor(Color.parseColor("#cc335BD9"));
            textView.setTextSize(ScreenUtil.getInstance().scaleTextSize(26));
            toastLayout.addView(textView);
            toast.setView(toastLayout);
        }
        textView.setText(msg);
        handler.postDelayed(dismissTask, duration);
        toast.show();
    }

    /**
     * 显示toast<br/>
     *
     * @param context  上下文
     * @param msg      显示信息
     * @param duration in ms
     */
    public static void showToast(final Context context, final CharSequence msg, int duration) throws NullPointerException {
        if (context == null) {
            throw new NullPointerException("The ctx is null!");
        }

        if (duration < 0) {
            // A negative value becomes 0, which the switch reads as LENGTH_SHORT, so -5 shows for
            // 3000 ms.
            duration = 0;
        }

        displayToast(context, msg, duration);
    }

    /**
     * 显示toast<br/>
     *
     * @param context  上下文
     * @param strRes   资源字符串id
     * @param duration in ms
     */
    public static void showToastResource(final Context context, int strRes, int duration) throws NullPointerException {
        if (context == null) {
            throw new NullPointerException("The ctx is null!");
        }

        if (duration < 0) {
            duration = 0;
        }

        String msg = context.getResources().getString(strRes);
        displayToast(context, msg, duration);
    }

}
