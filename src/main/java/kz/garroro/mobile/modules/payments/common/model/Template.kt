/*
 * Models a payment template and converts it to and from a JSObject. toJSObject writes every
 * property under a key of the same name, with nested models and lists passed to the object and
 * array writers. READER rebuilds the template by handing each nested key to that type's own
 * READER. Only repayPageIndex, alternativePages, groups and notice are optional when reading.
 */
package kz.garroro.mobile.modules.payments.common.model

import java.util.Date
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

/**
 * The defaults for repayPageIndex, alternativePages and groups match the values READER falls back
 * to, so the two ways of building a template agree.
 */
data class Template(
    val id: String,
    val header: TemplateHeader,
    val pages: List<TemplatePage>,
    val repayPageIndex: Int = 0,
    val alternativePages: List<TemplatePage> = emptyList(),
    val lastUpdate: Date,
    val paymentConstraints: PaymentConstraints,
    val parameters: List<TemplateParameter>,
    val actions: List<TemplateAction>,
    val groups: List<ParameterGroup> = emptyList(),
    val notice: Notice?
) : JSConvertible {

    init {
        if (pages.isEmpty()) TODO("throw specific exception and add other checks")
    }

    override fun toJSObject(): JSObject =
        JSObject().apply {
            putString(name = "id", id)
            putObject(name = "header", header)
            putObjectArray(name = "pages", pages)
            // repayPageIndex is written even when it is 0, so a round trip keeps it explicit.
            putInt(name = "repayPageIndex", repayPageIndex)
            putObjectArray(name = "alternativePages", alternativePages)
            putDate(name = "lastUpdate", lastUpdate)
            putObject(name = "paymentConstraints", paymentConstraints)
            putObjectArray(name = "parameters", parameters)
            putObjectArray(name = "actions", actions)
            putObjectArray(name = "groups", groups)
            putObject(name = "notice", notice)
        }

    companion object {
        /**
         * Keys read with a non-Opt getter are required. For example, a source without "groups" or
         * "repayPageIndex" gives an empty groups list and an index of 0, through orEmpty and the
         * elvis fallback.
         */
        val READER: (JSObject) -> Template = {
            Template(
                id = it.getString("id"),
                header = it.getObject("header", TemplateHeader.READER),
                pages = it.getObjectArray("pages", TemplatePage.READER),
                repayPageIndex = it.getIntOpt("repayPageIndex") ?: 0,
                alternativePages = it.getObjectArrayOpt(
                    "alternativePages",
                    TemplatePage.READER
                ).orEmpty(),
                lastUpdate = it.getDate("lastUpdate"),
                paymentConstraints = it.getObject(
                    "paymentConstraints",
                    PaymentConstraints.READER
                ),
                parameters = it.getObjectArray("parameters", TemplateParameter.READER),
                actions = it.getObjectArray("actions", TemplateAction.READER),
                groups = it.getObjectArrayOpt("groups", ParameterGroup.READER).orEmpty(),
                notice = it.getObjectOpt("notice", Notice.READER)
            )
        }
    }
}
