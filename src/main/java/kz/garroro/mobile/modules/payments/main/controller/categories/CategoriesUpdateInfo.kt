/*
 * Holds the hash and millisecond time of the last categories update.
 */
package kz.garroro.mobile.modules.payments.main.controller.categories

data class CategoriesUpdateInfo(
    val hash: String?,
    val updateDate: Long
)
