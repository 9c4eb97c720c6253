/*
 * Builds the server addresses the app uses. Each getter reads a URL from a string resource and,
 * when a named system property is set, swaps in that property's value as the port. REST endpoints
 * are the REST base address with a fixed path appended. Values are recomputed on every read. The
 * mutable properties fall back to their computed default whenever they hold an empty string, so
 * assigning "" restores the default.
 */
package kz.garroro.mobile.core.configuration

import android.content.Context
import java.net.URI
import java.util.concurrent.TimeUnit
import kz.garroro.mobile.R
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.UrlWrap

object ConfigurationController {

    val isHardwareAccelerationEnabled: Boolean
        get() = false

     val singInRestUrl: String
        get() =  restUrl("/sessions/api/v1/ExtSession/SignIn")

    val pinCodeCheckRestUrl: String
      get() =  restUrl("/sessions/api/v1/ExtSession/PinCodeCheck")

     val defaultProfilePhotoUploadUrl: String
      get() =  restUrl("/rest/profile/photo/upload")

    val defaultProfilePhotoDownloadUrl: String
      get() =  restUrl("/rest/profile/photo/download")

    val defaultProfilePhotoDeleteUrl: String
      get() =  restUrl("/rest/profile/photo/delete")
    
    val pushReportUrl: String
      get() = localUrl(R.string.push_report_url, "garroro.server.restPort")

    val photoVerificationVerifyUrl: String
      get() =  restUrl("/verification2/api/v1/checkService/verifyPhoto")

    
    var photoVerificationScenarioUrl: String = ""
        get() = field.ifEmpty { restUrl("/verification2/api/v1/checkService/getScenariosV4") }

    val webviewDomain: String
        get() = localUrl(R.string.web_domain_url, "garroro.server.restPort")

    fun isFlagSecureDisabled(moduleName: String?): Boolean {
        return RemoteConfig.isFlagSecureDisabled(moduleName)
    }

    fun startConfigurationActivity(context: Context) {
    }

    /**
     * Five minutes, which is 300000 ms.
     */
    var userSessionThresholdMillis = TimeUnit.MINUTES.toMillis(5)

    var globalSearchCacheLoadingUrl = ""
        get() = field.ifEmpty { restUrl("/kkz/search/search.zip") }

    var pcmWebSocketUrl = ""
        get() = field.ifEmpty { localUrl(R.string.pcm_server_url, "garroro.server.port") }
    /**
     * Twelve hours, which is 43200000 ms.
     */
    var pcmCacheLifetimeMillis = TimeUnit.HOURS.toMillis(12)

    val webviewDomainBusinessRoute: String
        get() {
            return localUrl(R.string.web_domain_business_url, "garroro.server.restPort")
        }

    /**
     * Travel
     */

    val webviewDomainTravel: String
        get() {
            return localUrl(R.string.web_domain_travel_url, "garroro.server.restPort")
        }

    /**
     * Built anew on each read from the trusted_hosts resource array plus the current
     * webviewDomain, then wrapped and copied into a mutable list.
     */
    val trustedUrl: List<UrlWrap>
        get() = UrlWrap.wrap(
                App.context.resources.getStringArray(R.array.trusted_hosts)
                        .plus(webviewDomain)
        )
                .toMutableList()

    @Suppress("unused")
    val websocketUrl: String
        get() = localUrl(R.string.server_url, "garroro.server.port")

    /**
     * The servers are the stand-in on this machine (stubs/kz/garroro/stub/server): the address comes
     * from the resource, with the port that the system property names when it is set (tests pick a
     * free one).
     */
    private fun localUrl(id: Int, portProperty: String): String {
        val url = URI(Res.string(id))
        // Without the property, the resource address is returned unchanged. A property value that
        // is not a decimal integer makes toInt throw NumberFormatException.
        val port = System.getProperty(portProperty)?.toInt() ?: return url.toString()
        return URI(url.scheme, url.userInfo, url.host, port, url.path, url.query, url.fragment).toString()
    }

    private fun restUrl(path: String) = localUrl(R.string.rest_server_url, "garroro.server.restPort") + path
}
