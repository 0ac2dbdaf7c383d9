/*
 * A full-screen loading overlay shown as a DialogFragment. onCreateDialog removes the title bar
 * and onCreateView inflates the loading layout. onStart, which runs once the dialog exists, makes
 * the window transparent and stretches it over the whole screen, so only the layout's own content
 * shows above the activity.
 */
package com.pritario.app.idemand.ui

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.pritario.app.idemand.R

class DialogLoadingProgress : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // With cancel turned off, neither the back key nor an outside tap closes the overlay,
            // so whoever shows it must dismiss it in code.
            setCancelable(false)
            val metrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
            // A transparent window background leaves the inflated layout as the only visible
            // content.
            window?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this@DialogLoadingProgress.context!!, android.R.color.transparent)))
            // Window size is set here rather than at creation because the dialog window takes its
            // final layout when shown.
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            window?.attributes = window?.attributes?.apply {
                gravity = Gravity.CENTER
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_loading, container, false)
    }
}
