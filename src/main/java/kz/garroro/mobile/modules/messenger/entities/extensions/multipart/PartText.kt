/*
 * Carries a text part's content plus an optional style string.
 */
package kz.garroro.mobile.modules.messenger.entities.extensions.multipart

data class PartText(
    val text: String,
    val style: String?
)
