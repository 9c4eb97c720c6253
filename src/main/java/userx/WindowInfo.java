/*
 * Holds one window's root view, its visible frame and its layout parameters exactly as given to
 * the constructor, so capture code can read the frame and flags and test the window type.
 */
package userx;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;

/**
 * Immutable holder of a window's root view, its visible frame
 * and its layout parameters.
 */
public class WindowInfo {

    private final View view;

    private final Rect visibleFrame;

    private final WindowManager.LayoutParams layoutParams;

    public WindowInfo(View view, Rect visibleFrame, WindowManager.LayoutParams layoutParams) {
        this.view = view;
        this.visibleFrame = visibleFrame;
        this.layoutParams = layoutParams;
    }

    public Context getContext() {
        return view.getContext();
    }

    public WindowManager.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public View getView() {
        return view;
    }

    public Rect getVisibleFrame() {
        return visibleFrame;
    }

    /**
     * True only when the window type is TYPE_BASE_APPLICATION.
     */
    public boolean isBaseApplication() {
        return layoutParams.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
    }

    /**
     * True only for TYPE_APPLICATION, so no window matches both this and isBaseApplication.
     */
    public boolean isApplicationWindow() {
        return layoutParams.type == WindowManager.LayoutParams.TYPE_APPLICATION;
    }
}
