/*
 * Holds the three transfers repositories and empties them on sign-out or when the app is cleared.
 * On construction it subscribes to user session events, with the app actor as receiver. An opened
 * session marks history as outdated, and a closed session clears every repository only when the
 * reason is user sign-out. clear combines the three repository clears into one deferred result.
 */
package kz.garroro.mobile.modules.transfers

import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.ValueListener
import kz.garroro.mobile.core.async.model.allOf
import kz.garroro.mobile.core.user.UserController
import kz.garroro.mobile.core.user.UserSessionEvent
import kz.garroro.mobile.core.user.model.SessionCloseReason
import kz.garroro.mobile.modules.transfers.main.repos.CategoriesRepository
import kz.garroro.mobile.modules.transfers.main.repos.HistoryRepository
import kz.garroro.mobile.modules.transfers.main.repos.SubscriptionRepository

internal class TransfersUnitComponent(
        userController: UserController,
        override val historyRepository: HistoryRepository,
        override val subscriptionRepository: SubscriptionRepository,
        override val categoriesRepository: CategoriesRepository
) : TransfersUnitInterface {

    init {
        userController.subscribe(object : ValueListener<UserSessionEvent>(receiver = App.actor) {

            override fun onValueChanged(value: UserSessionEvent) {
                when (value) {
                    is UserSessionEvent.Opened -> historyRepository.historyIsOutdated()
                    is UserSessionEvent.Closed -> {
                        // Any close reason other than user sign-out leaves all repository contents
                        // untouched.
                        if (value.sessionCloseInfo.reason == SessionCloseReason.USER_SIGN_OUT) {
                            categoriesRepository.clear()
                            historyRepository.clear()
                            subscriptionRepository.clear()
                        }
                    }
                }
            }
        })
    }

    /**
     * Unlike the sign-out path, this returns the three clears joined by allOf, so a caller can
     * wait on them together.
     */
    fun clear(): DeferredResult<List<Any?>?> {
        return DeferredResult.Static.allOf(
                historyRepository.clear(),
                subscriptionRepository.clear(),
                categoriesRepository.clear()
        )
    }
}
