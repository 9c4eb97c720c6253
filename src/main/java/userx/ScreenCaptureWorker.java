/*
 * Background loop that screenshots the current Activity and uploads the result. Each pass waits
 * for a foreground Activity, collects its windows, and skips during some gestures. It then asks
 * nextRequest for work: queued payloads first, otherwise a periodic redraw limited by a
 * frames-per-second value and by any delay set through delayCaptureUntil or setFrameLag. Before
 * capturing, it checks free space and waits for one main-thread Choreographer frame, skipping the
 * capture when frames are too far apart. The bitmap is encoded with the previous hash and tag,
 * uploaded when its encoded size is positive, and the activity request is then sent.
 */
package userx;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import pro.userx.ActivityListener;
import pro.userx.ActivityPayload;
import pro.userx.server.model.request.ActivityRequest;
import pro.userx.server.model.request.SingleImageRequest;

public class ScreenCaptureWorker implements Runnable {
    private final BlockingQueue<ActivityPayload> queue;
    /**
     * This field is replaced with a new AtomicLong after each capture rather than set; it holds
     * the elapsed-realtime value of the last capture.
     */
    private AtomicLong lastCaptureMillis = new AtomicLong(0);
    /**
     * Elapsed-realtime deadline before which periodic captures are suppressed; 0 means no delay.
     */
    private final AtomicLong nextAllowedMillis = new AtomicLong(0);
    /**
     * Millisecond time of the last Choreographer frame seen, used to measure the gap to the next
     * frame; 0 means no frame has been seen yet.
     */
    private final AtomicLong frameTimestamp = new AtomicLong(0);
    private String lastImageHash = "";
    private String lastImageTag = "";
    private long freeSpaceBytes = 0L;
    private long freeSpaceCheckedAt = 0L;
    private final AtomicBoolean noSpace = new AtomicBoolean(false);
    /**
     * -1 is the reset state, and values above 100000 make nextRequest back off.
     */
    private final AtomicLong slowFrameCount = new AtomicLong(-1);
    /**
     * Reused list that is cleared and refilled by DeviceScreenObserver on every pass.
     */
    private final List<WindowInfo> views = new ArrayList<>();

    public ScreenCaptureWorker(BlockingQueue<ActivityPayload> queue) {
        this.queue = queue;
    }

    /**
     * The free-space figure is cached for 10 seconds of wall-clock time and refreshed early while
     * it is 0. Capturing is allowed only while it exceeds UserXCore.getDuration().
     */
    private boolean hasFreeSpace() {
        long currentTime = System.currentTimeMillis();

        if (freeSpaceBytes == 0L || (currentTime - freeSpaceCheckedAt) > 10000) {
            freeSpaceBytes = RequestSender.getFreeSpace();
            freeSpaceCheckedAt = currentTime;
        }

        return freeSpaceBytes > UserXCore.getDuration();
    }

    private boolean isSlow(long frameDur) {
        // The value from frameIntervalMillis() is used as frames per second. At 2 fps the limit is
        // 1000.0 / 2 * 1.5 = 750, so a gap of more than 750 ms between frames counts as slow.
        return frameDur > (long) (1000.0 / frameIntervalMillis() * 1.5);
    }

    /**
     * The rate comes from UserXCore.getVideoBitrate(), with UserXPreferences.getFps() as the
     * fallback when that is not positive. Below Android O it is capped at 2.
     */
    private long frameIntervalMillis() {
       long fps = UserXCore.getVideoBitrate();
       if (fps <= 0L) {
           fps = UserXPreferences.getFps();
       }
       if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && fps > 2L) {
           fps = 2L;
       }

       return fps;
    }

    /**
     * Checks run in this order: remote config turns periodic capture off, queued payloads bypass
     * every timing check, then the delay, the slow-frame back-off and the rate limit apply.
     */
    private ActivityPayload nextRequest(long currentTime) throws InterruptedException {
        if (UserXCore.isRemoteConfigEnabled()) {
            return null;
        }
        if (queue.size() > 0) {
            return queue.take();
        }
        if (currentTime < nextAllowedMillis.get()) {
            return null;
        }
        if (slowFrameCount.get() > 100000) {
            // Back-off: periodic capture pauses for 50 ms, and the counter is reset so the pause
            // is not repeated until the count is raised again.
            delayCaptureUntil(TimeUtils.getElapsedRealtime() + 50);
            slowFrameCount.set(-1);

            return null;
        }

        ActivityRequest request = UserXCore.getActivityRequest();

        if (request == null) {
            return null;
        }

        long fps = frameIntervalMillis();

        // At 2 fps, a redraw is produced only once more than 500 ms have passed since the last
        // capture.
        boolean shouldUpdate = (currentTime - lastCaptureMillis.get()) > (1000 / fps);

        return shouldUpdate ? new ActivityPayload(request, ActivityListener.REDRAW, TimeUtils.getElapsedRealtime()) : null;
    }

    /**
     * millis is on the TimeUtils.getElapsedRealtime() clock, because nextRequest compares it with
     * that clock.
     */
    public void delayCaptureUntil(long millis) {
        nextAllowedMillis.set(millis);
    }

    /**
     * Any lag below 100000 also lifts a pending capture delay at once.
     */
    public void setFrameLag(long lag) {
        slowFrameCount.set(lag);

        if (lag < 100000)
            nextAllowedMillis.set(0);
    }

    @Override
    public void run() {
        try {
            while (true) {
                Activity activity = null;

                // Polls every 50 ms until a foreground Activity exists.
                while(true) {
                    activity = AppContext.getCurrentActivity();
                    if (activity != null) {
                        break;
                    }
                    Thread.sleep(50);
                }

                try {
                    boolean isGesture = false;
                    long currentTime;

                    views.clear();

                    try {
                        DeviceScreenObserver.onActivityTouched(activity, views);
                    } catch (Exception e) {
                        Logger.error("SaveImageTask", "Unable to observe screens!", e);
                    }

                    // During a gesture, capture is skipped when events are disabled, or whenever a
                    // WebView is present and WebViewUtils is not paused.
                    if (GestureWindowCallback.isGestureInProgress()) {
                        isGesture = !UserXCore.isEventsEnabled();
                        if (!WebViewUtils.isPaused() && WebViewUtils.getWebView(activity) != null) {
                            isGesture = true;
                        }
                    }

                    if (!isGesture) {
                        currentTime = TimeUtils.getElapsedRealtime();

                        ActivityPayload payload = nextRequest(currentTime);

                        if (payload != null) {
                            // With too little space, the payload is dropped and a skip is reported
                            // instead of capturing.
                            if (!hasFreeSpace()) {
                                noSpace.set(true);
                                Logger.debug("SaveImageTask", "Not enough free space to record session!");
                                SystemKeyEvents.onSkipScreenCapture();
                            } else {
                                noSpace.set(false);
                                final CountDownLatch latch = new CountDownLatch(1);
                                // MAX_VALUE stays in place when the callback sees the very first
                                // frame (frameTimestamp still 0), so that pass always counts as
                                // slow and is skipped.
                                final AtomicInteger frameDur = new AtomicInteger(Integer.MAX_VALUE);

                                // The frame callback must be registered on the main thread's
                                // Choreographer, so it is posted there while this thread waits on
                                // the latch.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Choreographer.getInstance().postFrameCallback(new Choreographer.FrameCallback() {
                                            public void doFrame(long tsNano) {
                                                long tsMillis = TimeUnit.MILLISECONDS.convert(tsNano, TimeUnit.NANOSECONDS);
                                                long lastTS = frameTimestamp.get();

                                                if (lastTS == 0L) {
                                                    frameTimestamp.set(tsMillis);
                                                } else {
                                                    frameDur.set((int) (tsMillis - frameTimestamp.get()));
                                                    frameTimestamp.set(tsMillis);
                                                }

                                                latch.countDown();
                                            }
                                        });
                                    }
                                });
                                // A timeout after 3 s, or a slow gap, skips this capture; the
                                // payload is not queued again.
                                if (latch.await(3000, TimeUnit.MILLISECONDS) && !isSlow(frameDur.get())) {
                                    // Captures are also skipped silently while the Activity is
                                    // transitioning.
                                    if (!ActivityTracker.isTransitioning(activity)) {
                                        slowFrameCount.set(-1);
                                        // The capture time is recorded before taking the
                                        // screenshot, so the rate limit counts from the attempt
                                        // even if no bitmap results.
                                        lastCaptureMillis = new AtomicLong(currentTime);
                                        Bitmap image = ScreenshotUtils.takeScreenshot(views, activity, UserXCore.isActive(), UserXCore.isLogEnabled(), UserXCore.getVideoQuality(), UserXCore.isNetworkEnabled(), UserXCore.isScreenshotEnabled());

                                        if (image != null) {
                                            // The previous hash and tag are passed in, and the
                                            // returned ones replace them for the next frame.
                                            RequestSender.EncodedImage encodedImage = RequestSender.encodeImage(image, true, lastImageHash, lastImageTag);
                                            // The bitmap is cleared as soon as encoding is done.
                                            image.eraseColor(0);
                                            if (encodedImage != null) {
                                                lastImageHash = encodedImage.getHash();
                                                lastImageTag = encodedImage.getTag();

                                                if (encodedImage.getSize() > 0) {
                                                    RequestSender.uploadImage(payload.getRequest().getUniqueId(), new SingleImageRequest(CommonUtils.getScreenOrientation(activity), UserXCore.getSessionCount(), payload.getRequest().getUniqueId(), encodedImage.getHash(), currentTime, encodedImage.getSize()));
                                                }
                                            }
                                            // The activity request is sent whenever a bitmap was
                                            // produced, even if encoding returned null or the size
                                            // was 0.
                                            RequestSender.sendActivity(payload.getRequest());
                                        }
                                    }
                                } else {
                                    Logger.debug("SaveImageTask", "Skip screen capture! Slow rendering, frame dur: " + frameDur.get());
                                }
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    // Rethrowing interruption sends it to the outer catch, which ends the loop;
                    // any other failure is logged and the loop continues.
                    throw e;
                } catch (Throwable e) {
                    Logger.error("SaveImageTask", e);
                }
                // Each pass is followed by a 40 ms pause.
                Thread.sleep(40);
            }
        } catch (Throwable e) {
            Logger.error("SaveImageTask", e);
        }
    }
}
