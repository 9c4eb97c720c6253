/*
 * String constants naming the two extension kinds: multipart and blocks.
 */
package kz.garroro.mobile.modules.messenger.entities.extensions

object ExtType {
    const val MULTIPART = "multipart"
    const val BLOCKS = "blocks"
}
