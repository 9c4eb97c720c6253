package pro.userx

import android.view.View
import android.webkit.WebView
import userx.UserXCore
import userx.WebViewUtils

/**
 * The app's door to the bundled session-recording SDK (userx.UserXCore): each call hands on to the
 * SDK member that does that job. Until init runs with a valid key, the SDK ignores the calls that
 * record (screens, sensitive views, recording start and stop).
 */
object UserX {
    private val core: UserXCore
        get() = UserXCore.getApi() as UserXCore

    /** Starts recording for the given API key (a UUID); the SDK rejects any other key. */
    fun init(apiKey: String) = core.initialize(null, apiKey)

    /** The user id sent with every upload. */
    fun setUserId(userId: String) = core.setUserId(userId)

    /** Names the screen now shown. */
    fun addScreenName(name: String) = core.addScreenName(name)

    fun startScreenRecording() = core.startScreenRecording()

    fun stopScreenRecording() = core.stopScreenRecording(true)

    /** The view is blanked in every frame until it is removed. */
    fun addSensitiveView(view: View?) = core.blockView(view)

    fun removeSensitiveView(view: View?) = core.ignoreView(view)

    /** With false, where the user taps and what the tapped view shows are left out of the recording. */
    fun setCatchUserTaps(catchTaps: Boolean) = core.setTouchRecording(catchTaps)

    /** An event of the session, with its parameters as text. */
    fun addEvent(name: String, params: HashMap<String, out Any?>) =
        core.trackEventWithProperties(name, HashMap(params.mapValues { it.value?.toString() }))

    /** The web view whose inputs and buttons are blanked in frames. */
    fun setWebView(webView: WebView) = core.attachWebView(webView)

    /** With true, the web view is blanked while its page loads. */
    fun hideWebViewIfLoadingState(hide: Boolean) = WebViewUtils.loadWaitEnabled.set(hide)

    /** With false, no frame is taken while the web page scrolls. */
    fun setWebViewScrollRenderingEnabled(enabled: Boolean) = WebViewUtils.paused.set(enabled)
}
