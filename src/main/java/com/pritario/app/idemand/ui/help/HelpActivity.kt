/*
 * Shows help topics for the signed-in account type, fetched from the server. onCreate seeds
 * helpList with a Contact us row and passes that list to HelpAdapter before any request is made.
 * getHelps then appends the server's items after that row and tells the adapter to redraw. The
 * stored user_type picks the endpoint: exactly "user" gets the user helps, and any other value,
 * including none, gets the tasker helps.
 */
package com.pritario.app.idemand.ui.help

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.ApiClient
import com.pritario.app.idemand.api.ApiInterface
import com.pritario.app.idemand.app.BaseActivity
import com.pritario.app.idemand.databinding.ActivityHelpBinding
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.helper.connectivity.NetworkStatus
import com.pritario.app.idemand.model.HelpResponse
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.PrefUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The help pages for the account type. Row 0 is always Contact us (HelpAdapter opens
 * ContactUsActivity for it); the others open their page in WebViewActivity.
 */
class HelpActivity : BaseActivity() {

    companion object {
        val TAG: String = HelpActivity::class.java.simpleName
    }

    private lateinit var binding: ActivityHelpBinding
    private lateinit var apiInterface: ApiInterface
    private val helpList = mutableListOf<HelpResponse.Items>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHelpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        apiInterface = ApiClient.createService(ApiInterface::class.java)

        binding.toolBar.btnBack.rotation = if (LocaleManager.isRTL) 180f else 0f
        binding.toolBar.btnBack.setOnClickListener { onBackPressed() }
        binding.toolBar.txtTitle.text = getString(R.string.help)
        // Added before the request, so Contact us stays at index 0; server items are only ever
        // appended after it.
        helpList.add(HelpResponse.Items(getString(R.string.contact_us), ""))
        binding.rvHelp.layoutManager = LinearLayoutManager(this)
        binding.rvHelp.adapter = HelpAdapter(this, helpList)
        getHelps()
    }

    private fun getHelps() {
        if (NetworkStatus.isConnected) {
            val call = if (PrefUtils.getString("user_type", "") == "user") apiInterface.getUserHelps() else apiInterface.getTaskerHelps()
            call.enqueue(object : Callback<HelpResponse> {
                override fun onResponse(call: Call<HelpResponse>, response: Response<HelpResponse>) {
                    val items = response.body()?.items
                    // This needs both a 200 statusCode and a non-null items list. A null body or
                    // any other status shows a toast with the server's message, or a generic one
                    // when the body or its message is null.
                    if (response.body()?.statusCode == 200 && items != null) {
                        helpList.addAll(items)
                        binding.rvHelp.adapter?.notifyDataSetChanged()
                    } else {
                        AppUtils.makeToast(response.body()?.message ?: getString(R.string.something_went_wrong))
                    }
                }

                override fun onFailure(call: Call<HelpResponse>, t: Throwable) {
                    // A failed call is only logged, so the screen keeps just the Contact us row.
                    t.printStackTrace()
                }
            })
        } else {
            // Offline, no request is made, and this class's onNetworkStateChanged only shows the
            // snackbar; it does not call getHelps again.
            onNetworkStateChanged(false)
        }
    }

    override fun onNetworkStateChanged(isConnected: Boolean) {
        AppUtils.showNoInternetSnack(this, binding.parentLay, isConnected)
    }
}
