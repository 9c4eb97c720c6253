/*
 * Shares a downloaded file through the system chooser: onFileReady wraps it in a FileProvider
 * content URI and attaches it as EXTRA_STREAM of an ACTION_SEND intent with the given mimeType,
 * using requestCode 13. saveOnlyOneFileToDir is always true here, so each run deletes every other
 * file in the directory. A Failed result shows the default error alert.
 */
package kz.garroro.mobile.util.android.file

import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File
import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.view.widgets.AlertPopup

abstract class AbstractShareFileRequest(
        actor: Actor? = null,
        url: String? = null,
        fileName: String? = null,
        dirName: String? = null,
        private val mimeType: String,
        private val shareTitle: String?
) : AbstractLoadFileRequest(actor, url, fileName, dirName, true) {
    override val requestCode: Int = 13

    override fun onFileReady(file: File) {
        val activity = actor?.asActivity() ?: return

        try {
            val fileUri = FileProvider.getUriForFile(activity, activity.getString(R.string.fileprovider_authority), file)
            val shareIntent = Intent().apply {
                this.action = Intent.ACTION_SEND
                this.type = mimeType
                this.putExtra(Intent.EXTRA_STREAM, fileUri)
            }
            // A null shareTitle leaves the chooser with its default title.
            activity.startActivityForResult(Intent.createChooser(shareIntent, shareTitle), requestCode)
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
