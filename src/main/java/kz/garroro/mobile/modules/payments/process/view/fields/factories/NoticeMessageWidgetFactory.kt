/*
 * Builds a notice view that always shows the info icon and uses the element's localized
 * description as its text, leaving the text unset when the description or its local value is null.
 */
package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.view.View

import androidx.appcompat.content.res.AppCompatResources

import kz.garroro.mobile.R
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.modules.payments.process.view.fields.NoticeConditionMessage

object NoticeMessageWidgetFactory : ElementWidgetFactory {
    override fun create(fragment: PageFragment, element: Element, paramPath: ParamPath?): View {
        return NoticeConditionMessage(fragment.requireContext()).apply {
            // Loading through AppCompatResources lets vector drawables resolve on older platform
            // versions.
            setNoticeIcon(AppCompatResources.getDrawable(context, R.drawable.ic_notice_info))
            element.description?.local?.let { setNoticeMessage(it) }
        }
    }
}
