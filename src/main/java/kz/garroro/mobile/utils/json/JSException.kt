/*
 * Exception whose message joins a dotted failure path with its detail text.
 */
package kz.garroro.mobile.utils.json

class JSException(private val name: String, private val infoMsg: String) : Exception() {

    constructor(cause: JSException, name: String) : this("${name}.${cause.name}", cause.infoMsg)

    override val message: String
        get() {
            return "Way: $name, message: $infoMsg"
        }
}
