/*
 * Displays a transfer's source and target, each as a single child widget in its own container,
 * picked by the subtype of the account assigned. Assigning sourceAccount or targetAccount empties
 * that container, builds the matching widget wired to the public callbacks, and adds it. Reading
 * those properties asks the current child through the VectorSource or VectorTarget interface.
 * External validation results reach the child through VectorValidation, and nothing happens when
 * the child does not implement it.
 */
package kz.garroro.mobile.modules.transfers.process.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintSet

import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.databinding.TransfersVectorWidgetBinding
import kz.garroro.mobile.modules.transfers.process.model.SourceAccount
import kz.garroro.mobile.modules.transfers.process.model.TargetAccount
import kz.garroro.mobile.modules.transfers.process.views.model.GarroroClientData

class VectorWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): FrameLayout(context, attrs, defStyleAttr)
{
    var cardScanCallback: (() -> Unit)? = null

    var sourceAccountChangedCallback: ((SourceAccount) -> Unit)? = null
    var sourceAccountValidateCallback: ((String?) -> Unit)? = null
    var sourceSwitchCallback: (() -> Unit)? = null
    var accountChangedCallback: ((TargetAccount) -> Unit)? = null
    var targetAccountValidateCallback: ((String?) -> Unit)? = null
    var targetSwitchCallback: (() -> Unit)? = null

    var pickContactCallback: (() -> Unit)? = null

    /**
     * Inflated with attachToParent set to true during construction, so both containers exist
     * before any account or callback is assigned.
     */
    private val binding: TransfersVectorWidgetBinding = TransfersVectorWidgetBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Cloning first keeps every constraint already in the form and replaces only the arrow's top
     * and bottom. Linking both edges to the source's bottom edge centres the arrow vertically on
     * that edge.
     */
    private fun alignTransferArrow() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.transferVectorForm)
        constraintSet.connect(binding.arrow.id, ConstraintSet.TOP, binding.source.id, ConstraintSet.BOTTOM)
        constraintSet.connect(binding.arrow.id, ConstraintSet.BOTTOM, binding.source.id, ConstraintSet.BOTTOM)
        constraintSet.applyTo(binding.transferVectorForm)
    }

    /**
     * These four methods act only on the container's first child, which is the only child the
     * account setters ever add.
     */
    fun setSourceError(error: AsyncError) {
        (binding.source.getChildAt(0) as? VectorValidation)?.setError(error)
    }

    fun setSourceValid() {
        (binding.source.getChildAt(0) as? VectorValidation)?.setValid()
    }

    fun setTargetError(error: AsyncError) {
        (binding.target.getChildAt(0) as? VectorValidation)?.setError(error)
    }

    fun setTargetValid() {
        (binding.target.getChildAt(0) as? VectorValidation)?.setValid()
    }

    // Only forwarded to the current Garroro client target widget; the value itself is not kept.
    var clientData: GarroroClientData? = null
        set(value) {
            (binding.target.getChildAt(0) as? VectorTargetGarroroClientWidget)?.clientData = value
        }

    /**
     * Returns null when the current child does not implement VectorSource.
     */
    var sourceAccount: SourceAccount?
        get() {
            return (binding.source.getChildAt(0) as? VectorSource)?.getAccount()
        }
        set(value) {
            (binding.source.getChildAt(0) as? VectorValidation)?.clear()
            // clear() is called on the outgoing child before removal. Its default implementation
            // does nothing, so only widgets that override it release any state.
            binding.source.removeAllViews()

            setSourceValid()

            val view = when (value) {
                is SourceAccount.DomesticCard -> {
                    // The wrapping lambdas read the callback property when invoked, so a callback
                    // assigned after this widget is built is still used.
                    VectorSourceDomesticCardWidget(
                        context,
                        value,
                        { account -> sourceAccountChangedCallback?.invoke(account) },
                        { cardScanCallback?.invoke() }
                    )
                }
                is SourceAccount.SavedCard -> {
                    // Unlike the other arguments, sourceAccountValidateCallback is passed as its
                    // current value. A later reassignment does not reach a SavedCard widget that
                    // already exists.
                    VectorSourceSavedCardWidget(
                        context,
                        value,
                        { account -> sourceAccountChangedCallback?.invoke(account) },
                        { sourceSwitchCallback?.invoke() },
                        sourceAccountValidateCallback
                    )
                }

                is SourceAccount.OwnProduct -> {
                    VectorSourceOwnProductWidget(
                        context,
                        value,
                        { sourceSwitchCallback?.invoke() }
                    )
                }

                // A null account still gets a placeholder widget, so the container is never left
                // empty.
                null -> {
                    VectorSourceDefaultWidget(
                        context,
                        { sourceSwitchCallback?.invoke() }
                    )
                }
            }

            // After this call the new widget is child 0, which the getter and the validation
            // methods rely on.
            binding.source.addView(view)
        }

    /**
     * scrollY is the scroll offset of the container's content, not the container's position in its
     * parent.
     */
    val sourceY: Int
        get() = binding.source.scrollY

    /**
     * Returns null when the current child does not implement VectorTarget.
     */
    var targetAccount: TargetAccount?
        get() = (binding.target.getChildAt(0) as? VectorTarget)?.getAccount()
        set(value) {
            binding.target.removeAllViews()

            setTargetValid()

            val view = when (value) {
                is TargetAccount.DomesticCard -> {
                    VectorTargetDomesticCardWidget(
                        context,
                        value,
                        { account -> accountChangedCallback?.invoke(account) },
                        { cardScanCallback?.invoke() })

                }

                is TargetAccount.InternationalCard -> VectorTargetInternationalCardWidget(
                    context, value, { account -> accountChangedCallback?.invoke(account) },
                    { cardScanCallback?.invoke() }
                )

                is TargetAccount.GarroroGoldByCard, is TargetAccount.GarroroGoldByPhone -> {
                    // The arrow is re-anchored to the source container only for the Garroro client
                    // targets, and other target types never undo it, so the arrow stays
                    // re-anchored after later target changes.
                    alignTransferArrow()
                    // init returns the configured widget, and that result becomes the view added
                    // to the container. Its last lambda forwards the validation code to
                    // targetAccountValidateCallback at call time.
                    VectorTargetGarroroClientWidget(context).init(
                        value,
                        { account -> accountChangedCallback?.invoke(account) },
                        { cardScanCallback?.invoke() },
                        { pickContactCallback?.invoke() },
                        { validationCode -> targetAccountValidateCallback?.invoke(validationCode) }
                    )
                }

                is TargetAccount.OwnProduct -> {
                    VectorTargetOwnProductWidget(context, value, { targetSwitchCallback?.invoke() })
                }

                is TargetAccount.OwnInternationalProduct -> {
                    VectorTargetOwnInternationalProductWidget(context, value, { targetSwitchCallback?.invoke() })
                }

                // As with the source, a null target gets a default widget that offers only the
                // switch action.
                null -> {
                    VectorTargetDefaultWidget(context, { targetSwitchCallback?.invoke() })
                }
            }

            binding.target.addView(view)
        }

    val targetY: Int
        get() = binding.target.scrollY

    /**
     * Implemented by the target child widgets so the getter can read the account without knowing
     * the concrete widget type.
     */
    interface VectorTarget {
        fun getAccount(): TargetAccount
    }

    interface VectorSource {
        fun getAccount(): SourceAccount
    }

    /**
     * setError and setValid must be implemented, while clear() has an empty default body so
     * widgets may skip overriding it.
     */
    interface VectorValidation {
        fun clear() {

        }
        fun setError(error: AsyncError)
        fun setValid()
    }
}
