/*
 * Keeps the app's update state as an UpdateStatus held in memory and mirrored to AppPreferences,
 * and moves it through the offered, accepted and updated steps. On first access the init block
 * compares the stored status with build 313 and then subscribes to the server update event, which
 * marks an update available when the event's timestamp is newer. Callers report offers and
 * acceptances, or force a custom update that also launches the update route. Every change goes
 * through setStatus, so the stored copy and the in-memory copy stay equal.
 */
package kz.garroro.mobile.core.update

import java.util.Date
import java.util.concurrent.TimeUnit

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.navigation.UpdateAppRoute
import kz.garroro.mobile.core.network.ServerEventObserver
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.core.update.model.CustomUpdateType
import kz.garroro.mobile.core.update.model.UpdateStatus
import kz.garroro.mobile.core.update.model.UpdateStep
import kz.garroro.mobile.core.update.model.server.UpdateServerResponse

@Suppress("ConstPropertyName")
object UpdateController {

    private const val UPDATE_EVENT = "EVT_UPDATE_APP"

    const val IN_APP_FLEXIBLE_UPDATE_TYPE = "in-app-flexible"
    const val EXTERNAL_UPDATE_TYPE = "external"

    private val actor: Actor = App.actor
    /**
     * This is 15 minutes, or 900000 ms, which forceCustomUpdate adds to the current time to build
     * a ttl.
     */
    private val CUSTOM_TYPE_TTL: Long = TimeUnit.MINUTES.toMillis(15)

    /**
     * When nothing is stored, the fallback is build 313 with an epoch timestamp and a ttl of
     * Long.MAX_VALUE, so isStatusExpired never fires for it.
     */
    private var status: UpdateStatus = AppPreferences.updateStatus
            ?: UpdateStatus(313, Date(0), false, null, null, null,
                Long.MAX_VALUE)

    /**
     * Holds the status captured by checkStatus before its reset, and is handed out once by
     * getAndRemoveUpdatedStatus.
     */
    private var updatedStatus: UpdateStatus? = null

    /**
     * checkStatus runs before subscribe, so server events are applied to the status after it has
     * been compared with build 313.
     */
    init {
        checkStatus()
        subscribe()
    }

    private fun checkStatus() {
        // A stored build below 313 is recorded as UPDATED, keeping its type only if it was
        // ACCEPTED. For example, build 310 with step OFFERED yields type "external", and status
        // then resets to the default.
        if (313 > status.build) {
            val type = if (status.step == UpdateStep.ACCEPTED) status.type else EXTERNAL_UPDATE_TYPE
            updatedStatus = status.copy(step = UpdateStep.UPDATED, type = type)
            setStatus(UpdateStatus(313, Date(0), false, null, null, null,
                Long.MAX_VALUE))
        } else if (313 == status.build && status.isStatusExpired()) {
            setStatus(status.copy(step = null, type = null, source = null, ttl = Long.MAX_VALUE))
        }
    }

    private fun setStatus(value: UpdateStatus) {
        // Data class equality skips the preferences write when nothing changed.
        if (status != value) {
            AppPreferences.updateStatus = value
            status = value
        }
    }

    private fun subscribe() {
        server.subscribe(UPDATE_EVENT, object : ServerEventObserver<UpdateServerResponse>(actor) {
            override fun onServerEvent(data: UpdateServerResponse) {
                data.app?.let {
                    updateAvailable(it.timestamp)
                }
            }

            override fun onError(error: AsyncError) {

            }
        }, UpdateServerResponse.READER)
    }

    private fun updateAvailable(timestamp: Date) {
        // Only a strictly newer timestamp is applied, so duplicate or older events are ignored.
        val newStatus = status.takeIf { timestamp > it.timestamp }
                ?.copy(build = 313, timestamp = timestamp,
                        isUpdateAvailable = true, step = null, type = null, source = null,
                        ttl = Long.MAX_VALUE)
        if (newStatus != null) {
            setStatus(newStatus)
        }
    }

    fun isUpdateAvailable(): Boolean {
        return status.isUpdateAvailable
    }

    fun getAppUpdateTimestamp(): Date {
        return status.timestamp
    }

    fun updateOfferAccepted(moduleName: String?, type: String) {
        setStatus(status.copy(step = UpdateStep.ACCEPTED, type = type, source = moduleName,
            ttl = Long.MAX_VALUE))
    }

    /**
     * Offering clears isUpdateAvailable, and it becomes true again only when a newer server
     * timestamp arrives.
     */
    fun updateOffered(moduleName: String?, type: String) {
        setStatus(
            status.copy(isUpdateAvailable = false, step = UpdateStep.OFFERED, type = type,
                source = moduleName, ttl = Long.MAX_VALUE))
    }

    /**
     * The given build and alias are saved with a ttl 15 minutes ahead before the route launches,
     * so a later start clears them once the ttl has passed.
     */
    fun forceCustomUpdate(actor: Actor, moduleName: String?, build: Int, type: CustomUpdateType) {
        setStatus(status.copy(build = build,
            step = UpdateStep.ACCEPTED,
            type = type.alias,
            source = moduleName,
            ttl = System.currentTimeMillis() + CUSTOM_TYPE_TTL))
        UpdateAppRoute.UpdateAppTarget().launch(actor)
    }

    /**
     * Returns the captured status once; later calls get null.
     */
    fun getAndRemoveUpdatedStatus(): UpdateStatus? {
        val result = updatedStatus
        updatedStatus = null
        return result
    }

    /**
     * Нужно просто для того чтобы вызвать init блок UpdateController.
     * Чтобы UpdateController всегда был жив
     */
    fun init() {

    }
}
