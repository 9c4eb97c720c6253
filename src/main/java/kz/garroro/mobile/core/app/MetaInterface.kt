/*
 * Contract for reading the metadata snapshot and the current phone call state string.
 */
package kz.garroro.mobile.core.app

interface MetaInterface {
    val meta: MetaInfo

    fun getPhoneCallState(): String?
}
