/*
 * Fragment and dialog operations for a flow: add, replace or push under a name, and pop back.
 * Names default to a fresh random UUID, and pops default to immediate.
 */
package kz.garroro.mobile.core.flow

import java.util.UUID
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.core.BaseFragment

interface FlowTransaction {
    fun add(fragment: BaseFragment, name: String = UUID.randomUUID().toString())
    fun replace(fragment: BaseFragment, name: String = UUID.randomUUID().toString())
    fun push(fragment: BaseFragment, name: String = UUID.randomUUID().toString())
    fun push(dialog: BaseDialog, name: String = UUID.randomUUID().toString())
    fun popToStart(immediate: Boolean = true)
    fun popAll(immediate: Boolean = true)
    fun popLast(immediate: Boolean = true)
    fun popUntil(tag: String, immediate: Boolean = true)
}
