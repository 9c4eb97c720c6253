/*
 * Builds a product card: it sizes the bound layout from a base width that depends on display
 * density, binds the product data and a click action, and reports views and clicks to a Delegate.
 * setData sizes and fills the card, and it reports a view every time it runs.
 */
package kz.garroro.mobile.modules.messenger.views.widgets.blocks

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import kz.garroro.mobile.databinding.MessengerPartProductViewBinding
import kz.garroro.mobile.modules.messenger.analytics.model.ProductAnalyticsData
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.ProductData
import kz.garroro.mobile.view.Metrics

@SuppressLint("ViewConstructor")
class ProductView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The base is 238dp on hdpi and 270dp elsewhere. If 270dp is 810px, the holder is 445px wide
     * (55%) and the image is 356px wide (44%) and 217px tall (61% of the image width).
     */
    private val displayWidth = Metrics.DP.toPx(if (Metrics.displayDensityName == "hdpi") 238 else 270)
    private val viewHolderWidth = (displayWidth * 0.55).toInt()
    private val stubImageWidth = (displayWidth * 0.44).toInt()
    private val stubImageHeight = (stubImageWidth * 0.61).toInt()

    /**
     * The root must be a ConstraintLayout whose first child is the image. Existing params are
     * changed and then reassigned, which requests a new layout.
     */
    private fun setMeasure() {
        binding.root.layoutParams.apply {
            width = viewHolderWidth
        }.also {
            binding.root.layoutParams = it
        }
        val imageChildView = (binding.root as ConstraintLayout).getChildAt(0)
        imageChildView.layoutParams.apply {
            width = stubImageWidth
            height = stubImageHeight
        }.also {
            imageChildView.layoutParams = it
        }
    }

    /**
     * The inner class reads delegate when the click happens, so it uses whatever delegate setData
     * last stored.
     */
    inner class ItemAct : ProductAct {
        override fun onClick(data: ProductData) {
            delegate?.onProductClicked(data.targetUrl, ProductAnalyticsData(data.id))
        }
    }

    /**
     * Properties initialise top to bottom before init runs, so the card layout is already attached
     * when init sets gravity and padding.
     */
    private val binding: MessengerPartProductViewBinding = MessengerPartProductViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var delegate: Delegate? = null

    fun setData(data: ProductData, act: Delegate) {
        setMeasure()

        binding.obj = data
        binding.act = ItemAct()

        this.delegate = act
        // Every setData call fires onProductViewed, so binding the same view again reports the
        // product again.
        this.delegate?.onProductViewed(ProductAnalyticsData(data.id))
    }

    init {
        gravity = Gravity.CENTER
        // Only a 16dp top padding is added.
        setPadding(0, Metrics.DP.toPx(16), 0, 0)
    }

    interface Delegate {
        fun onProductViewed(analyticsData: ProductAnalyticsData)
        fun onProductClicked(actionUrl: String?, analyticsData: ProductAnalyticsData)
    }
}
