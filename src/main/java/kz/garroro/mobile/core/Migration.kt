package kz.garroro.mobile.core

/** Имя файла старых настроечных SharedPreferences. */
private const val INSTALL_PREFERENCES = "kz.garroro.mobile.instal"

/** Имя пользовательских настроечных SharedPreferences. */
private const val USER_PREFERENCES = "kz.garroro.mobile.user"

/** Имя настроечных SharedPreferences. */
private const val AUTH_PREFERENCES = "kz.garroro.mobile.auth"

/** Имя ключа сохранения версии настроек. */
private const val CONFIGS_VERSION = "configs_version"

/** Имя настроек, хранящей состояние push-уведомлений. */
private const val PUSH_STATE = "PushState"

/** Имя настроек, хранящей время последнего показа предложения включить push-уведомления */
private const val PUSH_ENABLE_POPUP_LAST_TIME = "PushEnablePopupLastTime"
