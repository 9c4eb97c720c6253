/*
 * Tracks one WebView and blanks out the areas of its sensitive HTML elements on captured screens.
 * injectAndWait posts to the main thread and runs a page script that reports the bounding boxes of
 * matching elements to JsBridge.hideViews. It then blocks until that report, the script callback,
 * or an early exit releases hideLatch. Reported boxes are scaled by screen density into
 * pendingViews. drawMasks clears those boxes on the capture canvas and stores them in drawnViews,
 * which keep being redrawn for staleMillis after their last update. All state is static and shared
 * by the capture thread, the main thread and the JavaScript bridge thread.
 */
package userx;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import pro.userx.UserXConfig;

public class WebViewUtils {
    private static final String LOG_TAG = "r2";

    /**
     * Used twice: as the grace period in milliseconds for a WebView that stops matching the
     * Activity, and as the age after which a drawn mask is dropped.
     */
    public static long staleMillis = 110;

    public static final AtomicBoolean enabled = new AtomicBoolean(true);

    /**
     * Weak so that holding the view here does not keep it reachable.
     */
    private static WeakReference<WebView> webViewRef = null;
    private static String[] selectors;
    private static String[] extraSelectors;
    /**
     * 0 while the view matches the Activity; otherwise the wall-clock time it first stopped
     * matching.
     */
    private static AtomicLong lastSeenMillis = new AtomicLong(0L);
    /**
     * Replaced on every injectAndWait call and counted down by whichever of the page report, the
     * script callback or an early exit comes first.
     */
    private static CountDownLatch hideLatch;
    /**
     * pixelRatio and zoom are recomputed in injectScript, but addScaledMask sets zoom to 1 before
     * using it, so masks are scaled by density only.
     */
    private static float pixelRatio = 1.0f;
    private static float zoom = 0.0f;
    private static int contentHeight = 0;
    private static float initialScale = 0.0f;
    /**
     * Masks from the latest page report, keyed by the hash of their LayoutKey.
     */
    private static Map<Integer, LayoutKey> pendingViews = new ConcurrentHashMap<>();
    /**
     * Masks already drawn, each with the time and window offset at which it was drawn.
     */
    private static Map<Integer, DataKey> drawnViews = new ConcurrentHashMap<>();
    private static String lastUrl = null;

    public static final AtomicBoolean loadWaitEnabled = new AtomicBoolean(false);
    public static final AtomicBoolean paused = new AtomicBoolean(true);

    /**
     * Returns the attached view while it belongs to this Activity and is visible. After the first
     * mismatch it keeps returning the view until staleMillis pass. For example, with staleMillis
     * 110, a mismatch first seen at t is still returned at t+50, but at t+110 or later the
     * reference is dropped and null is returned.
     */
    public static WebView getWebView(Activity activity) {
        if (webViewRef != null && webViewRef.get() != null) {
            WebView view = webViewRef.get();

            // A null Activity drops the reference at once.
            if (activity == null) {
                webViewRef = null;
                return null;
            }

            if (view.getContext() == activity && view.getVisibility() == View.VISIBLE) {
                lastSeenMillis.set(0L);
                return view;
            }
            if (lastSeenMillis.get() == 0L) {
                lastSeenMillis.set(System.currentTimeMillis());
                return view;
            }
            if ((System.currentTimeMillis() - lastSeenMillis.get()) < staleMillis) {
                return view;
            }
            lastSeenMillis.set(0L);
            webViewRef = null;
        }

        return null;
    }

    /**
     * Keeps drawn masks younger than staleMillis, or all of them while the page is loading and
     * enabled is set, and deletes the rest from drawnViews. For example, with staleMillis 110, a
     * mask stamped at 1000 is kept at time 1100 (age 100) and removed at 1200. Keys are collected
     * first and removed after the loop.
     */
    private static List<DataKey> pruneAndCollect(WebView view, long time) {
        List<Integer> toDelete = new ArrayList<>();
        List<DataKey> collected = new ArrayList<>();
        boolean isLoading = isLoading(view);

        for (Integer key : drawnViews.keySet()) {
            DataKey value = drawnViews.get(key);

            if (value == null) continue;

            if ((time - value.getTimestamp()) < staleMillis || (isLoading && enabled.get())) {
                collected.add(value);
            } else {
                toDelete.add(key);
            }
        }

        for (Integer key : toDelete) {
            drawnViews.remove(key);
        }

        return collected;
    }

    public static void drawMasks(Activity activity, boolean useCache, int[] scroll, Canvas canvas) {
        WebView view = getWebView(activity);

        if (view == null) return;

        Rect clip = new Rect();
        view.getGlobalVisibleRect(clip);

        long time = System.currentTimeMillis();

        // Without the cache, or with no pending masks, only the surviving drawn masks are redrawn,
        // each at the window offset stored with it.
        if (!useCache || pendingViews.isEmpty()) {
            List<DataKey> collected = pruneAndCollect(view, time);

            for (DataKey key : collected) {
               drawMask(clip, key.getKey(), scroll, key.getIndexes(), canvas);
            }
        } else {
            // Pruning runs before the pending masks are stored below, so masks added in this call
            // are never pruned in the same call.
            List<DataKey> collected = pruneAndCollect(view, time);
            int[] offset = new int[2];
            view.getLocationInWindow(offset);

            for (Integer key : pendingViews.keySet()) {
                LayoutKey layoutKey = pendingViews.get(key);

                if (layoutKey == null) continue;

                // Each pending mask is stored with the current offset and time, so later calls can
                // redraw it until it goes stale.
                DataKey dataKey = new DataKey(offset, time, layoutKey);
                drawnViews.put(layoutKey.hashCode(), dataKey);

                drawMask(clip, layoutKey, scroll, offset, canvas);
            }

            for (DataKey dataKey : collected) {
                if (pendingViews.containsKey(dataKey.hashCode())) continue;

                // Older masks are drawn here with the current offset, not the one stored with
                // them.
                drawMask(clip, dataKey.getKey(), scroll, offset, canvas);
            }
        }
    }

    /**
     * Uses key.values as the top-left point, key.rotation as the width and key.mode as the height.
     * It pads 15 px on every side and shifts vertically by indexes[1] minus the vertical scroll;
     * horizontal offsets are not applied. For example, with point (10,200), size 100x40, scroll 50
     * and indexes[1] 80, the rect is left -5, top 215, right 125, bottom 285. That rect is then
     * clipped to the visible area.
     */
    private static void drawMask(Rect clip, LayoutKey key, int[] scroll, int[] indexes, Canvas canvas) {
        int spacing = 15;
        int[] point = key.values;
        int width = key.rotation;
        int height = key.mode;
        float scrollY = -1.0f * scroll[1];
        Rect intersection = new Rect(
                (int) (point[0] - spacing), (int) (point[1] + scrollY + indexes[1] - spacing),
                (int) (point[0] + width + spacing), (int) (point[1] + height + scrollY + indexes[1] + spacing)
        );
        // setIntersect only updates the rect when the two rects overlap, so masks fully outside
        // the visible area are not drawn.
        boolean intersect = intersection.setIntersect(clip, intersection);

        if (intersect) {
            canvas.drawRect(intersection, PaintProvider.getClearPaint());
        }
    }

    /**
     * The bridge is registered under the name "UserX", which the injected script calls. The
     * reference and selectors are stored even when view is null.
     */
    public static void attach(WebView view, String ... targetSelectors) {
        if (view != null) {
            view.addJavascriptInterface(new JsBridge(), "UserX");
        }
        webViewRef = new WeakReference<>(view);
        selectors = targetSelectors;
    }

    public static void setExtraSelectors(String[] selectors) {
        extraSelectors = selectors;
    }

    /**
     * A mask whose key has the same hash replaces the earlier one in pendingViews.
     */
    private static void addMask(int left, int top, int width, int height) {
        LayoutKey key = new LayoutKey(new int[]{left, top}, 0.0f, width, height);

        pendingViews.put(key.hashCode(), key);
    }

    private static void injectScript(WebView view) {
        StringBuilder script = new StringBuilder();
        float scaleRatio;
        float scaleFactor;
        int vC = view.getContentHeight();

        // A change in content height resets the ratio and zoom before they are recomputed.
        if (contentHeight != vC) {
            contentHeight = vC;
            pixelRatio = 1.0f;
            zoom = 0.0f;
        }

        // scaleRatio is the view height over the content height, and pixelRatio is the WebView
        // scale divided by that.
        scaleRatio = ((1.0f * view.getHeight() / contentHeight));
        scaleFactor = view.getScale();

        pixelRatio = (scaleFactor / scaleRatio);
        zoom = scaleFactor;

        // The key-down and scroll hooks are installed once per window through flag properties. The
        // script then sends the bounding box of every element matching buildSelector() to
        // hideViews, and an error in the script sends an empty list so the waiting thread is still
        // released.
        script.append("(function() { try { ")
              .append("  if (!window.userxKeyDownListenerInstalled) { ")
              .append("     var originalCallback = document.activeElement.onkeydown; ")
              .append("     document.activeElement.onkeydown = function () {UserX.onKeyDown();originalCallback();}; ")
              .append("     window.userxKeyDownListenerInstalled = true; ")
              .append("  } ")
              .append("  if (!window.userxScrollCallbackInstalled) { ")
              .append("     window.onscroll = function(){UserX.onDocumentScroll(window.scrollX, window.scrollY)}; ")
              .append("     window.userxScrollCallbackInstalled = true; ")
              .append("  } ")
              .append("  var elements = document.querySelectorAll('")
              .append(buildSelector())
              .append("'); ")
              .append("  var result = []; ")
              .append("  for (i = 0; i < elements.length; i++) { ")
              .append("     var element = elements[i]; ")
              .append("     if (element) { ")
              .append("        var rect = element.getBoundingClientRect(); ")
              .append("        result.push(\"{'rectLeft':\" + rect.left + \",'rectTop':\" + rect.top + \",'rectWidth':\" + rect.width + \",'rectHeight':\" + rect.height + \"}\"); ")
              .append("     } ")
              .append("  } ")
              .append("  UserX.hideViews(result);")
              .append("} catch(err){ ")
              .append("  UserX.hideViews([]);")
              .append("}})()");

        String ruleScript = script.toString();
        // evaluateJavascript is available from KitKat; its callback also releases the latch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The latch is captured in a local, so a later injectAndWait that replaces hideLatch
            // does not change which latch this callback releases.
            final CountDownLatch latch = hideLatch;
            view.evaluateJavascript(ruleScript, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if (latch != null) {
                        latch.countDown();
                    }
                }
            });
        } else {
            // Before KitKat the script runs as a javascript: URL, and only the bridge's hideViews
            // releases the latch.
            StringBuilder formattedScript = new StringBuilder();

            formattedScript.append("javascript:")
                    .append(ruleScript);

            view.loadUrl(formattedScript.toString(), null);
        }
    }

    /**
     * Blocks the caller without a timeout until hideLatch is released, while the work runs on the
     * main looper. Calling it on the main thread would therefore wait forever, because the posted
     * runnable could never run.
     */
    public static void injectAndWait(final WebView webView) {
        try {
            // A fresh latch is created on every call, before the runnable is posted, so every
            // countdown path sees the new one.
            hideLatch = new CountDownLatch(1);

            new Handler(UserXCore.getApplication().getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (webView != null) {
                            // A changed URL discards all drawn masks, since their positions belong
                            // to the previous page.
                            if (!CommonUtils.safeEquals(webView.getUrl(), lastUrl)) {
                                clearDrawnViews();
                            }
                            lastUrl = webView.getUrl();

                            // With load waiting off, the script runs regardless of page progress.
                            if (!loadWaitEnabled.get()) {
                                clearPendingMasks();
                                injectScript(webView);
                                return;
                            }
                            // With load waiting on, a fully loaded page is passed to ignoreView
                            // and scanned, while a loading page is passed to blockView and the
                            // latch is released without a scan.
                            if (webView.getProgress() >= 100) {
                                UserXCore.getInstance().ignoreView(webView);
                                clearPendingMasks();
                                injectScript(webView);
                            } else {
                                UserXCore.getInstance().blockView(webView);
                                hideLatch.countDown();
                            }
                        } else {
                            hideLatch.countDown();
                        }
                    } catch (Throwable ex) {
                        hideLatch.countDown();
                    }
                }
            });

            // Any exception or interruption here is printed and the method returns.
            hideLatch.await();
        } catch(Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Any progress other than exactly 100 counts as loading; an exception is logged and treated as
     * not loading.
     */
    public static boolean isLoading(WebView view) {
        try {
            return view.getProgress() != 100;
        } catch (Exception e) {
            Logger.error(LOG_TAG, e);

            return false;
        }
    }

    private static void clearDrawnViews() {
        drawnViews.clear();
    }

    public static void clearPendingMasks() {
        pendingViews.clear();
    }

    /**
     * Joins the attached selectors and the extra selectors with commas. For example, ["#a"] and
     * [".b", ".c"] give "#a,.b,.c". When both are empty or null, the default covers input,
     * textarea, button and .userx-mask.
     */
    private static String buildSelector() {
        String result = null;

        if (selectors != null && selectors.length != 0) {
            result = TextUtils.join(",", selectors);
        }

        if (extraSelectors == null || extraSelectors.length == 0) {
            if (result == null) {
                result = "input,textarea,button,.userx-mask";
            }

            return result;
        }

        if (result == null) {
            result = TextUtils.join(",", extraSelectors);
        } else {
            result = result + "," + TextUtils.join(",", extraSelectors);
        }

        if (result == null) {
            result = "input,textarea,button,.userx-mask";
        }

        return result;
    }

    public static boolean isPaused() {
        return paused.get();
    }

    /**
     * Detaches the view and forgets all pending and drawn masks.
     */
    public static void reset() {
        webViewRef = null;
        clearPendingMasks();
        clearDrawnViews();
    }

    public static class JsBridge {
        private JsonSerializer gson = new JsonSerializer();

        /**
         * Converts page coordinates to pixels by screen density. For example, at density 2.0, (10,
         * 20, 100, 30) becomes (20, 40, 200, 60). initialScale captures pixelRatio only the first
         * time this method runs.
         */
        public void addScaledMask(int left, int top, int width, int height) {
            float density = UserXConfig.getDensity();
            left = (int) (left * density);
            top = (int) (top * density);
            width = (int) (width * density);
            height = (int) (height * density);

            if (initialScale == 0) {
                initialScale = pixelRatio;
            }

            zoom = 1;

            addMask(
                    (int) (left * zoom),
                    (int) (top * zoom),
                    (int) (width * zoom),
                    (int) (height * zoom)
            );
        }

        @JavascriptInterface
        public void hideViews(String[] data) {
            try {
                if (data != null && data.length != 0) {
                    for (String json : data) {
                        ViewBounds bounds = gson.fromJson(json, ViewBounds.class);

                        // Only bounds reporting themselves as visible become masks, with width and
                        // height derived as right minus left and bottom minus top.
                        if (bounds.isVisible()) {
                            addScaledMask(
                                    (int) bounds.getLeft(),
                                    (int) bounds.getTop(),
                                    (int) (bounds.getRight() - bounds.getLeft()),
                                    (int) (bounds.getBottom() - bounds.getTop())
                            );
                        }
                    }
                }

                // The latch is released on success and on failure, so injectAndWait never stays
                // blocked once the script reports.
                hideLatch.countDown();
            } catch (Throwable ex) {
                hideLatch.countDown();
                ex.printStackTrace();
            }
        }

        /**
         * Page scrolling, while not paused, sets the redraw interval to 350 ms after the current
         * elapsed time.
         */
        @JavascriptInterface
        public void onDocumentScroll(float sx, float sy) {
            if (!paused.get()) {
                UserXCore.getInstance().setRedrawInterval(TimeUtils.getElapsedRealtime() + 350);
            }
        }

        /**
         * Called by the key-down hook installed on the focused page element, and forwards the
         * event to KeyboardTextWatcher.
         */
        @JavascriptInterface
        public void onKeyDown() {
            Logger.debug(LOG_TAG, "onKeyDown in WebView detected!");
            KeyboardTextWatcher.sendInputKeyEvent();
        }
    }
}
