/*
 * Holds the single parsedData string that the server returns for a barcode parse request, read
 * through READER.
 */
package kz.garroro.mobile.modules.payments.process.model

import kz.garroro.mobile.utils.json.JSObject

class PaymentParsedBarcode(val parsedData: String) {
	companion object {
		val READER: (JSObject) -> PaymentParsedBarcode = { json ->
			PaymentParsedBarcode(
				parsedData = json.getString("parsedData")
			)
		}
	}
}
