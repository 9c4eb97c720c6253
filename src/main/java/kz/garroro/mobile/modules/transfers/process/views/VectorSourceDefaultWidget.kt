/*
 * A default source-account row with a fixed label that reports validation state. setError paints
 * an error background and shows the message under the "source" key. setValid and an account change
 * both restore the normal background and hide the message.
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

/**
 * Takes no AttributeSet, so it is built in code only, with attrs passed as null to the parent.
 */
class VectorSourceDefaultWidget(
  context: Context,
  switchCallback: (() -> Unit)?
) : LinearLayout(context, null, 0), VectorWidget.VectorValidation {
  private val binding = TransfersVectorDefaultAccountWidgetBinding.inflate(LayoutInflater.from(context), this, true)

  init {
    binding.act = object: VectorAccountAct {
      override fun onChangeAccount() {
        switchCallback?.invoke()
        binding.sourceTargetForm.setBackgroundResource(R.color.colorForeground)
        binding.error.visibility = View.GONE
      }
    }

    binding.sourceTarget.text = context.getString(R.string.transfers_account_default_source)
  }

  override fun setError(error: AsyncError) {
    binding.sourceTargetForm.setBackgroundResource(R.drawable.transfers_account_error_background)
    val message = error.parameters["source"]
    // Without a "source" entry the background still switches to the error style, but the message
    // view keeps its previous visibility and text.
    if (message != null) {
      binding.error.visibility = View.VISIBLE
      binding.error.text = message
    }
  }

  override fun setValid() {
    binding.sourceTargetForm.setBackgroundResource(R.color.colorForeground)
    binding.error.visibility = View.GONE
  }
}
