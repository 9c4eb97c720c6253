/*
 * Downloads PDF attachments into a private "pdf" folder under the app's files directory and opens
 * the saved copies through a system chooser. The downloaded file's name is also the key for the
 * stored expiry record in the messenger attachment store and for the WorkManager job. A PDF is
 * fetched either directly from open, awaited inside the caller activity's lockAsync, or later as a
 * unique background job via enqueue. init creates the folder that saving writes into and, on a
 * dedicated actor, deletes files whose records are outdated.
 */
package kz.garroro.mobile.common.pdf

import android.content.Intent

import androidx.core.content.FileProvider
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.RequestCodes
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.ActorImpl
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.handlers.Handlers
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.async.model.toLocalizeError
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.core.network.http.httpServer
import kz.garroro.mobile.core.network.http.model.HTTPMethod
import kz.garroro.mobile.core.network.http.model.HttpRequest
import kz.garroro.mobile.core.update.analytics.UpdateAnalyticsLogger
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.messenger.messengerUnit
import kz.garroro.mobile.modules.messenger.repos.db.entities.AttachmentDb
import kz.garroro.mobile.util.android.file.LoadFileResult
import kz.garroro.mobile.util.cache.deleteDir
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.view.widgets.AlertPopup

object PdfDownloadManager {
    const val PDF_URI = "pdfUri"
    const val PDF_FILENAME = "pdfFilename"
    /**
     * Resolved once when the object is first touched; every save, lookup, clear and cleanup goes
     * through this folder.
     */
    val pdfDir = File(App.context.filesDir,"pdf")
    private val workManager: WorkManager by lazy { WorkManager.getInstance(App.context) }
    /**
     * Actor on its own named handler thread, resumed at creation so that cleanup and post-clear
     * work can run on it right away.
     */
    private val workerActor: Actor =
        ActorImpl.create(App.context, Handlers.forName("garroro-pdf-attachemnts-store-thread")).apply { resume() }

    /**
     * Plain substring test rather than a suffix test, so "a.pdf?x=1" and "report.pdf.txt" both
     * pass; the last path segment is checked only when the full text has no match.
     */
    private fun checkFile(url: UrlWrap): Boolean{
        if (url.toString().contains(".pdf")) return true
        url.uri.lastPathSegment?.let {
            return (it.contains(".pdf"))
        }
        return false
    }

    /**
     * Sends an authenticated GET and suspends until the response arrives; errors raised by
     * awaitAsync reach the caller, which is why open catches AsyncException.
     */
    internal suspend fun downloadFileSync(url: String, filename: String): File? {
        val request = HttpRequest.Builder(url, HTTPMethod.GET)
                .header("cookie", "ticket=${userUnit.userController.userInfo?.ssoTicket}")
                .apply {
                    // The sessionId header is added only when the server has one; the cookie
                    // header is always sent.
                    server.sessionId?.let {
                        this@apply.header("sessionId", it)
                    }
                }
                .build()
        // The return inside apply leaves the whole function on success; any other response falls
        // through to run and yields null.
        return httpServer.send(request).awaitAsync().apply {
            if (isSuccessful == true && bodyMedia != null) {
                val file = saveByteArrayToFile(bodyMedia!!, filename)
                // maxAge is in seconds, so maxAge 3600 gives an expiry one hour from now; a
                // missing maxAge makes the expiry equal to now.
                val expiresDate = System.currentTimeMillis() + (maxAge ?: 0) * 1000L
                // The file's modified time is set to the expiry moment, which is usually in the
                // future.
                file?.setLastModified(expiresDate)
                // The record is stored even when writing failed, with the last flag showing
                // whether a file exists.
                messengerUnit.attachmentsStoreManager.saveAttachmentAsync(
                    AttachmentDb(url, filename, expiresDate, file != null)
                )
                Log("PDF").info("doWork() attachment loaded url: $url and filename=$filename resultIsSuccessful = ${file != null}")
                return file
            }
        }.run { null }
    }

    private fun cancelAllWork(){
        workManager.cancelAllWork()
    }

    fun cancel(name: String){
        workManager.cancelUniqueWork(name)
    }

    /**
     * cancelAllWork cancels every job in this WorkManager, not only PDF downloads; the folder is
     * then deleted and recreated on workerActor once deletion completes.
     */
    fun clear(): DeferredResult<Unit> {
        cancelAllWork()
        val result = pdfDir.deleteDir()
        result.onComplete(workerActor) {
            if (!pdfDir.isDirectory && !pdfDir.exists()) pdfDir.mkdirs()
        }
        return result
    }

    /**
     * The job runs only with a network connection and retries with exponential backoff from 30
     * seconds; filename is both tag and unique name, so cancel(filename) stops it.
     */
    fun enqueue(url: UrlWrap, filename: String){
        Log("PDF").info("enqueued message attachment with url: $url")
        val downloadRequest = OneTimeWorkRequestBuilder<DownloadPdf>()
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30_000L, TimeUnit.MILLISECONDS)
            .addTag(filename)
            .setInputData(workDataOf(PDF_URI to url.toString(), PDF_FILENAME to filename))
            .build()

        // KEEP ignores a new request while a job with the same filename is still pending or
        // running.
        val workPolicy: ExistingWorkPolicy = ExistingWorkPolicy.KEEP
        workManager.enqueueUniqueWork(filename, workPolicy, downloadRequest)
    }

    fun init(){
        if (!pdfDir.isDirectory && !pdfDir.exists()) pdfDir.mkdirs()
        clearOutdatedFiles()
    }

    /**
     * A cached file opens at once; otherwise only URLs passing checkFile are downloaded, and any
     * other URL does nothing.
     */
    fun open(caller: Actor, url: UrlWrap, filename: String){
        isFileExists(filename)?.let{ file ->
            Log("PDF").info("file exist url: $url")
            open(caller, file)
        } ?: kotlin.run {
            if (checkFile(url)){
                caller.asActivity()?.apply{
                    lockAsync {
                        try {
                            downloadFileSync(url.toString(), filename)?.let{
                                open(caller, it)
                            } ?: kotlin.run {
                                UpdateAnalyticsLogger.log.warn("Failed to download file = $url")
                                // A null download result has no error of its own, so a generic
                                // AsyncError is localized for the alert.
                                AlertPopup(AsyncError().toLocalizeError(caller.context))
                                    .addButton(caller.context?.getString(R.string.common_ok_caps))
                                    .showAlert(caller.context)
                            }
                        } catch (asyncException: AsyncException) {
                            UpdateAnalyticsLogger.log.warn("Failed to download file = $url")
                            AlertPopup(asyncException.error.toLocalizeError(caller.context))
                                .addButton(caller.context?.getString(R.string.common_ok_caps))
                                .showAlert(caller.context)
                        }
                    }
                }
            }
        }
    }

    private fun open(caller: Actor, file: File){
        openPdf(caller, file)
    }

    /**
     * Looks the file up by name and only logs a warning when it is absent.
     */
    private fun open(caller: Actor, filename: String){
        isFileExists(filename)?.let { file ->
            open(caller, file)
        } ?: kotlin.run {
            UpdateAnalyticsLogger.log.warn("Failed to find file = $filename")
        }
    }

    private fun openPdf(actor: Actor, file: File) {
        actor.asActivity()?.apply {
            try {
                // getUriForFile throws IllegalArgumentException when the file lies outside the
                // provider's configured paths; that case is only logged below.
                val uri = FileProvider.getUriForFile(
                    this,
                    getString(R.string.fileprovider_authority),
                    file
                )
                val intent= Intent(Intent.ACTION_VIEW).apply {
                    // Assigning flags replaces any earlier flags before NEW_TASK is added.
                    flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    setDataAndType(uri,"application/pdf")
                }
                startActivityForResult(
                    Intent.createChooser(
                        intent,
                        getString(R.string.open),
                        ),
                    RequestCodes.REQUEST_CODE_OPEN_FILE
                )
            } catch (e: IllegalArgumentException){
                log.error(e)
            } catch (e: Exception){
                log.error(e)
                // Failures other than the URI error are also reported back to the activity as a
                // failed file result.
                onPlatformResult(LoadFileResult.Failed(AsyncError()))
            }
        }
    }

    /**
     * Both the query and the record removal use the same now, so records deleted from the store
     * match the files deleted from disk.
     */
    private fun clearOutdatedFiles() {
        workerActor.async {
            val now = System.currentTimeMillis()
            val attachmentsStoreManager = messengerUnit.attachmentsStoreManager
            for (attachment in attachmentsStoreManager.getOutdatedAttachments(now)) {
                isFileExists(attachment.fileName)?.let {
                    it.delete()
                }
            }
            messengerUnit.attachmentsStoreManager.clearOutdatedAttachments(now)
        }
    }

    private fun saveByteArrayToFile(byteArray: ByteArray, fileName: String): File? {
        return try {
            val file = File(pdfDir, fileName)
            // Canonical paths resolve ".." and links, so a name such as "../x" that escapes pdfDir
            // is rejected as an IOException.
            if (!file.canonicalPath.startsWith(pdfDir.canonicalPath + File.separator)) {
                throw IOException("File path is outside of the pdf directory")
            }
            // An existing file with the same name is overwritten.
            FileOutputStream(file).use { outputStream ->
                outputStream.write(byteArray)
            }
            file
        } catch (e: IOException) {
            UpdateAnalyticsLogger.log.error(Exception("Failed to save file = $fileName, message=${e.message}"))
            // Any IOException, including the path rejection, is logged and turned into null.
            null
        }
    }

    // Returns the file in pdfDir whose name equals fileName.
    internal fun isFileExists(fileName: String): File? {
        // listFiles returns null when the folder is missing or unreadable, which makes the result
        // null.
        val files = pdfDir.listFiles()
        var result: File? = null
        files?.forEach { file ->
            if (file.name == fileName) result = file
        }
        return result
    }
}
