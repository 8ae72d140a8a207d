/*
 * Runs a one-second Timer for as long as the service exists, advancing the shared TimeTracker
 * clock on every tick. It notifies TimeTracker's listeners when the formatted time reaches
 * "00:30:00". The timer starts in onCreate and stops in onDestroy. Binding returns an empty
 * LocalBinder, so clients get a connection but no methods.
 */
package com.syvavan.vlive.base;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.syvavan.vlive.data.time.TimeTracker;
import com.syvavan.vlive.util.DateUtils;
import com.syvavan.vlive.util.Logger;

import java.util.Timer;
import java.util.TimerTask;

public class VLService extends Service {

    private LocalBinder binder = new LocalBinder();

    private Timer timer = null;
    private TimerTask timerTask = null;

    @Override
    public IBinder onBind(Intent intent) {
        Logger.debug("TimerService--->onBind");
        return binder;
    }

    @Override
    public void onRebind(Intent intent) {
        Logger.debug("TimerService--->onRebind");
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.debug("TimerService--->onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {

        Logger.debug("TimerService--->onCreate");

        // Started before super.onCreate; the first tick fires at once because the initial delay is
        // zero.
        startTimer();

        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Logger.debug("TimerService--->onStartCommand");

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {

        Logger.debug("TimerService--->onDestroy");

        cancelTimer();

        super.onDestroy();
    }

    private void startTimer() {
        Logger.debug("startTimer");

        // Clearing any existing timer first means repeated calls never leave two timers ticking,
        // and it leaves timer null for the check below.
        cancelTimer();

        if (timer == null) {
            timer = new Timer();
            timerTask = new TimerTickTask();
            // Timer runs the task on its own background thread, so TimeTracker is advanced off the
            // main thread.
            timer.schedule(timerTask, 0, 1000);
        }
    }

    private void cancelTimer() {
        Logger.debug("cancelTimer");

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            // purge removes the cancelled tasks from the timer's queue before the reference is
            // dropped.
            timer.purge();
            timer = null;
        }
    }

    private class TimerTickTask extends TimerTask {
        @Override
        public void run() {
            // Adds 1000 on each tick, the same amount as the 1000 scheduling period.
            TimeTracker.getInstance().advance(1000);

            String timeStr = DateUtils.formatTime(TimeTracker.getInstance().currentTime(), "kk:mm:ss");
            // The comparison is against an exact second, so listeners fire only on the tick whose
            // formatted time equals this string.
            if ("00:30:00".equals(timeStr)) {

                Logger.info("开始跨天更新数据::" + timeStr);
                TimeTracker.getInstance().notifyListeners();
            }
        }
    }

    public class LocalBinder extends Binder {
    }
}
