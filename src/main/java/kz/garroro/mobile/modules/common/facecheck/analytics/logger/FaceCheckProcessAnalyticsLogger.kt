/*
 * Logs face check step events for one flow. It keeps the product set by initialize and the last
 * face action logged, so an action repeated in a row is dropped. Each step event goes through the
 * log override. That override adds the product to the Bundle and, for the password recovery
 * product with UserX enabled in RemoteConfig, also sends the event to UserX.
 */
package kz.garroro.mobile.modules.common.facecheck.analytics.logger

import android.os.Bundle

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.common.analytics.AnalyticsImpl
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.modules.common.facecheck.analytics.event.FaceCheckStepEvent
import kz.garroro.mobile.utils.addMappedParams

import pro.userx.UserX

object FaceCheckProcessAnalyticsLogger : AnalyticsImpl() {
    /**
     * Last action logged. Initialize does not reset it, so it carries over into the next flow.
     */
    private var faceAction: String? = null

    private var product: String? = null

    override val logIntoAmplitude = true

    private const val PASSWORD_RECOVERY_PRODUCT = "password_recovery"

    fun initialize(product: String? = null) {
        this@FaceCheckProcessAnalyticsLogger.product = product
    }

    fun log(step: String, faceAction: String?) {
        // The same face action is logged only once in a row
        if (this@FaceCheckProcessAnalyticsLogger.faceAction == faceAction) {
            // The stored action starts null, so a null action is also dropped until a non-null one
            // has been logged.
            return
        }

        this@FaceCheckProcessAnalyticsLogger.faceAction = faceAction
        // Dashes in the action become underscores, so turn-left becomes turn_left.
        FaceCheckStepEvent(
            step,
            product,
            faceAction?.replace("-", "_", ignoreCase = true)
        ).also {
            log(it)

            if (product == PASSWORD_RECOVERY_PRODUCT && RemoteConfig.isUserXEnabled) {
                UserX.addEvent(it.name, HashMap<String, Any?>().apply { putAll(it.parameters) })
            }
        }
    }

    override fun log(event: AnalyticsEvent) {
        // The event's own parameters come after product, so an event key named product wins.
        log(
            event.name, Bundle().addMappedParams(
                mapOf("product" to product)
                    .plus(event.parameters)
            )
        )

        if (product == PASSWORD_RECOVERY_PRODUCT && RemoteConfig.isUserXEnabled) {
            val map = HashMap<String, Any?>().apply {
                put("product", product)
                putAll(event.parameters)
            }
            UserX.addEvent(event.name, map)
        }
    }
}
