/*
 * Shows a full-screen transparent dialog offering to enable notifications and reports the user's
 * choice to its host. The host context is cast to Delegate on attach, so the dialog must be
 * attached to a context that implements it. The submit button calls approve, while the close
 * button and the handler given to setCancelable call decline.
 */
package kz.garroro.mobile.modules.messenger.views

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.databinding.NotificationOfferDialogBinding

class NotificationOfferDialog() : BaseDialog() {

  private lateinit var delegate: Delegate

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Throws ClassCastException if the attaching context does not implement Delegate.
    delegate = context as Delegate
  }
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // This is set in onCreate so the style is in place before the dialog is built.
    setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Garroro_Dialog_Fullscreen_Transparent)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    super.onCreateView(inflater, container, savedInstanceState)

    setCancelable { delegate.onDeclineNotificationOffer() }

    val binding = NotificationOfferDialogBinding.inflate(inflater, container, false)

    binding.dialogImage.setImageDrawable(ContextCompat.getDrawable(App.context, R.drawable.android_phone))
    binding.submitButton.setOnClickListener { delegate.onApproveNotificationOffer() }
    binding.closeButton.setOnClickListener { delegate.onDeclineNotificationOffer() }

    return binding.root
  }

  interface Delegate {
    fun onDeclineNotificationOffer()
    fun onApproveNotificationOffer()
  }
}
