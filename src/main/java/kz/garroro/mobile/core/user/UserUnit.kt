package kz.garroro.mobile.core.user

/**
 * Throws until __UserUnitImpl.init has set the component.
 */
val userUnit: UserUnitInterface
    get() = __UserUnitImpl.unit
