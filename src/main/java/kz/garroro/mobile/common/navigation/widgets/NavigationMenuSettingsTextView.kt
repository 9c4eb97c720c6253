/*
 * A TextView that counts as a NavigationMenuItem, with the localized settings string as its
 * navigationTitle, read once at construction.
 */
package kz.garroro.mobile.common.navigation.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import kz.garroro.mobile.R

class NavigationMenuSettingsTextView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr), NavigationMenuItem {

    override val navigationTitle: String = context.getString(R.string.settings)

}
