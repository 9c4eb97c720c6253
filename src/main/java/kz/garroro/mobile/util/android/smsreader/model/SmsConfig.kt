/*
 * Holds an SMS configuration of hash, last update time and regex strings. It writes and reads
 * JSObject under the same three keys, so READER can parse what toJSObject produces.
 */
package kz.garroro.mobile.util.android.smsreader.model

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

internal data class SmsConfig(
    val hash: String?,
    val lastUpdateTime: Long = 0L,
    val regexps: List<String> = emptyList()
) : JSConvertible {

    override fun toJSObject(): JSObject {
        return JSObject().also {
            it.putString(HASH_KEY, hash)
            it.putLong(LAST_UPDATE_KEY, lastUpdateTime)
            it.putStringArray(REGEXP_KEY, regexps)
        }
    }

    companion object {

        private const val HASH_KEY = "hash"
        private const val LAST_UPDATE_KEY = "lastUpdateTime"
        private const val REGEXP_KEY = "regexps"

        /**
         * Only the hash is read as optional and may end up null. The defaults of 0 and an empty
         * list apply only when the class is built directly, not here.
         */
        val READER: (JSObject) -> SmsConfig = {
            SmsConfig(
                hash = it.getStringOpt(HASH_KEY),
                lastUpdateTime = it.getLong(LAST_UPDATE_KEY),
                regexps = it.getStringArray(REGEXP_KEY)
            )
        }

    }

}
