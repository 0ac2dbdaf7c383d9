/*
 * Lets the user crop the image whose URI arrives as the intent data to a fixed 16:9 rectangle,
 * then returns the cropped image's URI to the caller with RESULT_OK. onCreate takes the URI and
 * initView loads it into the crop view, configures the view and wires the buttons. Pressing OK
 * starts an asynchronous crop whose result reaches the completion listener, which builds the
 * result intent and finishes. Back finishes without setting a result.
 */
package com.pritario.app.idemand.ui.image

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import androidx.core.content.FileProvider
import com.pritario.app.idemand.R
import com.pritario.app.idemand.app.BaseActivity
import com.pritario.app.idemand.databinding.ActivityImageCropBinding
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.FileUriUtils
import com.pritario.app.idemand.utils.StorageUtils
import com.theartofdev.edmodo.cropper.CropImageView
import timber.log.Timber

class ImageCropActivity  : BaseActivity() {
    private lateinit var fileUri: Uri
    private var resultUri: Uri? = null
    private lateinit var binding : ActivityImageCropBinding
    private lateinit var listener : CropImageView.OnCropImageCompleteListener
    private lateinit var mContext: Context

    companion object {
        private val TAG = ImageCropActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityImageCropBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mContext = this

        // Launching this activity without intent data throws here because of the non-null
        // assertion.
        fileUri = intent.data!!
        Timber.tag(TAG).d("onCreate: %s", fileUri.toString())
        initView()
    }

    private fun initView() {
        if (LocaleManager.isRTL())
            binding.btnBack.rotation = 180F
        else
            binding.btnBack.rotation = 0F

        binding.cropImageView.setImageUriAsync(fileUri)

        // Uses the crop result's URI when the library provides one. Otherwise it saves the cropped
        // bitmap under "cache", named after the original file, and exposes it through the
        // FileProvider authority from R.string.file_provider.
        listener = object : CropImageView.OnCropImageCompleteListener {
            override fun onCropImageComplete(
                view: CropImageView?,
                result: CropImageView.CropResult?
            ) {
                val intent = Intent()
                if (result!!.uri != null) {
                    intent.data = result.uri
                    Timber.tag(TAG).d("result.uri: %s", result.uri)
                } else {
                    // No output uri: store the cropped bitmap in the cache and share it via FileProvider
                    val bitmap = result.bitmap
                    val file = StorageUtils.saveBitmap(bitmap, "cache", FileUriUtils.getFileName(result.originalUri), true)
                    intent.data = FileProvider.getUriForFile(mContext, getString(R.string.file_provider), file)
                    Timber.tag(TAG).d("result.uri: %s", intent.data)
                }
                // The result is set before finish so that the caller receives it.
                setResult(Activity.RESULT_OK, intent)

                finish()
            }
        }

        // The listener is registered before any crop can be started from the OK button.
        binding.cropImageView.setOnCropImageCompleteListener(listener)

        // The crop frame is locked to 16:9, so a width of 1600 px gives a height of 900 px.
        binding.cropImageView.setAspectRatio(16,9)
        binding.cropImageView.setFixedAspectRatio(true)
        binding.cropImageView.setCropShape(CropImageView.CropShape.RECTANGLE)
        binding.cropImageView.setScaleType(CropImageView.ScaleType.CENTER_CROP)
        binding.cropImageView.setAutoZoomEnabled(true)
        binding.cropImageView.setCropRect(Rect(0,0,0,0))

        binding.btnOkay.setOnClickListener {
            // Returns immediately, and the cropped output is delivered only to the completion
            // listener above.
            binding.cropImageView.getCroppedImageAsync()
        }

        binding.btnBack.setOnClickListener {
            // Finishing without setResult gives the caller the default RESULT_CANCELED.
            finish()
        }
    }

    override fun onNetworkStateChanged(isConnected: Boolean) {
        AppUtils.showNoInternetSnack(this, binding.parentLay, isConnected)
    }
}
