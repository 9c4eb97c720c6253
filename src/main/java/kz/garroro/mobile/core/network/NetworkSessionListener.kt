package kz.garroro.mobile.core.network

/**
 * Notified when the server session expires.
 */
interface NetworkSessionListener {

    /**
     * Вызывается когда серверная сессия истекла
     */
    fun onSessionExpired()
}
