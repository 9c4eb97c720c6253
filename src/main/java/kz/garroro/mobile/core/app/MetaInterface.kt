package kz.garroro.mobile.core.app

interface MetaInterface {
    fun getMeta(): MetaInfo

    /**
     * Returns a cached or freshly read call state string, or null when the check is disabled.
     */
    fun getPhoneCallState(): String?
}
