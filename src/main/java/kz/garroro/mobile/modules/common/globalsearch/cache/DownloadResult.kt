/*
 * The two outcomes of a download, whose fields match the arguments of GlobalSearchCache's two
 * update overloads.
 */
package kz.garroro.mobile.modules.common.globalsearch.cache

import java.io.File

sealed class DownloadResult {
    class NotModified(val maxAge: Long?): DownloadResult()
    class Loaded(val maxAge: Long?, val eTag: String?, val archiveFile: File): DownloadResult()
}
