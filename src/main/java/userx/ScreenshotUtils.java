/*
 * Captures the app's current screen into a small reused bitmap. It gathers the visible windows,
 * scales their combined extent down toward a 250-pixel width, and paints each window in list
 * order. It then paints a keyboard placeholder and an optional time watermark. When called off the
 * main thread without blockUi, it prepares any WebView, posts the drawing to the main looper and
 * blocks until it finishes; otherwise it draws in place. On API 26+ a window is copied with
 * PixelCopy when possible, otherwise it is drawn with View.draw, and tracked views are covered
 * with black rectangles. Both cached bitmaps persist across calls, so the next capture overwrites
 * a previously returned bitmap.
 */
package userx;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import pro.userx.server.model.response.VideoQuality;

/**
 * Screenshot provider for Android
 * It's capable to capture a screenshot of any activity
 * of currently running Android app.
 * It takes onto account a currently visible dialogs and
 * popups
 */
public class ScreenshotUtils {

    private static final String TAG = "ScreenshotUtils";

    /**
     * Target output width in pixels, used before the video quality caps the scale factor.
     */
    private static final int TARGET_SCREENSHOT_SIZE = 250;

    /**
     * Keyboard detection threshold in pixels, derived once from 100dp; zero means it has not been
     * computed yet.
     */
    @NonNull
    private static final AtomicInteger statusBarHeightThreshold = new AtomicInteger(0);

    /**
     * Shared output bitmap, handed back to the caller by every successful capture and redrawn in
     * place on the next one.
     */
    @Nullable
    private static Bitmap bitmapCachedMain = null;

    /**
     * Scratch destination for PixelCopy window reads, resized to the window and erased after each
     * use.
     */
    @Nullable
    private static Bitmap bitmapCachedPixelCopy = null;

    @SuppressLint("ObsoleteSdkInt")
    @Nullable
    public static Bitmap takeScreenshot(@Nullable List<WindowInfo> windowInfos, @Nullable Activity topActivity, boolean drawKeyboard, boolean drawWatermark, VideoQuality videoQuality, boolean blockUi, boolean handleDedicatedWindows) {
        // Any throwable becomes a null result, including an interruption while waiting for the
        // main thread.
        try {
            return captureActivityBitmap(windowInfos, topActivity, drawKeyboard, drawWatermark, videoQuality, blockUi, handleDedicatedWindows);
        } catch (Throwable e) {
            Logger.warn(TAG, "Unable to take screenshot to bitmap of activity " + e.getMessage());
        }
        return null;
    }

    @Nullable
    private static Bitmap captureActivityBitmap(@Nullable List<WindowInfo> windowInfos, @Nullable Activity topActivity, boolean drawKeyboard, boolean drawWatermark, VideoQuality videoQuality, boolean blockUi, boolean handleDedicatedWindows) throws Throwable {
        if (topActivity == null) {
            // A null activity falls back to the current activity, and with neither there is
            // nothing to capture.
            topActivity = AppContext.getCurrentActivity();
            if (topActivity == null) {
                return null;
            }
        }

        // One-element array so the runnable posted to the main thread can hand the bitmap back to
        // this frame.
        final Bitmap[] bitmapResult = new Bitmap[1];
        bitmapResult[0] = null;

        if (Looper.myLooper() != Looper.getMainLooper() && !blockUi) {
            // multi-threading
            final WebView webView = WebViewUtils.getWebView(topActivity);
            if (webView != null) {
                WebViewUtils.injectAndWait(webView);
            }
            // The latch makes this thread wait until the main-thread capture has run.
            final CountDownLatch latch = new CountDownLatch(1);

            final Activity finalTopActivity = topActivity;
            new Handler(UserXCore.getApplication().getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        captureRoots(windowInfos, finalTopActivity, bitmapResult, videoQuality, drawKeyboard, drawWatermark, handleDedicatedWindows);
                    } catch (Throwable throwable) {
                        // catch error
                    }
                    // The countdown runs even when the capture throws, because the throwable is
                    // caught above, so the await below is released either way.
                    latch.countDown();
                }
            });
            latch.await();
        } else {
            // single threading
            try {
                captureRoots(windowInfos, topActivity, bitmapResult, videoQuality, drawKeyboard, drawWatermark, handleDedicatedWindows);
            } catch (Throwable throwable) {
                // catch error
            }
        }

        return bitmapResult[0];
    }

    private static void captureRoots(@Nullable List<WindowInfo> windowInfos, @Nullable Activity topActivity, @NonNull final Bitmap[] targetBitmap, VideoQuality videoQuality, boolean drawKeyboard, boolean drawWatermark, boolean handleDedicatedWindows) {
        if (topActivity == null) {
            return;
        }

        // With no windows supplied, the activity's visible windows are queried instead.
        if (windowInfos == null || windowInfos.isEmpty()) {
            windowInfos = ViewTreeUtils.getVisibleWindows(topActivity);
        }

        // Output extent is the largest right and bottom edge over all windows, so a window offset
        // from the origin still fits on the canvas.
        int maxWidth = Integer.MIN_VALUE;
        int maxHeight = Integer.MIN_VALUE;
        for (WindowInfo windowInfo : windowInfos) {
            if (windowInfo.getVisibleFrame().right > maxWidth) {
                maxWidth = windowInfo.getVisibleFrame().right;
            }
            if (windowInfo.getVisibleFrame().bottom > maxHeight) {
                maxHeight = windowInfo.getVisibleFrame().bottom;
            }
        }
        int targetWidth = TARGET_SCREENSHOT_SIZE;
        // Scale is the downscale factor, capped by the video quality value. For a 1080x1920
        // extent, 1080/250 gives 4.32 and a bitmap of roughly 250x444; if getValue() returned 2,
        // the scale would become 2 and the bitmap 540x960.
        float scale = 1.0f * maxWidth / targetWidth;
        scale = Math.min(scale, videoQuality.getValue());
        targetWidth = (int) (maxWidth / scale);
        int targetHeight = (int) (maxHeight / scale);
        // Below API 19, Bitmap.reconfigure does not exist, so a new bitmap is allocated on every
        // call.
        if (null == bitmapCachedMain || Build.VERSION.SDK_INT < 19) {
            bitmapCachedMain = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        } else {
            if (bitmapCachedMain.getWidth() != targetWidth || bitmapCachedMain.getHeight() != targetHeight) {
                try {
                    bitmapCachedMain.reconfigure(targetWidth, targetHeight, bitmapCachedMain.getConfig());
                } catch (Exception e) {
                    bitmapCachedMain = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
                    Logger.error(TAG, "bitmapCachedMain.reconfigure error! Create new bitmap.", e);
                }
            }
        }

        // The bitmap is published before drawing, so the caller still receives it if a later
        // drawing step fails.
        targetBitmap[0] = bitmapCachedMain;

        // A successful Flutter surface copy fills the whole main bitmap, and windows, keyboard and
        // watermark are then skipped.
        boolean copied = copyFlutterSurface(topActivity);
        if (!copied) {
            // Inspect keyboard
            final KeyboardInfo keyboardInfo = updateKeyboardState(topActivity, drawKeyboard);
            drawAllRoots(topActivity, windowInfos, bitmapCachedMain, keyboardInfo, drawWatermark, scale, handleDedicatedWindows, null);
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    private static boolean drawAllRoots(@Nullable final Activity topActivity, @NonNull final List<WindowInfo> windowInfos, @NonNull final Bitmap targetBitmap, @Nullable final KeyboardInfo keyboardInfo, final boolean drawWatermark, final float scale, final boolean handleDedicatedWindows, @Nullable final Bitmap fullScreenBitmap) {
        int i = 0;
        boolean result = false;
        for (final WindowInfo windowInfo : windowInfos) {
            boolean isDialog = false;
            if (handleDedicatedWindows) {
                // The Window is read reflectively from mWindow, or from this$0 as a second choice.
                // A window whose attributes carry FLAG_SECURE is painted black instead of drawn.
                Object wndAccessFlags = ReflectUtils.getFieldValue("mWindow", windowInfo.getView());
                if (wndAccessFlags == null) {
                    wndAccessFlags = ReflectUtils.getFieldValue("this$0", windowInfo.getView());
                }
                isDialog = wndAccessFlags instanceof Window && (((Window) wndAccessFlags).getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) == WindowManager.LayoutParams.FLAG_SECURE;
            }

            // Only the first window is passed as firstLevel. The result is true if any window drew
            // without error.
            result |= drawRootToBitmap(topActivity, windowInfo, targetBitmap, scale, isDialog, fullScreenBitmap, i == 0);
            i++;
        }

        // Draw keyboard over dialog
        drawKeyboardOverlay(keyboardInfo, targetBitmap, scale);

        //Draw watermark on top of all
        if (drawWatermark) {
            drawWatermark(targetBitmap, scale);
        }
        return result;
    }

    @Nullable
    private static KeyboardInfo updateKeyboardState(@Nullable final Activity topActivity, final boolean drawKeyboard) {
        final KeyboardInfo keyboardInfo = computeKeyboardInfo(topActivity, drawKeyboard);
        try {
            if (keyboardInfo.isVisible() && !textWatcherInjected.get()) {
                textWatcherInjected.set(true);
                final View rootView = AppContext.getActivityRootView(topActivity);
                if (rootView != null) {
                    final List<View> editTextViews = new ArrayList<>();
                    ViewTreeUtils.collectOfType(rootView, EditText.class, editTextViews);
                    for (View t : editTextViews) {
                        final EditText editText = (EditText) t;
                        editText.removeTextChangedListener(textWatcher);
                        editText.addTextChangedListener(textWatcher);
                    }
                }
                Logger.debug(TAG, "Text watcher injected");
            } else if (!keyboardInfo.isVisible() && textWatcherInjected.get()) {
                textWatcherInjected.set(false);
                Logger.debug(TAG, "Release text watcher");
            }
        } catch (Exception e) {
            Logger.error(TAG, "error in getKeyboardInfo!", e);
        }
        keyboardVisible.set(keyboardInfo.isVisible());
        return keyboardInfo;
    }

    @NonNull
    private static KeyboardInfo computeKeyboardInfo(@Nullable Activity topActivity, boolean drawKeyboard) {
        if (drawKeyboard && topActivity != null) {
            if (statusBarHeightThreshold.get() == 0) {
                statusBarHeightThreshold.set(Math.round(CommonUtils.dpToPx(topActivity, 100)));
            }

            final View rootView = AppContext.getActivityRootView(topActivity);
            if (rootView != null) {
                final Rect visibleDisplayFrame = new Rect();
                rootView.getWindowVisibleDisplayFrame(visibleDisplayFrame);
                final View actualRootView = rootView.getRootView();
                final int screenHeight = actualRootView.getHeight();
                int keyboardHeight = screenHeight - visibleDisplayFrame.height();

                if (keyboardHeight > statusBarHeightThreshold.get()) {
                    return KeyboardInfo.of(keyboardHeight, screenHeight, actualRootView.getWidth());
                } else {
                    return KeyboardInfo.empty();
                }
            } else {
                return KeyboardInfo.empty();
            }
        } else {
            return KeyboardInfo.empty();
        }
    }

    private static boolean drawRootToBitmap(@Nullable final Activity topActivity, @NonNull final WindowInfo windowInfo, @NonNull final Bitmap targetBitmap, final float scale, final boolean isDialog, @Nullable final Bitmap fullScreenBitmap, boolean firstLevel) {
        try {
            // A dimming window darkens everything already drawn beneath it; a dimAmount of 0.6
            // gives alpha (int)153.0 = 153 of black.
            if ((windowInfo.getLayoutParams().flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) == WindowManager.LayoutParams.FLAG_DIM_BEHIND) {
                final Canvas canvas = new Canvas(targetBitmap);
                final int alpha = (int) (255.0f * windowInfo.getLayoutParams().dimAmount);
                canvas.drawARGB(alpha, 0, 0, 0);
            }

            int[] outputVector = new int[2];
            // The view's position inside its window; its y offset is added to the vertical
            // translation below.
            windowInfo.getView().getLocationInWindow(outputVector);

            final Canvas canvas = new Canvas(targetBitmap);
            // Translation is divided by the scale and the canvas is then scaled by 1/scale, so the
            // view's own pixel coordinates land in the reduced bitmap.
            canvas.translate(windowInfo.getVisibleFrame().left / scale, (windowInfo.getVisibleFrame().top + outputVector[1]) / scale);
            canvas.scale(1 / scale, 1 / scale);

            boolean drawLater = false;
            if (isDialog) {
                canvas.drawRect(outputVector[0] + windowInfo.getView().getWidth(), outputVector[1] + windowInfo.getView().getHeight(), outputVector[0], outputVector[1], PaintProvider.getBlackPaint());
                return true;
            } else {
                // drawLater means rendering falls back to View.draw. It is forced when video
                // upload is enabled or below API 26, where PixelCopy from a Window is unavailable.
                drawLater = UserXCore.isVideoUploadEnabled() || Build.VERSION.SDK_INT < Build.VERSION_CODES.O;

                final Bitmap localScreenBitmap = fullScreenBitmap;
                // A supplied full-screen bitmap replaces the window content; captureRoots passes
                // null, so this branch is unused from there.
                if (localScreenBitmap != null) {
                    canvas.drawBitmap(localScreenBitmap, 0, 0, null);
                } else {
                    Drawable background = windowInfo.getView().getBackground();
                    if (background != null) {
                        background.draw(canvas);
                    }

                    if (!drawLater && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        final View rootView = windowInfo.getView();
                        // PixelCopy needs the Window behind the root view; without it the view is
                        // drawn directly.
                        Window wnd = (Window) ReflectUtils.getFieldValue("mWindow", rootView);
                        if (wnd == null) {
                            drawLater = true;
                        } else {
                            Exception copyError = null;
                            try {
                                int measuredWidth = windowInfo.getView().getMeasuredWidth();
                                int measuredHeight = windowInfo.getView().getMeasuredHeight();
                                // An unmeasured view falls back to the visible frame's right and
                                // bottom edges as the copy size.
                                if (measuredWidth == 0 || measuredHeight == 0) {
                                    measuredWidth = windowInfo.getVisibleFrame().right;
                                    measuredHeight = windowInfo.getVisibleFrame().bottom;
                                }
                                if (null == bitmapCachedPixelCopy) {
                                    bitmapCachedPixelCopy = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888, true);
                                } else {
                                    if (bitmapCachedPixelCopy.getWidth() != measuredWidth || bitmapCachedPixelCopy.getHeight() != measuredHeight) {
                                        try {
                                            bitmapCachedPixelCopy.reconfigure(measuredWidth, measuredHeight, bitmapCachedMain.getConfig());
                                        } catch (Exception e) {
                                            bitmapCachedPixelCopy = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
                                            Logger.error(TAG, "bitmapCachedPixelCopy.reconfigure error! Create new bitmap.", e);
                                        }
                                    }
                                }
                                // The generation id changes when the bitmap's pixels change. An
                                // unchanged id after a wait of up to 50ms means the copy did not
                                // land, and the view is drawn instead.
                                int pixelCopyGeneration = bitmapCachedPixelCopy.getGenerationId();
                                final CountDownLatch latch = new CountDownLatch(1);
                                PixelCopy.request(wnd, bitmapCachedPixelCopy, new PixelCopy.OnPixelCopyFinishedListener() {
                                    @Override
                                    public void onPixelCopyFinished(int copyResult) {
                                        latch.countDown();
                                    }
                                }, new Handler());
                                if (bitmapCachedPixelCopy.getGenerationId() <= pixelCopyGeneration) {
                                    latch.await(50L, TimeUnit.MILLISECONDS);
                                    if (bitmapCachedPixelCopy.getGenerationId() == pixelCopyGeneration) {
                                        drawLater = true;
                                    }
                                }
                                if (!drawLater) {
                                    canvas.drawBitmap(bitmapCachedPixelCopy, 0, 0, null);
                                }
                                // Clearing the scratch bitmap keeps one window's pixels from
                                // showing in a later copy that does not complete.
                                bitmapCachedPixelCopy.eraseColor(0);
                            } catch (Exception e) {
                                copyError = e;
                            }
                            // Any failure during the copy falls back to View.draw for this window.
                            if (null != copyError) {
                                drawLater = true;
                            }
                        }

                    }
                    if (drawLater) {
                        windowInfo.getView().draw(canvas);
                    }
                }
            }

            // WebView masks are drawn in the same translated and scaled space, using the view's
            // window offset.
            WebViewUtils.drawMasks(topActivity, firstLevel, outputVector, canvas);

            // Tracked views still alive are blacked out; collected weak references are skipped.
            final List<WeakReference<View>> trackedViews = UserXCore.getTrackedViews();
            for (WeakReference<View> viewWeak : trackedViews) {
                final View trackedView = viewWeak.get();
                if (trackedView != null) {
                    drawWindowView(windowInfo, trackedView, canvas);
                }
            }

            // Overlays are only added on the View.draw path.
            if (drawLater) {
                OverlayDrawer.draw(windowInfo.getView(), canvas);
            }
            OverlayDrawer.drawYandexMap(topActivity, canvas);
            return true;
        } catch (Throwable e) {
            Logger.error(TAG, "DrawRootsToBitmapError!", e);
        }
        return false;
    }

    @SuppressLint("ObsoleteSdkInt")
    private static void drawWindowView(@NonNull final WindowInfo windowInfo, @Nullable final View screenView, @NonNull final Canvas canvas) {
        // Views that are hidden, detached (API 19+), or attached to a different window (API 18+)
        // are not masked on this window.
        if (!screenView.isShown()) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !screenView.isAttachedToWindow()) {
            // must be attached to window
            return;
        }

        final View rootView = windowInfo.getView();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && screenView.getWindowId() != null && rootView.getWindowId() != null && !screenView.getWindowId().equals(rootView.getWindowId())) {
            // attached to other window
            return;
        }

        final Rect visibleFrame = windowInfo.getVisibleFrame();

        final int[] outputCoordinates = new int[2];
        screenView.getLocationInWindow(outputCoordinates);

        // The rectangle is in window coordinates, and the caller's canvas already applies this
        // window's translation and scale.
        final Rect screenRect = new Rect(outputCoordinates[0], outputCoordinates[1], outputCoordinates[0] + screenView.getWidth(), outputCoordinates[1] + screenView.getHeight());

        final Rect outputVisibleFrame = new Rect();
        rootView.getWindowVisibleDisplayFrame(outputVisibleFrame);

        int heightDiff = Math.max(visibleFrame.top - outputVisibleFrame.top, visibleFrame.bottom - outputVisibleFrame.bottom);
        if (heightDiff > 100) {
            int oldHeight = screenRect.bottom - screenRect.top;
            screenRect.top = outputCoordinates[1];
            screenRect.bottom = screenRect.top + oldHeight;
        }

        // The mask is drawn over the window content with the shared black paint.
        canvas.drawRect(screenRect, PaintProvider.getBlackPaint());
    }

    private static void drawKeyboardOverlay(@Nullable final KeyboardInfo keyboardInfo, @NonNull final Bitmap targetBitmap, final float scale) {
        // The canvas is scaled but not translated, so the bar spans the full screen width from
        // screenHeight minus keyboardHeight to the bottom. The label sits 100px left of center,
        // one sixth of the screen height above the bottom.
        if (!keyboardInfo.isVisible()) {
            return;
        }

        final Canvas canvas = new Canvas(targetBitmap);
        canvas.scale(1 / scale, 1 / scale);

        final int width = keyboardInfo.getScreenWidth();
        final int height = keyboardInfo.getScreenHeight();
        canvas.drawRect(0, height - keyboardInfo.getKeyboardHeight(), width, height, PaintProvider.getBlackBackgroundPaint());
        canvas.drawText("Keyboard", width / 2 - 100, height - height / 6, PaintProvider.getTextPaint());
    }

    private static void drawWatermark(@NonNull final Bitmap bitmap, final float scale) {
        // A grey band 50px high at alpha 150 spans the screen width in unscaled pixels, with the
        // current time in white, 40px text, starting 250px left of center.
        final Canvas canvas = new Canvas(bitmap);
        canvas.scale(1 / scale, 1 / scale);
        final Paint watermarkPaint = new Paint();
        watermarkPaint.setStyle(Paint.Style.FILL);
        watermarkPaint.setColor(Color.GRAY);
        watermarkPaint.setAlpha(150);
        canvas.drawRect(0, 0, CommonUtils.getScreenWidth(), 50, watermarkPaint);

        final Paint textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(40f);
        canvas.drawText(TimeUtils.formatCurrentTime(), CommonUtils.getScreenWidth() / 2 - 250, 40, textPaint);
    }

    public static boolean isKeyboardVisible() {
        // Returns the value last stored by updateKeyboardState; it is false until a capture first
        // sees a keyboard.
        return keyboardVisible.get();
    }

    /**
     * One watcher instance is shared by every EditText it is attached to.
     */
    private static final KeyboardTextWatcher textWatcher = new KeyboardTextWatcher();

    private static final AtomicBoolean textWatcherInjected = new AtomicBoolean(false);

    private static final AtomicBoolean keyboardVisible = new AtomicBoolean(false);

    /**
     * Only applies on API 26+ when the Flutter surface class can be loaded and a matching view
     * exists under the activity root. The surface is copied straight into bitmapCachedMain, and
     * true is returned only if the bitmap's generation id changed within the 50ms wait. Any
     * exception yields false, which falls back to window drawing.
     */
    private static boolean copyFlutterSurface(@Nullable Activity activity) {
        // Flutter render surface workaround for API 26+
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                Class<?> flutterSurfaceClass = ReflectUtils.loadClass("io.flutter.embedding.android.FlutterSurfaceView");
                if (flutterSurfaceClass == null) {
                    return false;
                }
                View io_flutter_embedding_android_FlutterSurfaceView = ViewTreeUtils.findFirstOfType(AppContext.getActivityRootView(activity), (Class<? extends View>) flutterSurfaceClass);
                if (io_flutter_embedding_android_FlutterSurfaceView == null) {
                    return false;
                }

                int pixelCopyGeneration = bitmapCachedMain.getGenerationId();
                final CountDownLatch latch = new CountDownLatch(1);
                PixelCopy.request((SurfaceView) io_flutter_embedding_android_FlutterSurfaceView, bitmapCachedMain, new PixelCopy.OnPixelCopyFinishedListener() {
                    @Override
                    public void onPixelCopyFinished(int copyResult) {
                        latch.countDown();
                    }
                }, new Handler());
                if (bitmapCachedMain.getGenerationId() <= pixelCopyGeneration) {
                    latch.await(50L, TimeUnit.MILLISECONDS);
                    if (bitmapCachedMain.getGenerationId() == pixelCopyGeneration) {
                        return false;
                    }
                }

                return true;

            } catch (Exception ignored) {
            }
        }
        return false;
    }
}
