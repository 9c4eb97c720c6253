@file:JvmName("MetaKt")

package kz.garroro.mobile.core.app

/**
 * Each read delegates to __MetaImpl.unit, so it reflects a snapshot rebuilt by onAppClear.
 */
val Meta: MetaInfo
    get() = __MetaImpl.unit.getMeta()

val MetaPhoneCallState: String?
    get() = __MetaImpl.unit.getPhoneCallState()
