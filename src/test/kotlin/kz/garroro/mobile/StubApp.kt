package kz.garroro.mobile

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.database.MatrixCursor
import android.graphics.ImageFormat
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.zxing.common.BitMatrix
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.engine.CameraEngine
import com.otaliastudios.cameraview.engine.offset.Angles
import com.otaliastudios.cameraview.frame.ByteBufferFrameManager
import com.otaliastudios.cameraview.size.Size
import androidx.fragment.app.FragmentActivity
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import androidx.startup.InitializationProvider
import java.time.Duration
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.core.user.model.SessionCloseReason
import kz.garroro.mobile.core.user.model.SessionOpenInfo
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.entrance.data.ws.SignInWsAction
import kz.garroro.mobile.modules.entrance.domain.model.SignInRequest
import kz.garroro.mobile.modules.entrance.model.AuthType
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Waiting on the app's answers from the stub server on the main looper, and the demo user's sign-in as the entrance makes it. */
object StubApp {
    /** A device creates the manifest's providers (WorkManager, the process lifecycle) before the app runs; Robolectric leaves them to the test. */
    fun providers() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "kz.garroro.mobile.androidx-startup")
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java, "kz.garroro.mobile.lifecycle-process")
    }

    /**
     * The user and network units outlive each test's App, and a session of an earlier test class's
     * server is refused by this one: it is closed first, as the app does when the server says so.
     */
    fun newSession() {
        val old = server.sessionId ?: return
        userUnit.userController.close(SessionCloseReason.SESSION_TIMEOUT)
        until { server.sessionId != old }
        idle()
    }

    fun signIn() {
        providers()
        newSession()
        val result = SignInWsAction(server).call(SignInRequest("7011234567", "Qwerty123", AuthType.PASSWORD, null)).get()
        userUnit.userController.openSession(result.userInfo, SessionOpenInfo.USER_LOG_IN)
        idle()
    }

    /**
     * The start as a user makes it: the launcher SingleActivity, then the sign-in from the side menu's header through
     * the entrance screens (phone, password), the PIN offer closed, and the entrance's result handed back.
     */
    fun startSignedIn(phone: String = "7011234567", password: String = "Qwerty123"): SingleActivity {
        providers()
        newSession()
        val single = Robolectric.buildActivity(SingleActivity::class.java).setup().get()
        settle()
        single.findViewById<View>(R.id.drawer_header_placeholder).performClick()
        settle()
        val request = shadowOf(single).nextStartedActivityForResult
        val entrance = Robolectric.buildActivity(EntranceActivity::class.java, request.intent).setup().get()
        settle()
        entrance.findViewById<ViewGroup>(R.id.phone_number).editText().setText(phone)
        entrance.findViewById<View>(R.id.submit).performClick()
        settle()
        screen(entrance).findViewById<ViewGroup>(R.id.password_field).editText().setText(password)
        screen(entrance).findViewById<View>(R.id.submit_button).performClick()
        settle()
        screen(entrance).findViewById<View>(R.id.pin_close_button).performClick()
        settle()
        shadowOf(single).receiveResult(request.intent, shadowOf(entrance).resultCode, shadowOf(entrance).resultIntent)
        settle()
        return single
    }

    /** The launcher SingleActivity on a new session, as a device starts it. */
    fun start(): SingleActivity {
        providers()
        newSession()
        return Robolectric.buildActivity(SingleActivity::class.java).setup().get().also { settle() }
    }

    /** The entrance's phone number and password screens, each filled in and submitted. */
    fun passwordScreens(entrance: EntranceActivity, phone: String, password: String) {
        screen(entrance).findViewById<ViewGroup>(R.id.phone_number).editText().setText(phone)
        screen(entrance).findViewById<View>(R.id.submit).performClick()
        settle()
        screen(entrance).findViewById<ViewGroup>(R.id.password_field).editText().setText(password)
        screen(entrance).findViewById<View>(R.id.submit_button).performClick()
        settle()
    }

    /**
     * Opens the entrance from the side menu's header, goes through its screens with [steps], and hands its result back;
     * the SingleActivity to go on with: this one, or the one the entrance started anew where the sign-in changed the
     * app's configuration (another user's, for one).
     */
    fun entrance(single: SingleActivity, steps: (EntranceActivity) -> Unit): SingleActivity {
        single.findViewById<View>(R.id.drawer_header_placeholder).performClick()
        settle()
        val request = shadowOf(single).nextStartedActivityForResult
        val entrance = Robolectric.buildActivity(EntranceActivity::class.java, request.intent).setup().get()
        settle()
        steps(entrance)
        val restart = generateSequence { shadowOf(entrance).nextStartedActivity }.firstOrNull { it.component?.className == SingleActivity::class.java.name }
        if (restart != null) return Robolectric.buildActivity(SingleActivity::class.java, restart).setup().get().also { settle() }
        shadowOf(single).receiveResult(request.intent, shadowOf(entrance).resultCode, shadowOf(entrance).resultIntent)
        settle()
        return single
    }

    /** Types [digits] on the keyboard of the window on top (the PIN and SMS keyboards tag each key with its digit), then waits for the answer. */
    fun keys(activity: FragmentActivity, digits: String) {
        digits.forEach { screen(activity).findViewWithTag<View>(it.toString()).performClick(); settle(200) }
        settle()
    }

    /** The PIN offer after sign-in: [pin] typed twice; then the fingerprint offer, where the device has a fingerprint, taken. */
    fun createPin(activity: FragmentActivity, pin: String) {
        keys(activity, pin)
        keys(activity, pin)
        screen(activity).findViewById<View>(R.id.use_fingerprint_button)?.performClick()
        settle()
    }

    /** The last alert shown (AlertPopup): its title and description. */
    fun alert(): String = ShadowDialog.getLatestDialog().let { dialog ->
        listOf(R.id.title_label, R.id.description_label).map { dialog.findViewById<TextView>(it).text }.filter { it.isNotEmpty() }.joinToString("\n")
    }

    /** Taps the button labelled [label] (any case) on the last alert shown. */
    fun tapAlert(label: String) {
        val buttons = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.button_container)
        (0 until buttons.childCount).map { buttons.getChildAt(it) as TextView }.first { it.text.toString().equals(label, true) }.performClick()
        settle()
    }

    /** The activities that the app creates from now on (a recreated one, one a screen starts), as its Application sees them. */
    fun activitiesCreated(): List<Activity> = mutableListOf<Activity>().also { created ->
        (App.context as Application).registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) { created += activity }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /** Lets the main looper and the server's answers run for about [millis]. */
    fun settle(millis: Long = 2000) = repeat((millis / 50).toInt()) { idle(); Thread.sleep(40) }

    /** The window on top: the last dialog shown, else the activity's own. */
    fun screen(activity: FragmentActivity): View = activity.supportFragmentManager.fragments
        .filterIsInstance<DialogFragment>().lastOrNull { it.dialog?.isShowing == true }?.dialog?.window?.decorView
        ?: activity.window.decorView

    /** The first EditText inside a field widget. */
    fun ViewGroup.editText(): EditText =
        (0 until childCount).map { getChildAt(it) }.firstNotNullOf { it as? EditText ?: (it as? ViewGroup)?.editText() }

    /** Replaces the field's text key by key, as a user types into it: its filters and watchers see each key. */
    fun EditText.type(value: String) {
        requestFocus()
        setText("")
        value.forEach { text.append(it.toString()); idle() }
    }

    /** Types [value] key by key at the caret, into what the field holds: a field as it opens, nothing cleared first. */
    fun EditText.typeAtCaret(value: String) = value.forEach { text!!.insert(selectionStart, it.toString()); idle() }

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))

    /** Runs the main looper until [done]. */
    fun until(done: () -> Boolean) {
        repeat(2000) { if (done()) return; idle(); Thread.sleep(10) }
        error("no answer")
    }

    fun <T> DeferredResult<T>.settle(): AsyncResult<T> {
        until { isCompleted }
        return result!!
    }

    /** The answer; a failure is thrown with its code. */
    fun <T> DeferredResult<T>.get(): T = when (val r = settle()) {
        is AsyncResult.Success -> r.data
        is AsyncResult.Failure -> throw AssertionError(r.error.code)
    }

    fun DeferredResult<*>.error(): AsyncError = (settle() as AsyncResult.Failure).error

    /** This view and the views under it, depth first. */
    fun View.all(): Sequence<View> = sequence {
        yield(this@all)
        if (this@all is ViewGroup) for (i in 0 until childCount) yieldAll(getChildAt(i).all())
    }

    /** The views of [root] that are visible, as far as [root] is. */
    fun views(root: View): List<View> = if (root.visibility != View.VISIBLE) emptyList() else
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The texts shown on the window on top. */
    fun FragmentActivity.texts(): List<String> =
        screen(this).all().filter { it.isShown }.filterIsInstance<TextView>().map { it.text.toString() }.toList()

    /** Taps the text on the window on top as a finger would: the clickable view that holds it gets the click. */
    fun FragmentActivity.tap(text: String) {
        var view: View? = screen(this).all().filter { it.isShown }.first { (it as? TextView)?.text?.toString() == text }
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
        settle()
    }

    /** The texts that the alert dialog on top shows, none when no alert shows. */
    fun alertTexts(): List<String> = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.all()
        ?.filter { it.isShown }?.filterIsInstance<TextView>()?.map { it.text.toString() }?.filter { it.isNotEmpty() }?.toList().orEmpty()

    /**
     * A device that has Google Play services: their package and the Play Store's as the device holds them, signed with the
     * first of the certificates that play-services-basement knows as Google's.
     */
    fun installPlayServices(context: Context) {
        val certs = Class.forName("com.google.android.gms.common.zzm").getDeclaredField("zza").apply { isAccessible = true }.get(null) as Array<*>
        val cert = Class.forName("com.google.android.gms.common.zzj").getDeclaredMethod("zzf").apply { isAccessible = true }.invoke(certs[0]) as ByteArray
        for (name in listOf("com.google.android.gms", "com.android.vending")) shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = name
            longVersionCode = 230_000_000
            signatures = arrayOf(Signature(cert))
            applicationInfo = ApplicationInfo().apply { packageName = name; enabled = true; flags = ApplicationInfo.FLAG_SYSTEM }
        })
    }

    /** A camera frame (NV21) of the code that ZXing drew as [bits], through the [camera] view's frame processing. */
    fun frame(camera: View, bits: BitMatrix) {
        val (w, h) = bits.width to bits.height
        val nv21 = ByteArray(w * h * 3 / 2) { i -> if (i >= w * h) 128.toByte() else if (bits[i % w, i / w]) 0 else -1 }
        val frames = ByteBufferFrameManager(1, null).apply { setUp(ImageFormat.NV21, Size(w, h), Angles()) }
        val callbacks = CameraView::class.java.getDeclaredField("mCameraCallbacks").apply { isAccessible = true }.get(camera) as CameraEngine.Callback
        callbacks.dispatchFrame(frames.getFrame(nv21, System.currentTimeMillis())!!)
    }

    /** The phone book as the contact pick reads it: one phone number. */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
            MatrixCursor(arrayOf(Phone.NUMBER)).apply { addRow(arrayOf("+7 701 765-43-21")) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }
}
