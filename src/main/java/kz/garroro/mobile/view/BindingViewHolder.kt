/*
 * Row holder for data-bound list items: bind sets obj and act, skipping nulls so the previous
 * value stays, then applies bindings at once.
 */
package kz.garroro.mobile.view

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import kz.garroro.mobile.BR

class BindingViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root){

    fun bind(obj: Any?, act: Any?){
        obj?.let { binding.setVariable(BR.obj, it) }
        act?.let { binding.setVariable(BR.act, it) }
        binding.executePendingBindings()
    }
}
