/*
 * Holds the badge image address for one navigation entry, which READER takes from the JSON value
 * field after processIconUrl.
 */
package kz.garroro.mobile.common.navigation.pcm.view.model

import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.view.widgets.processIconUrl

data class PcmNavBadgeViewData(
    val badgeUrl: String
) {

    companion object {

        val READER = { json: JSObject ->
            PcmNavBadgeViewData(
                badgeUrl = json.getString("value").processIconUrl()
            )
        }

    }

}
