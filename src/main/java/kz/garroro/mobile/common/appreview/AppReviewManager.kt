/*
 * Decides whether the in-app review prompt may be shown, and launches it through the Play Core
 * review API. Its stored state is the build number and the AppReviewData timestamp from the last
 * completed review flow. isAppReviewAvailable compares incoming data against that state.
 * requestReview does not check availability itself, so callers must check first. After the flow
 * finishes, requestReview logs an analytics event and calls update, which makes the same timestamp
 * and build unavailable from then on.
 */
package kz.garroro.mobile.common.appreview

import android.app.Activity
import com.google.android.play.core.review.ReviewManagerFactory
import kz.garroro.mobile.common.appreview.analytics.AppReviewAnalyticsLogger
import kz.garroro.mobile.common.appreview.analytics.AppReviewEvent
import kz.garroro.mobile.common.appreview.model.AppReviewData
import kz.garroro.mobile.core.PreferenceMap
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.app.meta

object AppReviewManager {

    private const val LAST_BUILD_VERSION = "lastBuildVersion"
    private const val PRESENT_LAST_TIME = "presentLastTime"

    private val preferences = PreferenceMap(App.context, "kz.garroro.mobile.appreview")

    /**
     * A missing build number in meta reads as 0.
     */
    private val currentBuild: Int
        get() = meta.appBuild ?: 0

    private var lastBuild: Int
        get() = preferences.getInt(LAST_BUILD_VERSION)
        private set(value) = preferences.putInt(LAST_BUILD_VERSION, value)

    private var lastTimestamp: Long
        get() = preferences.getLong(PRESENT_LAST_TIME)
        private set(value) = preferences.putLong(PRESENT_LAST_TIME, value)

    internal fun update(appReviewData: AppReviewData) {
        lastBuild = currentBuild
        lastTimestamp = appReviewData.timestamp
    }

    fun clear() {
        preferences.clear()
    }

    fun init() {
    }

    fun isAppReviewAvailable(appReviewData: AppReviewData): Boolean {
        // Both values must be strictly newer than the stored ones. Example: with stored build 120
        // and timestamp 1000, data with timestamp 1500 on build 120 gives false until a later
        // build runs.
        return appReviewData.timestamp > lastTimestamp && currentBuild > lastBuild
    }

    fun requestReview(
        activity: Activity,
        appReviewData: AppReviewData,
        process: AppReviewEvent.Process
    ) {
        val reviewManager = ReviewManagerFactory.create(activity)
        val requestReviewFlow = reviewManager.requestReviewFlow()
        // If the info request fails, nothing is logged or stored, so the prompt stays available.
        requestReviewFlow.addOnCompleteListener { request ->
            if (request.isSuccessful) {
                val reviewInfo = request.result
                val flow = reviewManager.launchReviewFlow(activity, reviewInfo)
                // Completion fires whether launchReviewFlow succeeded or failed.
                flow.addOnCompleteListener {
                    AppReviewAnalyticsLogger().log(AppReviewEvent(process))
                    update(appReviewData)
                }
            }
        }
    }
}
