/*
 * Keeps the inherited analytics logging but turns logIntoAmplitude off.
 */
package kz.garroro.mobile.core.web.analytics

import kz.garroro.mobile.common.analytics.AnalyticsImpl

internal object WebViewAnalyticsLogger : AnalyticsImpl() {

    override val logIntoAmplitude: Boolean = false
}
