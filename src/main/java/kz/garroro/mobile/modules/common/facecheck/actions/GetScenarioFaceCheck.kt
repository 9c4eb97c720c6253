/*
 * Fetches the face-check scenario for a verification id by posting JSON to the configured scenario
 * URL and returning the outcome as a deferred result. call builds the request on RestDispatcher
 * and passes it, with the shared DeferrableResult, to sendRequest. sendRequest runs the request
 * synchronously through the shared OkHttp client, wrapped by Firebase performance monitoring. It
 * parses the body into Res and then resolves or rejects. Every failure ends as a rejection with an
 * error code, never as a thrown exception.
 */
package kz.garroro.mobile.modules.common.facecheck.actions

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.util.concurrent.TimeUnit
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.async.dispatchers.RestDispatcher
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.configuration.ConfigurationController
import kz.garroro.mobile.modules.common.facecheck.model.config.FaceCheckConfig
import kz.garroro.mobile.modules.common.facecheck.model.steps.FaceCheckStep
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

object GetScenarioFaceCheck {
    /**
     * Milliseconds, applied to the read and write timeouts only, so the connect timeout keeps
     * OkHttp's default.
     */
    private const val REQUEST_TIMEOUT = 30000

    private val client = OkHttpClient.Builder()
        .readTimeout(REQUEST_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
        .writeTimeout(REQUEST_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
        .build()


    /**
     * Returns at once, and the network work runs later on RestDispatcher, so callers must wait on
     * the returned deferred for the scenario or the error code.
     */
    fun call(verificationId: String): DeferredResult<Res> {
        val deferredResult = DeferrableResult<Res>()
        RestDispatcher.execute {
                val body = Req(verificationId).toJSObject().toString().toRequestBody(JSON)
                val request = Request.Builder()
                    .url(ConfigurationController.photoVerificationScenarioUrl)
                    .post(body)
                    .build()
                sendRequest(request, deferredResult)
        }

        return deferredResult.deferred
    }

    internal fun sendRequest(request: Request, deferrableResult: DeferrableResult<Res>) {
        try {
            // use closes the response once the body has been read, including when parsing throws.
            FirebasePerfOkHttpClient.execute(client.newCall(request)).use { resp ->
                val body = resp.body?.byteStream()?.bufferedReader()?.use { it.readText() }

                // A successful status with no body is rejected exactly like a failed status.
                if (resp.isSuccessful && body != null) {
                    val scenario = Res.READER(JSObject(body))
                    // A missing "steps" key also lands here, because READER turns it into an empty
                    // list, so it is rejected as SCENARIO_EMPTY.
                    if (scenario.steps.isNotEmpty()) {
                        deferrableResult.resolve(scenario)
                    } else {
                        Log(this).error(Exception("Failed to getScenario empty"))
                        deferrableResult.reject(AsyncError(code = "SCENARIO_EMPTY"))
                    }
                } else {
                    Log(this).error(Exception("Failed to getScenario: $body"))
                    deferrableResult.reject(AsyncError(code = "SCENARIO_UNAVAILABLE"))
                }
            }
        } catch (e: Exception) {
            Log(this).error(Exception("Failed to getScenario:", e))
            deferrableResult.reject(AsyncError(code = "SCENARIO_UNAVAILABLE"))
        }
    }

    private class Req(val verificationId: String) : JSConvertible {
        override fun toJSObject(): JSObject {
            return JSObject().apply {
                putString("verificationId", verificationId)
            }
        }
    }

    class Res(
        val config: FaceCheckConfig,
        val steps: List<FaceCheckStep> = emptyList()
    ) {
        companion object {
            val READER: (JSObject) -> Res = {
                Res(
                    config = it.getObject("config", FaceCheckConfig.READER),
                    steps = it.getObjectArrayOpt("steps", FaceCheckStep.READER) ?: emptyList()
                )
            }
        }
    }

    /**
     * Content type of the request body built in call.
     */
    private val JSON = "application/json; charset=utf-8".toMediaTypeOrNull()
}
