/*
 * Asks the server for the outcome of a face verification. Request serializes the verification id
 * and an optional code into a FACE_CHECK_RESULT_V2 message. The server's reply is turned into a
 * Resp by READER and returned through a DeferredResult.
 */
package kz.garroro.mobile.modules.entrance.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject

object FaceCheckResultAction {

    class Request(private val verificationId: String, private val verificationCode: String? = null) : ClientMessage {

        override val action = "FACE_CHECK_RESULT_V2"

        override fun toJSObject(): JSObject {
            val requestJson = JSObject()
            requestJson.putString("verificationId", verificationId)
            // verificationCode defaults to null, and it is passed to putString as it is.
            requestJson.putString("verificationCode", verificationCode)
            return requestJson
        }
    }

    class Resp(val resultCode: String, val verificationId: String?) {
        companion object {
            /**
             * resultCode is read with getString, but verificationId is read with getStringOpt,
             * which allows the reply to leave out the id.
             */
            val READER: (JSObject) -> Resp = { Resp(it.getString("resultCode"), it.getStringOpt("verificationId")) }
        }
    }

    fun call(verificationId: String, verificationCode: String?): DeferredResult<Resp> {
        return server.sendMessage(Request(verificationId, verificationCode), Resp.READER)
    }
}
