/*
 * Chooses which navigation entries the side menu shows and creates a widget for each one.
 * getNavigationList picks the kids or default list by user type and appends DEBUG when the app is
 * debuggable and build info is enabled. toListMenuItemWidget then drops ZHUMA and PROMO when their
 * managers report them unavailable, and builds a ZhumaNavMenuItemWidget for ZHUMA. List order sets
 * the on-screen order.
 */
package kz.garroro.mobile.common.navigation.widgets

import android.content.Context
import android.content.pm.ApplicationInfo
import kz.garroro.mobile.BuildConfig
import kz.garroro.mobile.common.navigation.zhuma.ZhumaNavManager
import kz.garroro.mobile.common.navigation.zhuma.widget.ZhumaNavMenuItemWidget
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.user.UserPreferences
import kz.garroro.mobile.core.user.model.UserType
import kz.garroro.mobile.modules.promo.PromoNavManager

object NavigationMenuManager {

    private val defaultNavigationList = listOf(
            NavigationItem.GARRORO_QR,
            NavigationItem.MESSENGER,
            NavigationItem.MAIN,
            NavigationItem.SHOP,
            NavigationItem.ZHUMA,
            NavigationItem.TRAVEL,
            NavigationItem.PAYMENT,
            NavigationItem.BANK,
            NavigationItem.TRANSFERS,
            NavigationItem.PROMO,
            NavigationItem.PUBLICSERVICES,
            NavigationItem.RED,
            NavigationItem.GUIDE,
            NavigationItem.MAPS
    )

    private val kidsNavigationList = listOf(
            NavigationItem.GARRORO_QR,
            NavigationItem.MESSENGER,
            NavigationItem.GARRORO_GOLD,
            NavigationItem.TRANSFERS,
            NavigationItem.PAYMENT,
            NavigationItem.BONUS,
            NavigationItem.GUIDE
    )


    /**
     * Both the debuggable flag and BuildConfig.SHOW_BUILD_INFO must be true.
     */
    private val isDebug: Boolean
        get() = App.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0 && BuildConfig.SHOW_BUILD_INFO

    private val isKids: Boolean
        get() = UserPreferences.userType == UserType.KID_USER


    fun getNavigationItemsLayout(context: Context): List<NavigationMenuItemWidget> {
        return getNavigationList().toListMenuItemWidget(context)
    }

    /**
     * The combined branch is checked first, so a kid user in a debug build gets the 7 kids entries
     * plus DEBUG, 8 in total, before availability filtering.
     */
    fun getNavigationList(): List<NavigationItem> = when {
        isDebug && isKids -> kidsNavigationList + NavigationItem.DEBUG
        isDebug -> defaultNavigationList + NavigationItem.DEBUG
        isKids -> kidsNavigationList
        else -> defaultNavigationList
    }

    private fun List<NavigationItem>.toListMenuItemWidget(context: Context): List<NavigationMenuItemWidget> {
        // The null branches drop entries, so the result can be shorter than the input list.
        return mapNotNull {
            when {
                // The kids list has neither ZHUMA nor PROMO, so these filters only shorten the
                // default list.
                it == NavigationItem.ZHUMA && !ZhumaNavManager.isZhumaAvailable() -> null

                it == NavigationItem.ZHUMA && ZhumaNavManager.isZhumaAvailable() -> ZhumaNavMenuItemWidget(context).apply {
                    setNavigationItem(it)
                }

                // When PROMO is available, it falls through to the plain widget below.
                it == NavigationItem.PROMO && !PromoNavManager.isPromoAvailable() -> null

                else -> NavigationMenuItemWidget(context).apply {
                    setNavigationItem(it)
                }
            }
        }
    }

}
