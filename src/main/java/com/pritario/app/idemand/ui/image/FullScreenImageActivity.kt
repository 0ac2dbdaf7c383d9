/*
 * Shows one image full screen, loading it with Glide from a path passed in the intent, and can
 * save that image to device storage once a storage permission is granted. onCreate reads the
 * "file_path" and "from" extras into fields before initView runs, because initView chooses the
 * Glide request from them. The download handler reads the same fields later, so both paths share
 * this state. Dexter runs the permission check, and its listener then either saves a bitmap or
 * saves from the path.
 */
package com.pritario.app.idemand.ui.image

import android.Manifest
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.MimeTypeMap
import com.bumptech.glide.Glide
import com.pritario.app.idemand.R
import com.pritario.app.idemand.app.BaseActivity
import com.pritario.app.idemand.databinding.ActivityFullScreenImageBinding
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.StorageUtils
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

class FullScreenImageActivity : BaseActivity() {
    /**
     * Image source taken from the "file_path" extra and given to Glide unchanged. When it is null
     * or empty, a download saves the default profile drawable instead, and only does so when from
     * is "profile".
     */
    var filePath: String? = null
    /**
     * Picks the Glide placeholder and error images. Null or empty loads with neither, "profile"
     * and "chat" each set their own, and any other value matches no branch, so no image is loaded.
     */
    var from: String? = null
    lateinit var mContext: Context
    private lateinit var binding: ActivityFullScreenImageBinding

    companion object {
        var TAG: String = FullScreenImageActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fullscreen window flag is set before the layout is inflated and attached.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        binding = ActivityFullScreenImageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mContext = this

        // Each extra is read only when present, so a missing one leaves its field null.
        if (intent.hasExtra("file_path")) {
            filePath = intent.getStringExtra("file_path")
        }
        if (intent.hasExtra("from")) {
            from = intent.getStringExtra("from")
        }

        initView()
    }

    private fun initView() {
        // In right-to-left locales the back arrow is turned 180 degrees so that it points toward
        // the start edge.
        if (LocaleManager.isRTL())
            binding.btnBack.rotation = 180F
        else
            binding.btnBack.rotation = 0F

        if (from.isNullOrEmpty()) {
            // Using the application context means the Glide request is not bound to this
            // activity's lifecycle.
            Glide.with(mContext.applicationContext)
                .load(filePath)
                .into(binding.touchImageView)
        } else if (from == "profile") {
            Glide.with(mContext.applicationContext)
                .load(filePath)
                .error(AppUtils.getProfilePlaceHolder())
                .placeholder(AppUtils.getProfilePlaceHolder())
                .into(binding.touchImageView)
        } else if (from == "chat") {
            Glide.with(mContext.applicationContext)
                .load(filePath)
                .error(AppUtils.getErrorImage())
                .placeholder(AppUtils.getPlaceHolderImage())
                .into(binding.touchImageView)
        }
    }

    /**
     * Shows or hides the no-connection snackbar on the root layout whenever connectivity changes.
     */
    override fun onNetworkStateChanged(isConnected: Boolean) {
        AppUtils.showNoInternetSnack(this, binding.parentLay, isConnected)
    }

    @Suppress("DEPRECATION")
    fun onBackClicked(view: View) {
        onBackPressed()
    }

    fun onMenuClicked(view: View) {
        showPopUpMenu(view)
    }

    private fun showPopUpMenu(view: View) {
    }

    @Suppress("DEPRECATION")
    fun onDownloadClicked(view: View) {
        // The requested permission depends on the API level. Below Q it is WRITE_EXTERNAL_STORAGE,
        // so SDK 28 asks for write. From Q on it is READ_EXTERNAL_STORAGE, so SDK 33 asks for
        // read.
        var readPermission: String = Manifest.permission.WRITE_EXTERNAL_STORAGE

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            readPermission = Manifest.permission.READ_EXTERNAL_STORAGE
        }
        // onSameThread makes Dexter deliver the listener callbacks on the thread that called
        // check.
        Dexter.withContext(this)
            .withPermissions(
                readPermission
            ).withListener(object : MultiplePermissionsListener {
                // Nothing happens on a null report. If the permission is granted, the image is
                // saved. If it is permanently denied, an alert is shown. A plain denial that is
                // not permanent does nothing.
                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                    if (report != null) {
                        if (report.areAllPermissionsGranted()) {
                            if (filePath.isNullOrEmpty()) {
                                // No image path: save the default profile image instead
                                if (from != null && from == "profile") {
                                    val bitmap = BitmapFactory.decodeResource(
                                        resources, R.drawable.default_user_image
                                    )
                                    StorageUtils.saveBitmap(this@FullScreenImageActivity, bitmap!!)
                                }
                            } else {
                                // The MIME type comes from the extension in the path, so
                                // ".../photo.jpg" gives "jpg" and then "image/jpeg". An
                                // unrecognised extension yields null, which is passed on as "".
                                val fileExtension = MimeTypeMap.getFileExtensionFromUrl(filePath)
                                val mime = MimeTypeMap.getSingleton()
                                    .getMimeTypeFromExtension(fileExtension)
                                StorageUtils.saveImageUrlToGallery(
                                    this@FullScreenImageActivity,
                                    filePath ?: "",
                                    mime ?: ""
                                )
                            }
                        } else if (report.isAnyPermissionPermanentlyDenied) {
                            AppUtils.showPermissionAlert(
                                this@FullScreenImageActivity,
                                getString(R.string.storage),
                                getString(R.string.enable_storage_permission)
                            )
                        }
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>?,
                    token: PermissionToken?
                ) {
                    // Continues straight to the system prompt without showing a rationale of its
                    // own.
                    token?.continuePermissionRequest()
                }
            }).onSameThread().check()
    }
}
