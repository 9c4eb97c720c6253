package kz.garroro.mobile.modules.transfers.model

/**
 * Сообщение об ошибке для экрана переводов.
 */
class TransfersErrorObj(val title: String?, val description: String? = null, val buttonLabel: String? = null)
