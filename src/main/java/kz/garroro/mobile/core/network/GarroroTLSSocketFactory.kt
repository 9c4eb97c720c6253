/*
 * Socket factory that passes every socket creation to a TLS context built with the platform
 * default key managers, trust managers and random source. It then limits each resulting SSL socket
 * to the TLSv1.2 protocol only. The delegate is created once, when the object is first used, and
 * is shared by all calls. Cipher suite queries pass straight through to it.
 */
package kz.garroro.mobile.core.network

import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import java.net.UnknownHostException
import java.security.cert.CertificateException
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

object GarroroTLSSocketFactory : SSLSocketFactory() {
    private const val SSL_PROTOCOL = "TLS"

    private val SUPPORTED_PROTOCOLS = arrayOf("TLSv1.2")

    private val socketFactory: SSLSocketFactory

    init {
        try {
            val sslContext: SSLContext = SSLContext.getInstance(SSL_PROTOCOL)
            sslContext.init(null, null, null)
            // If creating or initializing the context fails, the wrapped CertificateException
            // escapes the object's initializer, so the first access fails with an initializer
            // error.
            socketFactory = sslContext.socketFactory
        } catch (e: Exception) {
            throw CertificateException("Failed to initialize garroro ssl context: ${e.message}", e)
        }
    }

    private fun enableTLSOnSocket(socket: Socket): Socket {
        // Non-SSL sockets are returned unchanged; an SSL socket has its enabled protocols
        // replaced, so a peer that cannot negotiate TLSv1.2 fails the handshake.
        if (socket is SSLSocket) {
            socket.enabledProtocols = SUPPORTED_PROTOCOLS
        }
        return socket
    }

    @Throws(IOException::class)
    override fun createSocket(): Socket = enableTLSOnSocket(socketFactory.createSocket())

    @Throws(IOException::class, UnknownHostException::class)
    override fun createSocket(host: String, port: Int): Socket =
        enableTLSOnSocket(socketFactory.createSocket(host, port))

    @Throws(IOException::class, UnknownHostException::class)
    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket =
        enableTLSOnSocket(socketFactory.createSocket(host, port, localHost, localPort))

    @Throws(IOException::class)
    override fun createSocket(host: InetAddress, port: Int): Socket =
        enableTLSOnSocket(socketFactory.createSocket(host, port))

    @Throws(IOException::class)
    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket =
        enableTLSOnSocket(socketFactory.createSocket(address, port, localAddress, localPort))

    @Throws(IOException::class)
    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket =
        enableTLSOnSocket(socketFactory.createSocket(s, host, port, autoClose))

    override fun getDefaultCipherSuites(): Array<String> = socketFactory.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = socketFactory.supportedCipherSuites
}
