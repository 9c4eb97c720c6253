/*
 * Loads the image at the Uri from its arguments into a CropImageView and offers crop and rotate
 * menu actions. On crop it stores a 300×300 bitmap as the user's profile image and fires Succeed,
 * or fires Failed when no bitmap comes back. The fragment must be built through create so that
 * onCreate finds the Uri. The crop view is looked up in onViewCreated and stays null before that.
 */
package kz.garroro.mobile.modules.common.settings.view

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.canhub.cropper.CropImageView
import kz.garroro.mobile.R
import kz.garroro.mobile.core.ResultFragment
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.common.settings.view.profileimage.ProfileImageResult

class CropImageFragment : ResultFragment<ProfileImageResult>() {

    override val title: String get() = getString(R.string.crop_image_title)

    private lateinit var imageUri: Uri

    private var cropImageView: CropImageView? = null

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        // A missing argument throws here, and so does a null Uri passed to create.
        imageUri = arguments?.getParcelable(IMAGE_URI)
            ?: throw IllegalArgumentException("ImageUri is null, create fragment through static create() fun")
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_crop_image, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        super.onCreateView(inflater, container, state)
        // Needed so the host calls onCreateOptionsMenu and the crop and rotate actions appear.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.crop_image_fragment, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        // Removes any crop-complete listener from the view on detach.
        cropImageView?.setOnCropImageCompleteListener(null)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.main_action_crop -> {
                // Returns null when the view is missing or holds no image, which leads to Failed.
                // SAMPLING asks the library to scale the crop down to the requested 300×300 size.
                cropImageView?.getCroppedImage(300, 300, CropImageView.RequestSizeOptions.SAMPLING)?.let {
                    userUnit.userProfileImage.setImage(it)
                    fireFragmentResult(ProfileImageResult.Succeed)
                } ?: kotlin.run {
                    fireFragmentResult(ProfileImageResult.Failed)
                }

                true
            }
            R.id.main_action_rotate -> {
                // Each tap turns the image a further 90 degrees.
                cropImageView?.rotateImage(90)
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cropImageView = view.findViewById(R.id.cropImageView)
        cropImageView?.let {
            // Locks the crop window's aspect ratio, then loads the image asynchronously.
            it.setFixedAspectRatio(true)
            it.setImageUriAsync(imageUri)
        }
    }

    companion object {
        private const val IMAGE_URI = "kz.garroro.mobile.settings.view.CropImageFragment#imageUri"
        fun create(imageUri: Uri?): CropImageFragment {
            return CropImageFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(IMAGE_URI, imageUri)
                }
            }
        }
    }
}
