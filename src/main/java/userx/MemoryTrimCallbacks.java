/*
 * Reacts to system memory-trim signals. Once the UI is hidden or memory pressure is higher, it
 * drops the cached activity and screen references. Then, 300 ms later on the current thread's
 * looper, it starts an initial-data upload through the core. The configuration and low-memory
 * callbacks do nothing.
 */
package userx;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Handler;

class MemoryTrimCallbacks implements ComponentCallbacks2 {
    final UserXCore core;
    final Application application;

    MemoryTrimCallbacks(UserXCore core, Application application) {
        this.core = core;
        this.application = application;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // NOP
    }

    @Override
    public void onLowMemory() {
        // NOP
    }

    @Override
    public void onTrimMemory(int level) {
        Logger.debug("UserX", "onTrimMemory level: " + level);
        // TRIM_MEMORY_UI_HIDDEN is 20, and the background, moderate and complete levels are
        // larger, so every level from UI-hidden upward takes this branch. The running-state levels
        // below 20 only log.
        if (level >= android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            AppContext.clearRefs();
            DeviceScreenObserver.clearCurrentScreen();
            new Handler().postDelayed(new TrimRunnable(this), 300);
        }
    }
}
