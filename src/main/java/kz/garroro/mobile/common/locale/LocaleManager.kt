/*
 * Stores the chosen app language in AppPreferences and applies it to contexts and the JVM default
 * locale. onAttach builds a context for the stored locale. recreate saves a new locale, then logs
 * analytics and asks the messenger to switch language. It then calls onClear on the transfers,
 * messenger and PCM unit listeners and restarts the hosting activity. Whether the messenger switch
 * worked is kept as a preferences flag, so that checkMessengerLocaleSync can send it again later.
 */
package kz.garroro.mobile.common.locale

import android.content.Context
import android.content.res.Configuration
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.locale.analytics.LocaleAnalyticsLogger
import kz.garroro.mobile.common.locale.analytics.LocaleChangeAnalyticsEvent
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.pcm.__PcmUnitImpl
import kz.garroro.mobile.modules.messenger.MessengerChangeLocaleAction
import kz.garroro.mobile.modules.messenger.__MessengerUnitImpl
import kz.garroro.mobile.modules.transfers.__TransfersUnitImpl
import kz.garroro.mobile.utils.asActivity
import java.util.Locale as JavaLocale

object LocaleManager {

    /**
     * Sets the JVM default locale as a side effect and returns a new context. That context's
     * configuration copies the given one with only the locale replaced.
     */
    private fun applyLanguage(context: Context?, locale: Locale): Context? {
        val jvmLocale = JavaLocale(locale.alias)
        JavaLocale.setDefault(jvmLocale)

        val conf = Configuration(context?.resources?.configuration)
        conf.setLocale(jvmLocale)
        return context?.createConfigurationContext(conf)
    }

    private fun sendLocaleAnalytics(locale: Locale, product: String?) {
        Analytics.setAppLocale()
        LocaleAnalyticsLogger.log(LocaleChangeAnalyticsEvent(locale, product))
    }

    /**
     * The context built by applyLanguage is discarded here, so the JVM default locale is the only
     * lasting change.
     */
    private fun setLocale(context: Context?, locale: Locale) {
        applyLanguage(context, locale)
    }

    private fun syncMessengerLocale() {
        // An AsyncException thrown while the call starts counts as a failure, the same as a
        // Failure result delivered later.
        try {
            MessengerChangeLocaleAction.call(getLocale())
                .onComplete(App.actor) {
                    // The flag is written from the completion callback run on App.actor, not at
                    // the time of the call.
                    when (it) {
                        is AsyncResult.Success ->
                            AppPreferences.isMessengerLocaleSynchronized = true
                        is AsyncResult.Failure ->
                            AppPreferences.isMessengerLocaleSynchronized = false
                    }
                }
        } catch (e: AsyncException) {
            AppPreferences.isMessengerLocaleSynchronized = false
        }
    }

    fun checkMessengerLocaleSync() {
        // This runs only while the flag is false. The messenger listener is cleared before the
        // locale is sent again.
        if (AppPreferences.isMessengerLocaleSynchronized.not()) {
            __MessengerUnitImpl.listener.onClear()
            syncMessengerLocale()
        }
    }

    fun getLocale(): Locale = AppPreferences.locale

    // The same value read as a property; its JVM getter is renamed so it doesn't clash with getLocale().
    @get:JvmName("currentLocale")
    val locale: Locale
        get() = AppPreferences.locale

    fun onAttach(context : Context?): Context? {
        return applyLanguage(context, getLocale())
    }

    /**
     * The preference is saved first, so syncMessengerLocale, which reads getLocale(), sends the
     * new locale. The activity is recreated last, after the listeners are cleared.
     */
    fun recreate(context: Context, locale: Locale, product: String?) {
        AppPreferences.locale = locale
        setLocale(context, locale)
        sendLocaleAnalytics(locale, product)
        syncMessengerLocale()
        __TransfersUnitImpl.listener.onClear()
        __MessengerUnitImpl.listener.onClear()
        __PcmUnitImpl.listener.onClear()
        // If the context does not resolve to an activity, nothing is recreated.
        context.asActivity()?.recreate()
    }
}
