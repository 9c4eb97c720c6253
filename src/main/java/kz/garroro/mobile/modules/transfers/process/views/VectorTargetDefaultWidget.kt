/*
 * Shows a fixed default-target label whose change action calls switchCallback. It marks or clears
 * errors on its form, showing the "target" message when there is one.
 */
package kz.garroro.mobile.modules.transfers.process.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import kz.garroro.mobile.R
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.databinding.TransfersVectorDefaultAccountWidgetBinding
import kz.garroro.mobile.modules.transfers.process.views.bindings.VectorAccountAct

internal class VectorTargetDefaultWidget(
    context: Context,
    switchCallback: (() -> Unit)?
) : LinearLayout(context), VectorWidget.VectorValidation {

    private val binding = TransfersVectorDefaultAccountWidgetBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.act = object : VectorAccountAct {
            override fun onChangeAccount() {
                switchCallback?.invoke()
            }
        }
        binding.sourceTarget.text = context.getString(R.string.transfers_account_default_target)
    }

    /**
     * Any error turns the form red, even one with no "target" entry.
     */
    override fun setError(error: AsyncError) {
        binding.sourceTargetForm.setBackgroundResource(R.drawable.transfers_account_error_background)

        val message = error.parameters["target"]
        if (message != null) {
            binding.error.visibility = View.VISIBLE
            binding.error.text = message
        }
    }

    /**
     * Undoes both the red background and the visible message.
     */
    override fun setValid() {
        binding.sourceTargetForm.setBackgroundResource(R.color.colorForeground)
        binding.error.visibility = View.GONE
    }

}
