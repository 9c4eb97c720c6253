/*
 * Shows the phone-number step of sign-in and sends a complete number to a login-check action while
 * the activity is locked for async work. A successful result goes to the entrance flow's
 * onSignInLoginCheck. A failure is logged as an analytics error, the field is marked in error, and
 * the error is shown in an alert. The optional startedFrom value travels from create, through the
 * fragment arguments, into the request.
 */
package kz.garroro.mobile.modules.entrance.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.AuthLoginCheckFragmentBinding
import kz.garroro.mobile.modules.entrance.actions.LoginCheckAction
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceSignInErrorEvent
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceSignInFunnelStepEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntranceSignInStep
import kz.garroro.mobile.modules.entrance.flow.EntranceFlow
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.view.widgets.AlertPopup

class SignInLoginCheckFragment : BaseFragment() {
    /**
     * The flow may be null, and every use below goes through a safe call, so logging and result
     * delivery are silently skipped when it is absent.
     */
    override val flow: EntranceFlow? by Flow.FlowDelegate(EntranceFlow::class.java)

    private lateinit var bindings: AuthLoginCheckFragmentBinding

    override val title: String
        get() = getString(R.string.auth_login_page_title)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // This runs on each view creation, so a recreated view logs the funnel step again.
        flow?.logger?.log(EntranceSignInFunnelStepEvent(EntranceSignInStep.ENTER_PHONE_NUMBER))

        bindings = AuthLoginCheckFragmentBinding.inflate(inflater, container, false)

        // Typing clears any error mark left by an incomplete or failed submit.
        bindings.phoneNumber.onValueChanged { event -> event.source.clearError() }
        bindings.phoneNumber.setFocus()

        bindings.submit.setOnClickListener {
            phoneEntered()
        }
        // The keyboard action goes through the button's click, so both paths reach phoneEntered.
        bindings.phoneNumber.onEditorAction {
            bindings.submit.performClick()
        }

        return bindings.root
    }

    private fun phoneEntered() {
        // An incomplete number never reaches the network; it only marks the field and shows the
        // empty-login alert.
        if (bindings.phoneNumber.isComplete()) {
            baseActivity?.lockAsync {
                val login = bindings.phoneNumber.textValue.orEmpty()
                checkLogin(login)
            }
        } else {
            bindings.phoneNumber.setError()
            AlertPopup(R.string.auth_error_login_empty)
                .addButton(getString(R.string.ok_caps))
                .showAlert(context)
        }
    }

    suspend fun checkLogin(login: String) {
        // A retriever id is sent only when remote config selects RETRIEVER_API; every other mode
        // sends null.
        val retrieverId = when (RemoteConfig.registrationSmsVerification) {
            RemoteConfig.SmsVerification.RETRIEVER_API -> Res.string(R.string.retriever_id)
            else -> null
        }
        // This is null when the fragment was built without create or with no startedFrom.
        val startedFrom = arguments?.getString(ARGS_STARTED_FROM)

        @Suppress("KotlinConstantConditions")
        try {
            LoginCheckAction.call(login, retrieverId, startedFrom).awaitAsync().also {
                flow?.onSignInLoginCheck(it)
            }
        } catch (e: AsyncException) {
            flow?.logger?.log(
                EntranceSignInErrorEvent(
                    EntranceSignInStep.ENTER_PHONE_NUMBER,
                    "${e.error.title} ${e.error.description}"
                )
            )

            bindings.phoneNumber.setError()
            AlertPopup(e.error)
                .addButton(getString(R.string.ok_caps))
                .showAlert(context)
        }
    }

    companion object {
        /**
         * Ключ из аргументов фрагмента для значения startedFrom
         */
        private const val ARGS_STARTED_FROM = "kz.garroro.mobile.SignInLoginCheckFragment#startedFrom"

        /**
         * The key is written even when startedFrom is null, so checkLogin reads back null.
         */
        fun create(startedFrom: String? = null) =
            SignInLoginCheckFragment().apply {
                arguments = Bundle().apply {
                    putString(ARGS_STARTED_FROM, startedFrom)
                }
            }
    }
}
