/*
 * Draws map imagery from Google Maps or Yandex MapKit, reached through reflection, into a caller's
 * canvas, keeping all state in static fields. For Google, setGoogleMap, setGoogleMapView or
 * setSupportMapFragment registers the map and sets active. draw then requests GoogleMap.snapshot
 * at most once per refreshIntervalMs, receives the bitmap asynchronously through a proxy callback,
 * paints it where the map sits and redraws later views on top. For Yandex, setYandexMapView stores
 * the view, and drawYandexMap copies its GL surface with PixelCopy at most once per
 * copyIntervalMs, blanks parts covered by later siblings and reuses the last copy in between.
 */
package userx;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class OverlayDrawer {

    /**
     * Read once at class load to seed skipCameraCheck; later changes to this field do not reach
     * that flag.
     */
    public static boolean enabled = true;

    /**
     * Used only to turn a Yandex camera position into JSON whose hash detects camera movement.
     */
    private static final JsonSerializer cameraPositionMapper = new JsonSerializer();

    /**
     * -1 means no container id; a matching view must also have an id other than -1.
     */
    private static int containerId = -1;
    /**
     * Weak references let the fragment and view be collected; get may then return null, which
     * getMapView passes on.
     */
    private static WeakReference<Object> supportMapFragment;
    private static WeakReference<Object> googleMapView;
    private static Object googleMap;
    private static Object yandexMapView;

    /**
     * Minimum gap in milliseconds between Google snapshot requests made by draw.
     */
    private static long refreshIntervalMs = 1000L;

    /**
     * Set true only by the Google setters, and only when their arguments pass the type checks;
     * draw does nothing while it is false. The Yandex path ignores it.
     */
    private static boolean active = false;

    /**
     * Written by the proxy callback when a snapshot arrives and null until then. requestSnapshot
     * also passes it back to snapshot as the bitmap argument.
     */
    private static Bitmap snapshotBitmap;

    /**
     * Built once at class load; null if building the proxy threw.
     */
    private static final Object snapshotCallbackProxy = createSnapshotCallback();

    private static long lastDrawTime;

    /**
     * Hash of the last seen Yandex camera JSON, 0 before any has been seen.
     */
    private static final AtomicInteger lastCameraHash = new AtomicInteger(0);
    private static Bitmap yandexSnapshotBitmap = null;
    /**
     * Time of the last Yandex copy that finished or ran out its 50 ms wait.
     */
    private static final AtomicLong lastCopyTime = new AtomicLong(0);

    private static final AtomicLong copyIntervalMs = new AtomicLong(1000L);
    /**
     * True skips the camera-movement check, so each due frame copies the surface directly.
     */
    private static final AtomicBoolean skipCameraCheck = new AtomicBoolean(OverlayDrawer.enabled);

    /**
     * Drops the stored view and its bitmap when the view belongs to another context or is not
     * VISIBLE. A hidden map, or another activity's map, then has to be registered again.
     */
    public static View getYandexView(Activity activity) {
        if (yandexMapView == null) {
            return null;
        }
        View nativeYandexMapView = (View) yandexMapView;
        if (nativeYandexMapView.getContext() != activity || nativeYandexMapView.getVisibility() != View.VISIBLE) {
            yandexMapView = null;
            yandexSnapshotBitmap = null;
            return null;
        }
        return nativeYandexMapView;

    }

    /**
     * Returns the fragment's view only while the fragment is resumed; returns null otherwise or on
     * any reflective failure.
     */
    private static View getSupportMapView(Object supportMapFragment) {
        if (supportMapFragment == null) {
            return null;
        }
        View view = null;
        try {
            Class fragmentClass = Class.forName("com.google.android.gms.maps.SupportMapFragment");
            boolean isresumed = (boolean) fragmentClass.getMethod("isResumed").invoke(supportMapFragment);

            if (isresumed) {
                view = (View) fragmentClass.getMethod("getView").invoke(supportMapFragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * The fields are stored even when the arguments fail the checks, but active then stays false.
     * The class name must match exactly, so a subclass of GoogleMap is rejected.
     */
    public static void setGoogleMap(int containerId, Object googleMap, long refreshIntervalMs) {
        OverlayDrawer.containerId = containerId;
        OverlayDrawer.googleMap = googleMap;
        OverlayDrawer.refreshIntervalMs = refreshIntervalMs;
        active = false;

        if (containerId <= -1 || googleMap == null) {
            Logger.error("containerId is not valid or googleMap is null");
            return;
        }
        String className = googleMap.getClass().getName();
        if (!className.equals("com.google.android.gms.maps.GoogleMap")) {
            Logger.error("googleMap must be of type GoogleMap");
        } else {
            active = true;
        }
    }

    public static void drawYandexMap(final Activity activity, final Canvas canvas) {
        try {
            drawYandexSnapshot(activity, canvas);
        } catch (Exception ex) {
            Logger.error("MapsService", "drawYandexMap error!", ex);
        }
    }

    /**
     * Returns early unless a Google map is registered and either a container id or a map view is
     * available. The snapshot arrives asynchronously, so this frame draws whatever bitmap is
     * already stored. Example: with a 1000 ms interval and a last request at 5000, a draw at 5800
     * requests nothing, while one at 6001 requests a snapshot if the map is on screen.
     */
    public static void draw(View rootView, Canvas canvas) {
        View mapView = getMapView();

        if (!active || (containerId == -1 && mapView == null)) {
            return;
        }
        if (System.currentTimeMillis() - lastDrawTime > refreshIntervalMs) {
            if (containsMap(rootView, mapView)) {
                requestSnapshot();
                lastDrawTime = System.currentTimeMillis();
            }
        }
        drawOverlayRecursive(rootView, mapView, new AtomicBoolean(false), canvas);
    }

    /**
     * Walks depth-first in child order. Before the map is reached, views are only descended into;
     * when the map is found with a bitmap, the bitmap is drawn at its window position and bool
     * becomes true. Every shown view met after that is drawn whole on top, and its children are
     * not visited because its draw already covers them. Views that are not shown are skipped with
     * their subtree. Without a bitmap, the map view is treated like any other view.
     */
    private static void drawOverlayRecursive(View view, View mapView, AtomicBoolean bool, Canvas canvas) {

        if (((view.getId() == containerId && view.getId() != -1) || view == mapView) && snapshotBitmap != null) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            canvas.drawBitmap(snapshotBitmap, location[0], location[1], null);
            bool.set(true);
        } else if (!view.isShown()) {
            return;
        } else {
            if (bool.get()) {
                int[] location = new int[2];
                view.getLocationInWindow(location);
                canvas.save();
                canvas.translate(location[0], location[1]);
                view.draw(canvas);
                canvas.restore();
            }

            if (view instanceof ViewGroup && !bool.get()) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    drawOverlayRecursive(viewGroup.getChildAt(i), mapView, bool, canvas);
                }
            }
        }
    }

    /**
     * Reads the MapView's map field, and sets active only when that field is non-null. Once
     * registered, googleMapView takes precedence over supportMapFragment in getMapView.
     */
    public static void setGoogleMapView(Object googleMapView, long refreshIntervalMs) {
        OverlayDrawer.refreshIntervalMs = refreshIntervalMs;
        active = false;

        Class gMapViewClass = ReflectUtils.loadClass("com.google.android.gms.maps.MapView");
        if (gMapViewClass == null || !gMapViewClass.isInstance(googleMapView)) {
            Logger.error("googleMapView must be of type MapView");
            return;
        }
        googleMap = ReflectUtils.getFieldValue("map", googleMapView);
        if (googleMap != null) {
            active = true;
            OverlayDrawer.googleMapView = new WeakReference<>(googleMapView);
        }
    }

    /**
     * Leaves active and the Google fields untouched, so the Yandex path runs independently of
     * them.
     */
    public static void setYandexMapView(Object yandexMapView, long copyIntervalMs, boolean skipCameraCheck) {
        Class yandexMapViewClass = ReflectUtils.loadClass("com.yandex.mapkit.mapview.MapView");
        if (yandexMapViewClass == null || !yandexMapViewClass.isInstance(yandexMapView)) {
            Logger.error("yandexMapView must be of type MapView");
            return;
        }
        OverlayDrawer.copyIntervalMs.set(copyIntervalMs);
        OverlayDrawer.skipCameraCheck.set(skipCameraCheck);
        OverlayDrawer.yandexMapView = yandexMapView;
    }

    public static void setSupportMapFragment(Object supportMapFragment, Object googleMap, long refreshIntervalMs) {
        OverlayDrawer.googleMap = googleMap;
        OverlayDrawer.refreshIntervalMs = refreshIntervalMs;
        active = false;

        if (supportMapFragment == null || googleMap == null) {
            Logger.error("supportMapFragment is null or googleMap is null");
            return;
        }
        Class supportMapFragmentClass = ReflectUtils.loadClass("com.google.android.gms.maps.SupportMapFragment");
        if (!googleMap.getClass().getName().equals("com.google.android.gms.maps.GoogleMap") ||
                supportMapFragmentClass == null ||
                !supportMapFragmentClass.isInstance(supportMapFragment)) {
            Logger.error("googleMap must be of type GoogleMap or supportMapFragment must be of type SupportMapFragment");
        } else {
            active = true;
            OverlayDrawer.supportMapFragment = new WeakReference<>(supportMapFragment);
        }

    }

    /**
     * Stops at the first match. A match counts only if it is shown and some part of it is visible
     * on screen.
     */
    private static boolean containsMap(View view, View mapView) {
        if ((view.getId() == containerId && view.getId() != -1) || view == mapView) {
            Rect rect = new Rect();
            return view.isShown() && view.getGlobalVisibleRect(rect);
        } else if (view instanceof ViewGroup) {
            boolean found = false;
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; !found && i < viewGroup.getChildCount(); i++) {
                found = containsMap(viewGroup.getChildAt(i), mapView);
            }
            return found;
        }
        return false;
    }

    private static View getMapView() {
        if (googleMapView != null) {
            return (View) googleMapView.get();
        }

        if (supportMapFragment != null) {
            return getSupportMapView(supportMapFragment.get());
        }

        return null;
    }

    public static void drawYandexSnapshot(final Activity activity, final Canvas canvas) {
        // PixelCopy.request for a SurfaceView needs API 24, which VERSION_CODES.N denotes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        View nativeYandexMapView = getYandexView(activity);
        if (nativeYandexMapView == null) {
            return;
        }
        // The platformGLView field is the surface that PixelCopy copies below, and it must be a
        // PlatformGLSurfaceView.
        View platformGlView = (View) ReflectUtils.getFieldValue("platformGLView", nativeYandexMapView);
        if (platformGlView == null) {
            return;
        }

        Class yandexPlatformGlViewClass = ReflectUtils.loadClass("com.yandex.runtime.view.PlatformGLSurfaceView");
        if (
                yandexPlatformGlViewClass == null ||
                        !yandexPlatformGlViewClass.isInstance(platformGlView)) {
            return;
        }

        int mapWidth = platformGlView.getWidth();
        int mapHeight = platformGlView.getHeight();

        // The bitmap is allocated on first use and resized with reconfigure when the surface size
        // changes. reconfigure throws when the new size needs more memory than the existing
        // allocation, and a new bitmap replaces the old one in that case. A zero width or height
        // makes createBitmap throw, which drawYandexMap catches and logs.
        if (yandexSnapshotBitmap == null) {
            yandexSnapshotBitmap = Bitmap.createBitmap(mapWidth, mapHeight, Bitmap.Config.ARGB_8888);
        } else if (yandexSnapshotBitmap.getWidth() != mapWidth || yandexSnapshotBitmap.getHeight() != mapHeight) {
            try {
                yandexSnapshotBitmap.reconfigure(mapWidth, mapHeight, yandexSnapshotBitmap.getConfig());
            } catch (Exception reconfigureEx) {
                yandexSnapshotBitmap = Bitmap.createBitmap(mapWidth, mapHeight, Bitmap.Config.ARGB_8888);
                Logger.error("MapsService", "yandexMapCahcedBitmap.reconfigure error! Create new bitmap.", reconfigureEx);
            }
        }

        // Outside the interval, the last copy is redrawn at the map's current position. Example:
        // with a 1000 ms interval and a last copy at 2000, a draw at 2500 reuses the bitmap and
        // one at 3000 copies again.
        if (System.currentTimeMillis() - lastCopyTime.get() >= copyIntervalMs.get()) {
            if (skipCameraCheck.get()) {
                AtomicBoolean takeScreenshot = new AtomicBoolean(false);

                // The generation id changes whenever the bitmap's pixels change, so comparing it
                // before and after shows whether the copy has landed.
                int initialBitmapGenerationId = yandexSnapshotBitmap.getGenerationId();
                CountDownLatch latch = new CountDownLatch(1);

                PixelCopy.request((SurfaceView) platformGlView, yandexSnapshotBitmap, new PixelCopy.OnPixelCopyFinishedListener() {
                    @Override
                    public void onPixelCopyFinished(int copyResult) {
                        takeScreenshot.set(true);
                        latch.countDown();
                    }
                }, new Handler());
                int newGenerationId = yandexSnapshotBitmap.getGenerationId();

                // If the id has already moved, the copy counts as done; otherwise the thread waits
                // up to 50 ms for the listener and checks again. An unchanged id means nothing is
                // drawn this frame. lastCopyTime is still updated, so the next attempt waits a
                // full interval.
                if (newGenerationId > initialBitmapGenerationId) {
                    lastCopyTime.set(System.currentTimeMillis());
                    takeScreenshot.set(true);
                } else {
                    try {
                        latch.await(50, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException ex) {
                        // Rethrows the interruption unchanged, without declaring it.
                        throw sneakyThrow(ex);
                    }
                    newGenerationId = yandexSnapshotBitmap.getGenerationId();
                    lastCopyTime.set(System.currentTimeMillis());

                    if (newGenerationId == initialBitmapGenerationId) {
                        takeScreenshot.set(false);
                    } else {
                        takeScreenshot.set(true);
                    }
                }

                if (!takeScreenshot.get()) {
                    return;
                }

                // getGlobalVisibleRect fills mapPos in window coordinates and globalWindowPos with
                // the map's offset; subtracting that offset moves sibling bounds into bitmap
                // coordinates.
                Rect mapPos = new Rect();
                Point globalWindowPos = new Point();

                nativeYandexMapView.getGlobalVisibleRect(mapPos, globalWindowPos);

                Canvas bitmapCanvas = new Canvas(yandexSnapshotBitmap);

                ViewGroup parentViewGroup;

                View mapSibling;
                View currentNestedView = nativeYandexMapView;

                // Walks up through each ancestor. Every visible sibling drawn after the branch that
                // holds the map and overlapping it is painted over in the bitmap with the text
                // paint. The walk stops at the first parent that is not a ViewGroup.
                do {
                    ViewParent parent = currentNestedView.getParent();

                    if (!(parent instanceof ViewGroup)) {
                        break;
                    }

                    parentViewGroup = (ViewGroup) parent;

                    // Only children after the current branch are checked, since those are drawn
                    // later than it.
                    for (int i = parentViewGroup.indexOfChild(currentNestedView) + 1; i < parentViewGroup.getChildCount(); i++) {
                        mapSibling = parentViewGroup.getChildAt(i);

                        if (mapSibling == currentNestedView || mapSibling.getVisibility() != View.VISIBLE) {
                            continue;
                        }

                        Rect siblingBounds = new Rect();

                        mapSibling.getGlobalVisibleRect(siblingBounds);

                        // Example: a map at (0,200)-(1080,1200) with offset (0,200) and a sibling
                        // at (0,1000)-(1080,1200) give the sibling local bounds of
                        // (0,800)-(1080,1000). Intersecting those with the map's local
                        // (0,0)-(1080,1000) blanks (0,800)-(1080,1000).
                        siblingBounds.left -= globalWindowPos.x;
                        siblingBounds.right -= globalWindowPos.x;
                        siblingBounds.top -= globalWindowPos.y;
                        siblingBounds.bottom -= globalWindowPos.y;

                        Rect intersectingRect = new Rect(mapPos);
                        intersectingRect.offset(-globalWindowPos.x, -globalWindowPos.y);

                        if (intersectingRect.intersect(siblingBounds)) {
                            // intersect shrinks intersectingRect to the overlap, which is then
                            // drawn with the paint from PaintProvider.getClearPaint.
                            bitmapCanvas.drawRect(intersectingRect, PaintProvider.getClearPaint());
                        }
                    }

                    currentNestedView = parentViewGroup;
                } while (true);

                // Drawn at the visible rect's top-left in the destination canvas.
                canvas.drawBitmap(yandexSnapshotBitmap, mapPos.left, mapPos.top, null);
            } else {
                // The camera check serializes the camera position to JSON and hashes it. A hash
                // that differs from the last one means the camera moved, so the old copy is drawn
                // and no copy is taken. Example: starting from 0, hashes A, A, B, B give reuse,
                // copy, reuse, copy. If getMap or getCameraPosition yields null, the check is
                // skipped and a copy follows.
                Object map = ReflectUtils.invokeMethod(nativeYandexMapView, "getMap");

                if (map != null) {
                    Object newCameraPos = ReflectUtils.invokeMethod(map, "getCameraPosition");

                    if (newCameraPos != null) {
                        int json = cameraPositionMapper.toJson(newCameraPos).hashCode();

                        if (json != lastCameraHash.get()) {
                            lastCameraHash.set(json);

                            Logger.debug("mapsss", "Yandex map camera moving, use old screenshot");

                            Rect mapPos = new Rect();
                            nativeYandexMapView.getGlobalVisibleRect(mapPos);

                            canvas.drawBitmap(yandexSnapshotBitmap, mapPos.left, mapPos.top, null);
                            return;
                         }
                    }
                }

                // Same copy, wait and blanking steps as in the branch above.
                AtomicBoolean takeScreenshot = new AtomicBoolean(false);

                int initialBitmapGenerationId = yandexSnapshotBitmap.getGenerationId();
                CountDownLatch latch = new CountDownLatch(1);

                PixelCopy.request((SurfaceView) platformGlView, yandexSnapshotBitmap, new PixelCopy.OnPixelCopyFinishedListener() {
                    @Override
                    public void onPixelCopyFinished(int copyResult) {
                        takeScreenshot.set(true);
                        latch.countDown();
                    }
                }, new Handler());
                int newGenerationId = yandexSnapshotBitmap.getGenerationId();

                if (newGenerationId > initialBitmapGenerationId) {
                    lastCopyTime.set(System.currentTimeMillis());
                    takeScreenshot.set(true);
                } else {
                    try {
                        latch.await(50, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException ex) {
                        throw sneakyThrow(ex);
                    }
                    newGenerationId = yandexSnapshotBitmap.getGenerationId();
                    lastCopyTime.set(System.currentTimeMillis());

                    if (newGenerationId == initialBitmapGenerationId) {
                        takeScreenshot.set(false);
                    } else {
                        takeScreenshot.set(true);
                    }
                }

                if (!takeScreenshot.get()) {
                    return;
                }

                Rect mapPos = new Rect();
                Point globalWindowPos = new Point();

                nativeYandexMapView.getGlobalVisibleRect(mapPos, globalWindowPos);

                Canvas bitmapCanvas = new Canvas(yandexSnapshotBitmap);

                ViewGroup parentViewGroup;

                View mapSibling;
                View currentNestedView = nativeYandexMapView;

                do {
                    ViewParent parent = currentNestedView.getParent();

                    if (!(parent instanceof ViewGroup)) {
                        break;
                    }

                    parentViewGroup = (ViewGroup) parent;

                    for (int i = parentViewGroup.indexOfChild(currentNestedView) + 1; i < parentViewGroup.getChildCount(); i++) {
                        mapSibling = parentViewGroup.getChildAt(i);

                        if (mapSibling == currentNestedView || mapSibling.getVisibility() != View.VISIBLE) {
                            continue;
                        }

                        Rect siblingBounds = new Rect();

                        mapSibling.getGlobalVisibleRect(siblingBounds);

                        siblingBounds.left -= globalWindowPos.x;
                        siblingBounds.right -= globalWindowPos.x;
                        siblingBounds.top -= globalWindowPos.y;
                        siblingBounds.bottom -= globalWindowPos.y;

                        Rect intersectingRect = new Rect(mapPos);
                        intersectingRect.offset(-globalWindowPos.x, -globalWindowPos.y);

                        if (intersectingRect.intersect(siblingBounds)) {
                            bitmapCanvas.drawRect(intersectingRect, PaintProvider.getClearPaint());
                        }
                    }

                    currentNestedView = parentViewGroup;
                } while (true);

                canvas.drawBitmap(yandexSnapshotBitmap, mapPos.left, mapPos.top, null);
            }
        } else {
            // Between copies, the last bitmap is redrawn at the map's current visible position.
            Rect mapPos = new Rect();
            nativeYandexMapView.getGlobalVisibleRect(mapPos);

            canvas.drawBitmap(yandexSnapshotBitmap, mapPos.left, mapPos.top, null);
        }
    }

    /**
     * Builds a dynamic proxy implementing GoogleMap.SnapshotReadyCallback. onSnapshotReady stores
     * its first argument in snapshotBitmap, and every other call returns null. Any Throwable while
     * building the proxy leaves the result null.
     */
    private static Object createSnapshotCallback() {
        Object mSnapshotCallback;
        try {
            Class googleMapSnapshotCallbackClass = ReflectUtils.loadClass("com.google.android.gms.maps.GoogleMap$SnapshotReadyCallback");
            ClassLoader classloader = googleMapSnapshotCallbackClass.getClassLoader();
            Class[] interfaces = new Class[]{googleMapSnapshotCallbackClass};
            InvocationHandler handler = new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method m, Object[] args) {
                    Object result = null;
                    if (m.getName().equals("onSnapshotReady")) {
                        result = args[0];
                        try {
                            snapshotBitmap = (Bitmap) result;
                        } catch (Exception e) {
                            Logger.info("MapsService", e.toString() + "<");
                        }
                    }
                    Logger.info("MapsService", (Object) snapshotBitmap + "int");
                    return result;
                }
            };
            mSnapshotCallback = Proxy.newProxyInstance(classloader, interfaces, handler);

        } catch (Throwable ex) {
            mSnapshotCallback = null;
        }

        return mSnapshotCallback;
    }

    /**
     * Calls GoogleMap.snapshot with the proxy callback and the current snapshotBitmap. Any
     * failure, such as a null googleMap, is caught and printed rather than thrown.
     */
    public static void requestSnapshot() {
        try {
            Class mSnapshotCallBackClass = ReflectUtils.loadClass("com.google.android.gms.maps.GoogleMap$SnapshotReadyCallback");
            Class googleMapClass = ReflectUtils.loadClass("com.google.android.gms.maps.GoogleMap");
            Method snapshotMethod = googleMapClass.getDeclaredMethod("snapshot", mSnapshotCallBackClass, Bitmap.class);
            snapshotMethod.invoke(googleMap, snapshotCallbackProxy, snapshotBitmap);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable propagates unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(ex).
        throw (T) thrown;
    }
}
