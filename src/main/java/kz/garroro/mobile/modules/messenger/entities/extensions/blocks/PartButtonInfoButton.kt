/*
 * Holds one button's label, action URL, optional icon URL and optional style.
 */
package kz.garroro.mobile.modules.messenger.entities.extensions.blocks

data class PartButtonInfoButton(
    val text: String,
    val actionUrl: String,
    val iconUrl: String?,
    val style: PartButtonInfoButtonStyle?
)
