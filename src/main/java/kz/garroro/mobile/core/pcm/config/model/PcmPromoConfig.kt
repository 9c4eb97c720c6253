/*
 * Reads the "promo" section into a count range with an optional header and footer. When the object
 * or the section is missing, a shared default is used instead, with counts 3 to 10 and a header
 * taken from a string resource.
 */
package kz.garroro.mobile.core.pcm.config.model

import kz.garroro.mobile.R
import kz.garroro.mobile.core.pcm.view.model.PcmFooterViewData
import kz.garroro.mobile.core.pcm.view.model.PcmHeaderViewData
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.json.JSObject

class PcmPromoConfig private constructor(
        val min: Int,
        val max: Int,
        val header: PcmHeaderViewData? = null,
        val footer: PcmFooterViewData? = null,
) {
    companion object {
        /**
         * Built once when the companion object is initialised, so the header text is resolved from
         * the resource at that point. MIN and MAX are const and inlined, so declaring them below
         * does not matter.
         */
        private val DEFAULT = PcmPromoConfig(
                min = MIN,
                max = MAX,
                header = PcmHeaderViewData(Res.string(R.string.payment_thank_you_page_carousel_header))
        )
        private const val MIN = 3
        private const val MAX = 10

        private const val NAME = "promo"
        /**
         * A min of 5 and a max of 2 give 3 and 10. Unlike DEFAULT, a section without "header"
         * leaves the header null instead of using the resource string.
         */
        private val READER: JSObject.() -> PcmPromoConfig = {
            val minCount = getIntOpt("min") ?: MIN
            val maxCount = getIntOpt("max") ?: MAX
            // an inverted range falls back to the defaults
            PcmPromoConfig(
                    min = if (minCount <= maxCount) minCount else MIN,
                    max = if (minCount > maxCount) MAX else maxCount,
                    header = getObjectOpt("header", reader = PcmHeaderViewData.READER),
                    footer = getObjectOpt("footer", reader = PcmFooterViewData.READER)
            )
        }
        operator fun invoke(jsObject: JSObject?): PcmPromoConfig {
            return jsObject?.getJSObjectOpt(NAME)?.READER() ?: DEFAULT
        }
    }
}
