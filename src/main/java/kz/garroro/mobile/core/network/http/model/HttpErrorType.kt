/*
 * HttpErrorType lists the error categories, each tied to its wire string; fromStringValue needs an
 * exact, case-sensitive match and otherwise returns null.
 */
package kz.garroro.mobile.core.network.http.model

enum class HttpErrorType(val value: String) {
    SYSTEM("SYSTEM"),
    BUSINESS("BUSINESS"),
    VALIDATION("VALIDATION");

    companion object {
        fun fromStringValue(value: String): HttpErrorType? {
            for (type in HttpErrorType.values()) {
                if (type.value == value) {
                    return type
                }
            }
            return null;
        }
    }

}
