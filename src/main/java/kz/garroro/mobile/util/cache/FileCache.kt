/*
 * Describes text storage keyed by file name: read and delete report through callbacks, write
 * returns nothing, and delete's callback may be null.
 */
package kz.garroro.mobile.util.cache

import kz.garroro.mobile.core.async.model.AsyncResult

@Deprecated("use simple utility funs for file read/write and db for payment templates")
interface FileCache {

    fun read(fileName: String, callback: (AsyncResult<String?>) -> Unit)

    fun write(fileName: String, text: String)

    fun delete(fileName: String, callback: ((AsyncResult<Unit>) -> Unit)?)
}
