/*
 * Downloads an archive over HTTPS with a conditional request and stores it in a local file.
 * download opens a connection with the cached ETag and reads the response. It always disconnects
 * and turns any failure into a GlobalSearchException. A 200 response overwrites archiveFile and
 * returns the new ETag and max-age. A 304 response returns only max-age, so the caller can keep
 * its existing archive and refresh its expiry.
 */
package kz.garroro.mobile.modules.common.globalsearch.cache

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection.HTTP_NOT_MODIFIED
import java.net.HttpURLConnection.HTTP_OK
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import kz.garroro.mobile.core.network.GarroroTLSSocketFactory
import kz.garroro.mobile.core.network.NetworkAvailabilityManager
import kz.garroro.mobile.modules.common.globalsearch.GlobalSearchException
import kz.garroro.mobile.modules.common.globalsearch.analytics.model.UpdateErrorType

internal class GlobalSearchLoader(
    private val downloadUrl: String,
    private val archiveFile: File,
) {

    /**
     * Every exception is rethrown through downloadError, including the one readResult raises for
     * unexpected status codes, so callers only see GlobalSearchException.
     */
    fun download(cachedETag: String?): DownloadResult = try {
        openConnection(cachedETag).let { connection ->
            try {
                readResult(connection)
            } finally {
                connection.disconnect()
            }
        }
    } catch (e: Exception) {
        throw downloadError(e)
    }

    private fun openConnection(
        cachedETag: String?,
    ) = (FirebasePerfUrlConnection.instrument(URL(downloadUrl).openConnection()) as HttpsURLConnection)
        .apply {
            // The cached ETag lets the server answer 304 when the archive has not changed.
            setRequestProperty(IF_NONE_MATCH, cachedETag)
            sslSocketFactory = GarroroTLSSocketFactory
            connectTimeout = CONNECTION_TIMEOUT
            connect()
        }

    /**
     * Only 200 and 304 count as success, and only 200 touches archiveFile.
     */
    private fun readResult(connection: HttpsURLConnection) = when (connection.responseCode) {
        HTTP_OK -> {
            connection.saveDataTo(archiveFile)
            DownloadResult.Loaded(
                connection.getMaxAge(),
                connection.getETag(),
                archiveFile,
            )
        }
        HTTP_NOT_MODIFIED -> DownloadResult.NotModified(
            connection.getMaxAge(),
        )
        else -> throw Exception(
            "Global search files download failed, " +
                "with connection code:${connection.responseCode}, from: "
                    + downloadUrl,
        )
    }

    private fun downloadError(e: Exception) = GlobalSearchException(
        error = if (NetworkAvailabilityManager.isNetworkEnabled()) {
            UpdateErrorType.SERVICE_ERROR
        } else {
            UpdateErrorType.NETWORK_ERROR
        },
        errorMessage = "Global search files download failed, " +
                "from: " + downloadUrl
                + ", error:" + e.message,
        exception = e,
    )

    private companion object {
        // connectTimeout takes milliseconds, so this is 30 seconds and covers only establishing
        // the connection.
        private const val CONNECTION_TIMEOUT = 30_000
        private const val E_TAG = "etag"
        private const val IF_NONE_MATCH = "If-None-Match"

        private fun HttpsURLConnection.getETag(): String? =
            getHeaderField(E_TAG)

        // Returns null when the header is absent or max-age cannot be parsed
        private fun HttpsURLConnection.getMaxAge(): Long? {
            val rawMaxAge = getHeaderField("Cache-Control") ?: return null
            return try {
                // For a header of "max-age=3600, public", the first part matches and yields 3600;
                // a non-numeric value throws and becomes null.
                rawMaxAge.split(",")
                    .firstOrNull {
                        it.startsWith(
                            prefix = "max-age",
                            ignoreCase = true,
                        )
                    }
                    ?.substringAfter("=")
                    ?.toLong()
            } catch (e: Exception) {
                null
            }
        }

        private fun HttpsURLConnection.saveDataTo(file: File) {
            // The previous archive is removed before the new body is streamed in.
            file.delete()
            inputStream.use { inputStream ->
                FileOutputStream(file).use { outputStream ->
                    inputStream.copyTo(
                        out = outputStream,
                    )
                }
            }
        }
    }
}
