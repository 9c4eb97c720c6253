/*
 * Defines the callback for a click on a product item, receiving that product's data.
 */
package kz.garroro.mobile.modules.messenger.views.widgets.blocks

import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.ProductData

interface ProductAct {

    fun onClick(data: ProductData)
}
