package kz.garroro.mobile.core.user

/**
 * Throws if __UserUnitImpl.init was not called first.
 */
fun getUserUnit(): UserUnitInterface {
    return __UserUnitImpl.unit
}
