/*
 * Combines two independent jobs: a background NTP time sync through TrueTime, and a polling timer
 * that watches the current activity's view tree for changes. syncTime runs on AsyncTask's shared
 * pool, builds a TrueTime client against the configured host and initializes it, logging any
 * failure instead of throwing. start replaces any running timer with one that, after 700 ms and
 * then every 300 ms, hashes the root views. It calls the listener whenever that hash differs from
 * the previous poll. The lazily created singleton holds the timer state.
 */
package userx;

import android.app.Application;
import android.os.AsyncTask;

import com.instacart.library.truetime.TrueTime;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;

import pro.userx.SupportChecks;
import pro.userx.UserXConfig;

public class TimeSyncTimer extends SupportChecks {

    public interface ChangeListener {
        void onChanged();
    }

    private Timer timer;
    private TimerTask timerTask;
    /**
     * These are read and written only inside the timer task, and stop does not reset them, so
     * after a restart the first poll compares against the last hash of the previous run.
     */
    private long lastCheckTime = 0;
    private long lastValue = 0;
    private static TimeSyncTimer instance = null;

    /**
     * The instance is created on the first call, and later calls return that same object.
     */
    public static TimeSyncTimer getInstance() {
        if (instance == null) {
            synchronized (TimeSyncTimer.class) {
                if (instance == null) {
                    instance = new TimeSyncTimer();
                }
            }
        }
        return instance;
    }

    public static void syncTime(boolean clearCache) {
        // The work is queued asynchronously, so syncTime returns before the sync runs.
        Executor threadPool = AsyncTask.THREAD_POOL_EXECUTOR;
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.debug("TimerHelper", "syncTime start");
                    long startTime = System.currentTimeMillis();
                    Application app = UserXCore.getApplication();
                    // Timeouts are in milliseconds: 4 s to connect and at most 3 s of server
                    // response delay, with results cached in the app's SharedPreferences.
                    TrueTime client = TrueTime.build()
                            .withNtpHost(UserXConfig.getNtpHost())
                            .withConnectionTimeout(4000)
                            .withSharedPreferencesCache(app)
                            .withServerResponseDelayMax(3000);

                    // When clearCache is set, TrueTime.clearCachedInfo() runs before client.initialize().
                    if (clearCache) {
                        TrueTime.clearCachedInfo();
                    }
                    // initialize performs the network request, which is why the sync runs on a
                    // pool thread.
                    client.initialize();
                    long endTime = System.currentTimeMillis();
                    Logger.debug("TimerHelper", "syncTime finished, processingTime: " + (endTime - startTime));
                } catch (Exception e) {
                    Logger.error("TimerHelper", "syncTime error, msg: " + e.getMessage());
                }

            }
        });
    }

    public void start(final ChangeListener listener) {
        // Cancelling first means that starting again never leaves an earlier timer running
        // alongside the new one.
        stop();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    if (SupportChecks.isSupported()) {
                        long currentCheckTime = System.currentTimeMillis();
                        // With runs 300 ms apart this gap normally holds; a run that follows the
                        // previous one by 100 ms or less is skipped.
                        if (currentCheckTime - lastCheckTime > 100) {
                            long currentValue = ViewTreeUtils.rootViewsHash(AppContext.getCurrentActivity());
                            if (lastValue != currentValue) {
                                // The first poll also fires the listener when the hash is not 0,
                                // since lastValue starts at 0.
                                listener.onChanged();
                            }
                            lastValue = currentValue;
                        }
                        // This is updated even for a skipped check, so the 100 ms window always
                        // counts from the latest run.
                        lastCheckTime = currentCheckTime;
                    }
                } catch (Throwable t) {
                }
            }
        };
        timer = new Timer();
        // The first run is after 700 ms; later runs use a 300 ms fixed delay, each measured from
        // the actual start of the previous run.
        timer.schedule(timerTask, 700, 300);
    }

    public void stop() {
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (timer != null) {
            // A cancelled Timer cannot be reused, which is why start always builds a new one.
            timer.cancel();
        }
    }
}
