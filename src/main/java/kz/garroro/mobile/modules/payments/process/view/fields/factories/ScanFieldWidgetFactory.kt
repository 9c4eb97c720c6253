/*
 * Builds a masked text field for a payment parameter whose value can be filled by scanning a QR
 * code or barcode, and runs that scan as a platform request. create reads the parameter from the
 * fragment's flow, links field and parameter both ways, and packs the scan settings into a
 * ScanData that the end icon hands to each new PaymentsScanRequest. When a scan succeeds, the
 * request either applies the regex to the raw code or first sends the code to the server for
 * parsing, then writes the result into the same parameter through the PageFragment reached from
 * its actor. Analytics events go out on click, success, failure and cancel, and ScanData plus
 * analytics are written to a Bundle and read back on restore.
 */
package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.InputType
import android.view.View
import androidx.core.content.ContextCompat
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsData
import kz.garroro.mobile.common.qrcodescan.AbstractBarcodeScanRequest
import kz.garroro.mobile.common.qrcodescan.BarcodeScanResult
import kz.garroro.mobile.common.qrcodescan.BarcodeType
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.common.model.EditMode
import kz.garroro.mobile.modules.payments.common.model.ElementExtension
import kz.garroro.mobile.modules.payments.common.model.EventType
import kz.garroro.mobile.modules.payments.common.model.ParameterType
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.model.PaymentBarcodeParseAction
import kz.garroro.mobile.modules.payments.process.model.PaymentParsedBarcode
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.view.fields.MaskedEditTextField
import kz.garroro.mobile.view.widgets.AlertPopup

object ScanFieldWidgetFactory : ElementWidgetFactory {

    /**
     * Only QR scans get a default error description, so barcode error dialogs show just a title
     * unless the element extension supplies a description.
     */
    private fun getErrorDescription(type: BarcodeType?): String? = if (type == BarcodeType.QR) {
        Res.string(R.string.scan_qr_code_scan_error_description)
    } else {
        null
    }

    /**
     * A null type, meaning the element has no scan extension, takes the barcode texts, which
     * matches the BARCODE default that create picks for scanType.
     */
    private fun getErrorTitle(type: BarcodeType?): String = if (type == BarcodeType.QR) {
        Res.string(R.string.scan_qr_code_scan_error_title)
    } else {
        Res.string(R.string.scan_barcode_scan_error)
    }

    /**
     * Used as the scanner's hint text only when the scan extension gives no title of its own.
     */
    private fun getScanAdvice(type: BarcodeType?): String = if (type == BarcodeType.QR) {
        Res.string(R.string.non_localized_qr_scan_activity_title)
    } else {
        Res.string(R.string.non_localized_vector_garroro_client_point_camera_to_qr_code)
    }

    /**
     * Returns null, so no widget is shown, when the path is missing, when the parameter is not
     * found in the flow, when a USER_IIN field is shown to an unauthorized user, or when that
     * user's IIN is already known. Otherwise it returns the configured field.
     */
    override fun create(fragment: PageFragment, element: Element, paramPath: ParamPath?): View? {
        // Read once before the checks because it is used twice: to hide USER_IIN fields and to
        // prefill IIN fields further down.
        val iin = userUnit.userController.userInfo
        if (paramPath == null) return null
        val field = fragment.flow?.getParameter(paramPath) ?: return null
        if (field.type == ParameterType.USER_IIN && !userUnit.userController.authorized) return null

        // The user's own IIN field is not shown when the IIN is already known
        if (field.type == ParameterType.USER_IIN && iin?.iin != null) {
            return null
        }

        val uiField = MaskedEditTextField(
            fragment.requireContext(),
            initialMask = field.mask
        ).apply {
            setEditMode(element.editMode)
            setValueWithoutFocus(field.stringValue)
        }

        // The numeric keyboard is chosen only when the field reports digits-only input, which
        // depends on the mask passed in above.
        if (uiField.isDigitsOnly()) uiField.setInputType(InputType.TYPE_CLASS_NUMBER)
        field.label?.local?.let { uiField.hintValue = it }
        // The element's own description wins over the parameter's description, and the value stays
        // null when neither has one.
        uiField.descriptionValue = element.description?.local ?: field.description?.local

        // A missing or non-Scan extension gives null, so every scanExtension?. below falls back to
        // its default: barcode icon, BARCODE type, default texts and no server validation.
        val scanExtension = element.extension as? ElementExtension.Scan
        if (scanExtension?.scanType == BarcodeType.QR) {
            ContextCompat.getDrawable(uiField.context, R.drawable.ic_qr_code_icon)?.let { uiField.setEndIcon(it) }
        } else {
            ContextCompat.getDrawable(uiField.context, R.drawable.barcode_icon)?.let { uiField.setEndIcon(it) }
        }

        // Built once per widget from values read now. Every scan started from the icon shares this
        // object, so later changes to the element or fragment do not reach it.
        val scanData = PaymentsScanRequest.ScanData(
            regex = field.constraints?.regexp,
            paramPath = paramPath,
            scanType = scanExtension?.scanType ?: BarcodeType.BARCODE,
            scanInfoText = scanExtension?.title?.local ?: getScanAdvice(scanExtension?.scanType),
            serverValidation = scanExtension?.serverValidation ?: false,
            errorTitle = scanExtension?.errorTitle?.local ?: getErrorTitle(scanExtension?.scanType),
            errorDescription = scanExtension?.errorDescription?.local ?: getErrorDescription(
                    scanExtension?.scanType
                ),
            serviceId = fragment.serviceId,
            parameterId = element.parameterId,
            editMode = element.editMode,
            analyticsData = fragment.barcodeAnalytics
        )

        // Each click creates a fresh request carrying the same actor and scanData.
        uiField.onEndIconClickAction {
            fragment.runPlatformRequest(
                PaymentsScanRequest(
                    fragment.actor,
                    scanData
                )
            )
        }

        // Keeps the widget in step with the parameter, including writes made by setFieldValue
        // after a scan. Null values are ignored, so the field keeps its current text.
        field.subscribe {
            it?.stringValue?.let { value -> uiField.fieldValue = value }
        }

        // Typed edits are copied back into the parameter, and a CHANGE event is fired on every
        // edit.
        uiField.onValueChanged {
            field.setValue(it.value)
            if (element.event?.type == EventType.CHANGE)
                fragment.callEvent(element.event)
        }

        // An IIN field is prefilled from the user's IIN only while the parameter is still empty,
        // so a value already entered is kept. The field is made secure whether or not it was
        // prefilled.
        if (field.type == ParameterType.IIN) {
            iin?.iin?.let {
                if (field.stringValue == null) {
                    field.setValue(it)
                    uiField.fieldValue = it
                }
            }
            uiField.setSecure(true)
        }

        return uiField
    }

    /**
     * Both arguments default to null, so an instance can exist before onRestoreInstanceState
     * supplies the actor and scanData. The base class takes its type, info text and analytics from
     * scanData, or gets an empty AnalyticsData when there is none.
     */
    class PaymentsScanRequest(actor: Actor? = null, scanData: ScanData? = null) :
        AbstractBarcodeScanRequest(
            actor,
            scanData?.scanType,
            scanData?.scanInfoText,
            scanData?.analyticsData ?: AnalyticsData()
        ) {
        companion object {
            private const val STATE_SCAN_DATA = "kz.garroro.mobile.PaymentsBarcodeScanRequest#ScanData"
            private const val BARCODE_SCAN_ANALYTICS =
                "kz.garroro.mobile.PaymentsBarcodeScanRequest#BarcodeScanAnalytics"
        }

        /**
         * Only onRestoreInstanceState replaces this value; elsewhere it is read-only.
         */
        var scanData = scanData
            private set

        override fun onComplete(result: BarcodeScanResult) {
            when (result) {
                is BarcodeScanResult.Succeed -> {
                    // Only an explicit true sends the code to the server; a null scanData or a
                    // false flag applies the regex locally.
                    if (scanData?.serverValidation == true) {
                        launchServerValidation(
                            scanData?.serviceId.toString(),
                            scanData?.parameterId.toString(),
                            result.barcode
                        )
                    } else setFieldValue(result.barcode)
                }
                is BarcodeScanResult.Failed -> {
                    // A null scanType exits through return@let, so nothing is logged, but the
                    // error dialog below still shows.
                    analyticsData?.let { data ->
                        when (scanData?.scanType ?: return@let) {
                            BarcodeType.QR -> Analytics.Qr.Scan.Error.send(
                                data.addAll(
                                    "errorMessage" to result.errorMessage,
                                    "fields" to scanData?.paramPath?.paramId
                                )
                            )
                            BarcodeType.BARCODE -> Analytics.Barcode.Error.send(
                                data.addAll(
                                    "errorMessage" to result.errorMessage,
                                    "fields" to scanData?.paramPath?.paramId
                                )
                            )
                        }
                    }
                    showErrorDialog()
                }
                is BarcodeScanResult.Cancelled -> {
                    // A cancel is logged with the same error event as a failure, with its message,
                    // but no dialog is shown.
                    analyticsData?.let { data ->
                        when (scanData?.scanType ?: return@let) {
                            BarcodeType.QR -> Analytics.Qr.Scan.Error.send(
                                data.addAll(
                                    "errorMessage" to result.message,
                                    "fields" to scanData?.paramPath?.paramId
                                )
                            )
                            BarcodeType.BARCODE -> Analytics.Barcode.Error.send(
                                data.addAll(
                                    "errorMessage" to result.message,
                                    "fields" to scanData?.paramPath?.paramId
                                )
                            )
                        }
                    }
                }
            }
        }

        /**
         * Called both for raw scans and for server-parsed data, so the regex also applies to
         * parsedData. An empty match counts as a failure: with the default pattern, an empty scan
         * yields an empty match and leads to the error dialog.
         */
        fun setFieldValue(value: String) {
            // With a null regex the whole scanned value matches. Otherwise the value stored is the
            // first match, not the whole scan; e.g. regex "\d{4}" on "AB1234CD" stores "1234".
            val scanResult = Regex(scanData?.regex ?: "(?s).*").find(value)
            if (scanResult?.value?.isNotEmpty() == true) {
                // If the actor is no longer a PageFragment or the path is missing, this returns
                // silently, with no analytics and no dialog.
                val pageFragment = actor?.asFragment() as? PageFragment ?: return
                val paramPath = scanData?.paramPath ?: return
                // The widget gets the new value through the subscribe callback set in create, not
                // by a direct write here.
                pageFragment.flow?.getParameter(paramPath)?.setValue(scanResult.value)
                analyticsData?.let { data ->
                    when (scanData?.scanType ?: return@let) {
                        BarcodeType.QR -> Analytics.Qr.Scan.send(
                            data.addAll("action" to "success")
                        )
                        BarcodeType.BARCODE -> Analytics.Barcode.Scan.send(
                            data.addAll("action" to "success")
                        )
                    }
                }
            } else {

                // A value that does not match the regex is logged as an error with a fixed message
                // and the field path.
                analyticsData?.let { data ->
                    scanData?.scanType?.let { type ->
                        when (type) {
                            BarcodeType.QR -> Analytics.Qr.Scan.Error.send(
                                data.addAll(
                                    "errorMessage" to "Не удалось считать штрих-код. " +
                                            "Отсканированный результат не проходит маску",

                                    "fields" to scanData?.paramPath?.paramId
                                )
                            )
                            BarcodeType.BARCODE -> Analytics.Barcode.Error.send(
                                data.addAll(
                                    "errorMessage" to "Не удалось считать штрих-код. " +
                                            "Отсканированный результат не проходит маску",

                                    "fields" to scanData?.paramPath?.paramId
                                ))
                        }
                    }
                }
                showErrorDialog()
            }
        }

        /**
         * Does nothing without an actor. "Scan again" starts a new request with the same actor and
         * scanData. The second button has no action; it is labelled enter manually unless the
         * field is DISABLED, in which case it reads cancel.
         */
        fun showErrorDialog() {
            val current = actor ?: return
            AlertPopup(
                title = scanData?.errorTitle,
                description = scanData?.errorDescription
            )
                .addButton(Res.string(R.string.scan_qr_code_scan_again)) {
                    current.asFragment()
                        ?.runPlatformRequest(PaymentsScanRequest(current, scanData))
                }
                .addButton(
                    buttonLabel = Res.string(
                        if (scanData?.editMode != EditMode.DISABLED)
                            R.string.scan_qr_code_enter_manually
                        else
                            R.string.cancel
                    )
                )
                .showAlert(current)
        }

        /**
         * The click is logged before the base run is called; with a null scanType nothing is
         * logged.
         */
        override fun run() {
            analyticsData?.let { data ->
                when (scanData?.scanType ?: return@let) {
                    BarcodeType.QR -> Analytics.Qr.Scan.send(
                        data.addAll("action" to "click")
                    )
                    BarcodeType.BARCODE -> Analytics.Barcode.Scan.send(
                        data.addAll("action" to "click")
                    )
                }
            }
            super.run()
        }

        /**
         * Works only when the actor is a PageFragment and an activity is available, otherwise
         * nothing happens. The request runs inside the activity's lockAsync block. Validation
         * errors show the scan error dialog; any other AsyncException shows a popup built from the
         * error.
         */
        private fun launchServerValidation(
            serviceId: String,
            parameterId: String,
            barcode: String
        ) {
            // This local name hides the property, so the property is reached as this.actor on the
            // next lines.
            val actor = actor?.asFragment() as? PageFragment
            actor?.let {
                this.actor?.asActivity()?.lockAsync {
                    try {
                        val request = PaymentBarcodeParseAction.sendRequest(serviceId, parameterId, barcode)
                        // A result that is already present resumes the continuation at once.
                        // Otherwise the code waits on onComplete, using the Actor taken from the
                        // coroutine context. Failures become AsyncException so the catch below
                        // handles both paths.
                        val parsedBarcode = suspendCoroutine<PaymentParsedBarcode> { continuation ->
                            when (val current = request.result) {
                                is AsyncResult.Success -> continuation.resume(current.data)
                                is AsyncResult.Failure ->
                                    continuation.resumeWithException(AsyncException(current.error))
                                else -> request.onComplete(continuation.context[Actor.Key]!!) { r ->
                                    when (r) {
                                        is AsyncResult.Success -> continuation.resume(r.data)
                                        is AsyncResult.Failure ->
                                            continuation.resumeWithException(AsyncException(r.error))
                                    }
                                }
                            }
                        }
                        // The parsed data still goes through the regex and the success or error
                        // analytics in setFieldValue.
                        setFieldValue(parsedBarcode.parsedData)
                    } catch (e: AsyncException) {
                        if (e.error.type == AsyncErrorType.VALIDATION) {
                            showErrorDialog()
                        } else {
                            AlertPopup(e.error).showAlert(it.actor)
                        }
                    }
                }
            }
        }

        /**
         * The actor is not saved; restore takes it from its argument instead.
         */
        override fun onSaveInstanceState(state: Bundle) {
            state.putParcelable(STATE_SCAN_DATA, scanData)
            state.putParcelable(BARCODE_SCAN_ANALYTICS, analyticsData)
        }

        override fun onRestoreInstanceState(actor: Actor, state: Bundle) {
            this.actor = actor
            // A missing key leaves the current value in place rather than clearing it.
            state.getParcelable<AnalyticsData>(BARCODE_SCAN_ANALYTICS)?.let {
                analyticsData = it
            }
            state.getParcelable<ScanData>(STATE_SCAN_DATA)?.let {
                scanData = it
            }
        }

        /**
         * The order of writes in writeToParcel must match the order of reads in createFromParcel
         * field by field, or every later field is read wrong.
         */
        class ScanData(
            val regex: String? = null,
            val paramPath: ParamPath? = null,
            val scanType: BarcodeType,
            val scanInfoText: String,
            val serverValidation: Boolean,
            val errorTitle: String,
            val errorDescription: String? = null,
            val serviceId: String? = null,
            val parameterId: String? = null,
            val editMode: EditMode,
            val analyticsData: AnalyticsData
        ) : KParcelable {

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(regex)
                dest.writeParcelable(paramPath, flags)
                // Stored as its scanValue string and turned back into a type by
                // BarcodeType.fromStringValue.
                dest.writeString(scanType.scanValue)
                dest.writeString(scanInfoText)
                // The Boolean is stored as 1 or 0, and on read only 1 gives true.
                dest.writeInt(if (serverValidation) 1 else 0)
                dest.writeString(errorTitle)
                dest.writeString(errorDescription)
                dest.writeString(serviceId)
                dest.writeString(parameterId)
                // Stored by ordinal, so reordering EditMode's constants changes how saved parcels
                // are read back.
                dest.writeInt(editMode.ordinal)
                dest.writeParcelable(analyticsData, flags)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<ScanData> {
                    override fun createFromParcel(source: Parcel) = ScanData(
                        regex = source.readString(),
                        paramPath = source.readParcelable(ParamPath::class.java.classLoader),
                        scanType = BarcodeType.fromStringValue(source.readString()),
                        scanInfoText = source.readString()
                            ?: throw IllegalStateException("Expected String, got null"),
                        serverValidation = source.readInt().let {
                            // -1 is rejected; any other value except 1 reads as false.
                            if (it == -1) throw IllegalStateException("Expected Int, not null")
                            it == 1
                        },
                        errorTitle = source.readString()
                            ?: throw IllegalStateException("Expected String, got null"),
                        errorDescription = source.readString(),
                        serviceId = source.readString(),
                        parameterId = source.readString(),
                        editMode = source.readInt().let {
                            if (it == -1) {
                                throw IllegalStateException("Expected ${EditMode::class.java.simpleName}, got null")
                            }
                            // The saved ordinal indexes values() directly, so ordinal 2 gives the
                            // third constant and an index out of range throws.
                            EditMode.values()[it]
                        },
                        analyticsData = source.readParcelable<AnalyticsData>(AnalyticsData::class.java.classLoader)
                            ?: throw Exception("Expected ${AnalyticsData::class.java.simpleName}, got null")
                    )

                    // Creates an array of the requested size with every slot null.
                    override fun newArray(size: Int): Array<ScanData?> = Array(size) { null }
                }
            }
        }
    }
}
