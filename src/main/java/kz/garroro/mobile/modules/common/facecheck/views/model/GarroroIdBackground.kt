/*
 * Two background modes: white with an optional brightness, or plain black.
 */
package kz.garroro.mobile.modules.common.facecheck.views.model

sealed class GarroroIdBackground {

    class White(val brightness: Float?) : GarroroIdBackground()

    object Black : GarroroIdBackground()

}
