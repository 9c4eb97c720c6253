/*
 * Shared contract through which every factory turns a page element into a view.
 */
package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.view.View
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.view.PageFragment

interface ElementWidgetFactory {
    /**
     * A null result means no view; the path may be null.
     */
    fun create(fragment: PageFragment, element: Element, paramPath: ParamPath?): View?
}
