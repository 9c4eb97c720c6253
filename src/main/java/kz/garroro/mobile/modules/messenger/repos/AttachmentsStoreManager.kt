/*
 * A thin suspend wrapper that forwards each call unchanged to an attachments store. Callers use it
 * to queue attachments for upload, read the pending or outdated ones, and purge outdated rows
 * through a single object.
 */
package kz.garroro.mobile.modules.messenger.repos

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.modules.messenger.repos.db.entities.AttachmentDb
import kz.garroro.mobile.modules.messenger.repos.db.stores.AttachmentsStore

class AttachmentsStoreManager(private val store: AttachmentsStore) {
    private val log = Log(this)

    suspend fun clearOutdatedAttachments(forLastMs: Long) {
        store.deleteOutdatedAttachmentAsync(forLastMs)
    }

    suspend fun getAttachmentsToUploadAsync(): List<AttachmentDb> {
        return store.loadAttachmentsToUploadAsync()
    }

    suspend fun getOutdatedAttachments(forLastMs: Long): List<AttachmentDb> {
        return store.getOutdatedAttachments(forLastMs)
    }

    suspend fun saveAttachmentAsync(item: AttachmentDb) {
        store.saveAttachmentToUploadAsync(item)
    }
}
