/*
 * Lists the categories, history and subscription repositories of the transfers unit.
 * TransfersUnitComponent implements it, and transfersUnit returns it.
 */
package kz.garroro.mobile.modules.transfers

import kz.garroro.mobile.modules.transfers.main.repos.CategoriesRepository
import kz.garroro.mobile.modules.transfers.main.repos.HistoryRepository
import kz.garroro.mobile.modules.transfers.main.repos.SubscriptionRepository

internal interface TransfersUnitInterface {

    val categoriesRepository: CategoriesRepository

    val historyRepository: HistoryRepository

    val subscriptionRepository: SubscriptionRepository
}
