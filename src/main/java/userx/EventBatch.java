/*
 * Holds the events of one session, keyed by a session id, plus an enabled flag. Equality and
 * hashing use only the session id, so two batches for the same session are equal whatever items
 * they hold.
 */
package userx;

import java.util.ArrayList;
import java.util.List;

public class EventBatch {

    private int sessionId;
    private List<SessionEvent> items;
    private boolean enabled = false;

    /**
     * Leaves items null. addItem, first and getLast then throw NullPointerException, while
     * hasSingleItem treats the batch as holding one item.
     */
    public EventBatch(){
    }

    public EventBatch(int sessionId) {
        this.sessionId = sessionId;
        this.items = new ArrayList<>();
    }

    public EventBatch(int sessionId, SessionEvent sessionEvent) {
        this.sessionId = sessionId;
        items = new ArrayList<>();
        items.add(sessionEvent);
    }

    /**
     * Throws IndexOutOfBoundsException when the list is empty.
     */
    public SessionEvent first(){
        return items.get(0);
    }

    public void addItem(int sessionId, int screenId, long timeDelta) {
       items.add(new SessionEvent(sessionId, screenId, timeDelta));
    }

    public void acknowledge(boolean enabled) {
    }

    public List<SessionEvent> getItems() {
        return items;
    }


    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public SessionEvent getLast() {
        // Size minus one is the last index. For a one-item batch this returns the same event as
        // first, and an empty list throws.
        return items.get(items.size()-1);
    }

    // A batch without an item list also counts as a single item.
    public boolean hasSingleItem() {
        return items == null || items.size() == 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || EventBatch.class != o.getClass()) return false;

        EventBatch that = (EventBatch) o;

        // Items and the enabled flag are ignored here, which keeps equals consistent with hashCode
        // returning sessionId.
        return sessionId == that.sessionId;

    }

    @Override
    public int hashCode() {
        return sessionId;
    }

}
