/*
 * Selects which deletion the subscription dialog performs and which text it shows.
 */
package kz.garroro.mobile.modules.payments.main.view.subscriptions

enum class SubscriptionDeleteType {
    DELETE,
    DELETE_INVOICE,
    DELETE_INVOICE_TOTALLY
}
