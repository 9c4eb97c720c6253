/*
 * Every hook is an empty default, so a subclass overrides only the calls it supports, and any call
 * it does not override is dropped without effect. Many hooks take a functionName or callback
 * string naming the JavaScript function to call with the outcome, instead of returning a value.
 * onGeoNavigationEnabledRequest is the only hook that returns anything, and by default it returns
 * false.
 */
package kz.garroro.mobile.core.web

import kz.garroro.mobile.core.serverlogs.model.ServerEvent
import kz.garroro.mobile.core.web.analytics.events.SendAnalyticsEvent
import kz.garroro.mobile.core.web.model.AuthorizeData
import kz.garroro.mobile.core.web.model.WebUserProperties
import kz.garroro.mobile.modules.common.chooseimage.model.ChooseImageParams

/**
 * Extension point for handling custom logic that is coming from javascript
 */
abstract class WebPageJavascriptDelegate  {
    open fun getAppInfo(functionName: String) {
    }

    open fun isAuthorized(functionName: String) {
    }

    /**
     * startedFrom and cancelCallback are nullable, so overrides must handle calls that omit them.
     */
    open fun authorize(functionName: String, startedFrom: String?, cancelCallback: String?) {
    }

    open fun authorizeV2(authorizeData: AuthorizeData) {
    }

    /**
     *
     * @param functionName [String] name of js function that will be invoked with scan results
     */
    open fun scanQr(functionName: String, scanInfoText : String) {
    }

    open fun scanCardWebPage(functionName: String) {
    }

    open fun pickContact(functionName: String) {
    }

    /**
     * Returns false unless overridden, so geo navigation stays disabled by default.
     */
    open fun onGeoNavigationEnabledRequest(): Boolean {
        return false
    }

    open fun getCurrentLocation(parameters: Map<String, String>) {
    }

    open fun faceCheck(functionName: String, verificationId: String, product: String) {
    }

    open fun openElevate(tabCode: String, startedFrom: String?) {
    }

    open fun setUserProperties(props: WebUserProperties) {
    }

    open fun changeLocale(locale: String) {
    }

    open fun logFirebaseNonFatal(name: String, parameters: String?) {
    }

    open fun logServerEvents(events: List<ServerEvent>) {
    }

    open fun sharePage(url: String) {
    }

    open fun logAnalyticEvent(event: SendAnalyticsEvent) {
    }

    open fun logUserXEvent(event: SendAnalyticsEvent) {
    }

    /**
     * The height arrives as a String, not a number; any parsing is left to the override.
     */
    open fun onPageHeightChanged(height: String) {
    }

    open fun openGlobalSearch() {
    }

    open fun getHistorySearchResult(resultText: String?) {
    }

    open fun navigate(url: String) {
    }

    open fun onChangeLogin(login: String) {
    }

    open fun chooseImage(params: ChooseImageParams) {
    }

    open fun openKeyboard() {
    }

    open fun openMenu() {
    }

    open fun phoneCallState(callback: String) {
    }

    /**
     * A true argument asks for the secure flag to be turned on; false asks for it to be turned
     * off.
     */
    open fun setFlagSecure(activate: Boolean) {
    }

    open fun onStartReadingSms(timer: Int, functionName: String) {
    }

    open fun onStopReadingSms() {
    }

    open fun onStartSmsReaderConsent(functionName: String) {
    }

    /**
     * targetUrl is nullable, so completion may arrive with no URL to go to.
     */
    open fun onProcessComplete(targetUrl: String?) {
    }

    open fun onProcessCanceled() {
    }

    open fun onProcessFailure() {
    }


    open fun onBackNavigation() {
    }
}
