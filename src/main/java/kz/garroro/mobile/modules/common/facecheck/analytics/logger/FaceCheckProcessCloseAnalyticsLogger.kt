/*
 * Logs the event for leaving the face check flow. The event is built from the step and action last
 * stored by configure and the product stored by initialize. It is sent as a Bundle and, for the
 * password recovery product with UserX enabled in RemoteConfig, also to UserX.
 */
package kz.garroro.mobile.modules.common.facecheck.analytics.logger

import android.os.Bundle

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.common.analytics.AnalyticsImpl
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.modules.common.facecheck.analytics.event.FaceCheckCloseEvent
import kz.garroro.mobile.modules.common.facecheck.analytics.model.FaceCheckStepAnalyticsData
import kz.garroro.mobile.utils.addMappedParams

import pro.userx.UserX

object FaceCheckProcessCloseAnalyticsLogger : AnalyticsImpl() {
    /**
     * Configure replaces this whole. Until then, the default-constructed data is used.
     */
    private var faceCheckCloseData = FaceCheckStepAnalyticsData()
    private var product: String? = null

    override val logIntoAmplitude = true

    private const val PASSWORD_RECOVERY_PRODUCT = "password_recovery"

    fun configure(step: String?, action: String?) {
        faceCheckCloseData = FaceCheckStepAnalyticsData(step, action)
    }

    fun initialize(product: String? = null) {
        this@FaceCheckProcessCloseAnalyticsLogger.product = product
    }

    fun log() {
        // Dashes in the stored action become underscores before it goes into the event.
        FaceCheckCloseEvent(
            product,
            faceCheckCloseData.step,
            faceCheckCloseData.action?.replace("-", "_", ignoreCase = true)
        ).also {
            log(it)

            if (product == PASSWORD_RECOVERY_PRODUCT && RemoteConfig.isUserXEnabled) {
                UserX.addEvent(it.name, HashMap<String, Any?>().apply { putAll(it.parameters) })
            }
        }
    }

    override fun log(event: AnalyticsEvent) {
        // Product is not added here. Only the event's own parameters are sent.
        log(event.name, Bundle().addMappedParams(event.parameters))

        if (product == PASSWORD_RECOVERY_PRODUCT && RemoteConfig.isUserXEnabled) {
            UserX.addEvent(event.name, HashMap<String, Any?>().apply { putAll(event.parameters) })
        }
    }
}
