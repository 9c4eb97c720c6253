/*
 * Lists the reader steps, whose aliases are sent as the analytics step parameter.
 */
package kz.garroro.mobile.util.android.smsreader.model

enum class SmsReaderState(val alias: String) {
    START("start"),
    SUCCESS("success"),
    FAIL("fail")
}
