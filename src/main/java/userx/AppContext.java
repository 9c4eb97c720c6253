package userx;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Where the SDK finds the foreground activity and the app's windows. The activity is looked up in
 * the process's ActivityThread (the one not paused); when that can't be read, the last activity
 * the lifecycle tracker handed in stands.
 */
public final class AppContext {
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public static Activity getCurrentActivity() {
        try {
            Object thread = Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null);
            Object records = ReflectUtils.getFieldValue("mActivities", thread);
            if (records instanceof Map) {
                for (Object record : ((Map<?, ?>) records).values()) {
                    Object paused = ReflectUtils.getFieldValue("paused", record);
                    Object activity = ReflectUtils.getFieldValue("activity", record);
                    if (Boolean.FALSE.equals(paused) && activity instanceof Activity) {
                        return (Activity) activity;
                    }
                }
            }
        } catch (Throwable e) {
            // fall back to the activity handed in
        }
        return currentActivity.get();
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    /**
     * Drops the remembered activity (the UI was hidden).
     */
    public static void clearRefs() {
        currentActivity = new WeakReference<>(null);
    }

    public static View getActivityRootView(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        return activity.getWindow().getDecorView();
    }

    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * True when no screen of the app is in the foreground.
     */
    public static boolean isBackgrounded(Context context) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /**
     * True while the process still has its Application, so events can be queued for the session.
     */
    public static boolean isAlive() {
        return UserXCore.getApplication() != null;
    }

    /**
     * The window manager's root view records and their layout parameters, as (manager, roots,
     * params); null when they can't be read.
     */
    public static TripleHolder getWindowManagerRoots() {
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            TripleHolder holder = new TripleHolder(global,
                    ReflectUtils.getFieldValue("mRoots", global),
                    ReflectUtils.getFieldValue("mParams", global));
            return holder.hasMissingPart() ? null : holder;
        } catch (Throwable e) {
            return null;
        }
    }
}
