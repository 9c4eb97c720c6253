/*
 * Shows one image, passed as a Uri or a Bitmap in the fragment arguments, in a CropImageView and
 * uploads it to the action URL from ChooseImageParams when the user confirms. The crop type picks
 * both the options menu and the view setup: rectangle or oval cropping with auto-zoom, or a
 * preview that ignores touches. Confirming sends either the cropped bitmap or the original
 * argument image. Each upload runs inside the host activity's lockAsync and ends with a Success or
 * Failed result.
 */
package kz.garroro.mobile.modules.common.chooseimage.views

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.canhub.cropper.CropImageView
import kz.garroro.mobile.R
import kz.garroro.mobile.core.ResultFragment
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.modules.common.chooseimage.action.SendImageAction
import kz.garroro.mobile.modules.common.chooseimage.model.ChooseImageParams
import kz.garroro.mobile.modules.common.chooseimage.model.ChooseImageResult
import kz.garroro.mobile.modules.common.chooseimage.model.CropType
import kz.garroro.mobile.utils.KParcelable

class ChooseImageFragment : ResultFragment<ChooseImageResult>() {

    /**
     * Read from the fragment arguments on first use, then kept for the rest of the fragment's
     * life.
     */
    private val args: Args by lazy { getArgs<Args>() }

    /**
     * Set only in onCreateView and null before it, so the menu and view handlers reach it through
     * safe calls.
     */
    private var cropImageView: CropImageView? = null

    private var chooseTitle: String? = null

    override val title: String? get() = chooseTitle

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Any crop type other than NONE gets the crop menu; onOptionsItemSelected handles the
        // crop, confirm and rotate ids whichever menu supplied them.
        if (args.params.cropType != CropType.NONE)
            inflater.inflate(R.menu.menu_crop_image, menu)
        else
            inflater.inflate(R.menu.menu_crop_none_image, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Without this call onCreateOptionsMenu is never invoked and no actions appear.
        setHasOptionsMenu(true)
        setTitle(args.params.title)

        return CropImageView(context)
                .apply {
                    layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                    background = ContextCompat.getDrawable(this.context, R.color.garroro_black)
                    // RECTANGLE and CIRCLE enable cropping; NONE and any other value fall to the
                    // read-only branch.
                    when (args.params.cropType) {
                        CropType.RECTANGLE -> {
                            cropShape = CropImageView.CropShape.RECTANGLE
                            isAutoZoomEnabled = true
                        }
                        CropType.CIRCLE -> {
                            cropShape = CropImageView.CropShape.OVAL
                            isAutoZoomEnabled = true
                        }
                        else -> {
                            // No cropping: hide the overlay and swallow all touches
                            setShowCropOverlay(false)
                            // Returning true consumes every touch, so the image cannot be moved or
                            // zoomed.
                            setOnTouchListener { _, _ -> true }
                        }
                    }
                }.also { cropImageView = it }
    }

    override fun onDetach() {
        super.onDetach()
        // Drops any crop-complete listener so the view keeps no callback once the fragment leaves
        // its activity.
        cropImageView?.setOnCropImageCompleteListener(null)
    }

    /**
     * A null Uri reports Failed at once; with no baseActivity nothing is sent and no result fires.
     * Only AsyncException becomes Failed, and any other exception propagates out of lockAsync.
     */
    private fun sendUriImage(imageUri: Uri?) {
        if (imageUri == null) {
            fireFragmentResult(ChooseImageResult.Failed)
        } else {
            baseActivity?.also {
                it.lockAsync {
                    try {
                        SendImageAction.call(imageUri, args.params.actionUrl).awaitAsync()
                        fireFragmentResult(ChooseImageResult.Success)
                    } catch (p: AsyncException) {
                        fireFragmentResult(ChooseImageResult.Failed)
                    }
                }
            }
        }
    }

    /**
     * Same flow as sendUriImage; a null bitmap, such as a missing crop view giving no
     * croppedImage, reports Failed without calling the action.
     */
    private fun sendBitmapImage(bitmapImage: Bitmap?) {
        if (bitmapImage == null) {
            fireFragmentResult(ChooseImageResult.Failed)
        } else {
            baseActivity?.also {
                it.lockAsync {
                    try {
                        SendImageAction.call(bitmapImage, args.params.actionUrl).awaitAsync()
                        fireFragmentResult(ChooseImageResult.Success)
                    } catch (p: AsyncException) {
                        fireFragmentResult(ChooseImageResult.Failed)
                    }
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.main_action_crop -> {
            // The crop is taken when the item is pressed, so the current frame and any earlier
            // rotations are included.
            sendBitmapImage(cropImageView?.croppedImage)
            true
        }
        R.id.main_action_crop_ok -> {
            // If both arguments are set the bitmap is sent; if neither is set nothing is sent and
            // no result fires.
            if (args.bitmap != null)
                sendBitmapImage(args.bitmap)
            else if (args.imageUri != null)
                sendUriImage(args.imageUri)
            true
        }
        R.id.main_action_rotate -> {
            // Each tap turns the image 90 degrees, so four taps bring it back to its starting
            // orientation.
            cropImageView?.rotateImage(90)
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cropImageView?.also {
            // A Uri loads asynchronously while a bitmap is shown at once; with neither argument
            // the fragment reports Failed before showing anything.
            if (args.imageUri != null)
                it.setImageUriAsync(args.imageUri)
            else if (args.bitmap != null)
                it.setImageBitmap(args.bitmap)
            else
                fireFragmentResult(ChooseImageResult.Failed)
        }
    }

    fun setTitle(inTitle: String?) {
        chooseTitle = inTitle
    }

    companion object {

        /**
         * Both images default to null, so callers must pass at least one or the view reports
         * Failed.
         */
        fun create(params: ChooseImageParams, imageUri: Uri? = null, bitmap: Bitmap? = null): ChooseImageFragment =
                ChooseImageFragment()
                        .apply { withArgs(Args(params, imageUri, bitmap)) }
    }

    private class Args(
            val params: ChooseImageParams,
            val imageUri: Uri? = null,
            val bitmap: Bitmap? = null
    ) : KParcelable {

        /**
         * Fields are written as params, Uri, bitmap, and createFromParcel must read them back in
         * that same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(this.params, flags)
            dest.writeParcelable(this.imageUri, flags)
            dest.writeParcelable(this.bitmap, flags)
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<Args> {

                override fun createFromParcel(source: Parcel): Args? {
                    // Params are required: a missing value throws instead of returning null, while
                    // the Uri and bitmap may be read back as null.
                    val params = source.readParcelable<ChooseImageParams>(ChooseImageParams::class.java.classLoader)
                    params?.also {
                        return Args(params,
                                source.readParcelable(Uri::class.java.classLoader),
                                source.readParcelable(Bitmap::class.java.classLoader))
                    } ?: throw Exception("Expected " + ChooseImageParams::class.java.simpleName + ", got null")
                }

                override fun newArray(size: Int): Array<Args?> = arrayOfNulls(size)
            }
        }
    }
}
