/*
 * Scan outcomes passed to the callback: a decoded token, or none.
 */
package kz.garroro.mobile.common.qrcodescan

sealed class ProcessorResult {
    class Detected(val token: String) : ProcessorResult()
    object Missing : ProcessorResult()
}
