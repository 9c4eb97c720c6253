/*
 * Resolves a menu item id or a URL into a navigation Target by searching an ordered list of Route
 * objects. The list is rebuilt on every lookup from the fixed default routes, the routes of the
 * current navigation menu items, and a final group chosen by whether the stored user type is a kid
 * user. Because of this, menu or user changes take effect on the next call, and the first route
 * that matches wins.
 */
package kz.garroro.mobile.core.navigation

import kz.garroro.mobile.common.navigation.widgets.NavigationMenuManager
import kz.garroro.mobile.core.user.UserPreferences
import kz.garroro.mobile.core.user.model.UserType
import kz.garroro.mobile.utils.UrlWrap

class NavigationManager {

    private val defaultRoutes = listOf<Route>(
            ShareDataRoute(),
            MobInfoRoute(),
            UpdateAppRoute(),
            SetPincodeRoute(),
            SettingsRoute(),
            KidRegistrationRoute()
    )

    private val additionalRoutes = listOf<Route>(
            BusinessRoute(),
            BusinessDomainRoute(),
            WebInfoRoute()
    )

    private val additionalKidsRoutes = listOf<Route>(
            BusinessRoute(),
            BusinessDomainRoute(),
            MapsRoute(),
            KidsMainRoute()
    )

    /**
     * Order matters because both lookups return the first hit. A default route therefore shadows a
     * menu or extra route that has the same id or an overlapping pattern. Menu items without a
     * route are dropped.
     */
    private val routes: List<Route>
        get() {
            val navigationRoutes = NavigationMenuManager.getNavigationList().mapNotNull { it.route }
            return defaultRoutes + navigationRoutes + (if (isKids) additionalKidsRoutes else additionalRoutes)
        }

    private val isKids: Boolean get() = UserPreferences.userType == UserType.KID_USER

    fun init() {
    }

    /**
     * The route builds its target with a null URL, so the target comes only from the id.
     */
    fun forId(navigationItemId: Int, startedFrom: String): Target? {
        return routes
                .find { it.navigationItemId == navigationItemId }
                ?.createTarget(null, startedFrom)
    }

    /**
     * The return inside forEach leaves forUrl directly with the first non-null target. If no route
     * parses the URL, forEach finishes and let turns its Unit into null.
     */
    fun forUrl(targetUrl: UrlWrap, startFromUrl: String? = null, title: String? = null): Target? {
        return routes.forEach { route ->
            val target = route.parse(targetUrl, startFromUrl, title)
            if (target != null) {
                return target
            }
        }.let { null }
    }
}
