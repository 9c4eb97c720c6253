/*
 * Shortcut to the payments component; it throws until __PaymentsUnitImpl.init runs.
 */
package kz.garroro.mobile.modules.payments

inline val paymentsUnit: PaymentsUnitInterface
    get() = __PaymentsUnitImpl.unit
