/*
 * A TableLayout that renders a Message's block extension as a vertical stack of BlockView rows.
 * setMessage clears all children, then adds one BlockView per block when extType is "blocks",
 * wiring each row with this view's listeners. Click, long-click, URL and button listeners reach
 * the rows through wrappers that read the stored field at click time, while banner, item-click and
 * item-viewed listeners are handed over as they stand when setMessage runs, so those three must be
 * set first. After the rows are built, their touchable LinearLayouts are enabled only when the
 * message is not selected.
 */
package kz.garroro.mobile.modules.messenger.views.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TableLayout
import kz.garroro.mobile.modules.messenger.entities.Message
import kz.garroro.mobile.modules.messenger.entities.extensions.ExtensionData
import kz.garroro.mobile.modules.messenger.views.listeners.OnMessageItemClickListener
import kz.garroro.mobile.modules.messenger.views.listeners.OnMessageItemViewedListener
import kz.garroro.mobile.modules.messenger.views.listeners.OnUrlClickListener
import kz.garroro.mobile.modules.messenger.views.widgets.blocks.BlockView

class MessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TableLayout(context, attrs) {

    // <editor-fold desc="Listeners">
    private var mvBannerClickListener: OnUrlClickListener? = null
    /**
     * These fields only hold what the public setters store; the rows reach them through the
     * wrapper objects below or by direct hand-over in initBlocks.
     */
    private var mvButtonClickListener: OnUrlClickListener? = null
    private var mvClickListener: View.OnClickListener? = null
    private var mvItemClickListener: OnMessageItemClickListener? = null
    private var mvItemViewedListener: OnMessageItemViewedListener? = null
    private var mvLongClickListener: View.OnLongClickListener? = null
    private var mvUrlListener: OnUrlClickListener? = null

    /**
     * The wrapper reads mvUrlListener on each click, so a listener set after setMessage still
     * receives URLs from rows already built; with no listener the click is dropped.
     */
    private val urlClickListener = object :
        OnUrlClickListener {
        override fun onUrlClick(url: String) {
            mvUrlListener?.onUrlClick(url)
        }
    }

    /**
     * In this lambda, this is the MessageView, so the client sees the whole message as the clicked
     * view rather than the BlockView row.
     */
    private val clickListener = View.OnClickListener {
        mvClickListener?.onClick(this)
    }

    private val longClickListener = View.OnLongClickListener {
        mvLongClickListener?.onLongClick(this)
        // Returns true even when no long-click listener is set, so rows consume every long press.
        true
    }

    private val buttonClickListener = object :
        OnUrlClickListener {
        override fun onUrlClick(url: String) {
            mvButtonClickListener?.onUrlClick(url)
        }
    }
    // </editor-fold>

    private fun initBlocks(msg: Message) {
        // Returning here skips setButtonsEnabled as well, but no rows were added, so there is
        // nothing to enable.
        if (msg.extType == null || msg.ext == null) {
            return
        }

        // Only "blocks" produces rows; any other extType leaves the table empty.
        when (msg.extType!!) {
            "blocks" -> {
                (msg.ext as ExtensionData.Blocks).blocks.forEach { block ->
                    addView(
                        BlockView(context).apply {
                            setOnUrlClickListener(urlClickListener)
                            setOnClickListener(clickListener)
                            setOnLongClickListener(longClickListener)
                            setOnButtonClickListener(buttonClickListener)
                            // These three are passed by value, so replacing them later does not
                            // update rows already built.
                            setOnBannerClickListener(mvBannerClickListener)
                            setMessageItemClickListener(mvItemClickListener)
                            setMessageItemViewedListener(mvItemViewedListener)
                            initBlock(block, msg.getTime(), msg.sender, msg.originalExtType)
                        })
                }
            }
            else -> {
                // do nothing
            }
        }

        // touchables holds the touchable descendants; only the LinearLayouts among them are
        // toggled, which disables their buttons while the message is selected.
        setButtonsEnabled(!msg.isSelected)
    }

    private fun initMessage(msg: Message) {
        initBlocks(msg)
    }

    private fun setButtonsEnabled(isEnabled: Boolean) {
        touchables.filterIsInstance<LinearLayout>().forEach {
            it.isEnabled = isEnabled
        }
    }

    fun setMessage(msg: Message) {
        // Clearing first stops rows from piling up when the same view is reused for another
        // message.
        this.removeAllViews()
        initMessage(msg)
    }

    fun setMessageItemClickListener(listener: OnMessageItemClickListener) {
        mvItemClickListener = listener
    }

    fun setMessageItemViewedListener(listener: OnMessageItemViewedListener) {
        mvItemViewedListener = listener
    }

    fun setOnBannerClickListener(listener: OnUrlClickListener) {
        mvBannerClickListener = listener
    }

    fun setOnButtonClickListener(listener: OnUrlClickListener) {
        mvButtonClickListener = listener
    }

    /**
     * super is not called, so the table itself is not made clickable; the stored listener fires
     * only through the rows' wrapper.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        mvClickListener = l
    }

    override fun setOnLongClickListener(l: View.OnLongClickListener?) {
        mvLongClickListener = l
    }

    fun setOnUrlClickListener(listener: OnUrlClickListener) {
        mvUrlListener = listener
    }
}
