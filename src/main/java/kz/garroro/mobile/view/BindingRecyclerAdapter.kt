package kz.garroro.mobile.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter whose rows are data-binding layouts: the view type is the layout id, and each row binds
 * the pair of bindingForPosition as obj and act.
 */
abstract class BindingRecyclerAdapter : RecyclerView.Adapter<BindingViewHolder>() {

    abstract fun bindingForPosition(position: Int): Pair<Any?, Any?>

    @LayoutRes
    abstract fun layoutIdForPosition(position: Int): Int

    override fun getItemViewType(position: Int) = layoutIdForPosition(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BindingViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val (obj, act) = bindingForPosition(position)
        holder.bind(obj, act)
    }
}
