/*
 * Checks that inflating the QR authorize layout through DataBindingUtil yields its generated
 * binding. It also checks that the binding's view fields, its bind lookup and its pending-binding
 * state agree with the inflated view tree.
 */
package kz.garroro.mobile.databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import kz.garroro.mobile.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class QrAuthorizeFragmentBindingTest {

    @Test
    fun inflatedThroughDataBindingUtilHoldsEachViewInItsField() {
        val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
        // With a null parent and attachToParent false, the root is returned detached.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.qr_authorize_fragment, null, false)

        assertTrue(binding is QrAuthorizeFragmentBinding)
        binding as QrAuthorizeFragmentBinding
        val root = binding.root as LinearLayout
        // The root is found by its layout tag, the other two by their ids.
        assertSame(root.findViewById(R.id.text_view), binding.textView)
        assertSame(root.findViewById(R.id.auth_button), binding.authButton)
        // The root's plain tag ends up null, yet bind below still finds the binding, so the
        // binding is not held in View.getTag().
        assertNull(root.tag)
        // Binding the same root again hands back the binding that owns it.
        assertSame(binding, QrAuthorizeFragmentBinding.bind(root))
        // Runs any scheduled binding at once, after which nothing should be pending.
        binding.executePendingBindings()
        assertFalse(binding.hasPendingBindings())
    }
}
