/*
 * Shows a welcome screen with two sign-up choices. One handler opens the user sign-up screen and
 * the other opens the tasker sign-up screen, and each passes a "from" extra that names the chosen
 * role. onCreate inflates the layout through view binding, so it must run before the network
 * callback reads parentLay.
 */
package com.pritario.app.idemand.ui.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.pritario.app.idemand.app.BaseActivity
import com.pritario.app.idemand.databinding.ActivityWelcomeBinding
import com.pritario.app.idemand.ui.account.SignupActivity
import com.pritario.app.idemand.ui.account.TaskerSignupActivity
import com.pritario.app.idemand.utils.AppUtils

class WelcomeActivity : BaseActivity() {

    /**
     * Set to the activity itself in onCreate. Both click handlers use it as the Intent context, so
     * they rely on onCreate having run first.
     */
    lateinit var mContext: Context
    private lateinit var activityBinding: ActivityWelcomeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityBinding = ActivityWelcomeBinding.inflate(layoutInflater)
        setContentView(activityBinding.root)
        mContext = this
    }
    override fun onNetworkStateChanged(isConnected: Boolean) {
        val parentLay = activityBinding.parentLay
        AppUtils.showNoInternetSnack(this, parentLay, isConnected)
    }

    fun onUserClicked(view: View) {
        val intent = Intent(mContext, SignupActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        // Tags the launch with the role picked here. The tasker handler below sends "tasker" in
        // the same key instead.
        intent.putExtra("from", "user")
        startActivity(intent)
    }

    fun onTaskerClicked(view: View) {
        val intent = Intent(mContext, TaskerSignupActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        intent.putExtra("from", "tasker")
        startActivity(intent)
    }

    companion object {
        private val TAG = WelcomeActivity::class.java.simpleName
    }
}
