/*
 * Finds the on-screen view under a screen point and describes it, reading the window manager's
 * root views through reflection. getVisibleWindows gathers shown roots with their frames, shifts
 * the frames so the smallest top and left become zero, and reorders them; the public describeView
 * hit-tests those windows from last to first, then climbs the hit view's parents to build a dotted
 * class path, child index, scroll flag, bounds and text. Views listed by UserXCore as tracked
 * suppress text capture. The remaining helpers hash root views or text and search subtrees by
 * type.
 */
package userx;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import pro.userx.Bounds;

public class ViewTreeUtils {
    @SuppressWarnings({"unchecked","ConstantConditions","RedundantCast"})
    public static long rootViewsHash(android.app.Activity activity) {
        if (activity == null || activity.getWindowManager() == null) return 0;
        final int sdk = android.os.Build.VERSION.SDK_INT;

        // The inner field holding the root list has a different name up to SDK 16, and from SDK 19
        // mRoots is a List rather than an array.
        final String windowManagerMemberName = sdk <= 16 ? "mWindowManager" : "mGlobal";
        final Object views = ReflectUtils.getFieldValue("mRoots", ReflectUtils.getFieldValue(windowManagerMemberName, activity.getWindowManager()));

        Object[] rootViews = sdk >= 19 ? ((List<?>) views).toArray() : (Object[]) views;
        StringBuilder rootIds = new StringBuilder();
        for (Object obj : rootViews) {
            // Root hash codes are joined as decimal text and that string is hashed, so roots 12
            // and 345 give the hash of "12345", which depends on root order.
            rootIds.append(obj.hashCode());
        }
        return rootIds.toString().hashCode();
    }

    private static android.view.View hitTestChild(android.view.View child, int x, int y) {
        // Returns the deepest shown view whose global visible rect contains the point, or null; x
        // and y must be in the same window coordinates that getGlobalVisibleRect reports.
        if (child.isShown()) {
            if (child instanceof android.view.ViewGroup) {
                android.view.ViewGroup viewGroup = (android.view.ViewGroup) child;
                int startIndex = 0;
                final String className = child.getClass().getName();
                // Matched by exact class name; while the drawer screen is active only the last
                // child is searched.
                if (className.equals("androidx.drawerlayout.widget.DrawerLayout")) {
                    if (DeviceScreenObserver.isDrawerScreenActive()) {
                        startIndex = viewGroup.getChildCount() - 1;
                    }
                }
                // Children are tried in index order and the first whose rect contains the point
                // wins.
                for (int i = startIndex; i < viewGroup.getChildCount(); i++) {
                    android.view.View item = viewGroup.getChildAt(i);
                    if (item.isShown()) {
                        android.graphics.Rect hitRect = new android.graphics.Rect();
                        item.getGlobalVisibleRect(hitRect);
                        if (hitRect.contains(x, y)) {
                            android.view.View hitTest = hitTestChild(item, x, y);
                            if (hitTest != null && hitTest.isShown()) {
                                return hitTest;
                            }
                            // A group that contains the point but has no hit child is itself the
                            // result.
                            return item;
                        }
                    }
                }
            } else {
                android.graphics.Rect hitRect = new android.graphics.Rect();
                child.getGlobalVisibleRect(hitRect);
                if (hitRect.contains(x, y)) {
                    return child;
                }
            }
        }
        return null;
    }

    public static android.view.View findFirstOfType(android.view.View view, Class<? extends android.view.View> clazz) {
        // Depth-first in child order; the view itself is tested before its children.
        if (clazz.isInstance(view)) return view;
        if (!(view instanceof android.view.ViewGroup)) return null;
        android.view.ViewGroup viewGroup = (android.view.ViewGroup) view;
        for (int i = 0, l = viewGroup.getChildCount(); i < l; i++) {
            final android.view.View child = viewGroup.getChildAt(i);
            final android.view.View found = findFirstOfType(child, clazz);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String resourceName(android.app.Activity activity, int resId) {
        // -1 is View.NO_ID; ids missing from resources throw, and any failure yields an empty
        // name.
        if (resId == -1) return "";
        try {
            return activity.getResources().getResourceEntryName(resId);
        } catch (Throwable ex) {
            return "";
        }
    }

    @SuppressWarnings("unchecked")
    private static List<WindowInfo> collectWindowRoots() {
        final TripleHolder ids = AppContext.getWindowManagerRoots();
        if (ids == null) return Collections.emptyList();

        Object views = ids.getSecond();
        Object params = ids.getThird();
        Object[] rootViews;
        android.view.WindowManager.LayoutParams[] rootLayoutParameters;
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            rootViews = ((List<?>) views).toArray();
            List<android.view.WindowManager.LayoutParams> paramsList = (List<android.view.WindowManager.LayoutParams>) params;
            android.view.WindowManager.LayoutParams[] paramsArray = new android.view.WindowManager.LayoutParams[paramsList.size()];
            rootLayoutParameters = paramsList.toArray(paramsArray);
        } else {
            rootViews = (Object[]) views;
            rootLayoutParameters = (android.view.WindowManager.LayoutParams[]) params;
        }

        List<WindowInfo> rootInfoList = new ArrayList<>();
        for (int i = 0; i < rootViews.length; i++) {
            Object root = rootViews[i];
            android.view.View view = (android.view.View) ReflectUtils.getFieldValue("mView", root);

            if (view == null) {
                Logger.log("ViewsUtils", "null View stored as root in Global window manager, skipping");
                continue;
            }
            if (view.isShown()) {
                Object attachInfo = ReflectUtils.getFieldValue("mAttachInfo", root);
                Object windowTop = ReflectUtils.getFieldValue("mWindowTop", attachInfo);
                // The frame starts at the attach info's window left and top and spans the
                // mWinFrame size, falling back to the view's own position and size; e.g. left 0,
                // top 63 and a 1080 by 2277 frame give Rect(0, 63, 1080, 2340).
                int winTop = windowTop == null ? view.getTop() : (int) windowTop;
                Object windowLeft = ReflectUtils.getFieldValue("mWindowLeft", attachInfo);
                int winLeft = windowLeft == null ? view.getLeft() : (int) windowLeft;
                android.graphics.Rect mWinFrame = (android.graphics.Rect) ReflectUtils.getFieldValue("mWinFrame", root);
                int winwidth = mWinFrame == null ? view.getWidth() : mWinFrame.width();
                int winheight = mWinFrame == null ? view.getHeight() : mWinFrame.height();
                winwidth = winLeft + winwidth;
                winheight = winTop + winheight;
                android.graphics.Rect positionOffset = new android.graphics.Rect(winLeft, winTop, winwidth, winheight);
                // Only a missing top triggers this; a missing left alone keeps the view's getLeft.
                if (windowTop == null) {
                    // no window offset available, use the on-screen location of the root view
                    android.graphics.Rect viewVisibleRegion = new android.graphics.Rect();
                    int[] viewCoords = new int[2];
                    view.getLocationOnScreen(viewCoords);
                    viewVisibleRegion.set(viewCoords[0], viewCoords[1], viewCoords[0] + view.getWidth(), viewCoords[1] + view.getHeight());

                    positionOffset = viewVisibleRegion;
                }
                // Params are taken at the root's own index i, so both lists must stay aligned even
                // when roots are skipped.
                rootInfoList.add(new WindowInfo(view, positionOffset, rootLayoutParameters[i]));
            }
        }
        return rootInfoList;
    }

    public static ViewHit describeView(android.view.View root, int screenX, int screenY, boolean ignoreText) {
        try {
            if (root != null) {
                // With a root given, the point is hit-tested against it directly and no window
                // offset is applied, so coordinates must already be relative to that root's
                // window.
                return describeView(hitTestChild(root, screenX - 0, screenY - 0), new android.graphics.Rect(0, 0, 0, 0), ignoreText);
            }

            List<WindowInfo> windows = getVisibleWindows(AppContext.getCurrentActivity());
            // Windows are tried from last to first and the first one with a hit wins, so the order
            // set by prioritizeClickable decides overlaps.
            for (int i = windows.size() - 1; i >= 0; i--) {
                WindowInfo window = windows.get(i);
                android.graphics.Rect hitOffset = window.getVisibleFrame();
                // Subtracting the frame origin turns the screen point into the window coordinates
                // hitTestChild compares against.
                android.view.View view = hitTestChild(window.getView(), screenX - hitOffset.left, screenY - hitOffset.top);
                if (view != null) {
                    return describeView(view, hitOffset, ignoreText);
                }
            }
        } catch (Exception e) {
            Logger.logException("ViewsUtils", e);
        }
        return ViewHit.empty();
    }

    private static ViewHit describeView(android.view.View view, android.graphics.Rect hitOffset, boolean ignoreText) {
        try {
            if (view != null) {
                boolean isClickable = view.isClickable();

                StringBuilder hitPath = new StringBuilder();
                StringBuilder clickablePath = new StringBuilder();
                final String type = view.getClass().getSimpleName();

                if (isClickable) {
                    clickablePath.append(type);
                }
                android.graphics.Rect boundsR = new android.graphics.Rect();
                view.getGlobalVisibleRect(boundsR);
                // Adding the frame origin back converts the window-relative visible rect to the
                // normalized screen space used for hit testing.
                Bounds bounds = new Bounds(boundsR.left + hitOffset.left,
                        boundsR.top + hitOffset.top,
                        boundsR.right + hitOffset.left,
                        boundsR.bottom + hitOffset.top);
                boolean scrollable = false;
                boolean tracked = false;
                boolean target = false;

                int childIndex = -1;
                int clickableIndex = -1;

                android.view.View targetParent = null;
                android.view.View child = view;

                boolean isFirst = true;

                // true once the view itself or one of its ancestors is clickable
                boolean found = isClickable;
                // Climbs parents until one is not a ViewGroup, which ends at the window root.
                // hitPath gets every ancestor's simple name; clickablePath gets the view if
                // clickable and every ancestor from the first clickable level upward. E.g. a
                // clickable Button at index 2 in a LinearLayout inside a root FrameLayout gives
                // FrameLayout.LinearLayout.Button and index 2; an unclickable TextView in a
                // clickable LinearLayout at index 1 gives FrameLayout.LinearLayout and index 1.
                while (!target) {
                    final android.view.ViewParent p = child.getParent();

                    if (!(p instanceof android.view.ViewGroup)) {
                        target = true;
                    } else {
                        boolean addToClickablePath = found;

                        child = (android.view.ViewGroup) p;

                        if (isTrackedView(child)) {
                            tracked = true;
                        }
                        final String pClassName = p.getClass().getName();
                        final String pType = p.getClass().getSimpleName();
                        hitPath.insert(0, ((pType + (hitPath.length() == 0 ? "" : "."))));

                        if (isScrollContainer(pClassName)) {
                            scrollable = true;
                        }
                        if (isFirst) {
                            childIndex = ((android.view.ViewGroup) child).indexOfChild(view);
                            if (found) clickableIndex = childIndex;
                        }

                        if (((android.view.ViewGroup) child).isClickable()) {
                            addToClickablePath = true;
                            found = true;
                            // Reassigned at every clickable level, so it ends as the outermost
                            // clickable ancestor.
                            targetParent = child;
                        }
                        if (addToClickablePath) {
                            clickablePath.insert(0, ((pType + (clickablePath.length() == 0 ? "" : "."))));

                            // When the view itself is not clickable, the index recorded is the
                            // clickable ancestor's position in its own parent.
                            if (clickableIndex == -1) {
                                final android.view.ViewParent childParent = ((android.view.ViewGroup) child).getParent();
                                if (childParent instanceof android.view.ViewGroup)
                                    clickableIndex = ((android.view.ViewGroup) childParent).indexOfChild(child);
                            }
                        }
                        isFirst = false;
                    }
                }

                String text = "";
                // No text is taken when the view, any ancestor or the clickable ancestor is
                // tracked, or when the caller asks to ignore it.
                if (!tracked && !isTrackedView(view) && !isTrackedView(targetParent) && !ignoreText) {
                    if (view instanceof android.widget.EditText) {
                        // the content of edit fields is never captured
                        switch (((android.widget.EditText) view).getInputType()) {
                            case 129:
                            case 18:
                            case 225:
                                text = "";
                                break;
                            default:
                                text = "";
                        }
                    } else if (view instanceof android.widget.TextView) {
                        final CharSequence value = ((android.widget.TextView) view).getText();
                        text = value == null ? "" : value.toString();
                    }

                    // With no visible text, the resource entry name of the view's id, or else of
                    // the clickable ancestor's id, is used.
                    if (android.text.TextUtils.isEmpty(text)) {
                        if (view.getId() != -1) {
                            text = resourceName(AppContext.getCurrentActivity(), view.getId());
                        } else if (targetParent != null && targetParent.getId() != -1) {
                            text = resourceName(AppContext.getCurrentActivity(), targetParent.getId());
                        }
                    }
                }

                // Without a clickable view or ancestor, the plain ancestor path and the view's
                // index in its parent are reported, and the fourth argument is true.
                String targetValue = found ? clickablePath.toString() : hitPath.toString();
                childIndex = found ? clickableIndex : childIndex;

                return new ViewHit(targetValue, type, text, !found, scrollable, bounds, childIndex);
            }
            return ViewHit.empty();
        } catch (Exception e) {
            Logger.logException("ViewsUtils", e);
        }
        return ViewHit.empty();
    }

    public static void collectOfType(android.view.View view, Class<? extends android.view.View> clazz, List<android.view.View> views) {
        // A matching view is added without searching below it.
        if (clazz.isInstance(view)) {
            views.add(view);
            return;
        }
        if (!(view instanceof android.view.ViewGroup)) return;
        android.view.ViewGroup viewGroup = (android.view.ViewGroup) view;
        for (int i = 0, l = viewGroup.getChildCount(); i < l; i++) {
            final android.view.View child = viewGroup.getChildAt(i);
            // Each direct child contributes at most its first match, so two matches under one
            // child yield only the first.
            final android.view.View found = findFirstOfType(child, clazz);
            if (found != null) {
                views.add(found);
            }
        }
    }

    /**
     * Recursively calculates the hash for all text content present
     * in the given view
     *
     * @param view         view to process (e.g the root of the view hierarchy)
     * @param outputHash   variable to be used to store hash of text content
     */
    public static void hashTextContent(android.view.View view, AtomicInteger outputHash) {
        // Only children are visited, so a TextView passed as the root adds nothing.
        if (!(view instanceof android.view.ViewGroup)) return;

        android.view.ViewGroup viewGroup = (android.view.ViewGroup) view;
        for (int i = 0, l = viewGroup.getChildCount(); i < l; i++) {
            final android.view.View child = viewGroup.getChildAt(i);
            if (child instanceof android.widget.TextView) {
                CharSequence value = ((android.widget.TextView) child).getText();
                if (!android.text.TextUtils.isEmpty(value)) {
                    // String hashes are summed, wrapping on overflow, so the result does not
                    // depend on child order and repeated text adds its hash again.
                    outputHash.addAndGet(value.toString().hashCode());
                }
            }
            hashTextContent(child, outputHash);
        }
    }

    private static void prioritizeClickable(List<WindowInfo> windows) {
        if (windows.size() <= 1) return;

        // For each application window, the first later window that is a base application is moved
        // in front of it; e.g. [A app, P, B base] becomes [B, A, P], so describeView, scanning
        // from the end, tries B last.
        for (int i = 0; i < windows.size() - 1; i++) { // except the last item
            final WindowInfo window = windows.get(i);
            if (window.isApplicationWindow()) {
                final Activity activity = AppContext.getActivity(window.getContext());
                // If any such window has no activity, reordering stops with the list as it stands.
                if (activity == null) return;
                for (int j = i + 1; j < windows.size(); j++) { // after i index
                    final WindowInfo afterWindow = windows.get(j);
                    if (!afterWindow.isBaseApplication()) continue;

                    windows.remove(afterWindow);
                    windows.add(i, afterWindow);
                    break;
                }
            }
        }
    }

    /**
     * Matched against a parent's exact class name, so subclasses such as ListView do not count as
     * scroll containers.
     */
    private static final List<String> scrollContainerNames = new ArrayList<String>() {
        {
            add("android.support.v7.widget.RecyclerView");
            add("android.widget.AdapterView");
            add("androidx.recyclerview.widget.RecyclerView");
        }
    };

    public static boolean isPopupWindow(final android.view.View view) {
        // Case-insensitive substring test on the view's class name.
        return view.getClass().getName().toLowerCase().contains("PopupWindow".toLowerCase());
    }

    private static boolean isScrollContainer(String className) {
        return scrollContainerNames.contains(className);
    }

    public static List<WindowInfo> getVisibleWindows(final android.app.Activity activity) {
        // The activity only gates the call; the roots themselves come from AppContext.
        if (activity == null || activity.getWindowManager() == null) return Collections.emptyList();

        List<WindowInfo> windowInfos = collectWindowRoots();
        if (windowInfos.isEmpty()) return Collections.emptyList();

        // Normalization must come first because describeView subtracts these frames from screen
        // points.
        normalizeOffsets(windowInfos);
        prioritizeClickable(windowInfos);
        return windowInfos;
    }

    private static void normalizeOffsets(List<WindowInfo> windowInfos) {
        // Shifts every frame by the smallest top and left found, so with tops 63 and 200 and lefts
        // 0 and 40 the frames start at (0, 0) and (40, 137).
        int mTop = Integer.MAX_VALUE;
        int mLeft = Integer.MAX_VALUE;
        for (WindowInfo rootInfo : windowInfos) {
            if (rootInfo.getVisibleFrame().top < mTop) {
                mTop = rootInfo.getVisibleFrame().top;
            }
            if (rootInfo.getVisibleFrame().left < mLeft) {
                mLeft = rootInfo.getVisibleFrame().left;
            }
        }

        for (WindowInfo rootInfo : windowInfos) {
            rootInfo.getVisibleFrame().offset(-mLeft, -mTop);
        }
    }

    private static boolean isTrackedView(android.view.View target) {
        if (target == null) return false;
        // Compared by identity; a cleared reference yields null and never matches the non-null
        // target.
        for (WeakReference<android.view.View> element : UserXCore.getTrackedViews()) {
            final android.view.View trackedView = element.get();
            if (trackedView == target) {
                return true;
            }
        }
        return false;
    }
}
