/*
 * Holds a navigation label's text and its resolved color, which READER builds from campaign JSON.
 */
package kz.garroro.mobile.common.navigation.pcm.view.model

import androidx.annotation.ColorInt
import kz.garroro.mobile.R
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.json.JSObject

data class PcmNavLabelViewData(
    val value: String,
    @ColorInt
    val textColor: Int
) {

    companion object {

        val READER = { json: JSObject ->
            val value = json.getString("value")

            val style = json.getStringOpt("style")?.lowercase()
            val textColor = if (style == "green") {
                Res.color(R.color.garroro_green_navigation_menu_subtitle)
            } else {
                Res.color(R.color.garroro_grey_navigation_menu_subtitle)
            }

            PcmNavLabelViewData(
                value = value,
                textColor = textColor
            )
        }

    }

}
