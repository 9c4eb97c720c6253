/*
 * Callbacks for a selection list: one for an option chosen for a parameter on a page, one for an
 * option carrying a URL.
 */
package kz.garroro.mobile.modules.payments.process.view

import kz.garroro.mobile.modules.payments.common.model.Option
import kz.garroro.mobile.modules.payments.process.controller.PageIndex
import kz.garroro.mobile.utils.UrlWrap

interface SelectListAct {
    fun onBindingOptionSelected(option: Option, paramId: String, pageIndex: PageIndex)
    fun onBindingUrlOptionSelected(url: UrlWrap)
}
