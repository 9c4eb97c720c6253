/*
 * Builds the editable field for a payment parameter that can be filled either by typing or by
 * scanning a barcode, and defines the scan request that writes a scan result back. The field and
 * the flow parameter are linked both ways: parameter updates are pushed into the field through
 * subscribe, and user edits go back through setValue. Tapping the end icon launches
 * PaymentsBarcodeScanRequest with the parameter's regex and path. onComplete then finds the
 * parameter again through the actor's PageFragment and stores the matched text. The request saves
 * and restores its regex, path and analytics through a Bundle so it can survive recreation.
 */
package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.core.content.ContextCompat
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsData
import kz.garroro.mobile.common.qrcodescan.AbstractBarcodeScanRequest
import kz.garroro.mobile.common.qrcodescan.BarcodeScanResult
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.common.model.EventType
import kz.garroro.mobile.modules.payments.common.model.ParameterType
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.controller.ParameterController
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.view.fields.MaskedEditTextField
import kz.garroro.mobile.view.widgets.AlertPopup

object BarcodeFieldWidgetFactory : ElementWidgetFactory
{
    override fun create(fragment: PageFragment, element: Element, paramPath: ParamPath?): View? {
         val userInfo = userUnit.userController.userInfo
         return paramPath?.let { flowParamPath ->
            fragment.flow?.getParameter(flowParamPath)?.let { parameter ->
                // The user's own IIN field is shown only to an authorized user whose IIN is not yet known
                if (parameter.type == ParameterType.USER_IIN && (!userUnit.userController.authorized || userInfo?.iin != null))
                    return null
                MaskedEditTextField(fragment.requireContext(), initialMask = parameter.mask).apply {
                    setEditMode(element.editMode)
                    setValueWithoutFocus(parameter.stringValue)

                    // The barcode icon is attached only if the drawable resolves.
                    val icon = ContextCompat.getDrawable(context, R.drawable.barcode_icon)
                    if (icon != null) {
                        setEndIcon(icon)
                    }

                    if (isDigitsOnly()) {
                        setInputType(InputType.TYPE_CLASS_NUMBER)
                    }
                    parameter.label?.local?.let { hintValue = it }
                    // The element's own description wins; otherwise the parameter description is
                    // used, with an empty string when its local text is null.
                    element.description?.local?.let { descriptionValue = it } ?:
                    run { parameter.description?.let { descriptionValue = it.local ?: "" }}
                    // The regex constraint and path travel with the request so onComplete can
                    // validate the barcode and find the same parameter later.
                    onEndIconClickAction {
                        fragment.runPlatformRequest(
                            PaymentsBarcodeScanRequest(
                                fragment.actor,
                                parameter.constraints?.regexp,
                                flowParamPath,
                                analyticsData = fragment.barcodeAnalytics
                            )
                        )
                    }
                    // Null parameter values are ignored, so the field keeps its current text
                    // rather than being cleared.
                    parameter.subscribe {
                        it?.stringValue?.let { value ->
                            fieldValue = value
                        }
                    }
                    // Every edit is written to the parameter first, and the element's event fires
                    // only for the CHANGE type.
                    onValueChanged {
                        parameter.setValue(it.value)
                        if (element.event?.type == EventType.CHANGE) {
                            fragment.callEvent(element.event)
                        }
                    }

                    // An IIN is prefilled from the profile only when the parameter has no value
                    // yet, so a saved or typed value is never overwritten; masking through
                    // setSecure applies to every IIN field.
                    if (parameter.type == ParameterType.IIN) {
                        if (userInfo?.iin != null && parameter.stringValue == null) {
                            parameter.setValue(userInfo.iin)
                            fieldValue = userInfo.iin
                        }
                        setSecure(true)
                    }
                }
            }
        }
    }

    // Constructor arguments are kept in privately settable properties so onRestoreInstanceState
    // can replace them; missing analytics data becomes a fresh AnalyticsData.
    class PaymentsBarcodeScanRequest(
        actor: Actor? = null,
        regex: String? = null,
        paramPath: ParamPath? = null,
        analyticsData: AnalyticsData? = null
    ) :
        AbstractBarcodeScanRequest(actor, analyticsData = analyticsData ?: AnalyticsData()) {

        var paramPath: ParamPath? = paramPath
            private set

        var regex: String? = regex
            private set

        companion object {
            private const val STATE_REGEX = "kz.garroro.mobile.PaymentsBarcodeScanRequest#StateRegex"
            private const val STATE_PARAM_PATH = "kz.garroro.mobile.PaymentsBarcodeScanRequest#ParamPath"
            private const val BARCODE_SCAN_ANALYTICS = "kz.garroro.mobile.PaymentsBarcodeScanRequest#BarcodeScanAnalytics"
        }

        /**
         * Nothing is shown when actor is null. The retry button builds a new request with the same
         * regex, path and analytics and runs it from the actor's fragment.
         */
        private fun showErrorDialog() {
            actor?.let { actor ->
                AlertPopup(description = actor.asActivity()?.getString(R.string.scan_barcode_scan_error))
                    .addButton(actor.asActivity()?.getString(R.string.scan_barcode_enter_manually))
                    .addButton(actor.asActivity()?.getString(R.string.scan_barcode_scan_again)) {
                        actor.asFragment()?.runPlatformRequest(PaymentsBarcodeScanRequest(actor, this.regex, this.paramPath, this.analyticsData))
                    }
                    .showAlert(actor)
            }
        }

        override fun onComplete(result: BarcodeScanResult) {
            when (result) {
                is BarcodeScanResult.Succeed -> {
                    // The stored pattern is searched anywhere in the barcode, and only the matched
                    // part is kept. For example, the pattern \d{12} on the barcode AB123456789012X
                    // stores 123456789012. Without a stored pattern, the whole barcode is kept.
                    val regex = Regex(this.regex ?: "(?s).*")
                    val matchResult = regex.find(result.barcode)

                    // An empty match counts as a failure. For example, the pattern \d* on AB12
                    // finds an empty match at index 0, so the error dialog is shown instead of
                    // storing anything.
                    if (matchResult != null && matchResult.value.isNotEmpty()) {
                        // If the actor is not a PageFragment, or the flow or parameter is missing,
                        // the value is dropped silently and no success analytics are sent.
                        val fragment = actor?.asFragment() as? PageFragment

                        fragment?.let { pageFragment ->
                            paramPath?.let { path ->
                                pageFragment.flow?.getParameter(path)?.setValue(matchResult.value)
                                analyticsData?.let { Analytics.Barcode.Scan.send(it.addAll("action" to "success")) }
                            }
                        }
                    } else {
                        // When the scan does not fit the pattern, an analytics error carrying the
                        // parameter id is sent, then the retry dialog is shown.
                        analyticsData?.let {
                            Analytics.Barcode.Error.send(
                                it.addAll(
                                    "errorMessage" to "Не удалось считать штрих-код. Отсканированный результат не проходит маску",
                                    "fields" to paramPath?.paramId
                                )
                            )
                        }
                        showErrorDialog()
                    }
                }

                is BarcodeScanResult.Failed -> {
                    analyticsData?.let {
                        Analytics.Barcode.Error.send(
                            it.addAll(
                            "errorMessage" to result.errorMessage, "fields" to paramPath?.paramId
                        )
                        )
                    }
                    showErrorDialog()
                }

                is BarcodeScanResult.Cancelled -> {
                    // A cancelled scan is logged as an error but shows no dialog, so the user
                    // simply returns to the field.
                    analyticsData?.let {
                        Analytics.Barcode.Error.send(it.addAll(
                            "errorMessage" to result.message, "fields" to paramPath?.paramId
                        ))
                    }
                }
            }
        }

        /**
         * The regex is overwritten even when the saved value is null, while path and analytics
         * replace the current values only when present in the bundle.
         */
        override fun onRestoreInstanceState(actor: Actor, state: Bundle) {
            this.actor = actor

            regex = state.getString(STATE_REGEX)

            state.getParcelable<ParamPath>(STATE_PARAM_PATH)?.let { paramPath = it }
            state.getParcelable<AnalyticsData>(BARCODE_SCAN_ANALYTICS)?.let { analyticsData = it }
        }

        override fun onSaveInstanceState(state: Bundle) {
            state.putString(STATE_REGEX, regex)
            state.putParcelable(BARCODE_SCAN_ANALYTICS, analyticsData)
            state.putParcelable(STATE_PARAM_PATH, paramPath)
        }

        /**
         * The click analytics event is sent before the base class starts the scan.
         */
        override fun run() {
            analyticsData?.let { Analytics.Barcode.Scan.send(it.addAll("action" to "click")) }
            super.run()
        }

    }
}
