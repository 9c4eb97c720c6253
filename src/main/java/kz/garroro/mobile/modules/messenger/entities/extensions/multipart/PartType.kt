/*
 * Lists known part type strings; only text is defined here.
 */
package kz.garroro.mobile.modules.messenger.entities.extensions.multipart

object PartType {
    const val TEXT = "text"
}
