/*
 * Reads an optional header from the "offer" section of a config object.
 */
package kz.garroro.mobile.core.pcm.config.model

import kz.garroro.mobile.core.pcm.view.model.PcmHeaderViewData
import kz.garroro.mobile.utils.json.JSObject

class PcmOffersConfig private constructor(
    val header: PcmHeaderViewData? = null,
) {
    companion object {
        private const val NAME = "offer"
        private val READER: JSObject.() -> PcmOffersConfig = {
            PcmOffersConfig(
                header = getObjectOpt("header", reader = PcmHeaderViewData.READER)
            )
        }
        /**
         * Unlike the other section readers, this returns null rather than a default when the
         * object or the section is missing; a section without "header" gives a null header.
         */
        operator fun invoke(jsObject: JSObject?): PcmOffersConfig? {
            return jsObject?.getJSObjectOpt(NAME)?.READER()
        }
    }
}
