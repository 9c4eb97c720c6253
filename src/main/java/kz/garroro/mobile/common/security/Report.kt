/*
 * Forwards a URL and description to the server as an InsecureUrlAccessRequest, with unitReader
 * handling the reply.
 */
package kz.garroro.mobile.common.security

import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.unitReader

object Report {

    @JvmStatic
    fun reportInsecureUrlAccess(url: String, desc: String) {
        server.sendMessage(InsecureUrlAccessRequest(url, desc), unitReader)
    }
}
