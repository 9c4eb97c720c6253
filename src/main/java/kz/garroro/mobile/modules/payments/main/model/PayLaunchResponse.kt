/*
 * Parses the result of launching a payment entry: the "type" field picks the variant, and the
 * nested "ext" object holds its data.
 */
package kz.garroro.mobile.modules.payments.main.model

import kz.garroro.mobile.utils.json.JSObject

sealed class PayLaunchResponse {
    class Item(val payDetails: PayDetails) : PayLaunchResponse() {
        companion object {
            val READER: (JSObject) -> Item = {
                Item(PayDetails.READER(it))
            }
        }
    }

    /**
     * Needs "headerTitle" as a non-optional string and builds its services from the "items" array
     * with ServiceItem.READER.
     */
    class Category(val headerTitle: String, val services: List<ServiceItem>) : PayLaunchResponse() {
        companion object {
            val READER: (JSObject) -> Category = {
                val headerTitle = it.getString("headerTitle")
                val services = it.getObjectArray("items", ServiceItem.READER)
                Category(headerTitle, services)
            }
        }
    }

    companion object {
        /**
         * Only the exact string "item" selects Item; every other type value, including unknown
         * ones, is parsed as Category.
         */
        val READER: (JSObject) -> PayLaunchResponse = {
            when (it.getString("type")) {
                "item" -> Item.READER(it.getJSObject("ext"))
                else -> Category.READER(it.getJSObject("ext"))
            }
        }
    }
}
