/*
 * Wraps Android Base64 with DEFAULT flags, logging any exception and returning null instead of
 * throwing.
 */
package kz.garroro.mobile.utils

import android.util.Base64
import kz.garroro.mobile.common.Log

object Base64Converter {

    /**
     * Decodes a Base64 string into bytes, despite the name.
     */
    fun toBase64(string: String): ByteArray? {
        try {
            return Base64.decode(string, Base64.DEFAULT)
        } catch (e: Exception) {
            Log(this).error(Exception("Failed to  decode to ByteArray",e))
            return null
        }
    }

    fun toString(byteArray: ByteArray): String? {
        try {
            return Base64.encodeToString(byteArray, Base64.DEFAULT);
        } catch (e: Exception) {
            Log(this).error(Exception("Failed to  encode to String",e))
            return null
        }
    }
}
