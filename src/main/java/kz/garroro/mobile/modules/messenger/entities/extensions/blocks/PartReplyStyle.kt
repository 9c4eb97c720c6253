/*
 * Reply part styling; fgColor falls back to a fixed hex string only when omitted, and an explicit
 * null stays null.
 */
package kz.garroro.mobile.modules.messenger.entities.extensions.blocks

data class PartReplyStyle(val fgColor: String? = "#f14635", val top: Int?, val bottom: Int?)
