/*
 * Reports each message the first time it shows on screen in a RecyclerView, both to the delegate
 * and as a MessageViewedEvent. Scroll callbacks compare the visible range with the span already
 * handled and send only the newly revealed positions. Adapter inserts and removes resend the whole
 * visible range. A set of reported ids stops a message from being sent twice by the same instance.
 * onStart attaches the listeners and onStop detaches them.
 */
package kz.garroro.mobile.modules.messenger.analytics

import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.modules.messenger.analytics.events.MessageViewedEvent
import kz.garroro.mobile.modules.messenger.views.model.GroupInfo
import kz.garroro.mobile.modules.messenger.views.model.ListItem

class MessageViewedAnalyticHelper(
    recyclerView: RecyclerView,
    private val delegate: MessageItemsDelegate,
    private val groupInfo: GroupInfo
) : LifecycleObserver {

    private val log = Log(this)
    /**
     * Held weakly so the helper does not keep the view alive; once the view is collected, onStart
     * and onStop do nothing.
     */
    private val rvRef = WeakReference(recyclerView)
    /**
     * Ids already reported by this instance; Set.add returns false for a repeat, which suppresses
     * duplicates where ranges overlap.
     */
    private val viewedMessages = mutableSetOf<String>()
    /**
     * Inclusive span of positions already processed, or null when nothing is tracked.
     */
    private var positions: Pair<Int, Int>? = null
    /**
     * Read through the delegate on every access, so lookups always see its current list.
     */
    private val items: List<ListItem>? get() = delegate.items

    /**
     * Null for positions outside the list and for items that are not messages, so those positions
     * are skipped.
     */
    private fun getListItem(pos: Int): ListItem.MessageItem? = items?.getOrNull(pos) as? ListItem.MessageItem

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Other layout managers are ignored, so scrolling sends no events for them.
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
            layoutManager?.let { lm ->
                val firstVisibleItem = lm.findFirstVisibleItemPosition()
                val lastVisibleItem = lm.findLastVisibleItemPosition()
                log.info("onScrolled: fv=$firstVisibleItem, lv=$lastVisibleItem, size=${items?.size} ")
                // Passing the tracked span means only positions beyond it are sent.
                processRange(firstVisibleItem, lastVisibleItem, positions)
            }
        }
    }

    private val adapterObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            val fv = rvRef.get()?.layoutManager?.let { it as? LinearLayoutManager }?.findFirstVisibleItemPosition()
            val lv = rvRef.get()?.layoutManager?.let { it as? LinearLayoutManager }?.findLastVisibleItemPosition()
            log.info("onItemRangeInserted posStart=$positionStart, itemCount=$itemCount, firstVisiblePos=$fv, lastVisiblePos=$lv")
            // Runs only when checkNotNull yields both positions. A null previous span makes
            // processRange send the whole visible range and restart tracking from it.
            checkNotNull(fv, lv)?.let { (firstVisiblePos, lastVisiblePos) ->
                processRange(firstVisiblePos, lastVisiblePos, null)
            }
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            val fv = rvRef.get()?.layoutManager?.let { it as? LinearLayoutManager }?.findFirstVisibleItemPosition()
            val lv = rvRef.get()?.layoutManager?.let { it as? LinearLayoutManager }?.findLastVisibleItemPosition()
            log.info("onItemRangeRemoved posStart=$positionStart, itemCount=$itemCount, firstVisiblePos=$fv, lastVisiblePos=$lv")
            checkNotNull(fv, lv)?.let { (firstVisiblePos, lastVisiblePos) ->
                processRange(firstVisiblePos, lastVisiblePos, null)
            }
        }
    }

    // Sends only the part of the visible range that extends beyond the previously processed range [pos]
    private fun processRange(firstVisiblePos: Int, lastVisiblePos: Int, pos: Pair<Int, Int>?) {
        log.info("processRange(firstVisiblePos=$firstVisiblePos, lastVisiblePos=$lastVisiblePos), pos=$pos")
        // Example: with tracked (3, 8), visible (5, 10) sends 8..10 and widens the span to (3,
        // 10); visible (1, 6) sends 1..3 and gives (1, 8). The boundary position is sent again but
        // filtered out by viewedMessages.
        if (firstVisiblePos == RecyclerView.NO_POSITION || lastVisiblePos == RecyclerView.NO_POSITION) {
            positions = null
        } else if (pos == null) {
            sendRange(firstVisiblePos, lastVisiblePos)
            positions = firstVisiblePos to lastVisiblePos
        } else if (lastVisiblePos > pos.second) {
            // Checked before the upward case, so a range that grows at both ends only extends
            // downward on this call. A range inside the span matches no branch and sends nothing.
            sendRange(pos.second, lastVisiblePos)
            positions = pos.first to lastVisiblePos
        } else if (firstVisiblePos < pos.first) {
            sendRange(firstVisiblePos, pos.first)
            positions = firstVisiblePos to pos.second
        }
    }

    private fun sendRange(firstVisiblePos: Int, lastVisiblePos: Int) {
        log.info("sendRange(firstVisiblePos=$firstVisiblePos, lastVisiblePos=$lastVisiblePos), pos=$positions")
        // Reversed bounds yield no positions.
        if (firstVisiblePos <= lastVisiblePos) {
            for (pos in firstVisiblePos..lastVisiblePos) {
                sendViewed(pos)
            }
        }
    }

    private fun sendViewed(pos: Int) {
        getListItem(pos)?.let { messageItem ->
            if (!messageItem.message.viewed && viewedMessages.add(messageItem.message.id)) {
                delegate.onMessageViewed(messageItem.message.id)
                MessageViewedEvent(
                    messageId = messageItem.message.id,
                    group = groupInfo.name,
                    source = groupInfo.source,
                    msgParams = messageItem.message.analytics.orEmpty()
                ).send()
                log.info("analytic sent: pos=$pos, id=${messageItem.message.id}")
            }
        }
    }

    fun onStart() {
        log.info("onStart")
        // Each call adds the listener and observer to the current view and adapter, so it needs a
        // matching onStop.
        rvRef.get()?.addOnScrollListener(scrollListener)
        rvRef.get()?.adapter?.registerAdapterDataObserver(adapterObserver)
    }

    fun onStop() {
        log.info("onStop")
        // Stops further events until onStart runs again; if there is no adapter, unregistering is
        // skipped.
        rvRef.get()?.removeOnScrollListener(scrollListener)
        rvRef.get()?.adapter?.unregisterAdapterDataObserver(adapterObserver)
    }
}
