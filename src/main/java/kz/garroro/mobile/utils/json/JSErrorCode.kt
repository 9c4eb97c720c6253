/*
 * Shared error code string for reporting JSON parsing failures.
 */
package kz.garroro.mobile.utils.json

object JSErrorCode {
    const val Parsing = "JSON_PARSING_FAILED"
}
