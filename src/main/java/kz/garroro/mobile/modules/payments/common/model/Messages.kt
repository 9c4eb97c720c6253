/*
 * Builds one string from a set of remote-config test ids, each written as id:value with the value
 * read from RemoteConfig.
 */
package kz.garroro.mobile.modules.payments.common.model

import kz.garroro.mobile.core.RemoteConfig

private const val A_B_TESTS = "abTests"

internal fun Set<String>.toSingleString(): String {
    var result = ""
    forEachIndexed { index, testId ->
        if (index != 0) {
            result += ";"
        }
        result += "$testId:${RemoteConfig.getString(testId)}"
    }
    return result
}
