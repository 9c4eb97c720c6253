/*
 * Runs a full-screen camera scan dialog: each preview frame is converted to FrameData and passed
 * to a Processor, and a detection is reported through fireDialogResult as
 * BarcodeScanResult.Succeed. The arguments written by create choose the QR or barcode layout, an
 * optional instruction text and which string resources are used. onCreateView must run first,
 * because it builds the Processor that the frame callback reads. onResume then opens the camera
 * and resumes the processor only when camera permission is granted, and onPause pauses and closes
 * them. The cancel controls and cancelable handling report Cancelled.
 */
package kz.garroro.mobile.common.qrcodescan

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.frame.Frame
import com.otaliastudios.cameraview.frame.FrameProcessor
import kz.garroro.mobile.R
import kz.garroro.mobile.common.qrcodescan.utils.toFrameData
import kz.garroro.mobile.core.ResultDialog
import kz.garroro.mobile.core.async.model.Deferred
import kz.garroro.mobile.core.async.model.completed
import kz.garroro.mobile.core.permission.PermissionStatus
import kz.garroro.mobile.core.permission.permissionStatus
import kz.garroro.mobile.databinding.BarcodeScanFragmentBinding

internal class BarcodeScanDialog : ResultDialog<BarcodeScanResult>() {
    private var binding: BarcodeScanFragmentBinding? = null

    /**
     * Keeps the torch mode and the button icon in step with flashIsOn, so one tap flips both.
     */
    private val flashClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            flashIsOn = !flashIsOn

            binding?.cameraSource?.flash = if (flashIsOn) Flash.TORCH else Flash.OFF
            binding?.barcodeFlash?.setBackgroundResource(
                if (flashIsOn) R.drawable.ic_barcode_flash_on else R.drawable.ic_barcode_flash_off
            )
        }
    }

    private var flashIsOn = false
    private var useLocalized = false
    private var processor: Processor? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_FullscreenClosuresWithoutAnimation)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = BarcodeScanFragmentBinding.inflate(inflater, container, false)

        // A missing or unknown value decodes to BARCODE, so a dialog built with a null scanType
        // shows the barcode layout.
        val requiredType = BarcodeType.fromStringValue(arguments?.getString(SCAN_TYPE))

        // This is assigned before the frame processor is attached, because every frame is routed
        // through this field.
        processor = Processor(requiredType)

        binding?.cameraSource?.addFrameProcessor(QrFrameProcessor())

        binding?.barcodeFlash?.setOnClickListener(flashClickListener)

        // This must be read before the preview setup below, since both preview methods choose
        // their string resources from it.
        useLocalized = arguments?.getBoolean(BARCODE_SCAN_USE_LOCALIZED, false) ?: false

        if (requiredType == BarcodeType.QR) showQrPreview()
        else showBarcodePreview()

        // The cancelable handler reports Cancelled, the same result as the visible cancel
        // controls.
        setCancelable {
            fireDialogResult(BarcodeScanResult.Cancelled())
        }

        return binding?.root
    }

    override fun onDestroy() {
        processor?.close()
        binding?.cameraSource?.destroy()
        super.onDestroy()
    }

    /**
     * The processor and camera are released together with the view that owns the camera.
     */
    override fun onDestroyView() {
        processor?.close()
        binding?.cameraSource?.destroy()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        stopCamera()
    }

    override fun onResume() {
        super.onResume()
        resumeCamera()
    }

    private fun stopCamera() {
        processor?.pause()
        binding?.cameraSource?.close()
    }

    private fun resumeCamera() {
        // Returning early keeps a repeated resume from resuming the processor or opening the
        // camera a second time.
        if (binding?.cameraSource?.isOpened == true) return

        // Without the camera permission, the camera stays closed and no frames are processed.
        if (baseActivity?.permissionStatus(Manifest.permission.CAMERA) == PermissionStatus.PermissionGranted) {
            processor?.resume()
            binding?.cameraSource?.open()
        }
    }

    private fun showQrPreview() {
        binding?.qrPreview?.isVisible = true
        binding?.icCancel?.setOnClickListener {
            fireDialogResult(BarcodeScanResult.Cancelled())
        }

        binding?.cancel?.text = getString(if (useLocalized) R.string.common_cancel else R.string.cancel)
        binding?.cancel?.setOnClickListener {
            fireDialogResult(BarcodeScanResult.Cancelled())
        }

        // A caller-supplied instruction text takes precedence, and the localized or non-localized
        // default is used only when it is absent.
        binding?.textInstruction?.text = arguments?.getString(SCAN_INFO_TEXT)
            ?: getString(if (useLocalized) R.string.transfers_vector_garroro_client_point_camera_to_qr_code
                else R.string.non_localized_vector_garroro_client_point_camera_to_qr_code)

        binding?.qrScanTitle?.text =
            getString(if (useLocalized) R.string.common_qr_scan_activity_title else R.string.non_localized_qr_scan_activity_title)

        binding?.errorText?.text =
            getString(if (useLocalized) R.string.common_scan_garroro_qr_camera_permission_description
                else R.string.scan_qr_camera_permission_description)

        binding?.errorButton?.text =
            getString(if (useLocalized) R.string.common_allow else R.string.allow)
    }

    private fun showBarcodePreview() {
        binding?.barcodePreview?.isVisible = true

        binding?.barcodeScanInfoText?.text = arguments?.getString(SCAN_INFO_TEXT)
            ?: getString(if (useLocalized) R.string.common_scan_barcode_with_camera
                else R.string.scan_barcode_with_camera)
    }

    /**
     * Each frame is converted to FrameData and passed to detect along with actor. Only a Detected
     * result fires Succeed with its token, and every result is answered with completed(true).
     */
    inner class QrFrameProcessor : FrameProcessor {
        override fun process(frame: Frame) {
            processor?.detect(frame.toFrameData(), actor) {
                if (it is ProcessorResult.Detected) {
                    fireDialogResult(BarcodeScanResult.Succeed(it.token))
                }
                Deferred.completed(true)
            }
        }
    }

    companion object {
        /**
         * These keys are written by create and read back in onCreateView.
         */
        private const val SCAN_TYPE = "kz.garroro.mobile.common.barcodescan#BarcodeScanType"
        private const val SCAN_INFO_TEXT = "kz.garroro.mobile.common.barcodescan#BarcodeScanInfoText"
        private const val BARCODE_SCAN_USE_LOCALIZED = "kz.garroro.mobile.common.barcodescan#BarcodeScanUseLocalized"

        /**
         * The scan type is stored as its scanValue string. A null type stores null, which later
         * decodes to BARCODE.
         */
        fun create(scanType: BarcodeType?, scanInfoText: String?, useLocalized: Boolean):  BarcodeScanDialog {
            val result = BarcodeScanDialog()
            result.arguments = Bundle().apply {
                putString(SCAN_TYPE, scanType?.scanValue)
                putString(SCAN_INFO_TEXT, scanInfoText)
                putBoolean(BARCODE_SCAN_USE_LOCALIZED, useLocalized)
            }
            return result
        }
    }
}
