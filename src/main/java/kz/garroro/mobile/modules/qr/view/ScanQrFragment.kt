/*
 * Shows a camera preview that reads QR codes, sends a detected token to the server action and
 * hands the outcome to the QR flow, which either navigates by URL or receives the confirmation
 * data. Camera frames go through QrFrameProcessor into Processor, and a detection calls
 * checkToken, which pauses the processor and closes the camera before the token check, then routes
 * success through onScanTypeResult and failure through processError. Error paths that keep the
 * user here end in resumeCamera, which reopens the camera only when it is closed and camera
 * permission is granted. The camera opens in onResume and closes in onPause, while a PCM page
 * manager that lives from onStart to onStop feeds offers into the widget and the analytics data. A
 * locale radio group in the options menu recreates the screen in the chosen language.
 */
package kz.garroro.mobile.modules.qr.view

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.frame.Frame
import com.otaliastudios.cameraview.frame.FrameProcessor
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.locale.Locale
import kz.garroro.mobile.common.locale.LocaleManager
import kz.garroro.mobile.common.qrcodescan.BarcodeType
import kz.garroro.mobile.common.qrcodescan.Processor
import kz.garroro.mobile.common.qrcodescan.ProcessorResult
import kz.garroro.mobile.common.qrcodescan.utils.toFrameData
import kz.garroro.mobile.core.ActivityResultCallback
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.PermissionResultCallback
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.Deferred
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.async.model.completed
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.pcm.pcmManagerWorkerThreadActor
import kz.garroro.mobile.core.pcm.view.model.PcmModuleViewData
import kz.garroro.mobile.core.pcm.view.model.offers.PcmOfferItemViewData
import kz.garroro.mobile.core.pcm.view.model.offers.toOffersData
import kz.garroro.mobile.core.permission.permissionStatus
import kz.garroro.mobile.core.permission.PermissionStatus
import kz.garroro.mobile.modules.qr.analytics.event.QrOpenAccountClickEvent
import kz.garroro.mobile.modules.qr.analytics.event.QrPageViewEvent
import kz.garroro.mobile.modules.qr.analytics.event.QrPayErrorEvent
import kz.garroro.mobile.modules.qr.analytics.event.QrPayFunnelEvent
import kz.garroro.mobile.modules.qr.analytics.event.QrSwipeNewAccountListEvent
import kz.garroro.mobile.modules.qr.analytics.event.toAnalytics
import kz.garroro.mobile.modules.qr.analytics.model.QrAnalyticsData
import kz.garroro.mobile.modules.qr.analytics.model.QrCheckoutStep
import kz.garroro.mobile.modules.qr.analytics.model.QrPage
import kz.garroro.mobile.modules.qr.actions.QrScanAction
import kz.garroro.mobile.modules.qr.flow.QrFlow
import kz.garroro.mobile.modules.qr.flow.model.QrResult
import kz.garroro.mobile.modules.qr.model.AnimationType
import kz.garroro.mobile.modules.qr.model.QrPaymentType
import kz.garroro.mobile.modules.qr.model.QrScanTypeExt
import kz.garroro.mobile.modules.qr.pcm.PcmQrScanPageManager
import kz.garroro.mobile.modules.qr.view.model.OfferAct
import kz.garroro.mobile.modules.qr.view.widget.QrScanOffersWidget
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.view.widgets.AlertPopup

/**
 * Implements OfferAct so the offers widget, given this fragment in onCreateView, reports offer
 * clicks and list swipes back here.
 */
class ScanQrFragment : BaseFragment(), OfferAct {

    /**
     * Resolved by the delegate and nullable, so every use below goes through a safe call.
     */
    override val flow: QrFlow? by Flow.FlowDelegate(QrFlow::class.java)

    /**
     * Assigned in onCreateView; setOffersData writes to it, so offer data must not arrive before
     * the view is created.
     */
    private lateinit var offersWidget: QrScanOffersWidget
    private var processor: Processor? = null
    private var pcmManager: PcmQrScanPageManager? = null
    private var cameraSource: CameraView? = null
    /**
     * Analytics string of the offers currently shown, passed to the flow together with ConfirmData
     * results.
     */
    private var offers: String? = null
    /**
     * Read from saved state or arguments in onCreateView, given the offer products in
     * setOffersData and saved again in onSaveInstanceState.
     */
    private var analyticsData: QrAnalyticsData? = null
    /**
     * Limits the swipe analytics event to one per start/stop cycle; onStop resets it.
     */
    private var isOffersSwiped = false
    private var errorLayout: View? = null
    private var errorButton: View? = null
    private var progressBar: ProgressBar? = null
    private var checkMark: ImageView? = null
    private var qrBackground: ImageView? = null

    /**
     * CameraView calls process for each preview frame; only frames carrying ByteArray data are
     * converted and handed to the processor along with the fragment's actor.
     */
    private inner class QrFrameProcessor : FrameProcessor {
        override fun process(frame: Frame) {
            if (frame.dataClass == ByteArray::class.java) {
                processor?.detect(frame.toFrameData(), actor) {
                    if (it is ProcessorResult.Detected) {
                        // Only a Detected result starts the token check; any other result leaves
                        // scanning running.
                        checkToken(it.token)
                    }
                    Deferred.completed(true)
                }
            }
        }
    }

    internal fun checkToken(token: String) {
        // Scanning and the camera are stopped first, so no further frames produce detections while
        // this token is being checked.
        processor?.pause()
        cameraSource?.close()
        actor.async {
            try {
                qrBackground?.visibility = View.GONE
                progressBar?.visibility = View.VISIBLE
                // The navigation path is passed only when the flow's payment type is GarroroQr,
                // otherwise null; awaitAsync makes a failure surface as the AsyncException caught
                // below.
                val result = QrScanAction.call(token, (flow?.paymentType as? QrPaymentType.GarroroQr)?.navigationPath,
                        flow?.startedFrom).awaitAsync()
                // With CHECK_MARK the progress bar is swapped for the check mark for 1000 ms
                // before the result is routed; any other animation type routes at once.
                if (result.animationType == AnimationType.CHECK_MARK) {
                    progressBar?.visibility = View.GONE
                    checkMark?.visibility = View.VISIBLE
                    actor.executeAfter(1000L) {
                        checkMark?.visibility = View.GONE
                        onScanTypeResult(result.ext)
                    }
                } else {
                    onScanTypeResult(result.ext)
                }
            } catch (e: AsyncException) {
                // The error event carries a copy of the analytics data with the checkout step set
                // to SCAN_QR; when analyticsData is null the copy is null too.
                flow?.logger?.logError(
                        QrPayErrorEvent(analyticsData?.copy(checkoutStep = QrCheckoutStep.SCAN_QR.alias)),
                        e.error
                )
                progressBar?.visibility = View.GONE
                processError(e.error)
            }
        }
    }

    /**
     * Opens this app's system settings page; SystemSettingsCallback rechecks the permission when
     * the user returns. Reached when the status is CustomPermissionRequired.
     */
    private fun goToSettings() {
        baseActivity?.startActivityForResult(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:${App.context.packageName}")), 8,
                SystemSettingsCallback(actor))
    }

    /**
     * Runs on the actor through schedule; the camera stays closed after a successful route, since
     * only the failure branch offers resumeCamera.
     */
    internal fun onScanTypeResult(scanType: QrScanTypeExt) {
        progressBar?.visibility = View.GONE
        actor.schedule {
            when (scanType) {
                is QrScanTypeExt.TargetUrl -> {
                    // The URL is resolved with the "SCAN_QR" tag; a null target means the URL maps
                    // to no known screen.
                    val target = navigationUnit.manager.forUrl(UrlWrap.wrap(scanType.url),
                            "SCAN_QR")
                    if (target != null) {
                        target.launch(actor)
                    } else {
                        log.warn("failed to navigate by qr scan url = ${scanType.url}")
                        AlertPopup(R.string.common_scan_qr_code_error)
                                .addButton(getString(R.string.qr_scan_again), { resumeCamera() })
                                .showAlert(context)
                    }
                }
                is QrScanTypeExt.ConfirmData -> {
                    // Confirmation data goes to the flow together with the current offers string
                    // and analytics data.
                    flow?.onScanQrResult(scanType, offers, analyticsData)
                }
            }
        }
    }

    /**
     * Branch order matters: the error codes are checked before the error type, so an
     * ACTION_UNAVAILABLE error of BUSINESS type goes to the flow and not to a popup.
     */
    internal fun processError(error: AsyncError) {
        when {
            error.code == "ACTION_UNAVAILABLE" -> {
                // Falls back to the default message when the error has no title.
                flow?.onQrErrorResult(QrResult.ActionUnavailable(error.title ?:
                        getString(R.string.qr_bump_error_default)))
            }
            error.code == "UPDATE_REQUIRED" -> {
                flow?.onQrErrorResult(QrResult.UpdateRequired)
            }
            error.type == AsyncErrorType.BUSINESS -> {
                // Business errors get a popup built from the error itself; dismissing it restarts
                // scanning.
                AlertPopup(error).onDismiss({ resumeCamera() }).showAlert(actor)
            }
            else -> {
                // Any other error shows its title and description under the generic scan error
                // text, with a button that restarts scanning.
                AlertPopup(null, error.title, R.string.common_scan_qr_code_error, error.description)
                        .addButton(getString(R.string.qr_scan_again), { resumeCamera() }).showAlert(context)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving analyticsData, including offer products added later, lets onCreateView prefer it
        // over the original arguments after recreation.
        outState.putParcelable(QR_ANALYTICS_DATA, analyticsData)
    }

    /**
     * Does not prompt the user: granted hides the error layout and resumes the camera, either
     * "required" status shows the error layout, and any other status changes nothing.
     */
    private fun requestPermission() {
        val baseActivity = baseActivity ?: return
        when (baseActivity.permissionStatus(Manifest.permission.CAMERA)) {
            PermissionStatus.PermissionGranted -> {
                errorLayout?.visibility = View.GONE
                resumeCamera()
            }
            PermissionStatus.SystemPermissionRequired, PermissionStatus.CustomPermissionRequired ->
                errorLayout?.visibility = View.VISIBLE
            else -> { }
        }
    }

    /**
     * The views are always reset to the scanning state, but the camera is reopened only if it is
     * not already open and permission is granted, so repeated calls only reset the views.
     */
    internal fun resumeCamera() {
        progressBar?.visibility = View.GONE
        qrBackground?.visibility = View.VISIBLE
        cameraSource?.visibility = View.VISIBLE
        log.info("Camera: resumeCamera: ${cameraSource?.isOpened}")
        if (cameraSource?.isOpened != true && baseActivity?.let {
                    it.permissionStatus(Manifest.permission.CAMERA) } == PermissionStatus.PermissionGranted) {
            log.info("Camera: resumedCamera")
            // Resuming the processor undoes the pause made by checkToken or stopCamera before
            // frames start arriving again.
            processor?.resume()
            cameraSource?.open()
        }
    }

    override fun onStart() {
        super.onStart()
        log.info("Camera: onStart")
        // A new manager is created on each start; its view data is delivered on the actor to
        // setOffersData, and refresh requests the first load.
        pcmManager = PcmQrScanPageManager(pcmManagerWorkerThreadActor)
        pcmManager?.onViewDataChanged(actor) {
            setOffersData(it)
        }
        pcmManager?.refresh()
    }

    override fun onResume() {
        super.onResume()
        log.info("Camera: onResume")
        resumeCamera()
    }

    override fun onStop() {
        super.onStop()
        // Disposing and clearing the manager makes the next onStart build a fresh one; the swipe
        // flag is reset so the event can be logged again.
        pcmManager?.dispose()
        pcmManager = null
        isOffersSwiped = false
    }

    override fun onPause() {
        log.info("Camera: onPause")
        // Closes the camera before the fragment pauses; onResume reopens it through resumeCamera.
        stopCamera()
        super.onPause()
    }

    override fun onDestroyView() {
        log.info("Camera: onDestroyView")
        processor?.close()
        cameraSource?.destroy()
        // Restores the resize mode that onCreateView replaced with ADJUST_PAN while this screen is
        // shown.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        super.onDestroyView()
    }

    override fun onDestroy() {
        log.info("Camera: onDestroy $this")
        // The fields are not cleared in onDestroyView, so these calls reach the same processor and
        // camera objects as there.
        processor?.close()
        cameraSource?.destroy()
        super.onDestroy()
    }

    override fun onOfferClick(item: PcmOfferItemViewData) {
        flow?.logger?.log(QrOpenAccountClickEvent(item.actionUrl))
        // Resolved without a tag; when no target matches the URL, the click does nothing beyond
        // logging.
        navigationUnit.manager.forUrl(UrlWrap.wrap(item.actionUrl))?.launch(actor, false)
    }

    override fun onOfferListSwipe(data: List<PcmOfferItemViewData>) {
        // Only the first swipe since the last onStop is logged.
        if (!isOffersSwiped) {
            flow?.logger?.log(QrSwipeNewAccountListEvent(data))
            isOffersSwiped = true
        }
    }

    /**
     * Holds the actor, not the fragment, and on completion looks up the fragment through it; if
     * that is no longer a ScanQrFragment, nothing happens. resultCode is ignored, and permission
     * is read directly instead.
     */
    private class SystemSettingsCallback(var actor: Actor? = null) : ActivityResultCallback() {
        override fun onComplete(resultCode: Int, result: Intent?) {
            val view = actor?.asFragment() as? ScanQrFragment
            if (view != null) {
                if (ContextCompat.checkSelfPermission(view.requireContext(),
                                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    view.errorLayout?.visibility = View.GONE
                    view.resumeCamera()
                    Analytics.setCameraAccessEnabled(true)
                } else {
                    // On denial the error layout is left as it was.
                    Analytics.setCameraAccessEnabled(false)
                }
            }
        }

        override fun onRestoreInstanceState(actor: Actor, savedInstanceState: Bundle) {
            // The actor is reattached after restore; nothing is written on save, so only this
            // actor reference links the callback back to the fragment.
            this.actor = actor
        }

        override fun onSaveInstanceState(outState: Bundle) {
        }
    }

    /**
     * Sets data from PCM
     */
    private fun setOffersData(viewData: PcmModuleViewData) {
        // Only Offer view data is handled; other PCM view data is ignored.
        if (viewData is PcmModuleViewData.Offer) {
            val data = viewData.data
            val offersData = data.viewData.toOffersData()

            offersWidget.setTitle(data.header?.label ?: getString(R.string.qr_scan_offers_header))
            offersWidget.setData(offersData)

            // The offers string is kept for ConfirmData, and each arrival of offers logs a funnel
            // event; when analyticsData is null it stays null.
            offers = offersData.toAnalytics()
            analyticsData = analyticsData?.copy(products = offers)
            flow?.logger?.log(QrPayFunnelEvent(analyticsData))
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and the locale switch does not appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_change_locale, menu)
        val item = menu.findItem(R.id.item_change_local)
        // The menu layout must provide the radio group, because a null result fails this non-null
        // cast.
        val group = item?.actionView?.findViewById<View>(R.id.locale_radio_group) as RadioGroup
        // The current locale is checked before the listener is attached, so this initial check
        // does not trigger setLocale.
        setChecked(group, LocaleManager.getLocale())

        val listener = RadioGroup.OnCheckedChangeListener { _, checkedId ->
            val selectedLocale = when (checkedId) {
                // Any id other than kz_locale falls back to RU.
                R.id.kz_locale -> Locale.KZ
                else -> Locale.RU
            }
            setLocale(selectedLocale)
        }
        group.setOnCheckedChangeListener(listener)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Used as an expression, this when must cover every Locale value; a new locale needs a branch
     * here.
     */
    private fun setChecked(radioGroup: RadioGroup, locale: Locale) = when (locale) {
        Locale.RU -> radioGroup.check(R.id.ru_locale)
        Locale.KZ -> radioGroup.check(R.id.kz_locale)
    }

    private fun setLocale(locale: Locale) {
        // Selecting the locale already in use does not recreate the screen.
        if (locale != LocaleManager.getLocale()) {
            LocaleManager.recreate(requireContext(), locale, flow?.module?.name)
        }
    }


    /**
     * Counterpart of resumeCamera that stops scanning and closes the camera without touching the
     * views.
     */
    private fun stopCamera() {
        log.info("Camera: stopCamera")
        processor?.pause()
        cameraSource?.close()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Pan mode lasts only while this view exists; onDestroyView restores resize mode.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        log.info("Camera: onCreateView")

        // Saved state takes precedence over the arguments from create.
        analyticsData = (savedInstanceState?.getParcelable(QR_ANALYTICS_DATA)
                ?: arguments?.getParcelable(QR_ANALYTICS_DATA))
        flow?.logger?.log(QrPayFunnelEvent(analyticsData))

        val view = inflater.inflate(R.layout.qr_scan_fragment, container, false)
        // A new Processor is made for each view creation; onDestroyView closes it.
        processor = Processor(BarcodeType.QR)
        cameraSource = view.findViewById(R.id.camera_source)
        errorLayout = view.findViewById(R.id.error_layout)
        errorButton = view.findViewById(R.id.error_button)
        offersWidget = view.findViewById(R.id.offers_widget)
        qrBackground = view.findViewById(R.id.qr_background)
        progressBar = view.findViewById(R.id.progress_bar_item)
        checkMark = view.findViewById(R.id.check_mark)
        offersWidget.setAct(this)
        cameraSource?.addFrameProcessor(QrFrameProcessor())
        cameraSource?.addCameraListener(object : CameraListener() {
            override fun onCameraOpened(options: CameraOptions) {
                super.onCameraOpened(options)
                // Makes the preview visible again once the camera has opened.
                cameraSource?.visibility = View.VISIBLE
            }
        })

        view.findViewById<TextView>(R.id.how_it_works_link).setOnClickListener {
            flow?.logger?.log(QrPageViewEvent(QrPage.HOW_IT_WORKS))
            flow?.showHowItWorks(getString(R.string.qr_scan_how_it_works_link))
        }
        errorButton?.setOnClickListener {
            val baseActivity = baseActivity ?: return@setOnClickListener
            when (baseActivity.permissionStatus(Manifest.permission.CAMERA)) {
                PermissionStatus.PermissionGranted -> { }
                // The system dialog is requested with code 19, which CameraPermissionCallback
                // checks before treating the result as granted.
                PermissionStatus.SystemPermissionRequired -> {
                    errorLayout?.visibility = View.VISIBLE
                    requestPermissionsResult(arrayOf(Manifest.permission.CAMERA),
                            19,
                            CameraPermissionCallback(actor))
                }
                PermissionStatus.CustomPermissionRequired -> goToSettings()
                else -> { }
            }
        }
        // When permission is already granted, nothing is done here and the camera opens later in
        // onResume.
        if (baseActivity?.let { it.permissionStatus(Manifest.permission.CAMERA) } !=
                PermissionStatus.PermissionGranted) {
            requestPermission()
        }

        return view
    }

    override val title: String?
        get() = Res.string(R.string.qr_title)

    /**
     * Only grantResults[0] is read, because a single permission is requested; an empty result
     * array counts as denial and shows the error layout.
     */
    private class CameraPermissionCallback(var actor: Actor? = null) : PermissionResultCallback() {
        override fun onComplete(requestCode: Int, grantResults: IntArray) {
            val view = actor?.asFragment() as? ScanQrFragment
            if (view != null) {
                if (requestCode == 19 && grantResults.isNotEmpty() &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    view.errorLayout?.visibility = View.GONE
                    view.resumeCamera()
                    Analytics.setCameraAccessEnabled(true)
                } else {
                    view.errorLayout?.visibility = View.VISIBLE
                    Analytics.setCameraAccessEnabled(false)
                }
            }
        }

        override fun onRestoreInstanceState(actor: Actor, savedInstanceState: Bundle) {
            this.actor = actor
        }

        override fun onSaveInstanceState(outState: Bundle) {
        }
    }

    companion object {
        /**
         * The same key stores the analytics data in both the arguments and the saved state.
         */
        private const val QR_ANALYTICS_DATA =
                "kz.garroro.mobile.qr.view.ScanQrFragment#analyticsData"

        /**
         * Null data is allowed; the analytics copies made later then stay null.
         */
        fun create(qrAnalyticsData: QrAnalyticsData?) = ScanQrFragment().apply {
            arguments = Bundle().apply {
                putParcelable(QR_ANALYTICS_DATA, qrAnalyticsData)
            }
        }
    }
}
