/*
 * Records taps inside popup menus as click events. attachRecursively walks the popup's view tree
 * and gives every descendant its own listener carrying the popup's bounds. When a finger lifts,
 * the touch point, which is local to the touched view, is shifted by the bounds' left and top to
 * place the event. The view description uses the unshifted local point.
 */
package userx;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class PopupMenuTouchListener implements View.OnTouchListener {

    private final Rect bounds;

    private PopupMenuTouchListener(Rect bounds) {
        this.bounds = bounds;
    }

    public static void attachRecursively(View popupDecorView, Rect bounds) {
        if (!(popupDecorView instanceof ViewGroup)) {
            return;
        }
        ViewGroup decorView = (ViewGroup) popupDecorView;
        int itemCount = decorView.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            View item = decorView.getChildAt(i);
            // This replaces any touch listener the child already had.
            item.setOnTouchListener(new PopupMenuTouchListener(bounds));
            attachRecursively(item, bounds);
        }
    }

    @Override
    public boolean onTouch(View rootView, MotionEvent motionEvent) {
        // Only the lift is recorded; down and move events pass straight through.
        if (MotionEvent.ACTION_UP == motionEvent.getAction()) {
            try {
                EventBatch batch = new EventBatch(0);
                batch.acknowledge(true);
                batch.setEnabled(true);
                float x = motionEvent.getX(0);
                float y = motionEvent.getY(0);
                // Example: with bounds left=100 and top=300, a touch at (20.7, 15.2) gives (120,
                // 315), since the fractions are truncated before adding.
                batch.addItem(
                        bounds.left + (int) x,
                        bounds.top + (int) y,
                        TimeUtils.getElapsedRealtime());
                ViewHit viewHit = ViewTreeUtils.describeView(rootView, (int) x, (int) y, false);
                UserXCore.getInstance().enqueueClick(batch, viewHit);
            } catch (Exception e) {
                Logger.exception("PopupMenuTouchListener", e);
            }
        }
        // Returning false leaves the event unconsumed, so the menu item still handles the tap
        // normally.
        return false;
    }

}
