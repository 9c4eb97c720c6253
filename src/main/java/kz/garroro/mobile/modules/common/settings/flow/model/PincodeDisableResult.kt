/*
 * Outcome of disabling the pincode: either succeeded or cancelled.
 */
package kz.garroro.mobile.modules.common.settings.flow.model

enum class PincodeDisableResult {
    SUCCEED, CANCELLED;
}
