/*
 * Function type that receives an AsyncResult and returns nothing.
 */
package kz.garroro.mobile.core.async.model

typealias AsyncResultCallback<T> = (AsyncResult<T>) -> Unit
