/*
 * Holds the server's reply to a payment step and builds it from JSON. READER maps each key onto
 * one constructor argument and hands nested objects and arrays to the READER of their own types,
 * so a reply becomes a PaymentActionResponse in a single pass. Most keys are optional and stay
 * null when absent, while resultCode must match a known ResultCode or reading fails.
 */
package kz.garroro.mobile.modules.payments.process.model

import java.math.BigDecimal
import java.util.Locale

import kz.garroro.mobile.common.appreview.model.AppReviewData
import kz.garroro.mobile.modules.payments.common.model.Notice
import kz.garroro.mobile.modules.payments.common.model.ParameterGroup
import kz.garroro.mobile.modules.payments.common.model.PaymentConfirmationType
import kz.garroro.mobile.modules.payments.common.model.TemplateAction
import kz.garroro.mobile.modules.payments.common.model.TemplatePage
import kz.garroro.mobile.modules.payments.common.model.TemplateParameter
import kz.garroro.mobile.modules.payments.main.model.SubscriptionNotification
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

/**
 * confirmationType and resultCode have no defaults, so every caller must pass them explicitly,
 * even as null for confirmationType.
 */
class PaymentActionResponse(
	var parameters: List<TemplateParameter> = emptyList(),
	var pages: List<TemplatePage>? = null,
	var actions: List<TemplateAction>? = null,
    var groups: List<ParameterGroup>? = null,
	var amount: BigDecimal? = null,
	var confirmationType: PaymentConfirmationType?,
	var resultCode: ResultCode,
	var notice: Notice? = null,
	var paymentIds: List<String> = emptyList(),
	var subscriptionId: String? = null,
	var notification: SubscriptionNotification? = null,
	val barcode: PaymentBarcodeParameter? = null,
	val navigationAction: NavigationAction? = null,
	val appReviewAlert: AppReviewData? = null,
) {

	companion object {
		/**
		 * resultCode is lowercased with the device default locale before lookup, so a value such
		 * as "Done" is looked up as "done"; an unmatched value throws JSException rather than
		 * yielding a response with no code. A missing parameters array becomes an empty list
		 * instead of null, while paymentIds is read with the non-optional array accessor.
		 */
		val READER: (JSObject) -> PaymentActionResponse = { json ->
			PaymentActionResponse(
				parameters = json.getObjectArrayOpt("parameters", TemplateParameter.READER) ?: emptyList(),
				pages = json.getObjectArrayOpt("pages", TemplatePage.READER),
				actions = json.getObjectArrayOpt("actions", TemplateAction.READER),
                groups = json.getObjectArrayOpt("groups", ParameterGroup.READER),
				amount = json.getBigDecimalOpt("amount"),
				confirmationType = PaymentConfirmationType.fromStringValue(json.getStringOpt("confirmationType")),
				resultCode = ResultCode.fromStringValue(json.getString("resultCode")?.lowercase(Locale.getDefault()))
					?: throw JSException("resultCode", "Cannot find value for key: 'resultCode' in ResultCode"),
				notice = json.getObjectOpt("notice", Notice.READER),
				paymentIds = json.getStringArray("paymentIds"),
				subscriptionId = json.getStringOpt("subscriptionId"),
				notification = json.getObjectOpt("notification", SubscriptionNotification.READER),
				barcode = json.getObjectOpt("barcode", PaymentBarcodeParameter.READER),
				navigationAction = json.getObjectOpt("navigationAction", NavigationAction.READER),
				appReviewAlert = json.getObjectOpt("appReviewAlert", AppReviewData.READER),
			)
		}
	}

}
