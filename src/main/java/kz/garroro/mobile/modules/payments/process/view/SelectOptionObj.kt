/*
 * Wraps an option for display, precomputing the visibility of its selected marker and of its
 * description.
 */
package kz.garroro.mobile.modules.payments.process.view

import android.view.View
import kz.garroro.mobile.modules.payments.common.model.Option
import kz.garroro.mobile.modules.payments.process.controller.PageIndex

class SelectOptionObj(val option: Option, value: String?, val paramId: String, val pageIndex: PageIndex) {

    /**
     * Visible when the option's key equals the passed value, which is not kept.
     */
    val isSelected: Int = if (option.key == value) View.VISIBLE else View.GONE

    val descriptionVisibility: Int = if (option.description?.local.isNullOrBlank()) View.GONE else View.VISIBLE
}
