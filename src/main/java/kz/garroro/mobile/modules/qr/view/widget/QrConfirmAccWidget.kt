/*
 * Shows exactly one row: the given account, or a default row when no account is set. Each row is
 * bound to this widget as its QrConfirmAct, so a selection in a row reaches onAccountSelected
 * here. The widget then forwards it to whatever act was passed to setAct.
 */
package kz.garroro.mobile.modules.qr.view.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kz.garroro.mobile.R
import kz.garroro.mobile.modules.qr.view.model.QrConfirmAccObj
import kz.garroro.mobile.modules.qr.view.model.QrConfirmAct
import kz.garroro.mobile.view.BindingRecyclerAdapter

class QrConfirmAccWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
	: RecyclerView(context, attrs, defStyleAttr), QrConfirmAct {

	private val accountAdapter by lazy { Adapter(this) }
	private var confirmAct: QrConfirmAct? = null

	init {
		layoutManager = LinearLayoutManager(context)
		adapter = accountAdapter
	}

	/**
	 * Does nothing until setAct has been called.
	 */
	override fun onAccountSelected() {
		confirmAct?.onAccountSelected()
	}

	fun setAct(act: QrConfirmAct) {
		this.confirmAct = act
	}

	fun setData(account: QrConfirmAccObj?) {
		accountAdapter.updateData(account)
	}

	/**
	 * getItemCount returns at least 1. When the list is empty, the layout and the binding both
	 * switch to the default row, whose item is null.
	 */
	private class Adapter(val accountAct: QrConfirmAct): BindingRecyclerAdapter() {

		private var data: List<QrConfirmAccObj> = emptyList()

		fun updateData(account: QrConfirmAccObj?) {
			// A null account clears the list, which makes the single row fall back to the default
			// layout.
			data = if (account == null) emptyList() else listOf(account)
			notifyDataSetChanged()
		}

		override fun layoutIdForPosition(position: Int): Int {
			return if (data.isEmpty()) R.layout.qr_confirm_default_account_widget
			else R.layout.qr_confirm_account_widget
		}

		override fun getItemCount(): Int {
			return Math.max(data.size, 1)
		}

		override fun bindingForPosition(position: Int): Pair<Any?, Any?> {
			return if (data.isEmpty()) Pair(null, accountAct)
			else Pair(data[position], accountAct)
		}
	}

}
