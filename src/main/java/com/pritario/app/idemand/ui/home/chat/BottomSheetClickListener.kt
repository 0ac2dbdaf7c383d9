/*
 * When an option in the bottom picker is clicked, asks through Dexter for a storage permission and
 * the camera permission, then opens the image picker. If all are granted, the picker dialog is
 * dismissed and ImagePicker is launched with IMAGE_REQ_CODE, so its result can be matched by that
 * code. If any permission is permanently denied, a permission alert is shown instead. Any other
 * denial does nothing.
 */
package com.pritario.app.idemand.ui.home.chat

import android.Manifest
import android.os.Build
import android.view.View
import com.pritario.app.idemand.R
import com.pritario.app.idemand.external.imageutils.ImagePicker
import com.pritario.app.idemand.utils.AppUtils
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.pritario.app.idemand.utils.PermissionUtils

internal class BottomSheetClickListener(private val activity: ChatActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        // From Android 10 (API 29, Q) onward, read access is requested; on older versions write
        // access is requested, which also implies read access.
        val needPermission =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) Manifest.permission.READ_EXTERNAL_STORAGE else Manifest.permission.WRITE_EXTERNAL_STORAGE
        Dexter.withContext(activity)
            .withPermissions(needPermission, Manifest.permission.CAMERA)
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                    report?.let {
                        if (report.areAllPermissionsGranted()) {
                            activity.dismissBottomPickerDialog()
                            ImagePicker.pickImage(
                                activity,
                                activity.getString(R.string.open_with),
                                PermissionUtils.IMAGE_REQ_CODE
                            )
                        } else if (report.isAnyPermissionPermanentlyDenied) {
                            // Only a permanent denial gets this alert, because the system dialog
                            // will no longer appear; an ordinary denial falls through silently.
                            AppUtils.showPermissionAlert(
                                activity,
                                activity.getString(R.string.permission_rationale_title),
                                activity.getString(R.string.camera_storage_permission_description)
                            )
                        }
                    }

                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: List<PermissionRequest>?,
                    token: PermissionToken?
                ) {
                    // Continuing the request lets the system dialog show again without a custom
                    // rationale.
                    token?.continuePermissionRequest()
                }
            }).onSameThread().check()
    }
}
