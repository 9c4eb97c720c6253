/*
 * Lists comparison types with the short strings they are matched by; unknown strings yield null.
 */
package kz.garroro.mobile.modules.common.facecheck.model.steps

enum class CheckpointType(val serverValue: String) {
    ABSOLUTE("abs"),
    GREATER_THAN_OR_EQUAL("gte"),
    LESS_THAN_OR_EQUAL("lte");
    companion object {
        fun fromStringValue(value: String?) = values().firstOrNull { it.serverValue == value }
    }
}
