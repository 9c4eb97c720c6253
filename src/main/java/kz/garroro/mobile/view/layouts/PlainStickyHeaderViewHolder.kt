/*
 * Holds one plain sticky section header row, inflated from its binding, and shows the given title
 * in it.
 */
package kz.garroro.mobile.view.layouts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kz.garroro.mobile.databinding.CommonStickyHeaderPlainBinding

class PlainStickyHeaderViewHolder(
    parent: ViewGroup,
    private val binding: CommonStickyHeaderPlainBinding = CommonStickyHeaderPlainBinding
        .inflate(LayoutInflater.from(parent.context), parent, false)
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(header: String) {
        with(binding.headerView) {
            text = header
            // An empty title sets GONE so the row takes no space; this branch never makes the view
            // visible again.
            if (header.isEmpty()) visibility = View.GONE
        }
    }
}
