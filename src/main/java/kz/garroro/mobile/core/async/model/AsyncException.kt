/*
 * Carries an AsyncError as a throwable whose message is the error's toString.
 */
package kz.garroro.mobile.core.async.model

class AsyncException(val error: AsyncError) : Exception(error.toString())
