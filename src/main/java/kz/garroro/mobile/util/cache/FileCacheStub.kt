/*
 * Stands in when no cache directory is available: reads report Success(null), writes are dropped
 * and delete never calls its callback.
 */
package kz.garroro.mobile.util.cache

import kz.garroro.mobile.core.async.model.AsyncResult

internal object FileCacheStub : FileCache {
    override fun read(fileName: String, callback: (result: AsyncResult<String?>) -> Unit) {
        callback(AsyncResult.Success(null))
    }

    override fun write(fileName: String, text: String) = Unit

    override fun delete(fileName: String, callback: ((result: AsyncResult<Unit>) -> Unit)?) = Unit
}
