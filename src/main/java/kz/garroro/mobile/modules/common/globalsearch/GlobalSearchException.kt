/*
 * Exception that carries an UpdateErrorType and a message, with the given exception chained as its
 * cause.
 */
package kz.garroro.mobile.modules.common.globalsearch

import kz.garroro.mobile.modules.common.globalsearch.analytics.model.UpdateErrorType

class GlobalSearchException(
    val error: UpdateErrorType,
    val errorMessage: String,
    val exception: Exception
) : Exception(errorMessage, exception)
