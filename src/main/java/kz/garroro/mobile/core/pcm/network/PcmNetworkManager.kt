/*
 * Keeps one WebSocket connection open to the PCM server and sends requests and event subscriptions
 * over it. NetworkSocketManager owns the socket and calls back through SocketManagerDelegateImpl
 * to attach handshake headers and to accept or refuse the connection. Its status changes reach
 * WebSocketStatusObserver, which maps them onto the public NetworkStatus, resends queued requests,
 * reconnects or follows a redirect. NetworkRequestManager holds pending requests and subscriptions
 * and matches incoming envelopes to them. PcmNetworkPingManager drives periodic pings, and a ping
 * while disconnected turns into a reconnect attempt.
 */
package kz.garroro.mobile.core.pcm.network

import com.neovisionaries.ws.client.WebSocket
import java.util.UUID
import java.util.concurrent.TimeUnit
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.locale.LocaleManager
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.app.MetaInterface
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.ScalarMutable
import kz.garroro.mobile.core.async.model.ScalarObservable
import kz.garroro.mobile.core.async.model.ScalarObserver
import kz.garroro.mobile.core.async.model.completed
import kz.garroro.mobile.core.configuration.ConfigurationController
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.EventConfirmSender
import kz.garroro.mobile.core.network.MessageEnvelope
import kz.garroro.mobile.core.network.NetworkAvailability
import kz.garroro.mobile.core.network.NetworkAvailabilityManager
import kz.garroro.mobile.core.network.NetworkRequestManager
import kz.garroro.mobile.core.network.NetworkSocketManager
import kz.garroro.mobile.core.network.NetworkStatus
import kz.garroro.mobile.core.network.PingType
import kz.garroro.mobile.core.network.Request
import kz.garroro.mobile.core.network.ServerEvent
import kz.garroro.mobile.core.network.SocketManagerDelegate
import kz.garroro.mobile.core.network.SocketTimeoutConfigs
import kz.garroro.mobile.core.network.ValidateConnectionResult
import kz.garroro.mobile.core.network.WebSocketStatus
import kz.garroro.mobile.core.pcm.pcmUnit
import kz.garroro.mobile.core.pcm.SocketConfigs
import kz.garroro.mobile.core.pcm.config.PcmConfigController
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.Dates
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

class PcmNetworkManager(
    private val actor: Actor,
    private val configController: PcmConfigController,
    private val metaUnit: MetaInterface
) : PcmServerConnection {

    companion object {
        private val URL = ConfigurationController.pcmWebSocketUrl
    }

    /**
     * Timeouts handed to the socket manager, all in milliseconds: 2000, 200, 500 and 10000.
     */
    val timeout = SocketTimeoutConfigs(
        TimeUnit.SECONDS.toMillis(2L),
        200L,
        500L,
        TimeUnit.SECONDS.toMillis(10L)
    )

    private val log: Log = Log(this)
    private val socketManager = NetworkSocketManager(actor, URL, SocketManagerDelegateImpl(), timeout)
    private val eventConfirmSender = EventConfirmSenderImpl()
    private val requestManager = NetworkRequestManager(actor)
    /**
     * The ping callback goes through sendPing, so a ping timer firing while disconnected reopens
     * the socket instead of pinging.
     */
    private val pingManager = PcmNetworkPingManager(actor) { pingType: PingType -> sendPing(pingType) }

    /**
     * Starts as Closed and is written only on the actor, by openSocket and the status observer;
     * socketIsConnected reads it rather than the raw socket status.
     */
    private val statusMutable = ScalarMutable<NetworkStatus>(NetworkStatus.Disconnected.Closed)
    override val status: ScalarObservable<NetworkStatus> = statusMutable.observable
    /**
     * Updated on every handshake from the kspPcmClearCache header, including handshakes that end
     * up refused.
     */
    private val pcmClearCacheMutable = ScalarMutable(false)
    override val pcmClearCache: ScalarObservable<Boolean> = pcmClearCacheMutable.observable

    override var pingForced: Boolean = false

    /**
     * Re-read on each access. For example, pingIntervalSecs = 30 gives 30000 ms; a missing config
     * or field gives 60000 ms.
     */
    private val pingInterval: Long
        get() = configs?.pingIntervalSecs
            ?.let { pingInterval: Long -> TimeUnit.SECONDS.toMillis(pingInterval) }
            ?: TimeUnit.MINUTES.toMillis(1L)

    /**
     * Parsed fresh from the current PCM config each time; null when there is no config or it has
     * no "socketConfigs" object.
     */
    private val configs: SocketConfigs?
        get() = configController.pcmConfig
            ?.getJSObjectOpt("socketConfigs")
            ?.let { SocketConfigs.READER(it) }

    /**
     * True only after processSocketConnected has resent queued requests, so new requests sent
     * directly never go ahead of the resent ones.
     */
    private val socketIsConnected: Boolean get() = statusMutable.data is NetworkStatus.Connected

    /**
     * Set by validateConnection when the server answers "failed" with a redirect header; read and
     * cleared by the ConnectError branch of the status observer.
     */
    private var redirectUrl: String? = null

    /**
     * Registers the config event subscription through this class's own subscribe, so it is queued
     * on the actor like any other subscription.
     */
    init {
        socketManager.status.addObserver(WebSocketStatusObserver())
        subscribe(
            configController.EVT_PCM_CONFIG,
            configController.observer,
            configController.EVT_PCM_READER
        )
    }

    /**
     * When the network is off, no connection is tried: every pending request fails with
     * #NETWORK_UNAVAILABLE and the status becomes NetworkDisabled.
     */
    private fun openSocket() {
        val isNetworkEnabled = NetworkAvailabilityManager.isNetworkEnabled()
        log.info("PCM: openSocket: isNetworkEnabled=$isNetworkEnabled")

        if (isNetworkEnabled) {
            socketManager.open()
        } else {
            requestManager.cancelRequests(
                AsyncError(
                    AsyncErrorType.SYSTEM,
                    "#NETWORK_UNAVAILABLE",
                    Res.string(R.string.internet_unavailable_title),
                    Res.string(R.string.internet_unavailable_description)
                )
            )
            statusMutable.data = NetworkStatus.Disconnected.NetworkDisabled
        }
    }

    /**
     * If the socket is not connected, a ping becomes a reconnect attempt, so the ping timer also
     * keeps retrying the connection.
     */
    private fun sendPing(pingType: PingType) {
        if (socketIsConnected) {
            log.info("PCM: ping: socketIsConnected=$socketIsConnected")
            socketManager.sendPing(pingType)
        } else {
            openSocket()
        }
    }

    /**
     * Sends every request still held by the request manager again, such as requests made while
     * disconnected or in flight when the socket dropped.
     */
    private fun sendQueuedRequests() {
        requestManager.forEachRequest { request ->
            log.info("PCM: Resending request ${request.action}: ${request.id}")
            socketManager.sendMessage(request.envelope)
        }
    }

    fun onAppPause() {
        pingManager.stop()
    }

    /**
     * The interval is read on each resume, so a changed ping interval in the config applies from
     * the next resume.
     */
    fun onAppResume() {
        pingManager.start(pingInterval)
    }

    /**
     * The returned result is already complete, while the cancel and close work that close
     * schedules on the actor may still be pending.
     */
    fun onClear(): DeferredResult<Unit> {
        pingManager.stop()
        close()
        return DeferredResult.completed(AsyncResult.Success(Unit))
    }

    override fun close() {
        log.info("PCM: close")
        // Pending requests fail with AsyncError.cancelled before the socket is closed, both in one
        // actor task.
        actor.schedule {
            requestManager.cancelRequests(AsyncError.cancelled)
            socketManager.close()
        }
    }

    override fun <R> sendMessage(
        message: ClientMessage,
        reader: (JSObject) -> R,
        timeoutSeconds: Int?
    ): DeferredResult<R> {
        // The Request is built on the caller's thread so its deferred can be returned at once;
        // registration and sending happen later on the actor.
        val request = Request(
            actor,
            message,
            reader,
            timeoutSeconds,
            null,
            null,
            LocaleManager.getLocale(),
            null
        )

        actor.schedule {
            log.info(
                "PCM: sendMessage: socketIsConnected=$socketIsConnected, " +
                        "action=${request.action}, id=${request.id}, request={${request.envelope.data}}, " +
                        "locale = ${LocaleManager.getLocale()} "
            )

            // The request is registered before any send, so if the socket is down it stays queued
            // and sendQueuedRequests sends it once the connection is up.
            requestManager.addRequest(request)

            // Only a direct send tells the ping manager a message went out; otherwise openSocket
            // starts a connection and the request waits in the queue.
            if (socketIsConnected) {
                pingManager.onMessageSent()
                socketManager.sendMessage(request.envelope)
            } else {
                openSocket()
            }
        }

        return request.deferred ?: throw IllegalStateException("Deferred can not be null")
    }

    /**
     * Fire-and-forget: the message is not registered with the request manager, so while
     * disconnected it is dropped and no connection is opened.
     */
    override fun sendMessage(message: ClientMessage) {
        val request = Request<Unit>(actor, message, null, null, null, null, LocaleManager.getLocale(), null)

        actor.schedule {
            log.info("PCM: sendMessage: socketIsConnected=$socketIsConnected, action=${request.action}, id=${request.id}")

            if (socketIsConnected) {
                socketManager.sendMessage(request.envelope)
            }
        }
    }

    override fun <R> subscribe(
        action: String,
        observer: ScalarObserver<in ServerEvent<R>>,
        reader: (JSObject) -> R,
        shouldConfirmEvent: Boolean
    ) {
        // With shouldConfirmEvent set, incoming events for this action are given
        // eventConfirmSender so a confirmation can be sent back.
        actor.schedule {
            requestManager.subscribe(
                action,
                observer,
                reader,
                if (shouldConfirmEvent) eventConfirmSender else null
            )
        }
    }

    override fun <R> unsubscribe(action: String, observer: ScalarObserver<in ServerEvent<R>>) {
        actor.schedule {
            requestManager.unsubscribe(action, observer)
        }
    }

    private inner class EventConfirmSenderImpl : EventConfirmSender {
        /**
         * Confirmations use the tracked sendMessage with unitReader, so they are queued while
         * disconnected and resent like ordinary requests.
         */
        override fun send(message: ClientMessage) {
            sendMessage(message, unitReader)
        }
    }

    private inner class SocketManagerDelegateImpl : SocketManagerDelegate {
        /**
         * Only the first value of each header counts, and a missing header reads as null.
         */
        override fun validateConnection(headers: Map<String, List<String>>): ValidateConnectionResult {
            log.info("PCM: Socket connected")

            val status = headers["kspStatus"]?.getOrNull(0)
            val redirectUrl = headers["kspRedirectUrl"]?.getOrNull(0)
            val pcmClearCache = headers["kspPcmClearCache"]?.getOrNull(0)
            log.info("PCM: Socket connected: status=$status, redirectUrl=$redirectUrl, pcmClearCache=$pcmClearCache")

            // Set before the status check, so a refused connection still publishes the flag; only
            // a case-insensitive "true" gives true, and a missing header gives false.
            pcmClearCacheMutable.data = pcmClearCache?.toBoolean() ?: false

            when {
                status == "success" -> {
                    return ValidateConnectionResult.ALLOW
                }

                // A "failed" status keeps any redirect URL, so a later ConnectError sends the
                // observer to processRedirect instead of processConnectError.
                status == "failed" -> {
                    log.info("PCM: Socket not connected: status = $status, redirectUrl=$redirectUrl")
                    redirectUrl?.let { this@PcmNetworkManager.redirectUrl = it }
                    return ValidateConnectionResult.DENY
                }

                else -> {
                    return ValidateConnectionResult.DENY
                }
            }
        }

        override fun onDisconnected() {
            log.info("PCM: Socket onDisconnected")
        }

        override fun onPongReceived(pingType: PingType) {
            log.info("PCM: onPongReceived: ${pingType.value}")
            // The ping manager is told about pongs and about every received message.
            pingManager.onPongReceived()
        }

        override fun onMessageReceived(message: MessageEnvelope) {
            log.info("PCM: onMessageReceived: ${message.toJSObject()}")

            pingManager.onMessageReceived()
            // The request manager matches the envelope to a pending request or to a subscribed
            // action.
            requestManager.processResponse(message)
        }

        /**
         * Builds the connection headers from app and device metadata; kspRequestId gets a new
         * random UUID on every connection attempt.
         */
        override fun applySocketHeader(socket: WebSocket): WebSocket {
            val meta = metaUnit.meta
            log.info("PCM: Applying CONNECT headers")
            socket.addHeader("kspInstallId", meta.installId)
            socket.addHeader("kspPlatformType", meta.platformType)
            socket.addHeader("kspPlatformVersion", meta.platformVersion)
            socket.addHeader("kspAppVersion", meta.appVersion)
            socket.addHeader("kspAppBuild", meta.appBuild?.toString())
            socket.addHeader("kspDeviceBrand", meta.deviceBrand)
            socket.addHeader("kspDeviceModel", meta.deviceModel)
            socket.addHeader("kspRequestId", UUID.randomUUID().toString())
            // Sends "none" when no config hash is known, so the header is always present.
            socket.addHeader("kspPcmConfigHash", configController.configHash ?: "none")

            // Null when there is no PCM unit, manager or max timestamp; otherwise formatted as a
            // local date-time without a zone, such as 2024-03-05T14:07:09.
            val pcmTimestamp = pcmUnit
                ?.pcmManager
                ?.pcmMaxTimestamp
                ?.let { Dates.format(it, "yyyy-MM-dd'T'HH:mm:ss")}

            socket.addHeader(
                "kspPcmTimestamp",
                pcmTimestamp
            )
            socket.addHeader("kspLocale", LocaleManager.getLocale().value)

            return socket
        }
    }

    private inner class WebSocketStatusObserver : ScalarObserver<WebSocketStatus>(actor) {
        override fun onChanged(data: WebSocketStatus) {
            // Statuses not listed here leave NetworkStatus unchanged.
            when (data) {
                is WebSocketStatus.Connected -> processSocketConnected()
                is WebSocketStatus.Connecting -> processSocketConnecting()
                is WebSocketStatus.Disconnected.SocketClosed -> {
                    processSocketClosed()
                }

                is WebSocketStatus.Disconnected.ConnectError -> {
                    // A stored redirect takes priority, so a connect error after a "failed"
                    // handshake retries at the new URL instead of failing requests.
                    if (redirectUrl != null) {
                        processRedirect()
                    } else {
                        processConnectError()
                    }
                }

                is WebSocketStatus.Disconnected.SslError -> processSocketCertificateError()
                else -> Unit
            }
        }

        override fun onError(error: AsyncError) {

        }

        private fun processSocketConnected() {
            log.info("PCM: processSocketConnected")
            // Queued requests are resent before the status becomes Connected.
            NetworkAvailabilityManager.setNetworkAvailable()
            sendQueuedRequests()
            statusMutable.data = NetworkStatus.Connected
        }

        private fun processSocketConnecting() {
            log.info("PCM: processSocketConnecting")
            // A check of network availability is scheduled on the actor while the connection
            // attempt runs; processConnectError later reads NetworkAvailabilityManager.status.
            NetworkAvailabilityManager.scheduleCheck(actor)
            statusMutable.data = NetworkStatus.Connecting
        }

        private fun processSocketCertificateError() {
            log.info("PCM: processSocketCertificateError")
            statusMutable.data = NetworkStatus.Disconnected.SslError
        }

        private fun processSocketClosed() {
            log.info("PCM: processSocketClosed")

            // Pending requests make the socket reopen right away, so a dropped connection does not
            // leave them waiting; with none pending the status becomes Closed.
            if (requestManager.hasPendingRequests) {
                openSocket()
            } else {
                statusMutable.data = NetworkStatus.Disconnected.Closed
            }
        }

        /**
         * All pending requests fail with an error that depends on the cause: network disabled,
         * network unavailable, or server unavailable while the network is available. If the
         * availability is neither AVAILABLE nor UNAVAILABLE, nothing is cancelled and the status
         * stays as it was.
         */
        private fun processConnectError() {
            log.info("PCM: processConnectError")
            if (!NetworkAvailabilityManager.isNetworkEnabled()) {
                requestManager.cancelRequests(
                    AsyncError(
                        AsyncErrorType.SYSTEM,
                        "#NETWORK_UNAVAILABLE",
                        Res.string(R.string.internet_unavailable_title),
                        Res.string(R.string.internet_unavailable_description)
                    )
                )
                statusMutable.data = NetworkStatus.Disconnected.NetworkDisabled
            } else if (NetworkAvailabilityManager.status == NetworkAvailability.UNAVAILABLE) {
                requestManager.cancelRequests(
                    AsyncError(
                        AsyncErrorType.SYSTEM,
                        "#NETWORK_UNAVAILABLE",
                        Res.string(R.string.internet_unavailable_title),
                        Res.string(R.string.internet_unavailable_description)
                    )
                )
                statusMutable.data = NetworkStatus.Disconnected.NetworkUnavailable
            } else if (NetworkAvailabilityManager.status == NetworkAvailability.AVAILABLE) {
                requestManager.cancelRequests(
                    AsyncError(
                        AsyncErrorType.SYSTEM,
                        "#SERVER_UNAVAILABLE",
                        Res.string(R.string.server_unavailable_title),
                        Res.string(R.string.server_unavailable_description)
                    )
                )
                statusMutable.data = NetworkStatus.Disconnected.ServerUnavailable
            }
        }

        /**
         * Points the socket manager at the redirect URL for this and all later connections, then
         * reconnects.
         */
        private fun processRedirect() {
            log.info("PCM: processConnectError: redirectUrl = $redirectUrl")
            redirectUrl?.let {
                socketManager.url = it
                openSocket()
            }
            // Cleared whether or not it was used, so each "failed" handshake leads to at most one
            // redirect.
            redirectUrl = null
        }
    }
}
