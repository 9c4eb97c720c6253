/*
 * Collects a registering user's name plus either an IIN or a date of birth, checks the fields
 * locally, and sends them to a personal-info check action whose result goes to the entrance flow.
 * The requireIin flag is stored in the arguments by create and read in onCreateView. It decides
 * which fields are checked, which funnel step is logged and what the layout is bound to. The next
 * button checks the fields in a fixed order, and the first failure logs an error event, shows an
 * alert, marks the field and stops. Only when every check passes does callAction run, and server
 * errors come back through callError.
 */
package kz.garroro.mobile.modules.entrance.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.AuthPersonalCheckFragmentBinding
import kz.garroro.mobile.modules.entrance.actions.RegistrationPersonalInfoCheckAction
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceRegisterErrorEvent
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceRegisterFunnelStepEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntranceRegisterStep
import kz.garroro.mobile.modules.entrance.flow.EntranceFlow
import kz.garroro.mobile.modules.entrance.flow.model.PersonalInfoCheckResult
import kz.garroro.mobile.view.widgets.AlertPopup
import pro.userx.UserX

class RegistrationPersonalCheckFragment : BaseFragment() {

    /**
     * Nullable, and every use goes through ?., so logging and flow callbacks are silently skipped
     * when no EntranceFlow is resolved.
     */
    override val flow: EntranceFlow? by Flow.FlowDelegate(EntranceFlow::class.java)

    private lateinit var binding: AuthPersonalCheckFragmentBinding
    /**
     * Set once in onCreateView: true selects the name-and-IIN step, false the
     * name-and-date-of-birth step.
     */
    private var requireIin = false

    override val title: String
        get() = getString(R.string.auth_registration)

    /**
     * Back press is reported to the flow as a Canceled check result; the fragment does no
     * navigation of its own here.
     */
    override fun onBackPressedOverride(): Boolean {
        flow?.onRegistrationPersonalCheck(PersonalInfoCheckResult.Canceled)
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        setHasOptionsMenu(true)

        // Missing arguments fall back to false, the date-of-birth variant.
        requireIin = arguments?.getBoolean(ARG_REQUIRE_IIN) ?: false

        flow?.logger?.log(
            EntranceRegisterFunnelStepEvent(
                if (requireIin) EntranceRegisterStep.NAME_AND_IIN else EntranceRegisterStep.DATE_OF_BIRTH
            )
        )

        binding = AuthPersonalCheckFragmentBinding.inflate(inflater, container, false)
        // The layout receives requireIin as its obj variable.
        binding.obj = requireIin

        // These registrations are paired with the removals in onDestroyView.
        UserX.addSensitiveView(binding.nameEditText)
        UserX.addSensitiveView(binding.birthDate)

        // Editing a field clears the error mark left by a failed check.
        binding.birthDate.onValueChanged { it.source.clearError() }
        // The keyboard action on the date field runs the same checks as tapping the button.
        binding.birthDate.onEditorAction { binding.nextStepButton.performClick()}
        binding.nameEditText.setFocus()
        binding.nameEditText.onValueChanged { it.source.clearError() }

        binding.nextStepButton.setOnClickListener {
            // Checks run in order name, IIN, date empty, date valid. With an empty name and an
            // empty date only the name alert appears, though nameNullOrEmpty also marks the date.
            if (binding.nameEditText.fieldValue.isNullOrEmpty()) {
                nameNullOrEmpty()
                return@setOnClickListener
            }
            if (requireIin && binding.iinTextField.fieldValue.isNullOrEmpty()) {
                iinNullOrEmpty()
                return@setOnClickListener
            }

            if (!requireIin && binding.birthDate.isEmpty()) {
                birthDateEmpty()
                return@setOnClickListener
            }

            // Validity is tested only after emptiness, so an empty date gets the empty-field
            // message, not the invalid-date one.
            if (!requireIin && !binding.birthDate.isValid()) {
                birthDateValid()
                return@setOnClickListener
            }

            callAction()
        }
        return binding.root
    }

    private fun birthDateEmpty() {

        flow?.logger?.log(
            EntranceRegisterErrorEvent(
                EntranceRegisterStep.DATE_OF_BIRTH,
                "DateField",
                getString(R.string.date_field_must_not_be_empty)
            )
        )
        AlertPopup(R.string.date_field_must_not_be_empty)
            .addButton(getString(R.string.ok_caps))
            .showAlert(context)

        binding.birthDate.setError()
        binding.birthDate.requestFocus()
    }

    private fun birthDateValid() {

        flow?.logger?.log(
            EntranceRegisterErrorEvent(
                EntranceRegisterStep.DATE_OF_BIRTH,
                "DateField",
                getString(R.string.auth_error_date)
            )
        )
        AlertPopup(R.string.auth_error_date)
            .addButton(getString(R.string.ok_caps))
            .showAlert(context)

        binding.birthDate.setError()
        binding.birthDate.requestFocus()
    }

    /**
     * All three values are passed whatever requireIin is; the IIN comes from textValue while the
     * others come from fieldValue.
     */
    private fun callAction() {
        val name = binding.nameEditText.fieldValue
        val dob = binding.birthDate.fieldValue
        val iin = binding.iinTextField.textValue

        // When baseActivity is null nothing is sent and no feedback is shown.
        baseActivity?.lockAsync {
            try {
                val result = RegistrationPersonalInfoCheckAction.call(
                    dob,
                    name,
                    iin
                ).awaitAsync()
                // Any successful result, whatever its kind, is handed to the flow to decide the
                // next screen.
                flow?.onRegistrationPersonalCheck(result)
            } catch (e: AsyncException) {
                callError(e.error)
            }
        }
    }

    private fun callError(error: AsyncError) {
        // The step is chosen the same way as the funnel event in onCreateView.
        flow?.logger?.log(
            EntranceRegisterErrorEvent(
                if (requireIin) EntranceRegisterStep.NAME_AND_IIN else EntranceRegisterStep.DATE_OF_BIRTH,
                "NameField/DateField/IinField",
                error.title.toString()
            )
        )
        // The alert's field text prefers the "name" parameter; if both "name" and "birthdate" are
        // present, only the name message is shown.
        val field = error.parameters["name"] as String?
            ?: error.parameters["birthdate"] as String?
        AlertPopup(error, field)
            .addButton(App.context.getString(R.string.ok_caps))
            .showAlert(context)

        // Both fields may be marked, but only the name field takes focus.
        val nameErr = error.parameters["name"] as String?
        if (!nameErr.isNullOrEmpty()) {
            binding.nameEditText.setError()
            binding.nameEditText.requestFocus()
        }

        val date = error.parameters["birthdate"] as String?
        if (!date.isNullOrEmpty()) {
            binding.birthDate.setError()
        }
    }

    private fun iinNullOrEmpty() {
        flow?.logger?.log(
            EntranceRegisterErrorEvent(
                EntranceRegisterStep.NAME_AND_IIN,
                "IinField",
                getString(R.string.error_field_must_not_be_empty)
            )
        )
        AlertPopup(R.string.error_field_must_not_be_empty)
            .addButton(getString(R.string.ok_caps))
            .showAlert(context)

        binding.iinTextField.setError()
        binding.iinTextField.requestFocus()
    }

    private fun nameNullOrEmpty() {

        flow?.logger?.log(
            EntranceRegisterErrorEvent(
                if (requireIin) EntranceRegisterStep.NAME_AND_IIN else EntranceRegisterStep.DATE_OF_BIRTH,
                "NameField",
                getString(R.string.error_field_must_not_be_empty)
            )
        )
        AlertPopup(R.string.error_field_must_not_be_empty)
            .addButton(getString(R.string.ok_caps))
            .showAlert(context)

        binding.nameEditText.setError()
        binding.nameEditText.requestFocus()
        // The date field is marked here whatever requireIin is, whenever it is empty or invalid.
        if (binding.birthDate.isEmpty() || !binding.birthDate.isValid()) {
            binding.birthDate.setError()
        }
    }

    override fun onDestroyView() {
        // Unregistered before super so the binding's views are still the ones registered in
        // onCreateView.
        UserX.removeSensitiveView(binding.nameEditText)
        UserX.removeSensitiveView(binding.birthDate)

        super.onDestroyView()
    }

    companion object {
        private const val ARG_REQUIRE_IIN =
            "kz.garroro.mobile.modules.entrance.view#requireIin"

        /**
         * A fragment built without this factory has no arguments, so requireIin becomes false.
         */
        fun create(requireIin: Boolean): RegistrationPersonalCheckFragment {
            val args = Bundle()
            args.putBoolean(ARG_REQUIRE_IIN, requireIin)
            val fragment = RegistrationPersonalCheckFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
