/*
 * Hosts a promo carousel and a product carousel in one vertical layout, and shows at most one of
 * them at a time according to the module data given to setData. Clicks and views from either
 * carousel go through private inner delegates to the public delegate, so the host gets all four
 * event kinds through one PcmWidgetDelegate.
 */
package kz.garroro.mobile.core.pcm.view.widgets

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import kz.garroro.mobile.R
import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticsData
import kz.garroro.mobile.core.pcm.analytics.model.PcmProductAnalyticsData
import kz.garroro.mobile.core.pcm.view.model.PcmModuleViewData

class PcmWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Receives forwarded carousel events; while null, every click and view is dropped.
     */
    var delegate: PcmWidgetDelegate? = null
    private val promoWidget: CarouselPromoWidget
    private val productWidget: CarouselProductsWidget

    init {
        val view = inflate(context, R.layout.pcm_widget, this)
        view as LinearLayout
        this.orientation = VERTICAL
        // Relies on the layout order: child 0 must be the promo carousel and child 1 the product
        // carousel, or these casts throw at construction.
        promoWidget = view.getChildAt(0) as CarouselPromoWidget
        productWidget = view.getChildAt(1) as CarouselProductsWidget

        promoWidget.delegate = PromoWidgetDelegate()
        productWidget.delegate = ProductWidgetDelegate()
    }

    private fun goneViews() {
        promoWidget.visibility = View.GONE
        productWidget.visibility = View.GONE
    }

    private fun setProductData(viewData: PcmModuleViewData.Product) {
        productWidget.visibility = View.VISIBLE
        productWidget.setData(viewData.data)
    }

    private fun setPromoData(viewData: PcmModuleViewData.Promo) {
        promoWidget.visibility = View.VISIBLE
        promoWidget.setData(viewData.data)
    }

    /**
     * Only the promo carousel reads from the bundle; the product carousel's state is not restored.
     */
    fun restoreState(state: Bundle) {
        promoWidget.restoreState(state)
    }

    /**
     * Only the promo carousel writes to the bundle, matching restoreState.
     */
    fun saveState(state: Bundle) {
        promoWidget.saveState(state)
    }

    /**
     * Hides both carousels first so that switching module type never leaves the old one visible;
     * data of any other subtype leaves both hidden.
     */
    fun setData(viewData: PcmModuleViewData) {
        goneViews()
        if (viewData is PcmModuleViewData.Promo) {
            setPromoData(viewData)
        } else if (viewData is PcmModuleViewData.Product) {
            setProductData(viewData)
        }
    }

    /**
     * Forwards product events unchanged to the outer delegate.
     */
    private inner class ProductWidgetDelegate: CarouselProductsWidget.Delegate {
        override fun onProductClicked(analyticsData: PcmProductAnalyticsData, actionUrl: String) {
            delegate?.onProductClicked(analyticsData, actionUrl)
        }

        override fun onProductViewed(analyticsData: PcmProductAnalyticsData) {
            delegate?.onProductViewed(analyticsData)
        }

    }

    /**
     * Forwards campaign events unchanged to the outer delegate.
     */
    private inner class PromoWidgetDelegate: CarouselPromoWidget.Delegate {
        override fun onCampaignClicked(analyticsData: PcmAnalyticsData, actionUrl: String) {
            delegate?.onCampaignClicked(analyticsData, actionUrl)
        }

        override fun onCampaignViewed(analyticsData: PcmAnalyticsData) {
            delegate?.onCampaignViewed(analyticsData)
        }
    }
}
