/*
 * Shows a contact form pre-filled from the name, email and mobile held in GetSet, checks the
 * fields when onSendClicked runs, and posts them to the server through ApiInterface. onCreate must
 * inflate the binding and create apiInterface before initView or onSendClicked can use them. A
 * reply counts as success only when HTTP 200 carries a body whose status_code is 200; the screen
 * then shows a toast and closes. HTTP 401 logs the user out, and every other outcome leaves the
 * form open with no message.
 */
package com.pritario.app.idemand.ui.help

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.ApiClient
import com.pritario.app.idemand.api.ApiInterface
import com.pritario.app.idemand.app.BaseActivity
import com.pritario.app.idemand.databinding.ActivityContactUsBinding
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.GetSet
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ContactUsActivity : BaseActivity() {

    companion object {
        val TAG = ContactUsActivity::class.java.simpleName
    }

    lateinit var mContext: Context
    lateinit var apiInterface: ApiInterface

    private lateinit var binding: ActivityContactUsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContactUsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mContext = this
        apiInterface = ApiClient.createService(ApiInterface::class.java)
        initView()
    }

    private fun initView() {

        // The back arrow is turned 180 degrees in right-to-left locales so that it points the
        // other way.
        if (LocaleManager.isRTL) {
            binding.toolBar.btnBack.rotation = 180f
        } else {
            binding.toolBar.btnBack.rotation = 0f
        }

        binding.toolBar.txtTitle.text = getString(R.string.contact_us)

        // Assigning the array replaces any filters already on the field, so AppUtils.EMAIL_FILTER
        // becomes the only one.
        binding.edtEmail.filters = arrayOf(AppUtils.EMAIL_FILTER)
        binding.edtName.text = Editable.Factory.getInstance().newEditable(GetSet.name)
        binding.edtEmail.text = Editable.Factory.getInstance().newEditable(GetSet.email)
        binding.edtMobile.text = Editable.Factory.getInstance().newEditable(GetSet.mobile)

        binding.toolBar.btnBack.setOnClickListener { onBackPressed() }

    }

    /**
     * The checks run in a fixed order and stop at the first failure, so only one field shows an
     * error at a time. For example, the name "Al" (2 characters) fails the length check and the
     * email field is not checked yet. Mobile and message are only checked for being empty.
     */
    fun onSendClicked(view: View) {

        if (TextUtils.isEmpty(binding.edtName.text)) {
            binding.edtName.error = getString(R.string.enter_name)
        } else if (binding.edtName.text.toString().length < 3) {
            binding.edtName.error = getString(R.string.name_minimum_characters)
        } else if (TextUtils.isEmpty(binding.edtEmail.text)) {
            binding.edtEmail.error = getString(R.string.enter_email)
        } else if (!AppUtils.isValidEmail(binding.edtEmail.text.toString())) {
            binding.edtEmail.error = getString(R.string.enter_valid_email)
        } else if (TextUtils.isEmpty(binding.edtMobile.text)) {
            binding.edtMobile.error = getString(R.string.enter_mobile_number)
        } else if (TextUtils.isEmpty(binding.edtMessage.text)) {
            binding.edtMessage.error = getString(R.string.enter_message)
        } else {
            callContactUs()
        }

    }

    private fun callContactUs() {

        // These keys are the form fields sent to the server, and the user id is sent as a string.
        val map = HashMap<String, String>()
        map["user_id"] = GetSet.getUserId().toString()
        map["name"] = binding.edtName.text.toString()
        map["email"] = binding.edtEmail.text.toString()
        map["mobile"] = binding.edtMobile.text.toString()
        map["description"] = binding.edtMessage.text.toString()


        val call = apiInterface.sendContactUs(map)
        call.enqueue(object : Callback<HashMap<String, String>> {
            override fun onResponse(
                call: Call<HashMap<String, String>>,
                response: Response<HashMap<String, String>>
            ) {
                if (response.code() == 200) {

                    if (response.body() != null) {
                        val map = response.body()
                        if (map != null) {
                            // status_code arrives as a string in the response map and must convert
                            // with toInt to 200.
                            if (map["status_code"] != null && map["status_code"]!!.toInt() == 200) {
                                AppUtils.makeToast(getString(R.string.mail_send_successfully))
                                finish()
                                // Returning here skips the 401 check below.
                                return
                            }
                        }
                    }
                }

                // This point is also reached on a 200 reply that is not a success, but only 401
                // leads to logout.
                if (response.code() == 401) {
                    GetSet.logout(this@ContactUsActivity)
                }
            }

            // On a network or parsing failure the only action is a printed stack trace, so the
            // user sees nothing.
            override fun onFailure(call: Call<HashMap<String, String>>, t: Throwable) {
                call.cancel()
                t.printStackTrace()
            }
        })
    }

    /**
     * Passes each connectivity change to AppUtils.showNoInternetSnack, anchored on parentLay.
     */
    override fun onNetworkStateChanged(isConnected: Boolean) {
        AppUtils.showNoInternetSnack(this, binding.parentLay, isConnected)
    }

}
