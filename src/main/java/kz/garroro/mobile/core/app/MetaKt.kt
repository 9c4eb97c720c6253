/*
 * Top-level shortcuts that read meta and phone call state through __MetaImpl.unit on every access.
 */
@file:JvmName("MetaKt")

package kz.garroro.mobile.core.app

val meta: MetaInfo
    get() = __MetaImpl.unit.meta

val metaPhoneCallState: String?
    get() = __MetaImpl.unit.getPhoneCallState()
