/*
 * Sends raw barcode data to the server for parsing and returns the parsed result asynchronously.
 */
package kz.garroro.mobile.modules.payments.process.model

import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.server

object PaymentBarcodeParseAction {

	private class Request(
		@Mapped private val serviceId: String,
		@Mapped private val parameterId: String,
		@Mapped private val rawData: String,
	) : MessageCodable {
		override val action = "PAYMENT_PARSE_BARCODE"
	}

	/**
	 * Wraps the three strings in a Request tagged PAYMENT_PARSE_BARCODE and decodes the reply with
	 * PaymentParsedBarcode.READER.
	 */
	@Throws(AsyncException::class)
	fun sendRequest(serviceId: String, parameterId: String, rawData: String): DeferredResult<PaymentParsedBarcode> = server.sendMessage(Request(serviceId, parameterId, rawData), PaymentParsedBarcode.READER)
}
