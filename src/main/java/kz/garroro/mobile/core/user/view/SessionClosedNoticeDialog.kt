/*
 * Shows a full-screen notice that the session has ended, using a title and description passed as
 * fragment arguments, and reports the user's choice to the hosting context. The host must
 * implement Delegate, because onAttach casts the context to it. The confirm button calls
 * onSessionReopenConfirmed, while the close button, the cancel button and the cancel handler all
 * call onSessionClosedDialogCancel.
 */
package kz.garroro.mobile.core.user.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.databinding.SessionEndNoticeDialogBinding

class SessionClosedNoticeDialog : BaseDialog() {

    private lateinit var delegate: Delegate

    companion object {
        private const val ARG_TITLE = "kz.garroro.mobile.SessionEndNoticeDialog#title"
        private const val ARG_DESCRIPTION = "kz.garroro.mobile.SessionEndNoticeDialog#description"
        fun create(
            title: String?,
            description: String?
        ): SessionClosedNoticeDialog {
            // Arguments go into a Bundle rather than constructor fields, so they survive the
            // fragment being recreated by the system.
            val dialog = SessionClosedNoticeDialog()
            dialog.arguments = Bundle().apply {
                putString(ARG_TITLE, title)
                putString(ARG_DESCRIPTION, description)
            }

            return dialog
        }
    }

    interface Delegate {
        fun onSessionReopenConfirmed()
        fun onSessionClosedDialogCancel()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Because of this cast, a host that does not implement Delegate fails with a
        // ClassCastException at attach time, before any button can be pressed.
        delegate = context as Delegate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.Theme_Garroro_Dialog_Fullscreen_Transparent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = SessionEndNoticeDialogBinding.inflate(inflater, container, false)

        // A null title passed to create is stored as null, so the string resource is shown
        // instead; the description falls back in the same way.
        val title = arguments?.getString(ARG_TITLE) ?: getString(R.string.auth_required_title)
        val description = arguments?.getString(ARG_DESCRIPTION) ?: getString(R.string.auth_required_description)

        binding.run {
            this.title.text = title
            this.description.text = description
            closeButton.setOnClickListener {
                delegate.onSessionClosedDialogCancel()
            }
            this.cancelButton.setOnClickListener {
                delegate.onSessionClosedDialogCancel()
            }
            this.confirmButton.setOnClickListener {
                delegate.onSessionReopenConfirmed()
            }
            // The lambda passed to setCancelable reports the same cancel callback as the close and
            // cancel buttons.
            setCancelable {
                delegate.onSessionClosedDialogCancel()
            }
        }

        return binding.root
    }
}
