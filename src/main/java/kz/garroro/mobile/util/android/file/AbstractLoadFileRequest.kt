/*
 * Downloads a file from url into a subdirectory of the app's private filesDir, unless a file named
 * fileName is already there, then hands the file to the subclass through onFileReady. run checks
 * fileName and prepares the directory before it shows a ProgressPopup and starts
 * sendGetBytesRequest; the write and error paths dismiss the popup and report a LoadFileResult
 * through the activity. Subclasses start another activity with their requestCode, and
 * onActivityResult maps its outcome. The actor must be set, in the constructor or by
 * onRestoreInstanceState, or run and onActivityResult do nothing.
 */
package kz.garroro.mobile.util.android.file

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.PlatformRequest
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.ResultCallback
import kz.garroro.mobile.core.network.sendGetBytesRequest
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.view.widgets.ProgressPopup

abstract class AbstractLoadFileRequest(
        actor: Actor? = null,
        var url: String? = null,
        var fileName: String? = null,
        var dirName: String? = DEFAULT_DIR_NAME,
        var saveOnlyOneFileToDir: Boolean? = true
) : PlatformRequest<LoadFileResult>(actor) {
    companion object {
        const val DEFAULT_DIR_NAME = "share"
        /**
         * Bundle keys for saved state; saveOnlyOneFileToDir has no key, so after recreation it
         * keeps its constructor value.
         */
        private const val STATE_URL = "kz.garroro.mobile.AbstractLoadFileRequest#Uri"
        private const val STATE_FILE_NAME = "kz.garroro.mobile.AbstractLoadFileRequest#FileName"
        private const val STATE_DIR_NAME = "kz.garroro.mobile.AbstractLoadFileRequest#DirName"
    }

    /**
     * Identifies the activity a subclass starts; onActivityResult ignores results carrying any
     * other code.
     */
    abstract val requestCode: Int

    override fun onRestoreInstanceState(actor: Actor, state: Bundle) {
        this.actor = actor
        url = state.getString(STATE_URL)
        fileName = state.getString(STATE_FILE_NAME)
        dirName = state.getString(STATE_DIR_NAME)
    }

    override fun onSaveInstanceState(state: Bundle) {
        state.putString(STATE_URL, url)
        state.putString(STATE_FILE_NAME, fileName)
        // A null dirName is saved as the default, so restoring yields the same directory
        // getTargetDir would choose.
        state.putString(STATE_DIR_NAME, dirName ?: DEFAULT_DIR_NAME)
    }

    override fun run() {
        // Without an attached activity the request ends silently, with no result reported.
        val activity = actor?.asActivity() ?: return
        val fileName = fileName
        if (fileName == null) {
            activity.onPlatformResult(LoadFileResult.Failed(AsyncError()))
            return
        }
        val targetDir = getTargetDir(activity)
        val file = File(targetDir, fileName)
        // A file already on disk is reused with no network call and no popup.
        if (isFileExists(targetDir, fileName, saveOnlyOneFileToDir)) {
            onFileReady(file)
            return
        }
        val popup = ProgressPopup(activity.actor)
        try {
            val url = url
            if (url != null) {
                // When the download succeeds, onSuccess writes the bytes to the target file before
                // calling onFileReady.
                sendGetBytesRequest(url, object : ResultCallback<ByteArray>(activity.actor) {
                    override fun onSuccess(response: ByteArray) {
                        try {
                            // Overwrites any partial file; the popup is dismissed whether or not
                            // the write succeeds.
                            FileOutputStream(file).use { outputStream -> outputStream.write(response) }
                            popup.dismiss()
                            onFileReady(file)
                        } catch (e: IOException) {
                            popup.dismiss()
                            activity.log.error(Exception("Failed to save receipt, message=${e.message}"))
                            activity.onPlatformResult(LoadFileResult.Failed(AsyncError()))
                        }
                    }

                    override fun onError(error: AsyncError) {
                        popup.dismiss()
                        activity.log.error(Exception("Failed to download receipt,message=${error.title} ${error.description}"))
                        activity.onPlatformResult(LoadFileResult.Failed(error))
                    }
                })
            } else {
                popup.dismiss()
                activity.log.error(Exception("Failed to download receipt, download url is null"))
                activity.onPlatformResult(LoadFileResult.Failed(AsyncError(AsyncErrorType.SYSTEM, null, Res.string(R.string.error_default))))
            }
        } catch (e: AsyncException) {
            popup.dismiss()
            activity.log.error(Exception("Failed to share receipt, message=${e.message}"))
            activity.onPlatformResult(LoadFileResult.Failed(e.error))
        }
    }

    abstract fun onFileReady(file: File)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (this.requestCode != requestCode) return
        val activity = actor?.asActivity() ?: return
        // RESULT_OK from the started activity maps to Succeed; any other code, such as
        // RESULT_CANCELED after a back press, maps to Cancelled.
        if (resultCode == Activity.RESULT_OK) {
            activity.onPlatformResult(LoadFileResult.Succeed)
        } else {
            activity.onPlatformResult(LoadFileResult.Cancelled)
        }
    }

    private fun getTargetDir(activity: BaseActivity): File {
        val dirName = dirName ?: DEFAULT_DIR_NAME
        val personalStorage = activity.filesDir
        val targetDir = File(personalStorage, dirName)
        // A directory that is absent and cannot be created is reported as Failed; the File is
        // returned either way.
        if (!targetDir.isDirectory && !targetDir.mkdirs()) {
            activity.onPlatformResult(LoadFileResult.Failed(AsyncError()))
        }
        return targetDir
    }

    // When saveOnlyOneFileToDir is true, every other file in the directory is deleted.
    private fun isFileExists(targetDir: File, fileName: String, saveOnlyOneFileToDir: Boolean?): Boolean {
        var isFileExists = false
        // listFiles returns null for a missing or unreadable directory, which leaves the result
        // false and deletes nothing.
        targetDir.listFiles()?.forEach { file ->
            if (file.name == fileName) {
                isFileExists = true
            } else if (true == saveOnlyOneFileToDir) {
                file.delete()
            }
        }
        return isFileExists
    }
}
