/*
 * Holds the app's Amplitude client setup, and init must run first. init starts the client with the
 * API key from resources. It then builds one Identify with the device and install ids, a language
 * value, the first-launch cohort date and permission flags, and sends it in a single call. After
 * that, setUserId and each setUserProperty overload send their own Identify to the same shared
 * client.
 */
package kz.garroro.mobile.common.amplitude

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import com.amplitude.api.Amplitude
import com.amplitude.api.AmplitudeClient
import com.amplitude.api.Identify

import java.util.Calendar
import java.util.Date

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.app.MetaInfo
import kz.garroro.mobile.modules.messenger.messengerUnit
import kz.garroro.mobile.util.android.Res

object AmplitudeManager {
    private val amplitude: AmplitudeClient = Amplitude.getInstance()
    private val API_KEY: String = Res.string(R.string.amplitude_api_key)

    private const val LANGUAGE: String = "language"
    private const val INSTALL_ID: String = "install_id"

    private const val DEFAULT_REGION = "rus"


    fun init(context: Context, meta: MetaInfo) {
        amplitude.initialize(context, API_KEY)
        // A threshold of 1 makes the client upload after each logged event instead of batching.
        amplitude.eventUploadThreshold = 1
        val identify = Identify()
        setConstantProperties(identify, meta)
        setFirstLaunchDate(identify)
        setPermissionProperties(identify, context)
        amplitude.identify(identify)
    }

    fun setUserId(userId: String) {
        amplitude.userId = userId
    }

    fun setUserProperty(key: String, value: String?) {
        amplitude.identify(Identify().set(key, value))
    }

    fun setUserProperty(key: String, value: Array<String>) {
        amplitude.identify(Identify().set(key, value))
    }

    private fun setConstantProperties(identify: Identify, meta: MetaInfo) {
        // The device id is set on the client itself, not as a user property.
        amplitude.deviceId = meta.deviceId
        identify.set(INSTALL_ID, meta.installId)
        identify.set(LANGUAGE, DEFAULT_REGION)
    }

    private fun setFirstLaunchDate(identify: Identify) {
        val calendar = Calendar.getInstance()
        // setOnce keeps the first cohort values that were stored. Calendar months start at 0, so a
        // first launch in March is sent as month 3.
        calendar.time = Date(AppPreferences.firstLaunchDate)
        identify.setOnce("app_cohort_day", calendar[Calendar.DAY_OF_MONTH])
        identify.setOnce("app_cohort_month", calendar[Calendar.MONTH] + 1)
        identify.setOnce("app_cohort_year", calendar[Calendar.YEAR])
    }

    private fun setPermissionProperties(identify: Identify, context: Context) {
        // If reading the permissions or the notification state throws, the error is logged and the
        // three permission properties are left out. init still sends the other properties in the
        // Identify.
        try {
            var noCamera =
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) "false" else "true"
            var noLocation =
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) "false" else "true"
            var noPush =
                if (!messengerUnit.notifyUtils.isNotificationAvailable()) "false" else "true"

            identify.set("camera_access_enabled", noCamera)
            identify.set("location_access_enabled", noLocation)
            identify.set("push_enabled", noPush)
        }catch (e: Exception){
            Log(identify).error(e)
        }
    }
}
