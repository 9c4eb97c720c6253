package kz.garroro.mobile.core.navigation

import kotlin.reflect.KClass

/**
 * Marks a unit declaration: its interface, its component and the units it depends on. The
 * __XxxImpl holder of each unit is written by hand; nothing reads this at run time.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class CompomatUnit(
    val name: KClass<*>,
    val component: KClass<*>,
    val deps: Array<KClass<*>>
)
