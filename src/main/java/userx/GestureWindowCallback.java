/*
 * Wraps another Window.Callback and forwards every window callback to it, answering false or null
 * when there is no wrapped callback, while also tracking touch input as click and swipe events.
 * Touch downs open a per-pointer EventBatch, moves append screen points to each open batch, and
 * ups close a batch, measure its path and enqueue it with UserXCore as a swipe or a click. The
 * batch list is guarded by a ReentrantLock, and the static instance lets isGestureInProgress be
 * asked from elsewhere. Several steps push the UserXCore redraw interval forward so frames are
 * captured during touches.
 */
package userx;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class GestureWindowCallback implements Window.Callback {
  /**
   * Set by each constructor call, so it refers to the most recently built callback until
   * clearInstance nulls it.
   */
  private static GestureWindowCallback instance;
  private final Window.Callback wrapped;

  /**
   * One batch per active pointer, kept in pointer-index order: moveGesture reads batch i for
   * pointer i and finishGesture removes by action index, so the list position must match the
   * pointer's index in the MotionEvent.
   */
  private final List<EventBatch> pointers = Collections.synchronizedList(new ArrayList<>());
  private final ReentrantLock lock = new ReentrantLock();

  /**
   * Previous move's primary-pointer position and wall-clock time, used only by moveGesture to
   * estimate speed; they start at zero, so the first move's elapsed time is huge and its speed is
   * near zero.
   */
  private long lastTouchTime = 0L;
  private float lastX = 0f, lastY = 0f;

  public GestureWindowCallback(Activity activity, Window.Callback wrapped) {
    this.wrapped = wrapped;
    instance = this;
  }

  public Window.Callback getWrapped() {
    return wrapped;
  }

  /**
   * After this call isGestureInProgress returns false until another callback is constructed.
   */
  public void clearInstance() {
    instance = null;
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent paramKeyEvent) {
    // Key events are reported before forwarding, even when there is no wrapped callback.
    SystemKeyEvents.onKeyEvent(paramKeyEvent);
    return (this.wrapped != null && this.wrapped.dispatchKeyEvent(paramKeyEvent));
  }

  @Override
  public boolean dispatchKeyShortcutEvent(KeyEvent paramKeyEvent) { return (this.wrapped != null && this.wrapped.dispatchKeyShortcutEvent(paramKeyEvent)); }

  @Override
  public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
    // Touch events are recorded first and then always forwarded; the return value comes only from
    // the wrapped callback.
    switch (paramMotionEvent.getActionMasked()) {
      case MotionEvent.ACTION_POINTER_DOWN:
      case MotionEvent.ACTION_DOWN:
        startGesture(paramMotionEvent.getActionIndex(), paramMotionEvent);
        break;
      case MotionEvent.ACTION_POINTER_UP:
      case MotionEvent.ACTION_UP:
        finishGesture(paramMotionEvent.getActionIndex());
        break;
      case MotionEvent.ACTION_MOVE:
        moveGesture(paramMotionEvent);
        break;
      case MotionEvent.ACTION_CANCEL:
        // A cancel discards every open batch without sending a click or swipe.
        pointers.clear();
        break;
    }
    return (this.wrapped != null && this.wrapped.dispatchTouchEvent(paramMotionEvent));
  }

  @Override
  public boolean dispatchTrackballEvent(MotionEvent paramMotionEvent) { return (this.wrapped != null && this.wrapped.dispatchTrackballEvent(paramMotionEvent)); }

  @Override
  public boolean dispatchGenericMotionEvent(MotionEvent paramMotionEvent) { return (this.wrapped != null && this.wrapped.dispatchGenericMotionEvent(paramMotionEvent)); }

  @Override
  public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent paramAccessibilityEvent) { return (this.wrapped != null && this.wrapped.dispatchPopulateAccessibilityEvent(paramAccessibilityEvent)); }

  @Override
  public View onCreatePanelView(int paramInt) { return (this.wrapped == null) ? null : this.wrapped.onCreatePanelView(paramInt); }

  @Override
  public boolean onCreatePanelMenu(int paramInt, Menu paramMenu) { return (this.wrapped != null && this.wrapped.onCreatePanelMenu(paramInt, paramMenu)); }

  @Override
  public boolean onPreparePanel(int paramInt, View paramView, Menu paramMenu) { return (this.wrapped != null && this.wrapped.onPreparePanel(paramInt, paramView, paramMenu)); }

  @Override
  public boolean onMenuOpened(int paramInt, Menu paramMenu) { return (this.wrapped != null && this.wrapped.onMenuOpened(paramInt, paramMenu)); }

  @Override
  public boolean onMenuItemSelected(int paramInt, MenuItem paramMenuItem) { return (this.wrapped != null && this.wrapped.onMenuItemSelected(paramInt, paramMenuItem)); }

  @Override
  public void onWindowAttributesChanged(WindowManager.LayoutParams paramLayoutParams) {
    if (this.wrapped != null) {
      this.wrapped.onWindowAttributesChanged(paramLayoutParams);
    }
  }

  @Override
  public void onContentChanged() {
    if (this.wrapped != null) {
      this.wrapped.onContentChanged();
    }
  }

  @Override
  public void onWindowFocusChanged(boolean paramBoolean) {
    if (this.wrapped != null) {
      this.wrapped.onWindowFocusChanged(paramBoolean);
    }
  }

  @Override
  public void onAttachedToWindow() {
    if (this.wrapped != null) {
      this.wrapped.onAttachedToWindow();
    }
  }

  @Override
  public void onDetachedFromWindow() {
    if (this.wrapped != null) {
      this.wrapped.onDetachedFromWindow();
    }
  }

  @Override
  public void onPanelClosed(int paramInt, Menu paramMenu) {
    if (this.wrapped != null) {
      this.wrapped.onPanelClosed(paramInt, paramMenu);
    }
  }

  @Override
  public boolean onSearchRequested() { return (this.wrapped != null && this.wrapped.onSearchRequested()); }

  /**
   * This overload is forwarded on platform versions that provide it.
   */
  public boolean onSearchRequested(SearchEvent paramSearchEvent) { return (Build.VERSION.SDK_INT >= 23 && this.wrapped != null && this.wrapped.onSearchRequested(paramSearchEvent)); }

  @Override
  public ActionMode onWindowStartingActionMode(ActionMode.Callback paramCallback) { return (this.wrapped == null) ? null : this.wrapped.onWindowStartingActionMode(paramCallback); }

  /**
   * The two-argument overload only exists from API 23, so older platforms get null.
   */
  @Override
  public ActionMode onWindowStartingActionMode(ActionMode.Callback paramCallback, int paramInt) { return (Build.VERSION.SDK_INT < 23 || this.wrapped == null) ? null : this.wrapped.onWindowStartingActionMode(paramCallback, paramInt); }

  @Override
  public void onActionModeStarted(ActionMode paramActionMode) {
    if (this.wrapped != null) {
      this.wrapped.onActionModeStarted(paramActionMode);
    }
  }

  @Override
  public void onActionModeFinished(ActionMode paramActionMode) {
    if (this.wrapped != null) {
      this.wrapped.onActionModeFinished(paramActionMode);
    }
  }

  /**
   * Opens a batch for the pointer that just went down, holding its first screen point and
   * timestamp, and appends it to pointers.
   */
  private void startGesture(int index, MotionEvent event) {
    try {
      lock.lock();

      ScreenPoint translatedPointF = toScreenPoint(index, event);
      EventBatch eventBatch = new EventBatch(index);
      eventBatch.acknowledge(true);
      eventBatch.addItem(translatedPointF.getX(), translatedPointF.getY(), TimeUtils.now());
      pointers.add(eventBatch);

      // Keeps redrawing for 150 ms after a touch starts.
      UserXCore.getInstance().setRedrawInterval(TimeUtils.getElapsedRealtime() + 150);
    } catch (Exception e) {
      Logger.error("WindowCallback", e);
    } finally {
      lock.unlock();
    }
  }

  /**
   * Speed is pixels per millisecond of the primary pointer since the last move: moving from
   * (100,100) to (130,140) in 100 ms gives 50 / 100 = 0.5, above 0.2, so a 400 ms redraw window is
   * requested. Two moves in the same millisecond divide by zero, giving Infinity (which passes the
   * check) or NaN (which does not).
   */
  private void moveGesture(MotionEvent event) {
    final long currentTimeMillis = System.currentTimeMillis();
    final double speed = Math.sqrt((event.getX() - lastX) * (event.getX() - lastX) + (event.getY() - lastY) * (event.getY() - lastY)) /
            (currentTimeMillis - lastTouchTime);
    lastTouchTime = System.currentTimeMillis();
    lastX = event.getX();
    lastY = event.getY();
    // The faster redraw window is only requested while UserXCore events are disabled.
    if (!UserXCore.isEventsEnabled() && speed > 0.2) {
      UserXCore.getInstance().setRedrawInterval(TimeUtils.getElapsedRealtime() + 400);
    }

    try {
      lock.lock();
      // Appends a point to each pointer's batch; if there are fewer batches than pointers, get
      // throws, the error is logged and the lock is still released.
      for (int i = 0, size = event.getPointerCount(); i < size; i++) {
        ScreenPoint translatedPointF = toScreenPoint(i, event);
        EventBatch eventBatch = pointers.get(i);
        eventBatch.addItem(translatedPointF.getX(), translatedPointF.getY(), TimeUtils.now());
      }
    } catch (Exception e) {
      Logger.error("WindowCallback", e);
    } finally {
      lock.unlock();
    }
  }

  /**
   * Removes the lifted pointer's batch, marks it enabled so hasPendingGesture no longer counts it,
   * then classifies and sends it.
   */
  private void finishGesture(int index) {
    try {
      lock.lock();
      EventBatch eventBatch = pointers.remove(index);
      eventBatch.setEnabled(true);
      dispatchGestureResult(eventBatch);
    } catch (Exception e) {
      Logger.error("WindowCallback", e);
    } finally {
      lock.unlock();
    }
  }

  /**
   * Sums the distances between consecutive recorded points into an int path length; with segment
   * distances 10 and 10 the length is 20, at least 15, so a swipe; a one-point batch has length 0
   * and is a click.
   */
  private void dispatchGestureResult(EventBatch eventBatch) {
    try {
      int length = 0;
      for (int i = 0, size = eventBatch.getItems().size(); i < size; i++) {
        int secondIndex = i + 1;
        if (secondIndex < size) {
          length += GeometryUtils.distance((ScreenPoint) eventBatch.getItems().get(i), (ScreenPoint) eventBatch.getItems().get(secondIndex));
        }
      }

      boolean isGesture = length >= 15;
      // The target view is looked up at the first recorded point, where the touch began.
      ScreenPoint pointF = eventBatch.first();
      ViewHit viewData = ViewTreeUtils.describeView(null, pointF.getX(), pointF.getY(), isGesture);
      if (isGesture) {
        Logger.debug("WindowCallback", "Send SWIPE");
        ((UserXCore) UserXCore.getApi()).enqueueSwipe(eventBatch, viewData);

        // Only swipes extend the redraw window; clicks do not.
        UserXCore.getInstance().setRedrawInterval(TimeUtils.getElapsedRealtime() + 150);
      } else {
        Logger.debug("WindowCallback", "Send CLICK");
        ((UserXCore) UserXCore.getApi()).enqueueClick(eventBatch, viewData);
      }

    } catch (Throwable error) {
      Logger.error("WindowCallback", error);
    }
  }

  /**
   * The index passed in picks the pointer; index 0 uses raw screen coordinates, while others add
   * the top-most visible window's frame origin to view coordinates, so pointer 1 at (50,80) in a
   * frame with left 0 and top 63 maps to (50,143).
   */
  private ScreenPoint toScreenPoint(int pointerId, MotionEvent event) {
    if (pointerId == 0) {
      // coordinates for first pointer represented on the screen in absolute values
      return new ScreenPoint((int) event.getRawX(), (int) event.getRawY());
    } else {
      // other coordinates are offset by the visible frame of the last window in the list
      List<WindowInfo> windows = ViewTreeUtils.getVisibleWindows(AppContext.getCurrentActivity());
      // An empty window list makes this get(-1) throw, which the calling method catches and logs.
      WindowInfo windowInfo = windows.get(windows.size() - 1);
      Rect visibleFrame = windowInfo.getVisibleFrame();
      return new ScreenPoint((int) event.getX(pointerId) + visibleFrame.left, (int) event.getY(pointerId) + visibleFrame.top);
    }
  }

  /**
   * Static check that is false when no instance is registered.
   */
  public static boolean isGestureInProgress() { return instance != null && instance.hasPendingGesture(); }

  private boolean hasPendingGesture() {
    if (pointers == null) {
      return false;
    }

    // A gesture is pending when a batch is still open (not enabled) and hasSingleItem is false,
    // meaning the pointer has moved since going down.
    for (EventBatch item : pointers) {
      if (!item.isEnabled() && !item.hasSingleItem()) {
        return true;
      }
    }

    return false;
  }
}
