/*
 * Holds the cached list of service items for categories and turns it to and from JSON under a
 * single items key.
 */
package kz.garroro.mobile.modules.payments.common.model

import kz.garroro.mobile.modules.payments.main.model.ServiceItem
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

/**
 * Кэш категорий
 */
data class CategoriesCache(
    val items: List<ServiceItem>
) : JSConvertible {
    override fun toJSObject(): JSObject = JSObject().apply {
        putObjectArray(FLD_ITEMS, items)
    }

    companion object {
        /**
         * toJSObject and READER both use this key, so the key written always matches the key read.
         */
        private const val FLD_ITEMS = "items"

        val READER: (JSObject) -> CategoriesCache = {
            CategoriesCache(it.getSafeObjectArrayOpt(FLD_ITEMS, ServiceItem.READER))
        }
    }

}
