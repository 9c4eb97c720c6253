/*
 * Small Android helpers for views and contexts. They look up resources, find the hosting
 * BaseActivity, show or hide the soft keyboard, measure the usable screen and how much of a view
 * is visible, draw a view into a bitmap, and block copying from text fields. Most are extension
 * functions. The UiUtils object at the end wraps them as static methods so Java can call them.
 */
package kz.garroro.mobile.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.InputType
import android.util.DisplayMetrics
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import kz.garroro.mobile.core.BaseActivity

/**
 * ContextCompat handles API-level differences in resource lookup.
 */
fun Context.color(id: Int) = ContextCompat.getColor(this, id)

/**
 * ContextCompat may return null for the drawable, and this turns that null into an exception, so
 * callers always get a non-null Drawable.
 */
fun Context.drawable(id: Int) = ContextCompat.getDrawable(this, id) ?: throw IllegalStateException("Context is null")

/**
 * The suppression is needed because inlining is what lets block use non-local returns and reified
 * callers; the compiler would otherwise warn that an inline with only a lambda gains little.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun <R> FragmentManager.execute(block: FragmentTransaction.() -> R): R {
    // Returns whatever block returns. The commit sits in finally, so the transaction is committed
    // synchronously even if block throws, and the exception still propagates afterwards.
    return beginTransaction().let { transaction ->
        try {
            transaction.block()
        } finally {
            transaction.commitNowAllowingStateLoss()
        }
    }
}

val Context.baseActivity: BaseActivity?
    get() {
        var context = this
        // Unwraps nested ContextWrapper layers until a BaseActivity is found. It returns null as
        // soon as a context is reached that is neither a BaseActivity nor a wrapper, such as the
        // application context.
        while (context !is BaseActivity) {
            if (context !is ContextWrapper) return null
            context = context.baseContext
        }
        return context as BaseActivity
    }

val Context.inputManager get() = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

val Activity.usableHeight: Int
    get() {
        var result = 0
        // The status bar height is looked up by name in the framework resources. If it is not
        // found, nothing is subtracted.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }

        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)

        // For example, a 1920 px display with a 63 px status bar gives 1857.
        return (dm.heightPixels - result)
    }

/**
 * Returns the input method manager's answer, which is false when there was no keyboard to hide. A
 * view without a window token cannot hide it.
 */
fun View.hideKeyboard(): Boolean = context.inputManager.hideSoftInputFromWindow(windowToken, 0)

fun Context.integer(id: Int): Int = resources.getInteger(id)

fun View.isViewVisibleByHeight(requiredPercentage: Int = 100): Boolean {
    val rect = Rect()
    // The rect is in the view's own coordinates, so a fully shown view has top 0 and bottom equal
    // to its height.
    this.getLocalVisibleRect(rect)

    val screenTop = rect.top
    val screenBottom = rect.bottom

    val viewHeight = this.height

    // For example, with height 200, top 50 and bottom 200 the result is 100 - 50/200*100 = 75. A
    // rect edge beyond the height gives 0.
    val percentage = if (screenTop <= viewHeight && screenBottom <= viewHeight) {
        (100f - (viewHeight + screenTop - screenBottom) / viewHeight.toFloat() * 100f).toInt()
    } else {
        0
    }
    return percentage >= requiredPercentage
}

private const val NUMBER_MASK = '9'

// Puts the characters of value, in order, into the NUMBER_MASK positions of mask
@Deprecated("")
fun maskString(value: String, mask: String): String {
    val maskLength = mask.length

    val chars = mask.toCharArray()
    var substituteChars = value.toCharArray()

    var j = 0
    // Records the index of each NUMBER_MASK position in mask; j ends as their count.
    val substituteTokens = IntArray(maskLength)
    for (i in 0..maskLength - 1) {
        if (mask[i] == NUMBER_MASK) {
            substituteTokens[j++] = i
        }
    }

    var substitutePosition = 0
    val substituteMaxPosition = value.length
    var maskPosition = 0
    val maskMaxPosition = j

    // The value must fill every mask slot exactly. For example, "1234" into "99-99" gives "12-34",
    // while "123" returns the error text.
    if (value.length == maskMaxPosition) {
        while (substitutePosition < substituteMaxPosition) {
            chars[substituteTokens[maskPosition]] = substituteChars[substitutePosition]

            maskPosition++
            substitutePosition++
        }

        return String(chars)
    } else {
        return "incorrect value"
    }
}

fun View.showKeyboard() {
    // Focus is taken first so the input method has a focused target for showSoftInput.
    requestFocus()
    context.inputManager.showSoftInput(this, 0)
}

fun Context.string(id: Int): String = getString(id)

fun Context.stringArray(id: Int): Array<String> = resources.getStringArray(id)

fun View.viewToBitmap(): Bitmap {
    // Uses the current laid-out size. A view not yet laid out has width or height 0, and
    // createBitmap rejects that.
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    draw(canvas)
    return bitmap
}

fun View.invisibleViewToBitmap(): Bitmap {
    this.isDrawingCacheEnabled = true
    // UNSPECIFIED lets the view take its natural size, so a view with no parent layout or not
    // shown still gets a non-zero measured size.
    val measureSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
    this.measure(measureSpec, measureSpec)

    val bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)

    // Lays the view out at its measured size before drawing into the bitmap.
    layout(0, 0, measuredWidth, measuredHeight)

    draw(canvas)
    return bitmap
}

fun TextView.setSecure() {
    // The flags are added to the existing input type, so the text class set earlier is kept.
    inputType = inputType or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or
            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD

    // Keeps the text from being copied, cut or shared out of the field
    customSelectionActionModeCallback = object : ActionMode.Callback {
        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            menu?.removeItem(android.R.id.copy)
            menu?.removeItem(android.R.id.cut)
            // The share item constant only exists from API 23.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                menu?.removeItem(android.R.id.shareText)
            }
            // Returning true keeps the selection mode open with the reduced menu.
            return true
        }

        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean = true

        // Returning false leaves handling of the remaining items to the TextView itself.
        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean = false

        override fun onDestroyActionMode(mode: ActionMode?) {
        }
    }
}

/**
 * The same functions called as UiUtils.x(receiver, ...) from Kotlin and Java.
 */
object UiUtils {
    @JvmStatic fun getBaseActivity(context: Context) = context.baseActivity
    @JvmStatic fun getInputManager(context: Context) = context.inputManager
    @JvmStatic fun getUsableHeight(activity: Activity) = activity.usableHeight
    @JvmStatic fun hideKeyboard(view: View) = view.hideKeyboard()
    @JvmStatic fun isViewVisibleByHeight(view: View, requiredPercentage: Int = 100) = view.isViewVisibleByHeight(requiredPercentage)
    /**
     * The call uses the package-qualified name because the member of the same name here would
     * otherwise call itself.
     */
    @Suppress("DEPRECATION")
    @JvmStatic fun maskString(value: String, mask: String) = kz.garroro.mobile.view.maskString(value, mask)
    @JvmStatic fun showKeyboard(view: View) = view.showKeyboard()
    @JvmStatic fun viewToBitmap(view: View) = view.viewToBitmap()
    @JvmStatic fun invisibleViewToBitmap(view: View) = view.invisibleViewToBitmap()
    @JvmStatic fun setSecure(textView: TextView) = textView.setSecure()
}
