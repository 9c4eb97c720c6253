package kz.garroro.mobile.modules.messenger.entities.extensions.blocks

/**
 * Styling for buttons part props.
 */
data class PartButtonStyle(
    val view: ButtonViewType,

    val bgColor: String?,
    val fgColor: String?,

    val rippleColor: String?,

    val top: Int?,
    val bottom: Int?,
)
