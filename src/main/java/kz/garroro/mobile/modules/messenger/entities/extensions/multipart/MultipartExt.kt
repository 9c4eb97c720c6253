/*
 * Holds a message extension made of an ordered list of parts.
 */
package kz.garroro.mobile.modules.messenger.entities.extensions.multipart

data class MultipartExt(
    val parts: List<Part>
)
