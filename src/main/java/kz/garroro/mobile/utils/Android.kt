/*
 * Changes window brightness by reading, editing and reassigning the layout attributes.
 */
package kz.garroro.mobile.utils

import android.view.Window

fun Window.setScreenBrightness(screenBrightness: Float) {
    val params = attributes
    params.screenBrightness = screenBrightness
    attributes = params
}
