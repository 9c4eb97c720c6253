package kz.garroro.mobile.core.navigation

/**
 * This component is:
 *  - responsible for managing of all app navigation inner links;
 */
@CompomatUnit(
    name = NavigationUnitInterface::class,
    component = NavigationUnitComponent::class,

    deps = [
    ]
)
private object NavigationUnit

/**
 * Backed by the generated unit implementation for NavigationUnit.
 */
val navigationUnit: NavigationUnitInterface
    get() = __NavigationUnitImpl.unit
