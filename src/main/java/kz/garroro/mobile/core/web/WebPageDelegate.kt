/*
 * Base class a WebView host extends to receive page lifecycle, fullscreen, error, file chooser and
 * geolocation events, all of which do nothing by default. Its one fixed routine,
 * shouldOverrideUrlLoading, decides where a navigation goes: the app-settings scheme opens this
 * app's system details screen, trusted PDF links open in a PDF viewer, links that resolve to the
 * update route start a forced update, and untrusted links are handed to an external app. Only
 * trusted links that match none of these reach the overridable shouldOverrideUrlLoadingExt.
 */
package kz.garroro.mobile.core.web

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.navigation.UpdateAppRoute
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.update.UpdateController
import kz.garroro.mobile.core.update.analytics.UpdateAnalyticsLogger
import kz.garroro.mobile.core.update.analytics.model.UpdateAnalyticEvent
import kz.garroro.mobile.core.update.model.CustomUpdateType
import kz.garroro.mobile.core.update.model.UpdateStep
import kz.garroro.mobile.util.android.file.OpenPdfRequest
import kz.garroro.mobile.utils.UrlWrap

abstract class WebPageDelegate {

    companion object {
        /**
         * Matched against the end of the whole URL string, so ".../doc.pdf" matches but
         * ".../doc.pdf?x=1" does not.
         */
        private val externalAppExtensions = arrayOf(".pdf")
    }

    open fun onPageLoadStarted(url: UrlWrap) {

    }

    open fun onPageRendered() {

    }

    open fun onPageLoadFinished() {

    }

    open fun onPageProgressChanged(progress: Int) {

    }

    open fun onEnteredFullscreen() {

    }

    open fun onLeavedFullscreen() {

    }

    open fun onInternetUnavailable() {

    }

    open fun onServiceUnavailable() {

    }

    open fun onWebViewUpdating() {

    }

    /**
     * Returns true by default; under the WebChromeClient contract, returning true makes the
     * implementation responsible for invoking filePathCallback.
     */
    open fun onShowFileChooser(
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: WebChromeClient.FileChooserParams
    ): Boolean {
        return true
    }

    open fun openFileChooser(
        uploadMsg: ValueCallback<Uri>,
        acceptType: String,
        capture: String
    ) {

    }

    /**
     * Checks run in order: settings, then trusted PDF, then update route, then untrust, so an
     * untrusted PDF link goes to an external app rather than the PDF path. Every handled case
     * returns true so the WebView does not load the URL itself.
     */
    fun shouldOverrideUrlLoading(actor: Actor, targetUrl: UrlWrap): Boolean {
        when {
            isSettingsUrl(targetUrl) -> {
                // Acts only when the actor is an activity, yet the branch still returns true; 8 is
                // the request code passed with the intent.
                actor.asActivity()?.let { activity ->
                    activity.startActivityForResult(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + App.context.packageName)
                        ),
                        8
                    )
                }
                return true
            }
            isPdfUrl(targetUrl) -> {
                startPdfIntent(actor, targetUrl)
                return true
            }
            isAppUpdateUrl(targetUrl) -> {
                launchAppUpdate(actor)
                return true
            }
            !targetUrl.isTrusted(null) -> {
                handleUntrustedUrl(actor, targetUrl)
                return true
            }
            else -> return shouldOverrideUrlLoadingExt(targetUrl)
        }
    }

    /**
     * Reached only for trusted links; the default true keeps the WebView from loading them unless
     * a subclass returns false.
     */
    open fun shouldOverrideUrlLoadingExt(url: UrlWrap): Boolean {
        return true
    }

    /**
     * Does nothing when the actor has no context; a failure to start, such as no matching
     * activity, is logged as a warning instead of being thrown.
     */
    private fun handleUntrustedUrl(actor: Actor, targetUrl: UrlWrap) {
        try {
            actor.context?.startActivity(
                Intent(Intent.ACTION_VIEW, targetUrl.uri)
            )
        } catch (e: Exception) {
            actor.asActivity()?.let { activity ->
                activity
                    .log
                    ?.warn("No Activity found to handle for url ${targetUrl}: ${e}")
            }
        }
    }

    private fun isSettingsUrl(url: UrlWrap): Boolean {
        val uri = url.uri
        return uri.scheme == "app-settings"
    }

    private fun isPdfUrl(url: UrlWrap): Boolean {
        return url.isTrusted(null)
            && externalAppExtensions.any { url.toString().endsWith(it) }
    }

    private fun isAppUpdateUrl(url: UrlWrap): Boolean {
        // True only when the navigation manager resolves the URL to the update target.
        return navigationUnit.manager.forUrl(url) is UpdateAppRoute.UpdateAppTarget
    }

    private fun startPdfIntent(actor: Actor, targetUrl: UrlWrap) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(targetUrl.uri, "application/pdf")

        val pm = actor.context?.packageManager
        val list = pm?.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        if ((list?.size ?: 0) > 0)
            actor.context?.startActivity(intent)
        else {
            actor.asActivity()?.runPlatformRequest(
                OpenPdfRequest(
                    actor = actor,
                    url = targetUrl.uri.toString(),
                    fileName = targetUrl.uri.toString().split("/").last()
                ),
                null
            )
        }
    }

    /**
     * Logs the accepted step first, then forces the custom WEBVIEW update; both use the same fixed
     * build number and the last flow's module name, which is null when the actor is not a single
     * activity.
     */
    private fun launchAppUpdate(actor: Actor) {
        UpdateAnalyticsLogger.log(
            UpdateAnalyticEvent(
                step = UpdateStep.ACCEPTED.value,
                type = CustomUpdateType.WEBVIEW.alias,
                build = 313,
                source = actor
                    .asSingleActivity()
                    ?.lastFlow
                    ?.module
                    ?.name
            )
        )
        UpdateController.forceCustomUpdate(
            actor = actor,
            moduleName = actor
                .asSingleActivity()
                ?.lastFlow
                ?.module
                ?.name,
            build = 313,
            type = CustomUpdateType.WEBVIEW
        )
    }

    /**
     * Does nothing by default; a subclass that handles geolocation answers through callback for
     * the given origin.
     */
    open fun onGeoLocationRequest(
        origin: String,
        callback: GeolocationPermissions.Callback,
    ) {

    }
}
