package pro.userx;

/**
 * What an {@link ActivityPayload} carries: a frame to capture, a click or a swipe.
 */
public enum ActivityListener {
    REDRAW,
    CLICK,
    SWIPE
}
