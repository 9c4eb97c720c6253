/*
 * Describes one page of a payment template: its label, header visibility, blocks, submit action
 * and payment step. It converts the page to and from JSON. Unlike the other models here it does
 * not implement KParcelable. Its submit property is a var, so it can be replaced after reading.
 */
package kz.garroro.mobile.modules.payments.common.model

import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class TemplatePage(
    val label: LocalizedString?,
    val headerState: HeaderState = HeaderState.VISIBLE,
    val dynamicElements: Boolean,
    val blocks: List<Block> = emptyList(),
    var submit: Submit?,
    val paymentStep: String?
) : JSConvertible {

    override fun toJSObject() = JSObject()
        .putObject("label", label)
        .putString("headerState", headerState.serverValue)
        .putBoolean("dynamicElements", dynamicElements)
        .putObjectArray("blocks", blocks)
        .putObject("submit", submit)
        .putString("paymentStep", paymentStep)

    companion object {
        val READER: (JSObject) -> TemplatePage = {
            TemplatePage(
                it.getObjectOpt("label", LocalizedString.READER),
                HeaderState.fromStringValue(it.getStringOpt("headerState")) ?: HeaderState.VISIBLE,
                it.getBooleanOpt("dynamicElements") ?: false,
                it.getObjectArrayOpt("blocks", Block.READER) ?: emptyList(),
                it.getObjectOpt("submit", Submit.READER),
                it.getStringOpt("paymentStep")
            )
        }
    }
}
