/*
 * Keeps one websocket connection to the server and routes every outgoing message, server event and
 * ping through it. Calls to sendMessage wrap a message in a Request, which requestManager stores.
 * If the socket is connected the message goes out at once; otherwise the socket is opened and the
 * queued requests are sent again once the connection is up. Handshake headers and their validation
 * switch between a full connect and a reconnect, based on whether sessionId is set. Socket status
 * changes are turned into the public NetworkStatus. User-session events and app pause/resume start
 * and stop the ping and session managers. Most work is handed to the actor through actor.schedule,
 * while session invalidation switches to MainDispatcher.
 */
package kz.garroro.mobile.core.network

import com.neovisionaries.ws.client.WebSocket
import java.util.UUID
import java.util.concurrent.TimeUnit
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.locale.LocaleManager
import kz.garroro.mobile.common.security.SecretStore
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.app.AppConfigController
import kz.garroro.mobile.core.app.BackupPreference
import kz.garroro.mobile.core.app.DeviceNetworkMeta
import kz.garroro.mobile.core.app.MetaInterface
import kz.garroro.mobile.core.app.metaPhoneCallState
import kz.garroro.mobile.core.async.dispatchers.MainDispatcher
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.ScalarMutable
import kz.garroro.mobile.core.async.model.ScalarObservable
import kz.garroro.mobile.core.async.model.ScalarObserver
import kz.garroro.mobile.core.async.model.ValueListener
import kz.garroro.mobile.core.async.model.completed
import kz.garroro.mobile.core.configuration.ConfigurationController
import kz.garroro.mobile.core.update.UpdateController
import kz.garroro.mobile.core.user.UserController
import kz.garroro.mobile.core.user.UserPreferences
import kz.garroro.mobile.core.user.UserSessionEvent
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.core.user.model.CloseSessionRequest
import kz.garroro.mobile.core.user.model.SessionCloseReason
import kz.garroro.mobile.modules.common.facecheck.util.hasFrontCamera
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.Dates
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.json.unitReader

/**
 * Реализация работы с серверной частью
 */
class MainNetworkManager(
    private val actor: Actor,
    private val userController: UserController,
    private var metaUnit: MetaInterface,
) : MainServerConnection {

    /**
     * Shared socket timings in milliseconds: ping timeout 2000 (2 s via TimeUnit), close delay
     * 200, reconnect delay 500 and connect timeout 10000.
     */
    val timeout = SocketTimeoutConfigs(
        pingTimeoutMillis = TimeUnit.SECONDS.toMillis(2),
        socketDelayCloseMillis = 200L,
        reconnectDelayMillis = 500L,
        connectTimeoutMillis = TimeUnit.SECONDS.toMillis(10),
    )

    private val log = Log(this)

    /**
     * The delegate decides which handshake headers to send and whether to accept the handshake, so
     * it reads and writes sessionId in this class.
     */
    private val socketManager = NetworkSocketManager(
        actor = actor,
        url = ConfigurationController.websocketUrl,
        delegate = SocketManagerDelegateImpl(),
        timeouts = timeout,
    )

    private val eventConfirmSender = EventConfirmSenderImpl()

    /**
     * The value is always stored, but it only restarts pinging while the user is authorized.
     * Otherwise it takes effect later, on app resume or when a user session opens.
     */
    override var pingForced: Boolean = false
        set(value) {
            field = value
            if (userController.authorized) {
                pingManager.start(value)
            }
        }

    private val requestManager = NetworkRequestManager(actor)
    /**
     * The ping callback goes through sendPing, so a ping due while disconnected reopens the socket
     * when the user is authorized.
     */
    private val pingManager = NetworkPingManager(actor) { sendPing(it) }
    private val sessionManager = NetworkSessionManager(actor, listener = NetworkSessionListenerImpl())

    /**
     * Starts as Closed and is written only by this class. socketIsConnected reads it, not the
     * socket manager's own status.
     */
    private val statusMutable = ScalarMutable<NetworkStatus>(NetworkStatus.Disconnected.Closed)

    override val status: ScalarObservable<NetworkStatus> = statusMutable.observable

    /**
     * Set on each handshake: true only when the server's ticket-status header parses to INVALID. A
     * missing or unknown header counts as VALID.
     */
    private val ticketInvalidatedMutable = ScalarMutable<Boolean>(false)
    override val ticketInvalidated = ticketInvalidatedMutable.observable

    /**
     * Non-null means the server gave a session. The next handshake then sends reconnect headers
     * and is checked as a reconnect. onDisconnected sets it back to null, so the next handshake is
     * a full connect.
     */
    @Volatile
    override var sessionId: String? = null
        private set

    init {
        // The observer is registered after all fields above are set up, because its handlers use
        // statusMutable, sessionManager and requestManager.
        socketManager.status.addObserver(WebSocketStatusObserver())
        userController.subscribe(listener = UserSessionListener())
    }

    private val socketIsConnected: Boolean
        get() = statusMutable.data is NetworkStatus.Connected

    /**
     * When the device has no network, the socket is not opened. Instead every waiting request is
     * cancelled with #NETWORK_UNAVAILABLE, so callers get an error rather than waiting for a
     * connection.
     */
    private fun openSocket() {
        val isNetworkEnabled = NetworkAvailabilityManager.isNetworkEnabled()
        log.info("openSocket: isNetworkEnabled=$isNetworkEnabled")
        if (isNetworkEnabled) {
            socketManager.open()
        } else {
            requestManager.cancelRequests(
                AsyncError(
                    type = AsyncErrorType.SYSTEM,
                    code = "#NETWORK_UNAVAILABLE",
                    title = Res.string(R.string.internet_unavailable_title),
                    description = Res.string(R.string.internet_unavailable_description),
                )
            )
            statusMutable.data = NetworkStatus.Disconnected.NetworkDisabled
        }
    }

    /**
     * With the socket down, a ping opens the socket only for an authorized user. For anyone else
     * it is dropped.
     */
    private fun sendPing(pingType: PingType) {
        log.info("sendPing: socketIsConnected=$socketIsConnected, pingType=$pingType")
        if (socketIsConnected) {
            socketManager.sendPing(pingType = pingType)
        } else if (userController.authorized) {
            openSocket()
        }
    }

    /**
     * Sends every request still held by requestManager, including ones queued while offline, on
     * the newly opened socket. Requests stay registered so their responses can still be matched.
     */
    private fun sendQueuedRequests() {
        requestManager.forEachRequest {
            log.info("Resending request ${it.action}: ${it.id}")
            socketManager.sendMessage(it.envelope)
        }

    }

    /**
     * Закрытие сессии на сервер
     */
    override fun close() {
        log.info("close")
        // The close request uses the fire-and-forget sendMessage, so it is sent only if the socket
        // is connected right now.
        sendMessage(CloseSessionRequest)
        // The teardown is scheduled after the close request was scheduled, so cancelling requests
        // and closing the socket come as a separate actor task.
        actor.schedule {
            requestManager.cancelRequests(AsyncError.cancelled)
            socketManager.close()
        }
    }

    /**
     * Stops pinging and pauses the session timer while the app is in the background. onAppResume
     * undoes this.
     */
    fun onAppPause() {
        pingManager.stop()
        sessionManager.pause()
    }

    fun onAppResume() {
        // If the session timed out while paused, resuming invalidates it instead of restarting
        // pings.
        if (sessionManager.isActive) {
            if (userController.authorized) {
                pingManager.start(pingForced)
            }
            sessionManager.resume()
        } else {
            sessionInvalidated()
        }
    }

    /**
     * Returns an already-completed success. It does not wait for the close request or for the
     * socket to close.
     */
    fun onClear(): DeferredResult<Unit> {
        close()
        return DeferredResult.completed(AsyncResult.Success(Unit))
    }

    /**
     * Set to true only when a reconnect handshake gets status "invalidated", and reset to null by
     * sessionInvalidated. It decides how the next ConnectError is handled.
     */
    private var isSessionInvalidated: Boolean? = null
    private fun sessionInvalidated() {
        log.info("processSessionInvalidated: sessionId=$sessionId")
        isSessionInvalidated = null
        // An authorized user's session is closed with SESSION_TIMEOUT and an auth-required
        // message. Without an authorized user, only the network session is closed.
        MainDispatcher.execute {
            if (userController.authorized) {
                userController.close(
                    reason = SessionCloseReason.SESSION_TIMEOUT,
                    title = Res.string(R.string.auth_required_title),
                    description = Res.string(R.string.auth_required_description),
                )
            } else {
                close()
            }
        }
    }

    /**
     * @param timeoutSeconds таймаут ожидания ответа в секундах
     */
    override fun <R> sendMessage(
        message: ClientMessage,
        reader: (JSObject) -> R,
        timeoutSeconds: Int?,
    ): DeferredResult<R> {
        // The SSO ticket, user type, locale and call state are captured now, at call time, not
        // when the message is actually sent.
        val request = Request(
            actor = actor,
            message = message,
            reader = reader,
            timeoutSeconds = timeoutSeconds,
            ssoTicket = userUnit.userController.userInfo?.ssoTicket,
            userType = UserPreferences.userType,
            locale = LocaleManager.locale,
            phoneCallState = metaPhoneCallState
        )

        actor.schedule {
            log.info(
                "sendMessage: socketIsConnected=$socketIsConnected, action=${request.action}, id=${request.id}, request={${request.envelope.data}}, userType=${UserPreferences.userType}, locale=${LocaleManager.locale.value}, phoneCallState = $metaPhoneCallState"
            )
            // The request is registered before any send, so a response can find it. If the socket
            // is down, it stays queued for sendQueuedRequests after reconnecting.
            requestManager.addRequest(request)
            if (socketIsConnected) {
                pingManager.onMessageSent()
                socketManager.sendMessage(message = request.envelope)
            } else {
                openSocket()
            }
        }

        // Requests built with a reader are expected to expose a deferred result. A null one throws
        // right away in the calling thread.
        return request.deferred ?: throw IllegalStateException("Deferred can not be null")
    }

    /**
     * Fire-and-forget: no reader, not stored in requestManager, and not sent at all while the
     * socket is disconnected. It never opens the socket.
     */
    override fun sendMessage(message: ClientMessage) {
        val request = Request<Unit>(
            actor = actor,
            message = message,
            reader = null,
            timeoutSeconds = null,
            ssoTicket = userUnit.userController.userInfo?.ssoTicket,
            userType = UserPreferences.userType,
            locale = LocaleManager.locale,
            phoneCallState = metaPhoneCallState
        )

        actor.schedule {
            log.info(
                "sendMessage: socketIsConnected=$socketIsConnected, userType=${UserPreferences.userType}, action=${request.action}, id=${request.id}, locale=${LocaleManager.locale.value}, phoneCallState = $metaPhoneCallState"
            )
            if (socketIsConnected) {
                socketManager.sendMessage(message = request.envelope)
            }
        }
    }

    override fun <R> subscribe(
        action: String,
        observer: ScalarObserver<in ServerEvent<R>>,
        reader: (JSObject) -> R,
        shouldConfirmEvent: Boolean,
    ) {
        actor.schedule {
            // Events that need confirmation get eventConfirmSender. Its replies go through the
            // queued sendMessage, so they survive a reconnect.
            val confirmSender = if (shouldConfirmEvent) eventConfirmSender else null
            requestManager.subscribe(action, observer, reader, confirmSender)
        }
    }

    override fun <R> unsubscribe(action: String, observer: ScalarObserver<in ServerEvent<R>>) {
        actor.schedule {
            requestManager.unsubscribe(action, observer)
        }
    }

    /**
     * Turns low-level socket states into the public NetworkStatus and decides what to do after a
     * close or failure.
     */
    private inner class WebSocketStatusObserver : ScalarObserver<WebSocketStatus>(actor) {

        override fun onChanged(data: WebSocketStatus) {
            when (data) {
                is WebSocketStatus.Connecting -> processSocketConnecting()
                is WebSocketStatus.Connected -> processSocketConnected()
                is WebSocketStatus.Disconnected.SocketClosed -> processSocketClosed()
                is WebSocketStatus.Disconnected.ConnectError -> {
                    // A connect error that follows a reconnect answered with "invalidated" ends
                    // the session instead of being reported as a network or server problem.
                    if (isSessionInvalidated == true) {
                        sessionInvalidated()
                    } else {
                        processConnectError()
                    }
                }

                is WebSocketStatus.Disconnected.SslError -> processSocketCertificateError()
            }
        }

        override fun onError(error: AsyncError) {
        }

        private fun processSocketConnecting() {
            log.info("processSocketConnecting: sessionId=$sessionId")
            // Connecting starts a network availability check. processConnectError later reads its
            // result through NetworkAvailabilityManager.status.
            NetworkAvailabilityManager.scheduleCheck(actor)
            statusMutable.data = NetworkStatus.Connecting
        }

        private fun processSocketConnected() {
            log.info("processSocketConnected: sessionId=$sessionId")
            NetworkAvailabilityManager.setNetworkAvailable()
            // Queued requests are resent before Connected is published.
            sendQueuedRequests()
            statusMutable.data = NetworkStatus.Connected
            // The volatile property is copied to a local so the null check and the call see the
            // same value.
            val sessionId = sessionId
            if (sessionId != null) {
                sessionManager.start(sessionId)
            } else {
                log.error(Exception("socket connected without sessionId"))
            }
        }

        private fun processSocketClosed() {
            log.info("processSocketClosed: sessionId=$sessionId")
            // With no session id (after onDisconnected), the session timer stops, so the isActive
            // check below decides whether to reconnect.
            if (sessionId == null) {
                sessionManager.stop()
            }
            // Reconnects only while the session is active and there is either an authorized user
            // or an unanswered request. Otherwise the status settles at Closed.
            if (sessionManager.isActive && (userController.authorized || requestManager.hasPendingRequests)) {
                openSocket()
            } else {
                statusMutable.data = NetworkStatus.Disconnected.Closed
            }
        }

        private fun processConnectError() {
            log.info("processConnectError: sessionId=$sessionId")
            if (sessionId == null) {
                sessionManager.stop()
            }

            // Picks the error by network state. With the network off, the status is
            // NetworkDisabled. If the availability check says UNAVAILABLE, it is
            // NetworkUnavailable. If the check says AVAILABLE, the failure is blamed on the server
            // with #SERVER_UNAVAILABLE. With any other availability value, no request is cancelled
            // and the status is left unchanged.
            if (!NetworkAvailabilityManager.isNetworkEnabled()) {
                requestManager.cancelRequests(
                    AsyncError(
                        type = AsyncErrorType.SYSTEM,
                        code = "#NETWORK_UNAVAILABLE",
                        title = Res.string(R.string.internet_unavailable_title),
                        description = Res.string(R.string.internet_unavailable_description),
                    )
                )
                statusMutable.data = NetworkStatus.Disconnected.NetworkDisabled
            } else if (NetworkAvailabilityManager.status == NetworkAvailability.UNAVAILABLE) {
                requestManager.cancelRequests(
                    AsyncError(
                        type = AsyncErrorType.SYSTEM,
                        code = "#NETWORK_UNAVAILABLE",
                        title = Res.string(R.string.internet_unavailable_title),
                        description = Res.string(R.string.internet_unavailable_description),
                    )
                )
                statusMutable.data = NetworkStatus.Disconnected.NetworkUnavailable
            } else if (NetworkAvailabilityManager.status == NetworkAvailability.AVAILABLE) {
                requestManager.cancelRequests(
                    AsyncError(
                        type = AsyncErrorType.SYSTEM,
                        code = "#SERVER_UNAVAILABLE",
                        title = Res.string(R.string.server_unavailable_title),
                        description = Res.string(R.string.server_unavailable_description),
                    )
                )
                statusMutable.data = NetworkStatus.Disconnected.ServerUnavailable
            }
        }

        /**
         * A certificate failure always invalidates the session, then publishes SslError.
         */
        private fun processSocketCertificateError() {
            log.info("processSocketCertificateError: sessionId=$sessionId")
            if (sessionId == null) {
                sessionManager.stop()
            }
            sessionInvalidated()
            statusMutable.data = NetworkStatus.Disconnected.SslError
        }
    }

    private inner class EventConfirmSenderImpl : EventConfirmSender {
        /**
         * Confirmations use unitReader, so their response body is ignored, but they are queued and
         * resent like normal requests.
         */
        override fun send(message: ClientMessage) {
            this@MainNetworkManager.sendMessage(message = message, reader = unitReader)
        }
    }

    private inner class UserSessionListener : ValueListener<UserSessionEvent>(actor) {
        /**
         * Opening a user session starts pinging. Closing one stops pings, cancels waiting requests
         * and closes the socket, without sending a close request.
         */
        override fun onValueChanged(value: UserSessionEvent) {
            if (value is UserSessionEvent.Opened) {
                pingManager.start(pingForced)
            } else if (value is UserSessionEvent.Closed) {
                log.info("user session closed")
                pingManager.stop()
                requestManager.cancelRequests(AsyncError.cancelled)
                socketManager.close()
            }
        }
    }

    private inner class NetworkSessionListenerImpl : NetworkSessionListener {

        /**
         * A session timeout reported by the session manager goes the same way as a server-side
         * invalidation.
         */
        override fun onSessionExpired() {
            sessionInvalidated()
        }
    }

    private inner class SocketManagerDelegateImpl : SocketManagerDelegate {
        override fun validateConnection(headers: Map<String, List<String>>): ValidateConnectionResult {
            // Uses the same sessionId test as applySocketHeader, so the headers sent and the
            // validation applied always match.
            return if (sessionId == null) {
                onConnected(headers)
            } else {
                onReconnected(headers)
            }
        }

        override fun onMessageReceived(message: MessageEnvelope) {
            // Every incoming message counts as activity for both the ping timer and the session
            // timer, before and after the response is routed.
            log.info("onMessageReceived: ${message.toJSObject()}")
            pingManager.onMessageReceived()
            requestManager.processResponse(message = message)
            sessionManager.prolongSession()
        }

        override fun onPongReceived(pingType: PingType) {
            pingManager.onPongReceived(pingType = pingType)
            sessionManager.prolongSession()
        }

        override fun onDisconnected() {
            // Clearing the id makes the next handshake a full connect, and makes close or error
            // handlers stop the session manager.
            sessionId = null
        }

        override fun applySocketHeader(socket: WebSocket): WebSocket {
            return if (sessionId == null) {
                applyConnectHeader(socket)
            } else {
                applyReconnectHeader(socket)
            }
        }

        /**
         * Full-connect headers carry device and app metadata, the stored ticket and current
         * network details. Previous install and device ids are added only when present. A fresh
         * RequestId is made for each handshake.
         */
        private fun applyConnectHeader(socket: WebSocket): WebSocket {
            val meta = DeviceNetworkMeta()
            val metaInfo = metaUnit.meta

            log.info("Applying CONNECT headers")
            socket.addHeader("Garroro-DeviceId", metaInfo.deviceId)
            socket.addHeader("Garroro-InstallId", metaInfo.installId)
            BackupPreference.prevInstallId?.let {
                socket.addHeader("Garroro-PrevInstallId", it)
            }
            BackupPreference.prevDeviceId?.let {
                socket.addHeader("Garroro-PrevDeviceId", it)
            }
            socket.addHeader("Garroro-PlatformType", metaInfo.platformType)
            socket.addHeader("Garroro-PlatformVersion", metaInfo.platformVersion)
            socket.addHeader("Garroro-AppVersion", metaInfo.appVersion)
            socket.addHeader("Garroro-AppBuild", metaInfo.appBuild?.toString())
            socket.addHeader("Garroro-DeviceBrand", metaInfo.deviceBrand)
            socket.addHeader("Garroro-DeviceModel", metaInfo.deviceModel)
            socket.addHeader("Garroro-Ticket", SecretStore.loadTicket())
            socket.addHeader("Garroro-RequestId", UUID.randomUUID().toString())
            socket.addHeader("Garroro-IPAddress", meta.ipAddress)
            socket.addHeader("Garroro-OperatorName", meta.operatorName)
            socket.addHeader("Garroro-OperatorCode", meta.operatorCode)
            socket.addHeader("Garroro-Network", meta.networkConnType)
            socket.addHeader("Garroro-IsEmulator", metaInfo.isEmulator.toString())
            // A missing config hash is sent as the literal "none" rather than left out.
            socket.addHeader("Garroro-ConfigHash", AppConfigController.configHash ?: "none")
            socket.addHeader(
                "Garroro-AppUpdateTime",
                Dates.format(UpdateController.getAppUpdateTimestamp(), format = "yyyy-MM-dd'T'HH:mm:ss")
            )
            socket.addHeader("Garroro-FrontCameraAvailable", hasFrontCamera(App.context).toString())
            return socket
        }

        /**
         * Reconnect headers send only the session id, a new request id, the config hash and
         * network details, not the device metadata or ticket.
         */
        private fun applyReconnectHeader(socket: WebSocket): WebSocket {
            log.info("Applying RECONNECT headers")
            val meta = DeviceNetworkMeta()
            log.info("Applying RECONNECT headers")
            socket.addHeader("Garroro-SessionId", sessionId)
            socket.addHeader("Garroro-RequestId", UUID.randomUUID().toString())
            val hash = AppConfigController.configHash
            socket.addHeader("Garroro-ConfigHash", hash ?: "none")
            socket.addHeader("Garroro-IPAddress", meta.ipAddress)
            socket.addHeader("Garroro-OperatorName", meta.operatorName)
            socket.addHeader("Garroro-OperatorCode", meta.operatorCode)
            socket.addHeader("Garroro-Network", meta.networkConnType)
            return socket
        }

        /**
         * sessionId is taken from the response before validation, so a denied handshake can still
         * leave it set. Example: status "connected" with a session id gives ALLOW and saves the
         * sign-in type. Status "connected" without the session header gives DENY with sessionId
         * null. A missing sign-in type header falls back to REST.
         */
        private fun onConnected(headers: Map<String, List<String>>): ValidateConnectionResult {
            val status: String? = headers["Garroro-Status"]?.getOrNull(0)
            sessionId = headers["Garroro-SessionId"]?.getOrNull(0)
            val signInConnectionType = SignInConnectionType.fromStringValue(
                headers["Garroro-SignInConnectionType"]?.getOrNull(0)
            ) ?: SignInConnectionType.REST
            log.info("GarroroHeaders: Garroro-SignInConnectionType = $signInConnectionType")
            val ticketStatus =
                TicketStatus.fromStringValue(headers["Garroro-TicketStatus"]?.getOrNull(0)) ?: TicketStatus.VALID
            ticketInvalidatedMutable.data = ticketStatus == TicketStatus.INVALID

            log.info("Socket connected: status=$status, sessionId=$sessionId, ticketInvalidated=${ticketInvalidated.data}")

            return if (status == "connected" && sessionId != null) {
                AppPreferences.signInConnectionType = signInConnectionType
                ValidateConnectionResult.ALLOW
            } else {
                log.error(Exception("WebSocket connect failed: status=$status, sessionId=${sessionId != null}"))
                ValidateConnectionResult.DENY
            }
        }

        /**
         * sessionId is kept as it is. "invalidated" sets isSessionInvalidated so the ConnectError
         * that follows ends the session. "reconnected" saves the sign-in type and allows. Any
         * other or missing status denies and logs an error.
         */
        private fun onReconnected(headers: Map<String, List<String>>): ValidateConnectionResult {
            val status: String? = headers["Garroro-Status"]?.getOrNull(0)
            val ticketStatus =
                TicketStatus.fromStringValue(headers["Garroro-TicketStatus"]?.getOrNull(0)) ?: TicketStatus.VALID
            ticketInvalidatedMutable.data = ticketStatus == TicketStatus.INVALID
            val signInConnectionType =
                SignInConnectionType.fromStringValue(headers["Garroro-SignInConnectionType"]?.getOrNull(0))
                    ?: SignInConnectionType.REST
            log.info("GarroroHeaders: Garroro-SignInConnectionType = $signInConnectionType")

            log.info("Socket reconnected: status=$status, sessionId=$sessionId, ticketInvalidated=${ticketInvalidated.data}")
            return when (status) {
                "invalidated" -> {
                    isSessionInvalidated = true
                    ValidateConnectionResult.DENY
                }

                "reconnected" -> {
                    AppPreferences.signInConnectionType = signInConnectionType
                    ValidateConnectionResult.ALLOW
                }

                else -> {
                    log.error(Exception("WebSocket reconnect failed: status=$status"))
                    ValidateConnectionResult.DENY
                }
            }
        }
    }
}
