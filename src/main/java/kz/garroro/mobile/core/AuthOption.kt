/*
 * Three values, REQUIRED, OPTIONAL and NONE, naming an authentication level.
 */
package kz.garroro.mobile.core

enum class AuthOption {
    REQUIRED,
    OPTIONAL,
    NONE
}
