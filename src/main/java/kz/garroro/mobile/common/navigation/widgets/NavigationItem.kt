/*
 * Lists the entries of a navigation menu, each pairing an Android view id with an optional title
 * string resource, an optional drawable resource and an optional route. A widget receives one
 * entry through setNavigationItem and takes its id, title and icon from it. Each entry builds its
 * own route instance once, when the enum class is first initialized, and keeps it for the life of
 * the process. The constants are listed in menu order, so their ordinals follow that order too.
 */
package kz.garroro.mobile.common.navigation.widgets

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import kz.garroro.mobile.R
import kz.garroro.mobile.core.navigation.BankRoute
import kz.garroro.mobile.core.navigation.BonusRoute
import kz.garroro.mobile.core.navigation.DebugRoute
import kz.garroro.mobile.core.navigation.GuideRoute
import kz.garroro.mobile.core.navigation.MainRoute
import kz.garroro.mobile.core.navigation.MapsRoute
import kz.garroro.mobile.core.navigation.MessengerRoute
import kz.garroro.mobile.core.navigation.PaymentRoute
import kz.garroro.mobile.core.navigation.PromoRoute
import kz.garroro.mobile.core.navigation.PublicServicesRoute
import kz.garroro.mobile.core.navigation.RedRoute
import kz.garroro.mobile.core.navigation.Route
import kz.garroro.mobile.core.navigation.ShopRoute
import kz.garroro.mobile.core.navigation.TransfersRoute
import kz.garroro.mobile.core.navigation.TravelRoute
import kz.garroro.mobile.core.navigation.ZhumaRoute
import kz.garroro.mobile.modules.qr.navigation.QrRoute

/**
 * Only the id is required. Every entry still passes a route, and all but ZHUMA pass a title.
 */
enum class NavigationItem(
    @IdRes val id: Int,
    @StringRes val title: Int? = null,
    @DrawableRes val drawableIcon: Int? = null,
    val route: Route? = null
) {
    /**
     * GARRORO_QR is the only entry with a drawable icon. Every other entry hides its icon view when
     * applied to a widget.
     */
    GARRORO_QR(id = R.id.navigation_item_garroro_qr, title = R.string.garroro_qr_menu, drawableIcon = R.drawable.ic_icon_qr_main, route = QrRoute()),
    MESSENGER(id = R.id.navigation_item_messenger, title = R.string.garroro_messenger_menu, route = MessengerRoute()),
    MAIN(id = R.id.navigation_item_main, title = R.string.main_page_menu, route = MainRoute()),
    SHOP(id = R.id.navigation_item_shop, title = R.string.garroro_shop_menu, route = ShopRoute()),
    /**
     * ZHUMA has no title, so setNavigationItem leaves the title view's text unchanged and
     * navigationTitle returns whatever that view already held.
     */
    ZHUMA(id = R.id.navigation_item_zhuma, route = ZhumaRoute()),
    TRAVEL(id = R.id.navigation_item_travel, title = R.string.garroro_travel_menu, route = TravelRoute()),
    PAYMENT(id = R.id.navigation_item_payments, title = R.string.garroro_payments_menu, route = PaymentRoute()),
    BANK(id = R.id.navigation_item_bank, title = R.string.my_bank_menu_name, route = BankRoute()),
    /**
     * GARRORO_GOLD shares BANK's view id and route and differs only in its title. Lookups by id
     * cannot tell the two entries apart.
     */
    GARRORO_GOLD(id = R.id.navigation_item_bank, title = R.string.my_bank_gold_menu_name, route = BankRoute()),
    TRANSFERS(id = R.id.navigation_item_transfers, title = R.string.garroro_transfers_menu, route = TransfersRoute()),
    PROMO(id = R.id.navigation_item_promo, title = R.string.garroro_promo_menu, route = PromoRoute()),
    PUBLICSERVICES(id = R.id.navigation_item_publicservices, title = R.string.garroro_publicservices_menu, route = PublicServicesRoute()),
    RED(id = R.id.navigation_item_red, title = R.string.garroro_red_menu, route = RedRoute()),
    BONUS(id = R.id.navigation_item_bonus, title = R.string.garroro_bonus_menu, route = BonusRoute()),
    GUIDE(id = R.id.navigation_item_guide, title = R.string.garroro_guide_menu, route = GuideRoute()),
    MAPS(id = R.id.navigation_item_maps, title = R.string.garroro_maps_menu, route = MapsRoute()),
    /**
     * DEBUG is declared like any other entry, and nothing in this enum marks or filters it as a
     * debug-only item.
     */
    DEBUG(id = R.id.navigation_item_debug_configurations, title = R.string.garroro_debug_menu, route = DebugRoute())
}
