/*
 * Shows a recipient's name and avatar on a gold band, driven wholly by the data property: a loaded
 * client with a name fills in and shows the widget, and anything else collapses it. Avatars load
 * through Glide from the URL string.
 */
package kz.garroro.mobile.modules.transfers.process.views

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import kz.garroro.mobile.R
import kz.garroro.mobile.modules.transfers.process.views.model.GarroroClientData

class TransferRecipientWidget @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  private val nameTextView: TextView
  private val recipientAvatarImageView: ImageView

  init {
    inflate(context, R.layout.layout_transfer_recipient, this)

    setBackgroundColor(ContextCompat.getColor(context, R.color.garroro_gold_2))

    nameTextView = findViewById(R.id.txtv_name)
    recipientAvatarImageView = findViewById(R.id.imgv_avatar)
  }

  var data: GarroroClientData.Loaded? = null
    set(value) {
      // A null value and a value with a null name both end in GONE, and the value is stored in
      // either case.
      value?.name?.let {
        // setName makes the avatar visible first, so setAvatar, which runs after it, decides last
        // and can turn the avatar INVISIBLE when the URL is null.
        setName(it)
        setAvatar(value.avatarUrl)
        show()
      } ?: run {
        visibility = View.GONE
      }
      field = value
    }

  private fun setAvatar(url: String?) {
    url?.apply {
      Glide.with(this@TransferRecipientWidget)
        .load(Uri.parse(this))
        .into(recipientAvatarImageView)

      recipientAvatarImageView.visibility = View.VISIBLE
    } ?: run { recipientAvatarImageView.visibility = View.INVISIBLE }
  }

  private fun setName(name: String) {
    nameTextView.text = name

    recipientAvatarImageView.visibility = View.VISIBLE
  }

  fun hide() {
    visibility = View.GONE
  }

  fun show() {
    visibility = View.VISIBLE
  }
}
