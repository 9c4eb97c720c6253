/*
 * Reads the component from the holder object on every access.
 */
package kz.garroro.mobile.modules.transfers

internal val transfersUnit: TransfersUnitInterface
    get() = __TransfersUnitImpl.unit
