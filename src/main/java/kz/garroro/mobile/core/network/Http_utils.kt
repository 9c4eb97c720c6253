/*
 * Entry points that start the GET-bytes and POST tasks with their callbacks.
 */
package kz.garroro.mobile.core.network

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.ActorImpl
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.handlers.Handlers
import kz.garroro.mobile.core.async.model.ResultCallback
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull

private val actor: Actor = ActorImpl.create(App.context, Handlers.forName("garroro-network-rest-handler")).apply { resume() }
private const val GET_BYTES_REQUEST_TIMEOUT: Long = 60000

fun sendGetBytesRequest(url: String?, callback: ResultCallback<in ByteArray>? = null)
{
    // Each call builds a new one-shot task; AsyncTask requires execute to be called on the main
    // thread.
    GetBytesRequestAsyncTask(url, callback).execute()
}

internal fun sendPostRequest(url: String, params: String, requestTimeoutMillis: Long, callback: ResultCallback<in Unit>? = null)
{
    PostRequestAsyncTask(url, params, requestTimeoutMillis, callback).execute()
}

/**
 * Holds null if the media type string cannot be parsed.
 */
internal val JSON: MediaType? = "application/json;charset=utf-8".toMediaTypeOrNull()
