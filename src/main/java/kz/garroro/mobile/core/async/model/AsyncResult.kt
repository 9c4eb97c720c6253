/*
 * Success-or-failure outcome of an async call.
 */
package kz.garroro.mobile.core.async.model

sealed class AsyncResult<out T> {

    data class Success<T>(val data: T) : AsyncResult<T>()

    data class Failure<T>(val error: AsyncError) : AsyncResult<T>()

    /**
     * A Failure is rebuilt with the same error so that it takes the new type O.
     */
    fun <O> map(transform: (T) -> O): AsyncResult<O> = when (this) {
        is Success -> Success(transform(data))
        is Failure -> Failure(error)
    }
}
