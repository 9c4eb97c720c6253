/*
 * Works out which screen the user is on and keeps it in the shared static currentScreen. The
 * screen may be an activity, fragment, open drawer, dialog, popup menu or a named custom screen.
 * Activity resumes and touches drive detection: a touch first looks for dialogs and menus, then an
 * open drawer, then the visible fragment, mostly through reflection. Each change passes through
 * reportScreen, which turns it into a ScreenNameRequest tied to the current activity request.
 * fixupScreenRequests later cleans a recorded list of those requests by merging manual screens and
 * replace-with-previous runs.
 */
package userx;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import pro.userx.SupportChecks;
import pro.userx.server.model.request.ActivityRequest;
import pro.userx.server.model.request.DeviceScreenType;
import pro.userx.server.model.request.ScreenNameRequest;

public class DeviceScreenObserver {

    private static final JsonSerializer formatter = new JsonSerializer();
    /**
     * Dialog and menu screens keep a parent, the screen beneath them, which is restored when the
     * overlay closes.
     */
    private static ScreenInfo currentScreen;
    /**
     * Holds fully qualified class names, which isIgnoredClass matches exactly.
     */
    private static final Set<String> ignoredClassNames = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Null means no popup has been seen since the last single-window touch. Otherwise it holds the
     * time of the first popup sighting in that stretch.
     */
    private static AtomicLong lastPopupCheck = null;
    private static String lastIgnoredClass = null;
    /**
     * Off by default; gates dialog and menu detection and isModalOrMenuShowing.
     */
    private static final AtomicBoolean screenTrackingEnabled = new AtomicBoolean(false);
    /**
     * On by default; gates drawer and fragment detection.
     */
    private static final AtomicBoolean fragmentTrackingEnabled = new AtomicBoolean(true);
    /**
     * A name held until registerPendingScreen reports it; a newer setPendingScreen call overwrites
     * it.
     */
    private static String pendingScreen = null;

    /**
     * Reports the held name as a custom screen and then clears it; does nothing when no name is
     * held.
     */
    public static void registerPendingScreen() {
        if (pendingScreen == null)
            return;

        Logger.debug("DeviceScreenObserverService", "Registering holded screen: " + pendingScreen);
        DeviceScreenObserver.trackCustomScreen(pendingScreen);
        pendingScreen = null;
    }

    public static void onActivityResumed(final Activity activity) {
        if (!SupportChecks.isSupported())
            return;

        final String className = activity.getClass().getName();
        if (isIgnoredClass(className))
            return;

        // toString gives each activity instance its own unique id, while the class name serves as
        // selector. The screen is reported even when it equals the current one.
        final String name = activity.toString();
        final String title = activity.getTitle() == null ? null : activity.getTitle().toString();
        final ScreenInfo info = new ScreenInfo(name, title, activity.getClass().getName(), DeviceScreenType.ACTIVITY, TimeUtils.now());
        currentScreen = info;
        reportScreen(info);
    }

    public static void onActivityTouched(final Activity activity, final List<WindowInfo> windows) {
        if (!SupportChecks.isSupported())
            return;

        // The windows found here are also appended to the caller's list, which dialog detection
        // scans. Drawer detection looks only at the windows found in this call.
        final List<WindowInfo> infos = ViewTreeUtils.getVisibleWindows(activity);
        windows.addAll(infos);

        // Sampled before detectDialogOrMenu, together with the parent below, so the check after
        // detection can see an overlay that just closed.
        final boolean modalOrMenuShowing = isModalOrMenuShowing();
        final ScreenInfo previousScreen = currentScreen == null ? null : currentScreen.getParent();

        if (screenTrackingEnabled.get()) {
            // Detect Popup / Modal / AlertDialog.
            try {
                detectDialogOrMenu(windows);
            }
            catch (final Exception ignored) {
                // Ignore
            }
        }

        // Example: a MODAL screen with parent A is current and only one window remains.
        // detectDialogOrMenu sets currentScreen to a copy of A, this becomes false, and A is
        // reported again below with a new timestamp.
        boolean isModelOrMenuShowing = isModalOrMenuShowing();

        // If previous screen was ovelay and now it is back to normal we restore the parent.
        if (modalOrMenuShowing && !isModelOrMenuShowing && previousScreen != null) {
            final ScreenInfo info = new ScreenInfo(previousScreen.getUniqueId(), previousScreen.getLabel(),
                    previousScreen.getSelector(), previousScreen.getScreenType(), TimeUtils.now());

            currentScreen = info;
            reportScreen(info);
            return;
        }

        // While a dialog or menu stays current, drawer and fragment detection is skipped.
        if (isModelOrMenuShowing)
            return;

        // Detect opened Drawer Layout screen.
        if (fragmentTrackingEnabled.get() && detectDrawerLayout(infos))
            return;

        // Detect visible Fragment screen.
        if (fragmentTrackingEnabled.get()) {
            // Runs only when no open drawer was found.
            detectFragmentScreen();
        }
    }

    public static void setPendingScreen(final String screen) {
        DeviceScreenObserver.pendingScreen = screen;
    }

    /**
     * Reports only when the unique id differs from the current one, so detecting the same fragment
     * again sends nothing. Pending marks a change that isSameScreen treats as the previous screen.
     */
    private static void updateScreen(final ScreenInfo screen) {
        String prevScreenName = currentScreen == null ? null : currentScreen.getUniqueId();
        if (!screen.getUniqueId().equals(prevScreenName)) {
            screen.setPending(isSameScreen(currentScreen, screen));
            currentScreen = screen;
            reportScreen(screen);
        }
    }

    public static void setScreenTrackingEnabled(final boolean enabled) {
        DeviceScreenObserver.screenTrackingEnabled.set(enabled);
    }

    /**
     * Null or empty input clears the set; otherwise names are added to those already held, so
     * calls accumulate.
     */
    public static void setIgnoredClasses(final Class... classes) {
        if (classes == null || classes.length == 0) {
            ignoredClassNames.clear();
            return;
        }

        for (Class clz : classes) {
            ignoredClassNames.add(clz.getName());
        }
    }

    /**
     * Searches only the first window's view tree for the androidx DrawerLayout, loaded by name;
     * returns false when that class is absent. Returns true whenever an open drawer is found, even
     * one already current, so the caller skips fragment detection.
     */
    private static boolean detectDrawerLayout(final List<WindowInfo> windowInfoList) {
        if (windowInfoList.isEmpty())
            return false;

        final Class clz = ReflectUtils.loadClass("androidx.drawerlayout.widget.DrawerLayout");
        if (clz == null)
            return false;

        final View drawerLayout = ViewTreeUtils.findFirstOfType(windowInfoList.get(0).getView(), clz);
        if (drawerLayout == null)
            return false;

        // A null result from the reflective call counts as a closed drawer.
        final Object obj = ReflectUtils.invoke(drawerLayout, "hasVisibleDrawer");
        boolean hasVisibleDrawer = obj != null && (boolean)obj;
        if (!hasVisibleDrawer)
            return false;

        final String className = clz.getName();
        // Example: a drawer layout whose view id is 7 gives the class name followed by _7. The
        // drawer screen gets no parent.
        String name = className + "_" + drawerLayout.getId();
        ScreenInfo result = null;
        if (currentScreen == null)
            result = new ScreenInfo(name, null, className, DeviceScreenType.DRAWER_LAYOUT, TimeUtils.now());
        else {
            // We should update the current screen
            if (currentScreen.getUniqueId().equals(name))
                return true;

            result = new ScreenInfo(name, null, className, DeviceScreenType.DRAWER_LAYOUT, TimeUtils.now());
            result.setPending(isSameScreen(currentScreen, result));
        }

        currentScreen = result;
        reportScreen(result);
        return true;
    }

    /**
     * Checks if the new screen should be treated as the same screen as the previous one.
     */
    private static boolean isSameScreen(final ScreenInfo prevScreen, final ScreenInfo newScreen) {
        // Example: a previous ACTIVITY at 1000 and a new MODAL at 1300 fall within 500 ms, but
        // only one is an overlay, so the result is false. A previous ACTIVITY at 1000 and a new
        // FRAGMENT at 1400 give true. At 2000, they match only if their selectors are equal.
        if (prevScreen == null || newScreen == null)
            return false;

        final long timeFrame = 500;
        final long prevLogTime = prevScreen.getTimestamp();
        final long newLogTime = newScreen.getTimestamp();

        // First check if they are in the time frame.
        if (Math.abs(newLogTime - prevLogTime) <= timeFrame) {

            // Then check if only one of the screens is an overlay screen (i.e. drawer, modal, menu).
            if (isOverlayScreen(prevScreen) != isOverlayScreen(newScreen))
                return false;

            return true;
        }

        // Outside the time frame, screens of the same class are the same.
        if (CommonUtils.safeEquals(prevScreen.getSelector(), newScreen.getSelector()))
            return true;

        return false;
    }

    /**
     * The object from ActivityTracker.getFragmentManager is read only through reflection. The last
     * fragment is checked first for a navigation controller; failing that, its container is read
     * as a pager. Failing that, the first fragment whose isVisible is true wins, else the last
     * fragment.
     */
    private static void detectFragmentScreen() {
        final Object activity = ActivityTracker.getFragmentManager();
        if (activity == null)
            return;

        final Object obj = ReflectUtils.invoke(activity, "getFragments");
        if (!(obj instanceof List))
            return;

        final List fragments = (List)obj;
        if (fragments.isEmpty())
            return;

        final Object fragment = fragments.get(fragments.size() - 1);

        // Try NavHostFragment
        final Object navController = ReflectUtils.getField("mNavController", fragment);
        if (navController != null) {
            // Get the currentDestination.
            final Object navDestination = ReflectUtils.invoke(navController, "getCurrentDestination");
            if (navDestination != null) {
                // Read the destination class name.
                final Object clsName = ReflectUtils.getField("mClassName", navDestination);
                if (clsName != null) {
                    // Check if class name is in ignore list
                    final String className = (String)clsName;
                    // An ignored destination does not return here; the pager and visibility checks
                    // below still run.
                    if (!isIgnoredClass(className)) {
                        final Object mId = ReflectUtils.getField("mId", navDestination);
                        final Object mLabel = ReflectUtils.getField("mLabel", navDestination);
                        // No separator precedes the id: destination class a.b.Home with id 5 gives
                        // NavHostFragment_a.b.Home5, and a null id adds nothing.
                        final String name = "NavHostFragment_"
                                + className
                                + (mId == null ? "" : (int)mId);

                        final String label = mLabel == null ? null : (String)mLabel;
                        final ScreenInfo result = new ScreenInfo(name, label, className,
                                DeviceScreenType.FRAGMENT, TimeUtils.now());

                        // Update current screen only when NavHostFragment is detected.
                        updateScreen(result);
                        return;
                    }
                }
            }
        }

        // Try ViewPager
        boolean fallback = false;
        Object visibleFragment = null;
        final Object vp = ReflectUtils.getField("mContainer", fragment);
        if (vp != null) {
            final Object curItem = ReflectUtils.getField("mCurItem", vp);
            if (curItem != null) {
                // Once the container has a current item, the visibility fallback is skipped even
                // if no item matches. In that case visibleFragment stays null and nothing is
                // reported.
                fallback = true;
                int position = (int) curItem;

                final Object items = ReflectUtils.getField("mItems", vp);
                if (items != null && items instanceof List) {
                    final List itemList = (List)items;

                    for (Object item : itemList) {
                        final Object itemPosition = ReflectUtils.getField("position", item);
                        // Example: current item 2 with items at positions 1, 2 and 3 picks the
                        // object of the item at position 2.
                        if (itemPosition != null && position == (int)itemPosition) {
                            visibleFragment = ReflectUtils.getField("object", item);
                            break;
                        }
                    }
                }
            }
        }

        // Try isVisible, otherwise keep the last fragment.
        if (!fallback && fragments.size() > 0) {
            // Defaults to the last fragment, replaced by the first one in list order whose
            // isVisible returns true.
            visibleFragment = fragment;
            for (Object frag : fragments) {
                final Object visible = ReflectUtils.invoke(frag, "isVisible");
                if (visible != null && (boolean)visible) {
                    visibleFragment = frag;
                    break;
                }
            }
        }

        if (visibleFragment == null)
            return;

        // If class name is in ignore list, we consider the screen ignored
        final String className = visibleFragment.getClass().getName();
        if (isIgnoredClass(className))
            return;

        // The fragment's toString is its unique id and its class name the selector; fragments
        // carry no label.
        final ScreenInfo info = new ScreenInfo(
                visibleFragment.toString(),
                null,
                visibleFragment.getClass().getName(),
                DeviceScreenType.FRAGMENT,
                TimeUtils.now());

        updateScreen(info);
    }

    /**
     * Scans windows in list order and stops at the first popup window, or at the first dialog
     * window holding a text view, whose text becomes the title. A screen is reported only when a
     * title was found and its name differs from the current screen.
     */
    private static void detectDialogOrMenu(final List<WindowInfo> windows) {
        String title = null;
        DeviceScreenType type = null;
        AtomicInteger viewsCounter = null;

        // A dialog or menu can only be open when there is more than one window.
        if (windows.size() > 1) {
            for (WindowInfo window : windows) {
                // Ignore windows that are not with position greater than 0.
                final Rect rect  = window.getVisibleFrame();
                // Windows whose visible frame has left or top at most 0 are passed over.
                if (rect.left <= 0 || rect.top <= 0)
                    continue;

                final View view = window.getView();

                if (ViewTreeUtils.isPopupWindow(view)) {
                    // The loop stops at a popup even when the check says to wait. Title then stays
                    // null, so nothing is reported on that touch.
                    if (shouldCheckPopup()) {
                        type = DeviceScreenType.MENU;
                        title = "PopupMenu";
                        viewsCounter = new AtomicInteger(0);
                        // The count left in viewsCounter becomes part of the screen name.
                        ViewTreeUtils.hashTextContent(view, viewsCounter);
                    }
                    break;
                }
                else {
                    // Detect if it is AlerDialog. mWindow is protected field defined in Dialog.
                    final Object mWindow = ReflectUtils.getField("mWindow", view);
                    if (mWindow != null) {
                        final Window alert = (Window)mWindow;
                        final View mDecor = alert.getDecorView();
                        if (mDecor != null) {
                            final View alertTitleView = ViewTreeUtils.findFirstOfType(mDecor, android.widget.TextView.class);
                            if (alertTitleView != null) {
                                title = ((TextView)alertTitleView).getText().toString();
                                type = DeviceScreenType.MODAL;
                                viewsCounter = new AtomicInteger(0);
                                ViewTreeUtils.hashTextContent(mDecor, viewsCounter);
                                break;
                            }
                        }
                    }
                }
            }

            // If current window does not have any subviews, then we skip the process.
            if (viewsCounter != null && viewsCounter.get() == 0) {
                return;
            }

            if (title != null) {
                // Example: a dialog whose count is 4 gets AlertDialog_4, and a popup with 7 gets
                // Popup_7. The name also serves as selector.
                final String name = (DeviceScreenType.MODAL == type ? "AlertDialog" : "Popup") + "_" + viewsCounter.get();
                final ScreenInfo result;

                if (currentScreen == null)
                    result = new ScreenInfo(name, title, name, type, TimeUtils.now());
                else {
                    // We should update the current screen
                    if (currentScreen.getUniqueId().equals(name))
                        return;

                    // If the current screen is itself an overlay, its parent is reused, so stacked
                    // dialogs all point at the screen underneath rather than at each other.
                    final ScreenInfo parent = currentScreen.getParent() == null ? currentScreen : currentScreen.getParent();
                    result = new ScreenInfo(name, title, name, type, parent, TimeUtils.now());
                    result.setPending(isSameScreen(currentScreen, result));
                }

                currentScreen = result;
                reportScreen(result);
            }
        }
        else {
            // Only one window, we should roll back to the parent current screen. Check if we have
            // null parent first.
            lastPopupCheck = null;

            // With one window or none, any overlay has closed. The parent copy replaces
            // currentScreen without being reported here, leaving the report to onActivityTouched.
            // Resetting lastPopupCheck above makes the next popup wait again.
            if (currentScreen != null && currentScreen.getParent() != null) {
                // Get the parent screen and update the state.
                final ScreenInfo parent = currentScreen.getParent();
                // A parent with no type is restored as ACTIVITY.
                final DeviceScreenType parentType = parent.getScreenType() == null ? DeviceScreenType.ACTIVITY : parent.getScreenType();
                currentScreen = new ScreenInfo(parent.getUniqueId(),
                        parent.getLabel(), parent.getSelector(), parentType, TimeUtils.now());
            }
        }
    }

    private static void reportScreen(final ScreenInfo newScreen) {
        Logger.debug("DeviceScreenObserverService", "screen changed: " + formatter.toJson(newScreen));

        // Without an activity request nothing is sent, though callers have already updated
        // currentScreen.
        final ActivityRequest request = UserXCore.getActivityRequest();
        if (request == null) {
            Logger.debug("DeviceScreenObserverService", "ActivityRequest is null!");
            return;
        }

        final ScreenNameRequest screenRequest = new ScreenNameRequest(request.getUniqueId(), newScreen.getSelector(),
                newScreen.getLabel(), newScreen.getTimestamp(), newScreen.getScreenType(), newScreen.isFinished(), newScreen.isPending());

        // The screen request is keyed by the activity request's unique id and sent before the
        // activity request itself.
        RequestSender.sendScreenName(request.getUniqueId(), screenRequest);
        RequestSender.sendActivity(request);
    }

    public static void setFragmentTrackingEnabled(final boolean enabled) {
        fragmentTrackingEnabled.set(enabled);
    }

    private static boolean isIgnoredClass(final String className) {
        final boolean result = ignoredClassNames.contains(className);
        // Logs only when the ignored class differs from the last one logged, so repeated touches
        // on one ignored screen log once.
        if (result) {
            // Log the same ignored class only once in a row.
            if (!CommonUtils.safeEquals(lastIgnoredClass, className)) {
                lastIgnoredClass = className;
                Logger.debug("DeviceScreenObserverService", "Ignore screen with class: " + className);
            }
        }
        return result;
    }

    public static void trackCustomScreen(final String title) {
        if (!SupportChecks.isSupported())
            return;

        // Null or empty titles map to hash 0 and all share UserXCustomScreen-0;
        // fixupScreenRequests builds the same name.
        final int hash = TextUtils.isEmpty(title) ? 0 : title.hashCode();
        final String name = "UserXCustomScreen" + "-" + hash;

        ScreenInfo result;
        // The custom screen keeps the current screen's type and parent, and is always marked
        // finished.
        if (currentScreen == null)
            result = new ScreenInfo(name, title, name, DeviceScreenType.ACTIVITY, TimeUtils.now());
        else
            result = new ScreenInfo(name, title, name, currentScreen.getScreenType(), currentScreen.getParent(), TimeUtils.now());

        result.setFinished(true);
        result.setPending(isSameScreen(currentScreen, result));

        currentScreen = result;
        reportScreen(result);
    }

    /**
     * Works in place on the caller's list; lists with fewer than two requests are left as they
     * are.
     */
    public static void fixupScreenRequests(List<ScreenNameRequest> screenRequestList) {
        if (screenRequestList == null || screenRequestList.isEmpty() || screenRequestList.size() == 1)
            return;

        // Sort the requests by tick.
        Collections.sort(screenRequestList, new Comparator<ScreenNameRequest>() {
            @Override
            public int compare(final ScreenNameRequest o1, final ScreenNameRequest o2) {
                return CommonUtils.compareLong(o1.getTick(), o2.getTick());
            }
        });

        final List<ScreenNameRequest> removeScreenList = new ArrayList<>();

        // Give manual screens a custom class name and drop the requests recorded right after them.
        for (ScreenNameRequest srn : screenRequestList) {
            if (!srn.isManual())
                continue;

            // Example: a manual request at tick 1000, with others at 1100 and 1400, removes the
            // one at 1100, since it lies within 300 after. The one at 1400 is kept, and the manual
            // request gets the custom class name built from its title. With no such follower, the
            // class name is left unchanged.
            final long srnTime = srn.getTick();

            boolean modified = false;
            for (ScreenNameRequest childSrn : screenRequestList) {
                final long childTime = childSrn.getTick();
                if (!srn.equals(childSrn)
                        && childTime >= srnTime
                        && (childTime - srnTime) < 300) {

                    if (!modified) {
                        modified = true;
                        // A null or empty title uses hash 0, as in trackCustomScreen.
                        final String customClassName = "UserXCustomScreen" + "-" + (TextUtils.isEmpty(srn.getTitle()) ? 0 : srn.getTitle().hashCode());
                        srn.setClassName(customClassName);
                    }

                    removeScreenList.add(childSrn);
                }
            }
        }

        screenRequestList.removeAll(removeScreenList);
        // Clearing the first flag means every flagged request has a predecessor, and the backward
        // walk below stops at index 0 at the latest.
        screenRequestList.get(0).setReplaceWithPrevious(false);

        // Iterate from the last item and merge requests that replace the previous one.
        final List<ScreenNameRequest> newList = new ArrayList<>();

        // Example: ticks A 100, B 200 flagged and C 300 flagged. At C the walk passes B and stops
        // at A, C takes tick 100, and i jumps to A's index. The result is just C at tick 100; A
        // and B are dropped.
        for (int i = screenRequestList.size() - 1; i >= 0; i--) {
            final ScreenNameRequest request = screenRequestList.get(i);

            if (request.isReplaceWithPrevious()) {
                long prevTime = -1;
                int idx = i - 1;
                boolean exit = false;

                while (!exit) {
                    final ScreenNameRequest prevRequest = screenRequestList.get(idx);
                    prevTime = prevRequest.getTick();

                    // If there is no replace with previous flag, we can set the current request time.
                    if (!prevRequest.isReplaceWithPrevious()) {
                        break;
                    }

                    --idx;

                    // Exit if out of range.
                    if (idx < 0) {
                        break;
                    }
                }

                // Set time only there is valid index.
                if (prevTime > -1) {
                    // The loop's decrement then moves past the predecessor, which this request
                    // replaces.
                    i = idx;
                    // Update current time
                    request.setTick(prevTime);
                    // Inserting at the front keeps ascending tick order while walking backwards.
                    newList.add(0, request);
                }
            }
            else {
                newList.add(0, request);
            }
        }

        // Reload the data from the new collection into old one.
        screenRequestList.clear();
        screenRequestList.addAll(newList);
    }

    public static boolean isDrawerScreenActive() {
        return (currentScreen != null && DeviceScreenType.DRAWER_LAYOUT == currentScreen.getScreenType());
    }

    /**
     * Drawers count as overlays here, unlike in isModalOrMenuShowing.
     */
    private static boolean isOverlayScreen(final ScreenInfo screen) {
        DeviceScreenType type = screen.getScreenType();
        return DeviceScreenType.DRAWER_LAYOUT == type
                || DeviceScreenType.MENU == type
                || DeviceScreenType.MODAL == type;
    }

    /**
     * Example: the first sighting at 5000 records the time and returns false, and 5050 also
     * returns false. 5200 returns true and stays true until lastPopupCheck is reset, since the
     * stored time is not updated.
     */
    private static boolean shouldCheckPopup() {
        final long now = System.currentTimeMillis();
        if (lastPopupCheck == null) {
            lastPopupCheck = new AtomicLong(now);
            // Skip the first time
            return false;
        }
        return now - lastPopupCheck.get() > 100;
    }

    /**
     * Always false while screen tracking is off; otherwise true only when the current screen is a
     * dialog or menu.
     */
    private static boolean isModalOrMenuShowing() {
        if (!screenTrackingEnabled.get()) {
            return false;
        }

        boolean previousMenuOrModal = false;
        if (currentScreen != null) {
            previousMenuOrModal = DeviceScreenType.MODAL == currentScreen.getScreenType() || DeviceScreenType.MENU == currentScreen.getScreenType();
        }
        return previousMenuOrModal;
    }

    /**
     * With no current screen, the next detected screen gets no parent and is not marked pending.
     */
    public static void clearCurrentScreen() {
        currentScreen = null;
    }
}
