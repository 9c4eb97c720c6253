/*
 * A bottom-sheet panel that lists the offers found by a QR scan and passes offer clicks and "list
 * expanded" events to an OfferAct set from outside. The widget implements OfferAct itself and
 * hands itself to its adapter, so item clicks come back through the widget and are relayed to the
 * act given to setAct. Events that arrive before setAct is called are dropped. A non-empty setData
 * raises the sheet's peek height, registers a sheet callback tied to that list, and fills the
 * adapter. setData needs a BottomSheetBehavior on this view, because BottomSheetBehavior.from
 * throws otherwise.
 */
package kz.garroro.mobile.modules.qr.view.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kz.garroro.mobile.R
import kz.garroro.mobile.core.pcm.view.model.offers.PcmOfferItemViewData
import kz.garroro.mobile.databinding.QrScanOffersBottomPanelBinding
import kz.garroro.mobile.modules.qr.view.model.OfferAct
import kz.garroro.mobile.view.BindingRecyclerAdapter
import kz.garroro.mobile.view.Metrics

class QrScanOffersWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle),
    OfferAct {

    private val binding =
        QrScanOffersBottomPanelBinding.inflate(LayoutInflater.from(context), this, true)

    private var offerAct: OfferAct? = null

    /**
     * True from the first STATE_EXPANDED until the next STATE_COLLAPSED, so one expansion reports
     * its list only once.
     */
    private var isExpanded = false

    /**
     * Kept so the next addListSwipeCallback can unregister it before it adds a new one.
     */
    private var listSwipeCallback: BottomSheetBehavior.BottomSheetCallback? = null

    /**
     * The adapter gets the widget rather than offerAct, so an act set later by setAct still
     * receives item clicks.
     */
    private val offersAdapter = Adapter(this)

    init {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        background = ContextCompat.getDrawable(context, R.drawable.qr_bottom_dialog_background)
        orientation = VERTICAL

        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(context)
            // Touches are not split across rows, so a multi-touch gesture cannot press two offers
            // at once.
            setMotionEventSplittingEnabled(false)
            adapter = offersAdapter
        }
    }

    override fun onOfferClick(item: PcmOfferItemViewData) {
        offerAct?.onOfferClick(item)
    }

    override fun onOfferListSwipe(data: List<PcmOfferItemViewData>) {
        offerAct?.onOfferListSwipe(data)
    }

    /**
     * Each call replaces the callback registered by the previous call, so only the latest list is
     * reported.
     */
    private fun addListSwipeCallback(data: List<PcmOfferItemViewData>) {
        val sheetBehaviour = BottomSheetBehavior.from(this)
        listSwipeCallback?.let { sheetBehaviour.removeBottomSheetCallback(it) }
        listSwipeCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // For example, dragging, settling and then expanded reports once, and a repeated
                // expanded state reports nothing. Only COLLAPSED resets the flag, so going from
                // hidden to expanded again is not reported.
                if (newState == BottomSheetBehavior.STATE_EXPANDED && !isExpanded) {
                    isExpanded = true
                    onOfferListSwipe(data)
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    isExpanded = false
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        }.also { sheetBehaviour.addBottomSheetCallback(it) }
    }

    private fun showViewWithAnimation() {
        val sheetBehaviour = BottomSheetBehavior.from(this)
        // The name "peekHeight" resolves to setPeekHeight and getPeekHeight by reflection. With
        // one target value, the animation runs from the current peek height to 155dp in pixels.
        val animation = ObjectAnimator.ofInt(sheetBehaviour, PROPERTY_PEEK_HEIGHT, HEIGHT_COLLAPSED)
        animation.duration = ANIMATION_DURATION
        animation.start()
    }

    private class Adapter(val offerAct: OfferAct) : BindingRecyclerAdapter() {

        private var data: List<PcmOfferItemViewData> = emptyList()

        override fun bindingForPosition(position: Int): Pair<Any?, Any?> =
            if (data.isEmpty()) {
                // With an empty list, the placeholder row is bound to a null item and a null act.
                null to null
            } else {
                data[position] to offerAct
            }

        override fun layoutIdForPosition(position: Int): Int = R.layout.qr_scan_offer_widget_item

        // At least one (empty) item is always shown
        override fun getItemCount(): Int = Math.max(data.size, 1)

        fun setData(data: List<PcmOfferItemViewData>) {
            this.data = data
            notifyDataSetChanged()
        }
    }

    fun setAct(offerAct: OfferAct) {
        this.offerAct = offerAct
    }

    fun setData(data: List<PcmOfferItemViewData>) {
        // An empty list is ignored, so the earlier offers and swipe callback stay in place.
        if (data.isNotEmpty()) {
            showViewWithAnimation()
            addListSwipeCallback(data)
            offersAdapter.setData(data)
        }
    }

    fun setTitle(title: String) {
        // The title stays hidden until the first call and stays visible afterwards.
        binding.titleView.visibility = View.VISIBLE
        binding.titleView.text = title
    }

    companion object {
        private val PROPERTY_PEEK_HEIGHT = "peekHeight"
        /**
         * Converted to pixels once, when the companion is initialised.
         */
        private val HEIGHT_COLLAPSED = Metrics.DP.toPx(155)
        private const val ANIMATION_DURATION = 150L
    }
}
