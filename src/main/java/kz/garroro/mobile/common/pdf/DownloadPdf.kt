/*
 * Downloads one PDF attachment as a background WorkManager job and saves its bytes into the PDF
 * directory. It then records the result in the attachment store. doWork reads the URL and filename
 * from the input data and builds a GET request that carries the SSO ticket cookie, plus the
 * session id when one exists. It sends the request through sendHttpRequest and writes the body
 * with saveByteArrayToFile. Once the inputs are read, a failed status, an empty body, a failed
 * write or an exception all go through checkAttemptCount, which decides between retrying and
 * failing.
 */
package kz.garroro.mobile.common.pdf

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.network.GarroroTLSSocketFactory
import kz.garroro.mobile.core.network.GarroroX509TrustManager
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.core.network.http.model.HTTPMethod
import kz.garroro.mobile.core.network.http.model.HttpRequest
import kz.garroro.mobile.core.network.http.model.HttpResponse
import kz.garroro.mobile.core.update.analytics.UpdateAnalyticsLogger
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.messenger.messengerUnit
import kz.garroro.mobile.modules.messenger.repos.db.entities.AttachmentDb
import kz.garroro.mobile.utils.json.JSObject
import okhttp3.OkHttpClient
import okhttp3.Request

class DownloadPdf(context: Context, workerParameters: WorkerParameters):
    CoroutineWorker(context, workerParameters)
{
    /**
     * Value is in milliseconds (30 seconds) and is applied to the read and write timeouts only;
     * the connect timeout is not set here.
     */
    private val REQUEST_TIMEOUT: Int = 30 * 1000
    /**
     * Built once per worker instance, using the custom TLS socket factory and trust manager for
     * every call.
     */
    private val client: OkHttpClient =
        OkHttpClient.Builder()
            .sslSocketFactory(GarroroTLSSocketFactory, GarroroX509TrustManager.manager)
            .readTimeout(REQUEST_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
            .writeTimeout(REQUEST_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
            .build()

    /**
     * Returns the written file, or null when the path escapes the directory or an IOException
     * occurs; errors are logged rather than thrown. An existing file with the same name is
     * overwritten.
     */
    private fun saveByteArrayToFile(byteArray: ByteArray, filename: String): File? {
        try {
            val file = File(PdfDownloadManager.pdfDir, filename)
            val baseDir = File(PdfDownloadManager.pdfDir.toString()).canonicalPath
            // Comparing canonical paths rejects names such as "../x.pdf". The appended separator
            // stops a sibling directory whose name starts with the base name from passing the
            // prefix check.
            if (!file.canonicalPath.startsWith(baseDir + File.separator)) {
                UpdateAnalyticsLogger.log.error(Exception("Failed to save file = $filename, message=file is outside of pdf directory"))
                return null
            }
            FileOutputStream(file).use {
                it.write(byteArray)
            }
            return file
        }
        catch (e: IOException) {
            UpdateAnalyticsLogger.log.error(Exception("Failed to save file = $filename, message=${e.message}"))
        }
        return null
    }

    /**
     * The call is always a GET; request.body only appears in the log text.
     */
    private fun sendHttpRequest(request: HttpRequest): HttpResponse {
        try {
            val okHttpRequest = Request.Builder()
                .url(request.url)

            okHttpRequest.get()

            request.headers?.forEach { entry ->
                okHttpRequest.addHeader(entry.key, entry.value)
            }

            Log("PDF: HTTP REQUEST")
                .info("network sending http request: ${request.body}")
            // The Firebase Performance wrapper executes the call, and use closes the response. The
            // body is read before the status check, so failed responses still carry their bytes.
            FirebasePerfOkHttpClient.execute(client.newCall(okHttpRequest.build())).use { response ->
                val body = response.body?.bytes()
                if (!response.isSuccessful) {
                    Log("PDF: HTTP FAILED")
                        .warn("response is failed responseCode = ${response.code}")

                    // Both branches build the same shape of response: body is an empty JSObject,
                    // the raw bytes go in bodyMedia, and maxAge comes from the Cache-Control
                    // max-age, which OkHttp reports as -1 when absent.
                    return HttpResponse(
                        code = response.code,
                        body = JSObject(),
                        bodyMedia = body,
                        maxAge = response.cacheControl.maxAgeSeconds,
                        isSuccessful = response.isSuccessful
                    )
                }

                Log("PDF: HTTP SUCCEED").info("network http response: ${request.body} && cacheControl = ${response.cacheControl.maxAgeSeconds}")

                return HttpResponse(
                    code = response.code,
                    body = JSObject(),
                    bodyMedia = body,
                    maxAge = response.cacheControl.maxAgeSeconds,
                    isSuccessful = response.isSuccessful
                )
            }
        }
        catch (e: Exception) {
            Log("PDF: HTTP FAILED").info("network response error: ${e.message}")
            Log("PDF: HTTP FAILED").error(e)
            // Rethrown so that doWork's catch can route it to checkAttemptCount.
            throw e
        }
    }

    /**
     * runAttemptCount starts at 0, so runs 0, 1 and 2 retry. On run 3 a record with a null time
     * and a false flag is saved, and the work fails, giving four runs at most.
     */
    suspend fun checkAttemptCount(count: Int, fileName: String, fileUri: String): Result {
        if (count < 3) {
            // Перезапускаем скачивание при ошибке
            return Result.retry()
        }
        else {
            messengerUnit.attachmentsStoreManager.saveAttachmentAsync(
                AttachmentDb(
                    fileUri,
                    fileName,
                    null,
                    false
                )
            )
            return Result.failure()
        }
    }

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            // Missing input fails at once, with no retry and no stored record.
            val attachmentUrl = inputData.getString("pdfUri") ?: return@withContext Result.failure()
            val attachmentName = inputData.getString("pdfFilename") ?: return@withContext Result.failure()
            Log("PDF").info("doWork() attachment with url: $attachmentUrl and filename=$attachmentName")
            val request = HttpRequest.Builder(
                url = attachmentUrl,
                HTTPMethod.GET
            )
                .header("cookie", "ticket=${userUnit.userController.userInfo?.ssoTicket}")
            server.sessionId?.let { request.header("sessionId", it) }

            try {
                val response = sendHttpRequest(request.build())
                // isSuccessful is compared with true because it may be null.
                if (response.isSuccessful != true || response.bodyMedia == null) return@withContext checkAttemptCount(runAttemptCount, attachmentName, attachmentUrl)
                val result = saveByteArrayToFile(response.bodyMedia, attachmentName)
                // max-age=3600 gives 3,600,000 ms. A missing header gives -1, which yields -1000,
                // one second before now.
                val maxAgeLong = (response.maxAge ?: 0) * 1000L
                val lastModifiedTime: Long = System.currentTimeMillis() + maxAgeLong
                // The file's modification time is set to the same instant that is stored in the
                // record.
                result?.setLastModified(lastModifiedTime)
                // The record is saved even when the write failed, with the flag false.
                // checkAttemptCount may then save a second record for the same URL.
                messengerUnit.attachmentsStoreManager.saveAttachmentAsync(
                    AttachmentDb(
                        attachmentUrl,
                        attachmentName,
                        lastModifiedTime,
                        result != null
                    )
                )
                Log("PDF").info("doWork() attachment loaded url: $attachmentUrl and filename=$attachmentName resultIsSuccessful = ${result  != null}")
                return@withContext if (result != null) {
                    Result.success()
                }
                // Перезапускаем скачивание при ошибке записи
                else checkAttemptCount(runAttemptCount, attachmentName, attachmentUrl)
            } catch (e: Exception) {
                return@withContext checkAttemptCount(runAttemptCount, attachmentName, attachmentUrl)
            }
        }
    }

}
