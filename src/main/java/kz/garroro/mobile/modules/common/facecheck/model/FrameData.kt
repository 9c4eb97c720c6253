/*
 * Raw frame bytes with rotation, size and format; each default id is a fresh random UUID.
 */
package kz.garroro.mobile.modules.common.facecheck.model

import java.util.UUID

class FrameData(
    val id: String = UUID.randomUUID().toString(),
    val data: ByteArray,
    val rotation: Int,
    val width: Int,
    val height: Int,
    val format: Int
)
