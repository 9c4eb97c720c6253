/*
 * Reports whether a fragment transition is probably still running, keeping all state in static
 * fields. captureFragmentManager stores the activity's support fragment manager, found by
 * reflection. isTransitioning then takes the last fragment in its getFragments list and starts a
 * fresh TimeSpan when that fragment's toString name differs from the stored one. It compares the
 * elapsed time against a duration that is resolved once per TimeSpan. Until a manager is stored,
 * findTopFragment returns null and no TimeSpan begins, so isTransitioning returns false after
 * clear.
 */
package userx;

import android.app.Activity;
import android.view.View;
import android.view.animation.AnimationUtils;

import java.util.List;

public class ActivityTracker {

    private static TimeSpan currentFragment;
    private static Object fragmentManager;

    /**
     * Fallback window in milliseconds, used when getAnimationDuration returns -1.
     */
    public static long defaultDuration = 150L;


    /**
     * Returns -1 when no duration can be found. Otherwise it returns the running view animation's
     * duration or, failing that, the duration of the animation resource in
     * mAnimationInfo.mNextAnim, plus 100 ms in both cases. Example: a 300 ms animation yields 400.
     */
    private static long getAnimationDuration(Object newFragment, Activity activity) {
        long duration = -1;
        try {
            View view = (View) ReflectUtils.getFieldValue("mView", newFragment);
            if (view != null && view.getAnimation() != null) {
                duration = view.getAnimation().getDuration();
            }
        } catch (Exception ex) {
        }

        if (duration != -1) {
            return duration + 100; // add 100ms
        }

        if (newFragment == null) {
            return duration;
        }

        try {
            Object mAnimationInfo = ReflectUtils.getFieldValue("mAnimationInfo", newFragment);
            if (mAnimationInfo == null) {
                return duration;
            }
            Object mNextAnim = ReflectUtils.getFieldValue("mNextAnim", mAnimationInfo);
            if (mNextAnim == null) {
                return duration;
            }

            if (activity == null) {
                return duration;
            }

            duration = AnimationUtils.loadAnimation(activity, (int) mNextAnim).getDuration() + 100;
        } catch (Exception ex) {
        }

        return duration;
    }

    public static void clear() {
        currentFragment = null;
        fragmentManager = null;
        Logger.debug("FragmentsService", "clear fragments data holder");
    }

    public static boolean isTransitioning(Activity context) {
        // Called before the null check for its side effect, which may replace currentFragment with
        // a new TimeSpan and so restart the clock.
        Object newFragment = findTopFragment();
        if (currentFragment == null) {
            return false;
        }
        long now = System.currentTimeMillis();

        long startTime = currentFragment.getStartTime();
        // The end-time slot holds a duration, with -1 meaning not yet resolved; once set, later
        // calls on the same TimeSpan reuse it.
        long duration = currentFragment.getEndTime();

        if (duration == -1) {
            long animationDuration = getAnimationDuration(newFragment, context);
            duration = animationDuration != -1 ? animationDuration : defaultDuration;

            currentFragment.setEndTime(duration);
        }

        // Example: a startTime of 1000 and the default 150 give true until the clock reaches 1150.
        return now - startTime < duration;
    }

    static Object getFragmentManager() {
        return fragmentManager;
    }

    public static void captureFragmentManager(Activity context) {
        clear();
        Object supportFragmentManager = ReflectUtils.invokeMethod(context, "getSupportFragmentManager");
        if (supportFragmentManager == null) {
            clear();
            return;
        }

        fragmentManager = supportFragmentManager;
    }

    private static Object findTopFragment() {
        boolean found = false;
        if (fragmentManager == null) {
            return null;
        }

        Object fragments = ReflectUtils.invokeMethod(fragmentManager, "getFragments");
        if (!(fragments instanceof List)) {
            return null;
        }
        List<?> fragmentsList = (List<?>) fragments;
        if (fragmentsList.isEmpty()) {
            return null;
        }

        // The last list element counts as the top fragment. Fragments are told apart only by
        // toString, so a repeated name keeps the original start time.
        Object top = fragmentsList.get(fragmentsList.size() - 1);
        String name = top.toString();
        if (currentFragment == null || !currentFragment.getName().equals(name)) {
            found = true;
        }
        if (found) {
            currentFragment = new TimeSpan(name, System.currentTimeMillis());
        }
        return top;
    }
}
