/*
 * Maps pin code setup URLs in the action scheme to a pin code target, passing the route's own item
 * id along.
 */
package kz.garroro.mobile.core.navigation

import kz.garroro.mobile.core.navigation.targets.setpincode.SetPinCodeTarget
import kz.garroro.mobile.utils.UrlWrap

class SetPincodeRoute : Route(patternUrls) {


    override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?): Target {
        return SetPinCodeTarget(targetUrl, navigationItemId)
    }

    /**
     * A fixed id rather than a resource id; forId must be given this value to reach the route.
     */
    override val navigationItemId: Int
        get() = 111

    companion object {

        private val patternUrls = arrayOf("action://pincode/set", "action://pincode/set/*")

        const val STARTED_FROM = "startedFrom"

        const val PRODUCT_NAME = "ProductName"
    }

}
