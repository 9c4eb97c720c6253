package kz.garroro.mobile.modules.messenger.entities

/**
 * String codes for messenger error conditions, compared as plain text.
 */
object MessengerError {
    // отсутствует доступ к настройке push-уведомлений
    const val NeedPushEnable = "NEED_PUSH_ENABLE"

    // доступ к функциональности мессенджера
    const val MessengerAuthRequired = "MESSENGER_AUTH_REQUIRED"

    // не хватает свободного места на телефоне
    const val MemoryIsFull = "MEMORY_IS_FULL"

    /**
     * Kept distinct from MessengerAuthRequired, since the two codes differ as strings.
     */
    const val NeedAuthorize = "NEED_AUTHORIZE"
}
