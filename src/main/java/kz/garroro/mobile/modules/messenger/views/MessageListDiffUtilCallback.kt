/*
 * Lets DiffUtil compare two snapshots of the message list: a header matches a header with the same
 * title, a message matches one with the same message id, and items of different kinds never match.
 */
package kz.garroro.mobile.modules.messenger.views

import androidx.recyclerview.widget.DiffUtil

import kz.garroro.mobile.modules.messenger.views.model.ListItem
import kz.garroro.mobile.modules.messenger.views.model.ListItem.HeaderItem
import kz.garroro.mobile.modules.messenger.views.model.ListItem.MessageItem

class MessageListDiffUtilCallback(
  private val old: List<ListItem>,
  private val new: List<ListItem>
) : DiffUtil.Callback() {

  override fun getOldListSize(): Int = old.size

  override fun getNewListSize(): Int = new.size

  override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    return areListItemsEqual(old[oldItemPosition], new[newItemPosition])
  }

  override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    // DiffUtil calls this only for pairs that areItemsTheSame accepted; if it returns false, the
    // row is reported as changed rather than removed and inserted.
    return old[oldItemPosition] == new[newItemPosition]
  }

  private fun areListItemsEqual(oldItem: ListItem, newItem: ListItem): Boolean {
    return when {
      oldItem is HeaderItem && newItem is HeaderItem && oldItem.title == newItem.title -> true
      oldItem is MessageItem && newItem is MessageItem && oldItem.message.id == newItem.message.id -> true
      else -> false
    }
  }

}
