// Stand-in for HelloDaemon (com.xdandroid.hellodaemon), not served by any registry: only the members this app calls.
package com.xdandroid.hellodaemon;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * A service kept alive by the daemon: each start asks shouldStopService; if the work should run
 * and isWorkRunning says it is not, startWork is called; if it should stop, stopWork is called and
 * the periodic wake-up is cancelled. While running, an alarm starts the service again every
 * DaemonEnv wake-up interval, and a killed/destroyed service is started again.
 */
public abstract class AbsWorkService extends Service {

    protected static final int HASH_CODE = 1;

    protected boolean mFirstStarted = true;

    /** Cancels the periodic wake-up of the work service. */
    public static void cancelJobAlarmSub() {
        if (!DaemonEnv.sInitialized) return;
        AlarmManager am = (AlarmManager) DaemonEnv.sApp.getSystemService(Context.ALARM_SERVICE);
        if (am != null) am.cancel(wakeUpIntent());
    }

    private static PendingIntent wakeUpIntent() {
        return PendingIntent.getService(DaemonEnv.sApp, HASH_CODE, new Intent(DaemonEnv.sApp, DaemonEnv.sServiceClass),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static void scheduleWakeUp() {
        if (!DaemonEnv.sInitialized) return;
        AlarmManager am = (AlarmManager) DaemonEnv.sApp.getSystemService(Context.ALARM_SERVICE);
        if (am == null) return;
        int interval = DaemonEnv.getWakeUpInterval();
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + interval, interval, wakeUpIntent());
    }

    /** true: the work must stop; false: it must run; null: leave it as it is. */
    public abstract Boolean shouldStopService(Intent intent, int flags, int startId);

    public abstract void startWork(Intent intent, int flags, int startId);

    public abstract void stopWork(Intent intent, int flags, int startId);

    /** null when unknown. */
    public abstract Boolean isWorkRunning(Intent intent, int flags, int startId);

    @Nullable
    public abstract IBinder onBind(Intent intent, Void alwaysNull);

    public abstract void onServiceKilled(Intent rootIntent);

    protected int onStart(Intent intent, int flags, int startId) {
        Boolean shouldStopService = shouldStopService(intent, flags, startId);
        if (shouldStopService != null) {
            if (shouldStopService) stopWorkAndWakeUps(intent, flags, startId);
            else startWorkIfIdle(intent, flags, startId);
        }
        if (mFirstStarted) {
            mFirstStarted = false;
            if (shouldStopService == null || !shouldStopService) scheduleWakeUp();
        }
        return START_STICKY;
    }

    private void startWorkIfIdle(Intent intent, int flags, int startId) {
        Boolean shouldStopService = shouldStopService(intent, flags, startId);
        if (shouldStopService != null && shouldStopService) return;
        Boolean workRunning = isWorkRunning(intent, flags, startId);
        if (workRunning != null && workRunning) return;
        startWork(intent, flags, startId);
    }

    private void stopWorkAndWakeUps(Intent intent, int flags, int startId) {
        stopWork(intent, flags, startId);
        cancelJobAlarmSub();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return onStart(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(@NonNull Intent intent) {
        onStart(intent, 0, 0);
        return onBind(intent, null);
    }

    protected void onEnd(Intent rootIntent) {
        onServiceKilled(rootIntent);
        if (!DaemonEnv.sInitialized) return;
        DaemonEnv.startServiceMayBind(DaemonEnv.sServiceClass);
    }

    /** The user swiped the app away from recents. */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        onEnd(rootIntent);
    }

    @Override
    public void onDestroy() {
        onEnd(null);
    }
}
