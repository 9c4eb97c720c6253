/*
 * Keeps one WebSocket connection to `url` and publishes its state through `status`. `open` and
 * `close` drive `StateMachine`, which fixes a connect deadline and retries failed attempts after
 * `reconnectDelayMillis` until that deadline passes. Library callbacks arrive in
 * `WebSocketAdapterImpl`, which hands each event to the actor with `schedule` instead of acting on
 * the caller's thread. Incoming text is parsed by `Processor` into a `MessageEnvelope` for the
 * delegate. Outgoing messages are split into 1024-byte binary frames. A pong timeout armed by
 * `sendPing` feeds back into the state machine as a connection error.
 */
package kz.garroro.mobile.core.network

import android.os.SystemClock
import com.neovisionaries.ws.client.WebSocket
import com.neovisionaries.ws.client.WebSocketAdapter
import com.neovisionaries.ws.client.WebSocketException
import com.neovisionaries.ws.client.WebSocketFactory
import com.neovisionaries.ws.client.WebSocketFrame
import java.io.UnsupportedEncodingException
import java.net.URI
import java.security.cert.CertificateException
import javax.net.ssl.SSLException
import kotlin.math.max
import kz.garroro.mobile.common.Cancellable
import kz.garroro.mobile.common.Cancelled
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.locale.LocaleManager
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.app.metaPhoneCallState
import kz.garroro.mobile.core.async.model.ScalarMutable
import kz.garroro.mobile.core.async.model.ScalarObservable
import kz.garroro.mobile.core.network.WebSocketStatus.Connected
import kz.garroro.mobile.core.network.WebSocketStatus.Connecting
import kz.garroro.mobile.core.network.WebSocketStatus.Disconnected
import kz.garroro.mobile.utils.json.JSObject

internal class NetworkSocketManager(
    private val actor: Actor,
    var url: String,
    private val delegate: SocketManagerDelegate,
    private val timeouts: SocketTimeoutConfigs
) {
    private val log = Log(this)

    private val processor = Processor()

    /**
     * Shares one `pongTimer` between outgoing pings and incoming traffic, so at most one pong
     * timeout is pending at a time.
     */
    inner class Processor {
        private var pongTimer: Cancellable = Cancelled

        fun onMessage(text: String) {
            // Any parsed-or-not text message counts as proof the link is alive, so it cancels the
            // pong timeout just as a pong does.
            pongTimer.cancel()

            // If the JSON is bad or a key is missing, the exception is logged and the message is
            // dropped; the delegate is not called.
            try {
                val json = JSObject(text)
                val requestId = json.getString("requestId")
                val action = json.getString("action")
                val message = json.getJSObject("message")

                log.info("onMessage: action=$action, requestId=$requestId, message=$message")

                // Locale and phone call state are read when the message arrives, not when it was
                // sent; the fourth argument is passed by position as null.
                delegate.onMessageReceived(
                    MessageEnvelope(
                        action = action,
                        requestId = requestId,
                        data = message,
                        null,
                        locale = LocaleManager.getLocale(),
                        phoneCallState = metaPhoneCallState
                    )
                )
            } catch (exception: Exception) {
                log.error(Exception("Failed to parse server message", exception))
            }
        }

        fun onPong(payload: ByteArray?) {
            log.info("Received pong, payload=${payload?.toList()}")
            pongTimer.cancel()
            // The first payload byte echoes the ping type that was sent. A null or empty payload
            // falls back to CHECK_CONNECTION.
            delegate.onPongReceived(payload?.getOrNull(0)?.toInt()?.let { PingType.fromIntValue(it) } ?: PingType.CHECK_CONNECTION)
        }

        fun sendPing(pingType: PingType) {
            // With no socket yet, the ping is dropped without logging, unlike the closed-socket
            // case below.
            val socket = this@NetworkSocketManager.webSocket ?: return
            if (socket.isOpen) {
                pongTimer.cancel()
                // If neither a pong nor a message arrives within `pingTimeoutMillis`, this reports
                // a connect error; while Connected that ends in `SocketClosed`.
                pongTimer = actor.executeAfter(timeouts.pingTimeoutMillis) {
                    log.info("Pong timeout")
                    state.onConnectError()
                }
                val payload = ByteArray(1) { pingType.value.toByte() }
                socket.sendPing(payload)
                log.info("Ping was sent, payload=${payload.toList()}")
            } else {
                log.error(Exception("Socket is closed while sending ping"))
            }
        }

        fun sendText(text: String) {
            log.info("sendText: $text")
            val socket = this@NetworkSocketManager.webSocket ?: return
            if (socket.isOpen) {
                try {
                    val chunk = text.toByteArray(charset("UTF-8"))
                    // Example with 2500 bytes: the first frame carries 1024 with fin false, then
                    // 1024 with fin false, then 452 with fin true. With exactly 2048 bytes the
                    // single continuation carries 1024 with fin true. Text of 1024 bytes or less,
                    // including empty text, goes as one binary frame.
                    if (chunk.size <= FRAME_LENGTH) {
                        socket.sendBinary(chunk)
                    } else {
                        val initialContent = ByteArray(FRAME_LENGTH)
                        System.arraycopy(chunk, 0, initialContent, 0, FRAME_LENGTH)
                        socket.sendBinary(initialContent, false)
                        var startIndex = FRAME_LENGTH
                        while (startIndex < chunk.size) {
                            val endIndex = startIndex + FRAME_LENGTH
                            val isFin = endIndex >= chunk.size
                            val nextBufferSize = FRAME_LENGTH.coerceAtMost(chunk.size - startIndex)
                            val continuationContent = ByteArray(nextBufferSize)
                            System.arraycopy(chunk, startIndex, continuationContent, 0, nextBufferSize)
                            socket.sendContinuation(continuationContent, isFin)
                            startIndex = endIndex
                        }
                    }
                } catch (exception: UnsupportedEncodingException) {
                    log.error(Exception("Unexpected IO exception", exception))
                }
            } else {
                log.error(Exception("Socket is closed while sending message"))
            }
        }
    }

    /**
     * Owns every status transition. `connectDeadline` is set once per `onConnect` and shared by
     * all retries, so retries stop once the whole attempt exceeds `connectTimeoutMillis`.
     */
    inner class StateMachine {
        private var reconnectTimer: Cancellable = Cancelled
        /**
         * Stays -1 until the first `onConnect`, so a connect before then gets the clamped 1 ms
         * timeout.
         */
        private var connectDeadline = -1L

        internal fun openSocket() {
            log.info("State.openSocket")
            connect(connectDeadline)
        }

        fun onConnect() {
            log.info("State.onConnect: status=${status.data}")
            // While Connecting, a repeated `open()` neither restarts the attempt nor moves the
            // deadline.
            when (status.data) {
                is Connecting -> {
                }
                is Connected, Disconnected.SocketClosed -> {
                    disconnect()
                    statusMutable.data = Connecting
                    connectDeadline = SystemClock.uptimeMillis() + timeouts.connectTimeoutMillis
                    openSocket()
                }
                is Disconnected -> {
                    disconnect()
                    statusMutable.data = Connecting
                    connectDeadline = SystemClock.uptimeMillis() + timeouts.connectTimeoutMillis
                    openSocket()
                }
            }
        }

        fun onConnectError() {
            log.info("State.onConnectError from state ${status.data}")
            when (status.data) {
                is Connecting -> {
                    if (connectDeadline > SystemClock.uptimeMillis()) {
                        // The `isDone` check keeps a single pending retry, even when one failure
                        // produces both a connect error and a disconnect callback.
                        if (reconnectTimer.isDone) {
                            reconnectTimer = actor.executeAfter(timeouts.reconnectDelayMillis) {
                                openSocket()
                            }
                        }
                    } else {
                        // Once the deadline has passed, the status becomes `ConnectError` without
                        // calling `delegate.onDisconnected`, unlike `setDisconnected`.
                        disconnect()
                        statusMutable.data = Disconnected.ConnectError
                    }
                }

                is Connected -> {
                    // A drop after a successful connect does not retry; a new `open()` is needed.
                    disconnect()
                    statusMutable.data = Disconnected.SocketClosed
                }

                is Disconnected -> {
                    log.warn("Unexpected connect error while ${Disconnected::class.simpleName}")
                }
            }
        }

        fun onConnected() {
            log.info("State.onConnected: status=${status.data}")

            // The transition is applied from any state; an unexpected source state only logs a
            // warning.
            if (status.data != Connecting) {
                log.warn("Unexpected state change ${status.data} to ${Connected::class.simpleName}")
            }
            statusMutable.data = Connected
        }

        /**
         * Cancels a pending retry so it cannot reopen the socket after this. The delegate is
         * notified before the new status is published.
         */
        fun setDisconnected(status: Disconnected) {
            log.warn("State.setDisconnected: status=${this@NetworkSocketManager.status.data}, new status=$status")
            reconnectTimer.cancel()
            disconnect()
            delegate.onDisconnected()
            statusMutable.data = status
        }
    }

    /**
     * `onError` only logs. Failures reach the state machine through `onDisconnected` and
     * `onConnectError`.
     */
    inner class WebSocketAdapterImpl : WebSocketAdapter() {
        override fun onConnected(socket: WebSocket, headers: MutableMap<String, MutableList<String>>) {
            actor.schedule {
                // The delegate inspects the handshake response headers. `DENY` ends with
                // `ConnectError` and no retry, unlike an ordinary connect failure.
                when (delegate.validateConnection(headers)) {
                    ValidateConnectionResult.ALLOW -> state.onConnected()
                    ValidateConnectionResult.DENY -> state.setDisconnected(Disconnected.ConnectError)
                }
            }
        }

        override fun onDisconnected(
            socket: WebSocket?,
            serverCloseFrame: WebSocketFrame?,
            clientCloseFrame: WebSocketFrame?,
            closedByServer: Boolean
        ) {
            log.warn("Socket disconnected: closedByServer=$closedByServer")
            // Both server and client closes take the same path: a retry while Connecting,
            // `SocketClosed` while Connected.
            actor.schedule {
                state.onConnectError()
            }
        }

        override fun onError(socket: WebSocket?, cause: WebSocketException?) {
            log.warn("Socket error: message=${cause?.message}")
        }

        override fun onConnectError(socket: WebSocket, exception: WebSocketException) {
            log.warn("Socket connect error: message=${exception.message}")
            // TLS failures are final: `SslError` with no retry, detected through the exception's
            // cause.
            if (exception.cause is SSLException) {
                log.error(Exception("Socket SSL error", exception))
                actor.schedule {
                    state.setDisconnected(Disconnected.SslError)
                }
            } else {
                actor.schedule {
                    state.onConnectError()
                }
            }
        }

        override fun onTextMessage(socket: WebSocket?, message: String?) {
            message ?: return
            actor.schedule {
                processor.onMessage(message)
            }
        }

        override fun onPongFrame(socket: WebSocket?, frame: WebSocketFrame) {
            actor.schedule {
                processor.onPong(frame.payload)
            }
        }
    }

    private val state = StateMachine()
    /**
     * The initial status is `SocketClosed`, so the first `open()` takes the restart branch in
     * `onConnect`.
     */
    private val statusMutable = ScalarMutable<WebSocketStatus>(Disconnected.SocketClosed)
    val status: ScalarObservable<WebSocketStatus> = statusMutable.observable

    /**
     * Holds the latest socket. It is replaced by each successful `connect` and is not cleared by
     * `disconnect`.
     */
    private var webSocket: WebSocket? = null

    private fun applyConnectHeaders(socket: WebSocket): WebSocket {
        return delegate.applySocketHeader(socket)
    }

    /**
     * `connectAsynchronously` returns at once, and the outcome arrives through a new
     * `WebSocketAdapterImpl`. Exceptions thrown here, such as a malformed URI, end the attempt
     * without a retry. When `setDisconnected` runs here, `webSocket` still holds the previous
     * socket.
     */
    private fun connect(connectDeadline: Long) {
        // Each retry gets only the time left before the deadline. For example, a deadline 5000 ms
        // ahead with 1200 ms already spent gives 3800. A passed deadline clamps to 1 instead of
        // going to 0 or negative, since 0 means no timeout.
        val timeoutMillis = max(connectDeadline - SystemClock.uptimeMillis(), 1L).toInt()
        log.info("connect url=$url, timeout=$timeoutMillis")
        try {
            val uri = URI(url)
            val socket = WebSocketFactory()
                .setSSLSocketFactory(GarroroTLSSocketFactory)
                .createSocket(uri, timeoutMillis)
            webSocket = applyConnectHeaders(socket)
                .addListener(WebSocketAdapterImpl())
                .connectAsynchronously()
        } catch (exception: Exception) {
            log.error(Exception("Failed to open socket to url $url:", exception))
            if (exception.cause is CertificateException) {
                log.error(Exception("Socket certificate error", exception))
                state.setDisconnected(Disconnected.SslError)
            } else {
                state.setDisconnected(Disconnected.ConnectError)
            }
        }
    }

    private fun disconnect() {
        webSocket?.run {
            // Removing listeners first stops callbacks from the old socket, including its own
            // close, from reaching the state machine.
            clearListeners()
            if (isOpen) {
                // Closes the old socket itself after a delay
                actor.executeAfter(timeouts.socketDelayCloseMillis) {
                    // Inside `run`, this resolves to the WebSocket's own `disconnect`, the
                    // innermost receiver, not this class's method.
                    disconnect()
                }
            } else {
                // A socket still in its handshake is closed as soon as it connects
                addListener(object : WebSocketAdapter() {
                    override fun onConnected(websocket: WebSocket, headers: MutableMap<String, MutableList<String>>) {
                        websocket.disconnect()
                    }
                })
                // Checks again in case the handshake finished before the one-shot listener was
                // added, which would otherwise never fire.
                if (isOpen) {
                    disconnect()
                }
            }
        }
    }

    /**
     * Closing publishes `SocketClosed` and notifies the delegate; a later `open()` starts a fresh
     * connect.
     */
    fun close() {
        state.setDisconnected(Disconnected.SocketClosed)
    }

    fun open() {
        state.onConnect()
    }

    /**
     * The envelope is serialized to JSON and framed by `sendText`; it is dropped with a log entry
     * if the socket is not open.
     */
    fun sendMessage(message: MessageEnvelope) {
        processor.sendText(message.toJSObject().toString())
    }

    fun sendPing(pingType: PingType) {
        processor.sendPing(pingType)
    }

    private companion object {
        /**
         * Max payload size of a single sent frame; longer messages go out in continuation frames
         */
        @Suppress("MagicNumber")
        private const val FRAME_LENGTH = 1024
    }
}
