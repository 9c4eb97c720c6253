/*
 * Logs face check error events tagged with the step and action last stored by configure and the
 * product from initialize. Each error message is logged once per action: a set of
 * message-plus-action keys drops repeats until clearEvents empties it. Each event goes through the
 * log override. That override merges product, event parameters and the stored step data into the
 * Bundle and, for the password recovery product with UserX enabled, into the UserX event too.
 */
package kz.garroro.mobile.modules.common.facecheck.analytics.logger

import android.os.Bundle

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.common.analytics.AnalyticsImpl
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.modules.common.facecheck.analytics.event.FaceCheckErrorEvent
import kz.garroro.mobile.modules.common.facecheck.analytics.model.FaceCheckStepAnalyticsData
import kz.garroro.mobile.utils.addMappedParams

import pro.userx.UserX

object FaceCheckProcessErrorAnalyticsLogger : AnalyticsImpl() {
    /**
     * Each key is the message text joined directly to the action, so timeout and blink give
     * timeoutblink. A null action is written as the text null.
     */
    private val events = mutableSetOf<String>()

    override val logIntoAmplitude = true

    private var faceCheckCloseData = FaceCheckStepAnalyticsData()
    private var product: String? = null
    private const val PASSWORD_RECOVERY_PRODUCT = "password_recovery"

    fun clearEvents() {
        events.clear()
    }

    fun configure(step: String?, action: String?) {
        faceCheckCloseData = FaceCheckStepAnalyticsData(step, action)
    }

    fun initialize(product: String? = null) {
        this@FaceCheckProcessErrorAnalyticsLogger.product = product
    }

    fun log(errorMessage: String?) {
        // Each error is logged once per action until clearEvents() is called
        if (errorMessage == null || "$errorMessage${faceCheckCloseData.action}" in events) {
            // A null message returns here without being recorded.
            return
        }

        events.add("$errorMessage${faceCheckCloseData.action}")

        FaceCheckErrorEvent(
            faceCheckCloseData.step,
            faceCheckCloseData.action,
            errorMessage = errorMessage,
            product = product
        ).also {
            log(it)

            if (product == PASSWORD_RECOVERY_PRODUCT && RemoteConfig.isUserXEnabled) {
                UserX.addEvent(it.name, HashMap<String, Any?>().apply { putAll(it.parameters) })
            }
        }
    }

    override fun log(event: AnalyticsEvent) {
        // On a duplicate key the later map wins, so the step data overrides event parameters,
        // which in turn override product.
        log(
            event.name,
            Bundle().addMappedParams(
                mapOf("product" to product)
                    .plus(event.parameters)
                    .plus(faceCheckCloseData.toMap())
            )
        )

        if (product == PASSWORD_RECOVERY_PRODUCT && RemoteConfig.isUserXEnabled) {
            UserX.addEvent(
                event.name, HashMap<String, Any?>().apply {
                    putAll(
                        mapOf("product" to product)
                            .plus(event.parameters)
                            .plus(faceCheckCloseData.toMap())
                    )
                })
        }
    }
}
