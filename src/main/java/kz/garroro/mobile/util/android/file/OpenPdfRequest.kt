/*
 * Open-file request fixed to the PDF MIME type, passing every other argument unchanged to
 * AbstractOpenFileRequest, with saveOnlyOneFileToDir defaulting to true.
 */
package kz.garroro.mobile.util.android.file

import kz.garroro.mobile.core.Actor

class OpenPdfRequest(
        actor: Actor? = null,
        url: String? = null,
        fileName: String? = null,
        dirname: String? = null,
        saveOnlyOneFileToDir: Boolean? = true
) : AbstractOpenFileRequest(actor, url, fileName, dirname, "application/pdf", saveOnlyOneFileToDir)
