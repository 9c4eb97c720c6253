package kz.garroro.mobile.modules.messenger.entities.extensions.blocks

/**
 * Styling for button info part props.
 */
data class PartButtonInfoStyle(
    val fgColor: String?,
    val top: Double?,
    val bottom: Double?
)
