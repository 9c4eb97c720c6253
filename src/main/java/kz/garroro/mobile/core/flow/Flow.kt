/*
 * Defines the base of a navigation flow: overridable configuration values, event callbacks that
 * subclasses override, and a one-shot state restore. Fragments reach their flow through
 * FlowDelegate. It reads the flow tag written into fragment arguments and asks the host
 * SingleActivity's flow controller for the matching flow, or takes the flow from a Flow.Source
 * context.
 */
package kz.garroro.mobile.core.flow

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.region.controller.RegionController
import kz.garroro.mobile.core.AuthOption
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.user.model.SessionCloseInfo
import kz.garroro.mobile.view.UiUtils

/**
 * Flow class is used to navigate by fragments in [SingleActivity]
 */
abstract class Flow(
        val tag: String,
        val flowManager: FlowManager,
        val baseActivity: BaseActivity
) {

    open val module: Module? = null

    @IdRes
    open val navigationItemId: Int = -1

    open val useLocalized: Boolean = false

    open val authOption: AuthOption = AuthOption.REQUIRED

    open val regionController: RegionController? = null

    private var isRestored: Boolean = false

    open fun start() {}

    open fun onUserSessionOpened(configurationsChanged: Boolean = false): Boolean = false

    open fun onUserSessionClosed(info: SessionCloseInfo): Boolean = false

    open fun onSessionReopenConfirmed(): Boolean = false

    open fun onSessionClosedDialogCancel(): Boolean = false

    open fun onBackPressed(): Boolean = false

    open fun onNavBackButtonPressed(): Boolean = false

    open fun onSaveState(state: Bundle) {
    }

    open fun onRestoreState(state: Bundle) {
    }

    /**
     * Returns 'false' if event was not propagated
     *
     * Does nothing by default
     */
    open fun onBackStackChanged(): Boolean = false

    /**
     * Restores at most once per instance and ignores a null bundle, so calls after the first
     * non-null state do nothing; saveState has no such guard and runs every time.
     */
    fun restoreState(state: Bundle?) {
        if (!isRestored && state != null) {
            isRestored = true
            onRestoreState(state)
        }
    }

    fun saveState(state: Bundle) {
        onSaveState(state)
    }

    class FlowDelegate<T : Flow>(private val targetClass: Class<T>) {

        private val log = Log(this)

        @Suppress("UNCHECKED_CAST")
        operator fun getValue(thisRef: Any?, property: KProperty<*>?): T? {
            if (thisRef == null) {
                return null
            }

            return when (thisRef) {
                is Fragment -> {
                    // The tag is taken from the fragment's own arguments first, then from its
                    // parent fragment's, then from its target fragment's.
                    val flowTag = (thisRef.arguments?.getString(FLOW_TAG_KEY))
                            ?: (thisRef.parentFragment?.arguments?.getString(FLOW_TAG_KEY))
                            ?: (thisRef.targetFragment?.arguments?.getString(FLOW_TAG_KEY))
                    // Throws IllegalArgumentException when no tag is found, even for a detached
                    // fragment, because this check runs before the context is read.
                    requireNotNull(flowTag) { "flowTag argument must not be null in the fragment calling Flow.delegate()" }
                    // A SingleActivity host creates or returns the flow for this class and tag. A
                    // Flow.Source context supplies its flow directly, logging an error and
                    // yielding null when that flow is null. Any other context yields null.
                    when (val context = thisRef.context) {
                        // A detached fragment has no context and yields null.
                        null -> null
                        is SingleActivity -> return (UiUtils.getBaseActivity(context) as? SingleActivity)
                                ?.flowController
                                ?.getOrCreateFlow(targetClass, flowTag)
                        is Flow.Source<*> -> {
                            (context.flow as T?)
                                    ?: log.error(
                                            IllegalStateException(
                                            "${context::class.java.name} does not implement Flow.Source"
                                    )
                            ).let { null }
                        }
                        else -> null
                    }
                }
                else -> {
                    // A receiver that is not a Fragment is logged as an error and yields null
                    // instead of throwing.
                    log.error(
                            IllegalArgumentException(
                                    "Expected BaseFragment or BaseDialog, got '${thisRef.javaClass.name}'"
                            )
                    ).let { null }
                }
            }
        }

    }

    interface Source<T : Flow> {
        val flow: T?
    }

    companion object {

        /**
         * The argument key written by ActivityFlowManager.setFlowTag and read by FlowDelegate.
         */
        const val FLOW_TAG_KEY: String = "kz.garroro.mobile.core.flow#flowTag"

        /**
         * Reified form for property delegation, for example: val flow by
         * Flow.delegate<SomeFlow>().
         */
        inline fun <reified T : Flow> delegate(): FlowDelegate<T> {
            return FlowDelegate(T::class.java)
        }

        /**
         * Direct lookup for a given fragment without delegation; it passes null as the property,
         * which getValue never reads.
         */
        fun <T : Flow> delegate(flowClass: Class<out T>, fr: Fragment): T? {
            return FlowDelegate(flowClass).getValue(fr, null)
        }

    }

}
