/*
 * Supplies the platform default X509 trust manager, built from the system key store.
 */
package kz.garroro.mobile.core.network

import java.security.KeyStore
import java.util.Arrays
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object GarroroX509TrustManager {

    /**
     * Builds a new factory on every read; check throws IllegalStateException unless the factory
     * yields exactly one manager and that manager is an X509TrustManager.
     */
    val manager: X509TrustManager get() {
        val trustManagerFactory: TrustManagerFactory = TrustManagerFactory
            .getInstance(TrustManagerFactory.getDefaultAlgorithm())
        trustManagerFactory.init(null as KeyStore?)
        val trustManagers: Array<TrustManager?> = trustManagerFactory.trustManagers
        check(!(trustManagers.size != 1 || trustManagers[0] !is X509TrustManager)) {
            "Unexpected default trust managers:" +
                    Arrays.toString(trustManagers)
        }
        return trustManagers[0] as X509TrustManager
    }
}
