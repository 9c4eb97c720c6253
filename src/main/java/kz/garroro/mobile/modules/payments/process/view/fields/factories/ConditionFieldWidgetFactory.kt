/*
 * Builds a notice message view for an element, with a fixed info icon and the element's localized
 * description as its text; it needs no flow parameter and ignores the path.
 */
package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import kz.garroro.mobile.R
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.modules.payments.process.view.fields.NoticeConditionMessage

object ConditionFieldWidgetFactory : ElementWidgetFactory {

    override fun create(
        fragment: PageFragment,
        element: Element,
        paramPath: ParamPath?
    ): View? =
        NoticeConditionMessage(fragment.requireContext()).apply {
            setNoticeIcon(AppCompatResources.getDrawable(context, R.drawable.payment_info))
            // When the description or its localized text is null, the message setter is never
            // called.
            element.description?.let { description ->
                description.local?.let(::setNoticeMessage)
            }
        }
}
