/*
 * Kinds of product check, chosen by FaceCheckResultCode from its result string.
 */
package kz.garroro.mobile.modules.entrance.model

enum class ProductVerificationType {
    CARD, CONTRACT, DEFAULT
}
