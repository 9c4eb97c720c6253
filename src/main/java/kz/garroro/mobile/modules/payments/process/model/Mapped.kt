package kz.garroro.mobile.modules.payments.process.model

/**
 * Marks a field of a [MessageCodable] that goes into the message under the field's own name.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Mapped
