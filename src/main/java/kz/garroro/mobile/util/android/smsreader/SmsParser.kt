/*
 * Pulls a numeric code out of SMS text. The patterns come from remote config, split on "||" and
 * tried in order. The built-in regex is used when no patterns are configured.
 */
package kz.garroro.mobile.util.android.smsreader

import java.util.regex.Pattern

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.RemoteConfig

object SmsParser {

    /**
     * Group 1 takes four digits followed by a character that is neither a currency sign nor a word
     * character. Group 2 takes four digits at a line end. In "Pay 5000₸, code 4821", 5000 is
     * skipped because of ₸, and 4821 matches through group 2.
     */
    private const val SMS_REGEXP = "(?:(\\d{4})(?:[^\\p{Sc}\\w]))|(?:(\\d{4})\\s*$)"

    private fun parseSmsCode(regex: String, sms: String): String? {
        val pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE or Pattern.MULTILINE or Pattern.DOTALL)
        val matcher = pattern.matcher(sms)
        if (matcher.find()) {
            // Each pattern needs at least one capture group, because group(1) throws on a pattern
            // that has none.
            val code = matcher.group(1) ?: matcher.group(2)
            return code
        }
        return null
    }

    /**
     * A null sms gives null. Otherwise the first pattern that yields a code wins.
     */
    fun parseSmsCode(sms: String?): String? {
        if (sms != null) {
            val parsePattern = RemoteConfig.smsCodeParsePattern
            val patterns = parsePattern?.split("||")
            Log().info("SmsParser = $patterns original pattern = ${RemoteConfig.smsCodeParsePattern}")
            if (patterns.isNullOrEmpty()) return parseSmsCode(SMS_REGEXP, sms)
            for (it in patterns) {
                val code = parseSmsCode(it, sms)
                if (code != null) return code
            }
        }
        return null
    }
}
