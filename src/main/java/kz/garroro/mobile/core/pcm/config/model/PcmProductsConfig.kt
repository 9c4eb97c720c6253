/*
 * Reads the minimum and maximum product counts from the "product" section, with 4 and 20 as
 * defaults.
 */
package kz.garroro.mobile.core.pcm.config.model

import kz.garroro.mobile.utils.json.JSObject

class PcmProductsConfig private constructor(
        val min: Int = MIN,
        val max: Int = MAX
) {
    companion object {
        private const val MIN = 4
        private const val MAX = 20

        private const val NAME = "product"
        /**
         * The bounds are compared only after the defaults are filled in. With min 25 and no max,
         * max becomes 20, so 25 > 20 and both reset to 4 and 20.
         */
        private val READER: JSObject.() -> PcmProductsConfig = {
            val min = getIntOpt("min") ?: MIN
            val max = getIntOpt("max") ?: MAX
            // an inverted range falls back to the defaults
            PcmProductsConfig(
                min = if (min <= max) min else MIN,
                max = if (min > max) MAX else max
            )
        }
        operator fun invoke(jsObject: JSObject?): PcmProductsConfig {
            return jsObject?.getJSObjectOpt(NAME)?.READER() ?: PcmProductsConfig()
        }
    }
}
