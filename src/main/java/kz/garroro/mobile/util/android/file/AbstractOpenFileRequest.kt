/*
 * Opens a downloaded file in an external viewer: onFileReady wraps it in a FileProvider content
 * URI and starts a chooser for ACTION_VIEW with requestCode 17, whose result the base class maps
 * to Succeed or Cancelled. A Failed result shows the default error alert.
 */
package kz.garroro.mobile.util.android.file

import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File
import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.view.widgets.AlertPopup

abstract class AbstractOpenFileRequest(
        actor: Actor? = null,
        url: String? = null,
        fileName: String? = null,
        dirName: String? = null,
        private val mimeType: String? = null,
        saveOnlyOneFileToDir: Boolean? = null
) : AbstractLoadFileRequest(actor, url, fileName, dirName, saveOnlyOneFileToDir) {
    override val requestCode: Int = 17

    override fun onFileReady(file: File) {
        val activity = actor?.asActivity() ?: return

        try {
            val fileUri = FileProvider.getUriForFile(activity, activity.getString(R.string.fileprovider_authority), file)
            val openIntent = Intent().apply {
                this.action = Intent.ACTION_VIEW
                // Grants the receiving app read access to the URI; setting flags first and then
                // calling addFlags keeps both flags.
                this.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                this.setDataAndType(fileUri, mimeType)
            }
            activity.startActivityForResult(Intent.createChooser(openIntent, activity.getString(R.string.open)), requestCode)
        } catch (e: IllegalArgumentException) {
            activity.log.error(e)
        } catch (e: Exception) {
            activity.log.error(e)
            activity.onPlatformResult(LoadFileResult.Failed(AsyncError()))
        }
    }

    override fun onComplete(result: LoadFileResult) {
        if (result is LoadFileResult.Failed) {
            actor?.asActivity()?.let { activity ->
                AlertPopup(R.string.error_default).addButton(activity.getString(R.string.ok_caps)).showAlert(activity.actor)
            }
        }
    }
}
