/*
 * Writes the app's context cookies into the platform WebView cookie store for the origin a page is
 * about to load. A lazily created, cached instance wraps the platform CookieManager and clears
 * session cookies once, when it is first created. applyCookies derives the origin from the URI,
 * sets the SSO ticket only for an authorized user, then the fixed app, device, user and locale
 * cookies, then the optional region cookie, and last the config's default cookies. flush persists
 * the store off the calling thread, and getCookies reads back what was stored.
 */
package kz.garroro.mobile.core.web

import android.net.Uri
import android.webkit.CookieManager
import android.webkit.ValueCallback

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.common.locale.LocaleManager
import kz.garroro.mobile.core.app.meta
import kz.garroro.mobile.core.async.dispatchers.BackgroundDispatcher
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.user.UserPreferences
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.messenger.messengerUnit
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.util.android.Res

class WebPageCookieManager private constructor(private val cookieManager: CookieManager) {

    companion object {
        private const val SSO_COOKIE_KEY = "ticket"
        private const val DEFAULT_REGION_COOKIE_KEY = "garroro-payment-region"
        private const val MOB_APP_VERSION_COOKIE_KEY = "mobapp_version"
        private const val DEVICE_ID_COOKIE_KEY = "deviceID"
        private const val INSTALL_ID_COOKIE_KEY = "installID"
        private const val SHOW_BURGER_COOKIE_KEY = "showBurgerBadge"
        private const val MOBILE_BUILD_COOKIE = "ma_bld"
        private const val MOBILE_VERSION_COOKIE = "ma_ver"
        /**
         * Unlike the other cookies this one carries max-age, so it outlives the session: 25920000
         * seconds is 300 days.
         */
        private const val MOBILE_APP_COOKIE = "is_mobile_app=true;max-age=25920000"
        private const val RETRIEVER_ID_COOKIE_KEY = "retrieverId"
        private const val USER_TYPE_COOKIE_KEY = "userType"
        private const val LOCALE_COOKIE = "locale"

        /**
         * Stays null if creation threw, so the next access to instance tries again.
         */
        private var instanceField: WebPageCookieManager? = null


        /**
         * Returns null when the platform throws while creating its CookieManager; the error is
         * logged and every caller must handle null.
         */
        val instance: WebPageCookieManager? get() {
            if (instanceField == null) {
                try {
                    instanceField = WebPageCookieManager(CookieManager.getInstance())
                    // Runs only on the first successful creation; the returned deferred is not
                    // awaited here.
                    instanceField?.removeSessionCookies()
                } catch (e: Exception) {
                    Log(this).error(Exception("Unexpected exception occurred when tried to get instance of cookie manager. Probably webview is updating.", e))
                }
            }
            return instanceField
        }
    }

    private val log = Log(this)

    /**
     * Turns the callback-based platform call into a DeferredResult that resolves once the platform
     * callback fires, whatever boolean it reports.
     */
    fun removeSessionCookies(): DeferredResult<Unit> {
        val result = DeferrableResult<Unit>()
        cookieManager.removeSessionCookies { result.resolve(Unit) }
        return result.deferred
    }

    fun applyCookies(uri: Uri, config: CookieConfig?, selectedRegionId: String?) {
        val domain = "${uri.scheme}://${uri.authority}"

        log.info { "manageCookies for domain: $domain" }

        if (userUnit.userController.authorized) {
            // Secure and HttpOnly on every scheme, so the ticket is never sent over plain http
            // nor readable by page scripts.
            val cookie = String.format(
                "%s=%s; Secure; HttpOnly",
                SSO_COOKIE_KEY,
                userUnit.userController.userInfo?.ssoTicket
            )
            cookieManager.setCookie(domain, cookie)
            log.info("Set SSO cookie: $SSO_COOKIE_KEY")
        }

        // Each builder reads its source at call time; a null source is written as the text "null"
        // by the string template.
        cookieManager.setCookie(domain, MOBILE_APP_COOKIE)
        cookieManager.setCookie(domain, getDefaultRegionCookie())
        cookieManager.setCookie(domain, getMobappVersionCookie())
        cookieManager.setCookie(domain, getDeviceIdCookie())
        cookieManager.setCookie(domain, getInstallIdCookie())
        cookieManager.setCookie(domain, getRetrieverIdCookie())
        cookieManager.setCookie(domain, getMobileVersionCookie())
        cookieManager.setCookie(domain, getMobileBuildCookie())
        cookieManager.setCookie(domain, getShowBurgerBadgeCookie())
        cookieManager.setCookie(domain, getUserTypeCookie())
        cookieManager.setCookie(domain, getLocaleCookie())

        // Written only when both the region id argument and the config's region cookie key are
        // present; key "region" with id "7" gives "region=7".
        checkNotNull(selectedRegionId, config?.regionCookie)?.let { (regionId, domainCookieKey) ->
            val regionCookie = "$domainCookieKey=$regionId"
            cookieManager.setCookie(domain, regionCookie)

            log.info("Set region cookie: $regionCookie")
        }

        // Applied last, so a default cookie with the same name and path as an earlier one replaces
        // it.
        config
            ?.defaultCookies
            ?.forEach {
                cookieManager.setCookie(domain, it)

                log.info("Set cookie: $it")
            }
    }

    /**
     * Returns at once; the write to persistent storage happens on the background dispatcher.
     */
    fun flush() {
        BackgroundDispatcher.execute {
            cookieManager.flush()
        }
    }

    /**
     * Returns the Cookie header string the store would send for url, or null when it holds none.
     */
    fun getCookies(url: String) : String? {
        return cookieManager.getCookie(url)
    }

    private fun getDefaultRegionCookie(): String {
        return "$DEFAULT_REGION_COOKIE_KEY=${paymentsUnit.paymentRegionController.selectedRegionId}"
    }

    private fun getMobappVersionCookie(): String {
        return "$MOB_APP_VERSION_COOKIE_KEY=${Res.integer(R.integer.mobapp_version)}"
    }

    private fun getDeviceIdCookie(): String {
        return "$DEVICE_ID_COOKIE_KEY=${meta.deviceId}"
    }

    private fun getInstallIdCookie(): String {
        return "$INSTALL_ID_COOKIE_KEY=${meta.installId}"
    }

    private fun getRetrieverIdCookie(): String {
        return "$RETRIEVER_ID_COOKIE_KEY=${Res.string(R.string.retriever_id)}"
    }

    /**
     * With appVersion "4.12.0-beta" the cookie is "ma_ver=4.12.0"; a null version yields
     * "ma_ver=null".
     */
    private fun getMobileVersionCookie(): String {
        // Only the part of the version before the first '-'
        val mobileVersion = meta.appVersion
            ?.takeWhile { it != '-' }
        return "$MOBILE_VERSION_COOKIE=$mobileVersion"
    }

    private fun getMobileBuildCookie(): String {
        return "$MOBILE_BUILD_COOKIE=${meta.appBuild}"
    }

    private fun getShowBurgerBadgeCookie(): String {
        // A snapshot of the badge state; later badge changes reach the page only on the next
        // applyCookies.
        val burgerBadgeShown = messengerUnit.badgeManager.observer.data
            .isBurgerDotShown
        return "$SHOW_BURGER_COOKIE_KEY=${burgerBadgeShown}"
    }

    private fun getUserTypeCookie(): String {
        return "$USER_TYPE_COOKIE_KEY=${UserPreferences.userType.value}"
    }

    private fun getLocaleCookie(): String {
        return "$LOCALE_COOKIE=${LocaleManager.locale.value}"
    }
}
