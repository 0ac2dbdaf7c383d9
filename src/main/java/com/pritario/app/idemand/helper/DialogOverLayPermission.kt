/*
 * Both buttons first record the checkbox choice; Allow then also opens this package's overlay
 * permission screen before dismissing. A write happens only when the box is checked, and it always
 * writes false, so an unchecked box never undoes an earlier "don't ask again".
 */
package com.pritario.app.idemand.helper

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.pritario.app.idemand.databinding.DialogOverlayPermissionBinding

/**
 * Asks for the draw-over-other-apps permission. Allow opens the system setting; "don't ask again"
 * stores popup_window_permission=false in the "SavedPref" file that HomeActivity reads.
 */
class DialogOverLayPermission : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogOverlayPermissionBinding.inflate(inflater, container, false)
        binding.btnAllow.setOnClickListener {
            saveChoice(binding.btnDontAsk.isChecked)
            // The package: Uri opens this app's entry directly instead of the list of all apps.
            startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + requireContext().packageName)))
            dismiss()
        }
        binding.btnDeny.setOnClickListener {
            saveChoice(binding.btnDontAsk.isChecked)
            dismiss()
        }
        return binding.root
    }

    private fun saveChoice(dontAsk: Boolean) {
        // apply writes to disk in the background, but the new value is visible at once to readers
        // of the same preferences file.
        if (dontAsk) requireContext().applicationContext.getSharedPreferences("SavedPref", Context.MODE_PRIVATE)
            .edit().putBoolean("popup_window_permission", false).apply()
    }
}
