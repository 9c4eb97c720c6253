/*
 * Module-internal error carrying a message and, when known, the failing template's id.
 */
package kz.garroro.mobile.modules.payments.process.controller

internal class InvalidTemplateException(message: String, val templateId: String?) : Exception(message)
