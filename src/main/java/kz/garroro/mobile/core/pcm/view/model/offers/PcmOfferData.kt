/*
 * Holds one offer's title, optional description, image URL and action URL, read from a JSON object
 * by READER.
 */
package kz.garroro.mobile.core.pcm.view.model.offers

import kz.garroro.mobile.utils.json.JSObject

class PcmOfferData(
    val title: String,
    val desc: String?,
    val imageUrl: String,
    val actionUrl: String,
) {
    companion object {
        /**
         * Reads title, imageUrl and actionUrl with the required getter and desc with the Opt
         * getter, so only desc may be null.
         */
        val READER: (JSObject) -> PcmOfferData = {
            PcmOfferData(
                title = it.getString("title"),
                desc = it.getStringOpt("desc"),
                imageUrl = it.getString("imageUrl"),
                actionUrl = it.getString("actionUrl"),
            )
        }
    }
}
