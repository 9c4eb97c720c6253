/*
 * Separator part styling: a nullable background color string and nullable integer top and bottom
 * values.
 */
package kz.garroro.mobile.modules.messenger.entities.extensions.blocks

data class PartSeparatorStyle(val bgColor: String?, val top: Int?, val bottom: Int?)
