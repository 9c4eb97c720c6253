/*
 * Holds the device and build metadata plus a throttled phone call state reading. A MetaInfo
 * snapshot is built at construction and rebuilt by onAppClear. getPhoneCallState returns null
 * while the remote flag is off, and otherwise either the cached string or a fresh read through
 * callState. Each fresh read also pushes the cache deadline forward by the remotely configured
 * delay.
 */
package kz.garroro.mobile.core.app

import android.content.Context
import android.content.pm.PackageInfo
import android.media.AudioManager
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import android.telephony.TelephonyManager
import java.util.concurrent.TimeUnit
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.resolved

class MetaComponent(private val context: Context) : MetaInterface {
    /**
     * Evaluated once from build properties, and declared before metaInfo because property
     * initializers run in order and init() reads this value.
     */
    private val isEmulator = (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown") || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for x86") || Build.MANUFACTURER.contains("Genymotion") || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) || "google_sdk" == Build.PRODUCT)

    private var metaInfo: MetaInfo = init()

    private var phoneCallState: String? = null
    /**
     * Uptime deadline for the cached call state; -1 keeps the first call from using the cache,
     * since uptime is never negative.
     */
    private var callStateDelayMillis = -1L

    private val callState: String?
        get() {
            try {
                // The deadline is set before reading, so a failed read also caches null until it
                // passes; a 5 s delay at uptime 1000 ms gives 6000 ms.
                callStateDelayMillis = TimeUnit.SECONDS.toMillis(RemoteConfig.phoneCallStateDelaySeconds) + SystemClock.uptimeMillis()
                val telephonyManager =
                    App.context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                val callStateInt = telephonyManager?.callState
                val audioMode = this.audioMode
                var audioModeStr = ""
                if (audioMode != null) {
                    audioModeStr = "|audioMode=$audioMode"
                }
                // Call state 0 with audio mode 2 gives "0|audioMode=2"; a missing telephony
                // service puts "null" before the suffix, and a null mode drops the suffix.
                phoneCallState = callStateInt.toString() + audioModeStr
            } catch (e: Exception) {
                Log(this).error(e)
                phoneCallState = null
            }
            Log("ASSA").info("phoneCallState = $phoneCallState")
            // Returns the freshly read value, which stays cached until the deadline passes.
            return phoneCallState
        }

    private val audioMode: Int?
        get() {
            return try {
                val audioManager =
                    App.context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
                Log("ASSA").info("MODE = ${audioManager?.mode}")
                // This is null when the audio service is missing or throws, which drops the
                // audioMode part of the call state.
                audioManager?.mode
            } catch (e: Exception) {
                Log(this).error(e)
                null
            }
        }

    private fun init(): MetaInfo {
        Log(this).info("initInstance")
        var packageInfo: PackageInfo? = null
        try {
            // If the lookup fails, packageInfo stays null and appVersion is null in the snapshot.
            packageInfo = App.context.getPackageManager().getPackageInfo(context.getPackageName(), 0)
        } catch (e: Exception) {
            Log(this).error(Exception("Failed to create", e))
        }
        // Arguments are positional and must follow the MetaInfo constructor order.
        return MetaInfo(
            "ANDROID",
            Build.VERSION.RELEASE,
            packageInfo?.versionName,
            313,
            AppPreferences.installId,
            Settings.Secure.getString(context.getContentResolver(), "android_id"),
            Build.BRAND,
            Build.MODEL,
            AppPreferences.messengerVersion,
            context.getResources().getInteger(R.integer.mobapp_version),
            isEmulator
        )
    }

    override val meta: MetaInfo
        get() = metaInfo

    override fun getPhoneCallState(): String? {
        return if (!RemoteConfig.isCheckPhoneCallStateEnabled) {
            null
        } else if (callStateDelayMillis > SystemClock.uptimeMillis()) {
            phoneCallState
        } else {
            callState
        }
    }

    fun onAppClear(): DeferredResult<Unit> {
        // Rebuilding re-reads the AppPreferences values, while the call state cache is left as is;
        // the returned result is already resolved.
        metaInfo = init()
        return DeferredResult.resolved(Unit)
    }
}
