/*
 * Outcome of setting a pincode; Set carries the pincode, a key and a recording flag.
 */
package kz.garroro.mobile.modules.entrance.flow.model

sealed class PincodeSetResult {
    class Set(val pincode: String, val key: String, val startScreenRecording: Boolean) : PincodeSetResult()
    object Canceled : PincodeSetResult()
}
