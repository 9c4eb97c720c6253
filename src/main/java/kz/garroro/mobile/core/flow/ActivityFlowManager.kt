/*
 * Carries out one flow's fragment navigation through an activity's FragmentManager, placing
 * content fragments in R.id.content_container. Callers pass a closure to execute, and the
 * activity's actor runs it against a single shared FlowTransaction. Every add, push and replace
 * stamps the fragment's arguments with this manager's flow tag, and popAll and popToStart later
 * find the flow's own entries by that tag. Content adds, pushes and replaces first queue a pop
 * that removes the first dialog on the back stack and every entry above it.
 */
package kz.garroro.mobile.core.flow

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import kz.garroro.mobile.R
import kz.garroro.mobile.common.backStackFragments
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.flow.Flow.Companion.FLOW_TAG_KEY

class ActivityFlowManager(
        private val fragmentManager: FragmentManager,
        private val activity: BaseActivity,
        private val flowTag: String
): FlowManager {

    private val actor: Actor = activity.actor

    override fun execute(transactionClosure: FlowTransaction.(FlowTransaction) -> Unit) {
        actor.execute {
            // The same transaction object is passed both as receiver and as argument, so the
            // closure can use either this or its parameter.
            transactionClosure.invoke(transaction, transaction)
        }
    }

    override fun finish(result: Int, intent: Intent?) {
        activity.setResult(result, intent)
        activity.finish()
    }

    override fun last(): Fragment? {
        return fragmentManager.backStackFragments()?.lastOrNull()
    }

    override fun lastTask(): Boolean {
        return activity.isTaskRoot
    }

    private val transaction = FlowTransactionImpl()

    /**
     * Writes FLOW_TAG_KEY into the fragment's arguments, creating a Bundle only when there is none
     * so existing arguments are kept. Flow.FlowDelegate reads this key back to find the fragment's
     * flow.
     */
    private fun setFlowTag(fragment: Fragment, tag: String) {
        if (fragment.arguments == null) {
            fragment.arguments = Bundle().apply {
                putString(FLOW_TAG_KEY, tag)
            }
        } else {
            fragment.arguments?.putString(FLOW_TAG_KEY, tag)
        }
    }

    private inner class FlowTransactionImpl : FlowTransaction {

        /**
         * Returns the tags of back stack fragments carrying this flow's tag, or null when none do,
         * so callers calling first() never see an empty list.
         */
        private fun getTagStack(): List<String>? {
            return fragmentManager.backStackFragments()
                ?.filter {
                    it.arguments?.getString(FLOW_TAG_KEY) == flowTag
                }
                ?.takeIf(List<*>::isNotEmpty)
                ?.mapNotNull(Fragment::getTag)
        }

        private fun popAllDialogs() {
            // Pops inclusively from the first BaseDialog in backStackFragments, which also removes
            // every entry pushed after it; nothing happens when no dialog is present.
            fragmentManager.backStackFragments()
                ?.firstOrNull { it is BaseDialog }
                ?.tag
                ?.let { tag ->
                    fragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }
        }

        override fun add(fragment: BaseFragment, name: String) {
            fragment as Fragment
            setFlowTag(fragment, flowTag)

            val transaction = fragmentManager.beginTransaction()
            // This pop is enqueued before the new transaction is committed, so it runs first.
            popAllDialogs()
            // The name is used both as the back stack entry name and as the fragment tag, which
            // lets the tag-based pops find the entry by the fragment's tag.
            transaction.addToBackStack(name)
            // Unlike push, add keeps the previous fragment in the container beneath the new one.
            transaction.add(R.id.content_container, fragment, name)
            transaction.commit()
        }

        override fun popAll(immediate: Boolean) {
            // POP_BACK_STACK_INCLUSIVE removes the flow's first tagged entry together with
            // everything above it.
            getTagStack()?.first()?.let { tag ->
                if (immediate) {
                    fragmentManager.popBackStackImmediate(
                        tag,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE
                    )
                } else {
                    fragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }
            }
        }

        override fun popLast(immediate: Boolean) {
            if (immediate) {
                fragmentManager.popBackStackImmediate()
            } else {
                fragmentManager.popBackStack()
            }
        }

        override fun popToStart(immediate: Boolean) {
            // Unlike popAll, the flow's first entry stays on screen, because popUntil pops with
            // flags 0.
            getTagStack()?.first()?.let { tag ->
                popUntil(tag, immediate)
            }
        }

        override fun popUntil(tag: String, immediate: Boolean) {
            // Does nothing on an empty back stack; with flags 0, the entry named tag is kept and
            // only the entries above it are popped.
            if (fragmentManager.backStackEntryCount > 0) {
                if (immediate) {
                    fragmentManager.popBackStackImmediate(tag, 0)
                } else {
                    fragmentManager.popBackStack(tag, 0)
                }
            }
        }

        /**
         * Dialogs are added without a container and without popping existing dialogs, so several
         * can stack.
         */
        override fun push(dialog: BaseDialog, name: String) {
            dialog as Fragment
            setFlowTag(dialog, flowTag)

            val transaction = fragmentManager.beginTransaction()
            transaction.addToBackStack(name)
            transaction.add(dialog, name)
            transaction.commit()
        }

        override fun push(fragment: BaseFragment, name: String) {
            fragment as Fragment
            setFlowTag(fragment, flowTag)

            val transaction = fragmentManager.beginTransaction()
            popAllDialogs()
            transaction.addToBackStack(name)
            // The replaced fragments are removed from the container, and popping this entry brings
            // them back.
            transaction.replace(R.id.content_container, fragment, name)
            transaction.setReorderingAllowed(true)
            transaction.commit()
        }

        override fun replace(fragment: BaseFragment, name: String) {
            fragment as Fragment
            setFlowTag(fragment, flowTag)

            val transaction = fragmentManager.beginTransaction()
            popAllDialogs()
            // Without addToBackStack, the new fragment is not a separate entry, so going back does
            // not return to the fragment it replaced.
            transaction.replace(R.id.content_container, fragment, name)
            transaction.commit()
        }

    }

    private fun FragmentManager.transaction(closure: FragmentTransaction.() -> Unit) {
        val transaction = beginTransaction()
        closure(transaction)
        transaction.commit()
    }

}
