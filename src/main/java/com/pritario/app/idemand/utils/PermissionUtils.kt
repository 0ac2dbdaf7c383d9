/*
 * Holds request codes and permission names, plus two checks that walk a permission array and stop
 * at the first entry that fails. checkPermissions asks whether each permission is granted.
 * shouldShowRationale asks whether each one needs a rationale. Both return false on an empty
 * array, because their flag only turns true once some entry passes.
 */
package com.pritario.app.idemand.utils

import android.Manifest
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class PermissionUtils {
    companion object {
        const val CAMERA_PERMISSION_CODE = 100
        const val STORAGE_PERMISSION_CODE = 101
        const val LOCATION_PERMISSION_CODE = 102
        const val CAMERA_PERMISSION = Manifest.permission.CAMERA
        const val STORAGE_PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE
        const val RECORD_AUDIO__PERMISSION = Manifest.permission.RECORD_AUDIO
        const val CALL_PERMISSION = Manifest.permission.CALL_PHONE
        val ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION
        val ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION
        val ACCESS_BACKGROUND_LOCATION = Manifest.permission.ACCESS_BACKGROUND_LOCATION
        const val STORAGE_PERMISSION10 = Manifest.permission.READ_EXTERNAL_STORAGE
        const val REQUEST_CHECK_SETTINGS_GPS = 1
        val SETTINGS_PERMISSION_CODE = 10
        const val IMAGE_REQ_CODE = 234
        const val FILE_REQ_CODE = 235
        const val AUDIO_REQ_CODE = 236

        fun checkPermissions(
            activity: AppCompatActivity,
            permissionList: Array<String>
        ): Boolean {
            // The flag starts false, so an empty list reports not granted; it becomes true only
            // after a granted entry.
            var hasAllPermissions = false
            for (permission in permissionList) {
                if (ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    // A single denied permission fails the whole list, and the entries after it
                    // are not checked.
                    return false
                } else hasAllPermissions = true
            }
            return hasAllPermissions
        }

        // True only when every permission in the list needs a rationale.
        fun shouldShowRationale(
            activity: AppCompatActivity,
            permissions: Array<String>
        ): Boolean {
            // As in checkPermissions, an empty array yields false here.
            var shouldShowRationale = false
            for (permission in permissions) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        permission
                    )
                ) {
                    // Returns as soon as the system reports that one permission needs no
                    // rationale; later entries are skipped.
                    return false
                } else shouldShowRationale = true
            }
            return shouldShowRationale
        }
    }
}
