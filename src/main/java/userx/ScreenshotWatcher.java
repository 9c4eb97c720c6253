/*
 * Reports newly added images whose display name contains "screenshot" in any case. A content
 * observer posts to the main looper, so the listener also runs on the main thread. On each change
 * the observer asks the resolver for the newest image's display name. When the name matches, the
 * observer wraps it in a ScreenshotInfo for the listener. No change arrives before register, and
 * unregister removes the same observer instance.
 */
package userx;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * Watches the media store while an activity is shown and reports each new image whose name says
 * it is a screenshot.
 */
public class ScreenshotWatcher {

    public interface Listener {
        void onScreenshot(ScreenshotInfo screenshotInfo);
    }

    private final ContentResolver resolver;
    private final ContentObserver observer;

    public ScreenshotWatcher(final ContentResolver resolver, final Listener listener) {
        this.resolver = resolver;
        this.observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                String name = lastImageName(uri);
                // A null name reports nothing, which covers an empty result and a failed query;
                // "Screenshot_01.png" lowercases to a match.
                if (name != null && name.toLowerCase().contains("screenshot")) {
                    listener.onScreenshot(new ScreenshotInfo(name));
                }
            }
        };
    }

    private String lastImageName(Uri uri) {
        Cursor cursor = null;
        try {
            // With no URI, the whole external image collection is queried; DATE_ADDED descending
            // puts the newest image in the first row.
            cursor = resolver.query(uri == null ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : uri,
                    new String[]{MediaStore.Images.Media.DISPLAY_NAME}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (Exception e) {
            // A failure during the query counts as no image, so a change notification never throws
            // into the observer.
            return null;
        } finally {
            // The finally block closes the cursor on every path, including both returns.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void register() {
        // Passing true also delivers changes to single image URIs under the collection.
        resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void unregister() {
        resolver.unregisterContentObserver(observer);
    }
}
