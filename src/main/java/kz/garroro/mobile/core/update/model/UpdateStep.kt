/*
 * Steps of the update flow, each with the string value stored in JSON.
 */
package kz.garroro.mobile.core.update.model

enum class UpdateStep(val value: String) {
    OFFERED("offered"),
    ACCEPTED("accepted"),
    UPDATED("updated");

    companion object {
        fun fromStringValue(value: String?): UpdateStep? {
            // Returns null for a null or unrecognized value.
            return values().singleOrNull { it.value == value }
        }
    }
}
