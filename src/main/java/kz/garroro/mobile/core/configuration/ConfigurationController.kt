package kz.garroro.mobile.core.configuration

import android.content.Context
import java.util.concurrent.TimeUnit
import kz.garroro.mobile.R
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.UrlWrap

/**
 * Every endpoint here is a getter or a plain field, so callers read the current value on each
 * access; only the vars can be reassigned at runtime.
 */
object ConfigurationController {

    val isHardwareAccelerationEnabled: Boolean
        get() = false

     val singInRestUrl: String
        get() =  "https://signin.bank.example/sessions/api/v1/ExtSession/SignIn"

    val pinCodeCheckRestUrl: String
      get() =  "https://signin.bank.example/sessions/api/v1/ExtSession/PinCodeCheck"

     val defaultProfilePhotoUploadUrl: String
      get() =  "https://mobile.bank.example/rest/profile/photo/upload"

    val defaultProfilePhotoDownloadUrl: String
      get() =  "https://mobile.bank.example/rest/profile/photo/download"

    val defaultProfilePhotoDeleteUrl: String
      get() =  "https://mobile.bank.example/rest/profile/photo/delete"
    
    val photoVerificationVerifyUrl: String
      get() =  "https://bank.example/verification2/api/v1/checkService/verifyPhoto"

    
    /**
     * Unlike the verify URL this is a mutable var, so code elsewhere may point scenario loading at
     * another address.
     */
    var photoVerificationScenarioUrl: String = "https://bank.example/verification2/api/v1/checkService/getScenariosV4"

    val webviewDomain: String
        get() = "https://bank.example"

    fun isFlagSecureDisabled(moduleName: String?): Boolean {
        return RemoteConfig.isFlagSecureDisabled(moduleName)
    }

    fun startConfigurationActivity(context: Context) {
    }

    /**
     * Five minutes, stored as 300000 milliseconds.
     */
    var userSessionThresholdMillis = TimeUnit.MINUTES.toMillis(5)

    var globalSearchCacheLoadingUrl = "https://cdn.bank.example/kkz/search/search.zip"

    var pcmWebSocketUrl = "wss://pcm.bank.example:443"
    /**
     * Twelve hours, stored as 43200000 milliseconds.
     */
    var pcmCacheLifetimeMillis = TimeUnit.HOURS.toMillis(12)

    val webviewDomainBusinessRoute: String
        get() {
            return "https://business.bank.example"
        }

    /**
     * Travel
     */

    val webviewDomainTravel: String
        get() {
            return "https://travel.bank.example"
        }

    /**
     * Hosts from the trusted_hosts resource plus webviewDomain, rebuilt from resources on every
     * read, so each caller gets a fresh list.
     */
    val trustedUrl: List<UrlWrap>
        get() = UrlWrap.wrap(
                App.context.resources.getStringArray(R.array.trusted_hosts)
                        .plus(webviewDomain)
        )
                .toMutableList()

    @Suppress("unused")
    val websocketUrl: String
        get() = Res.string(R.string.server_url)
}
