/*
 * An AppCompatImageView subclass whose @JvmOverloads constructor lets it be built from code or
 * from layout XML. It adds only a private MatrixType field, which starts as null.
 */
package kz.garroro.mobile.modules.payments.common.view.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import kz.garroro.mobile.modules.payments.common.model.MatrixType

class PaymentBarcodeImage @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var matrixType: MatrixType? = null
}
