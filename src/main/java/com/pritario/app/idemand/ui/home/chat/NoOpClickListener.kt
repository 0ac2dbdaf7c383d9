/*
 * Click listener whose onClick does nothing for any view.
 */
package com.pritario.app.idemand.ui.home.chat

import android.view.View

internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(view: View?) {}
}
