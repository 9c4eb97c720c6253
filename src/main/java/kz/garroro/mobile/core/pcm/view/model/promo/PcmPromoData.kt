/*
 * Holds one promo's title, optional description, image URL and action URL, built from a JSObject
 * by READER.
 */
package kz.garroro.mobile.core.pcm.view.model.promo

import kz.garroro.mobile.utils.json.JSObject

class PcmPromoData(val title: String, val desc: String?, val imageUrl: String, val actionUrl: String) {
    companion object {
        /**
         * desc alone uses the optional getter, which matches its nullable type.
         */
        val READER: (JSObject) -> PcmPromoData = {
            PcmPromoData(
                    title = it.getString("title"),
                    desc = it.getStringOpt("desc"),
                    imageUrl = it.getString("imageUrl"),
                    actionUrl = it.getString("actionUrl"))
        }
    }
}
