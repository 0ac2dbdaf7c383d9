/*
 * Shows a list of languages in a RecyclerView and acts on the one tapped, branching on the "from"
 * value set in initValues. In the "chat" case the list comes from AppUtils.getLanguages on a
 * background coroutine, and a tap stores the language code as the translation language and closes
 * the screen. Otherwise the list is parsed from a string array, and a tap switches the app locale,
 * sends the code to the profile endpoint for the stored user type and restarts HomeActivity as a
 * fresh task.
 */
package com.pritario.app.idemand.ui.home.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.ApiClient
import com.pritario.app.idemand.api.ApiInterface
import com.pritario.app.idemand.app.BaseActivity
import com.pritario.app.idemand.databinding.ActivityLanguageBinding
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.helper.callback.OnClicked
import com.pritario.app.idemand.helper.connectivity.NetworkStatus
import com.pritario.app.idemand.model.LanguageModel
import com.pritario.app.idemand.model.ProfileResponse
import com.pritario.app.idemand.ui.home.HomeActivity
import com.pritario.app.idemand.utils.AppPref
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.GetSet
import com.pritario.app.idemand.utils.PrefUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class ChooseCountryActivity : BaseActivity(), OnClicked {

    private lateinit var binding: ActivityLanguageBinding
    lateinit var mContext: Context
    lateinit var locationAdapter: LanguageAdapter
    private lateinit var apiInterface: ApiInterface
    private var resourceArray: Array<String> = arrayOf()
    private var languageList: MutableList<LanguageModel> = arrayListOf()
    /**
     * Selects which list is built and what a tap does; it is only compared against "chat".
     */
    private var from: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLanguageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initValues()
        initView()
    }

    private fun initValues() {
        mContext = this
        from = intent.getStringExtra("from")
        apiInterface = ApiClient.createService(ApiInterface::class.java)
        from = "chat"
    }

    private fun initView() {
        // Flips the back arrow in right-to-left layouts so it points toward the start edge.
        if (LocaleManager.isRTL()) binding.toolBar.btnBack.rotation = 180F
        else binding.toolBar.btnBack.rotation = 0F
        binding.toolBar.txtTitle.text = getString(R.string.choose_country)
        binding.toolBar.btnBack.setOnClickListener { onBackPressed() }
        setAdapter()
    }

    private fun setAdapter() {
        if (from == "chat") {
            // Async builds the list on a background dispatcher, and the Main-dispatcher coroutine
            // awaits it, so the adapter and RecyclerView are only touched on the main thread.
            val result = GlobalScope.async { AppUtils.getLanguages(mContext) }
            GlobalScope.launch(Dispatchers.Main) {
                languageList = result.await()
                locationAdapter = LanguageAdapter(mContext, languageList, this@ChooseCountryActivity, from)
                binding.rvLanguage.adapter = locationAdapter
                locationAdapter.notifyDataSetChanged()
            }
        } else {
            languageList.clear()
            resourceArray = resources.getStringArray(R.array.language_array)
            for (location in resourceArray) {
                // Each array entry must contain a hyphen: an entry such as "A-b" gives "A" and "b"
                // as the first and second constructor arguments, while an entry without a hyphen
                // makes values[1] throw.
                val values = location.split("-")
                val languageModel = LanguageModel(values[0], values[1])
                languageList.add(languageModel)
            }
            locationAdapter = LanguageAdapter(mContext, languageList, this, from)
            binding.rvLanguage.adapter = locationAdapter
            locationAdapter.notifyDataSetChanged()
        }
    }

    override fun onItemClicked(obj: Any?) {
        // Assumes the adapter passes a LanguageModel; any other object throws ClassCastException.
        val languageModel = obj as LanguageModel
        if (from == "chat") {
            PrefUtils.save("translate_language_code", languageModel.languageCode)
            finish()
        } else {
            // The locale changes before the request is built, even when saveProfile finds no
            // connection and sends nothing.
            LocaleManager.setNewLocale(mContext, languageModel.languageCode)
            val requestMap = HashMap<String, String>()
            requestMap["user_id"] = GetSet.getUserId()
            requestMap["device_token"] = AppPref.getString("device_token", "").toString()
            requestMap["language_type"] = languageModel.languageCode
            saveProfile(requestMap)
            val intent = Intent(mContext, HomeActivity::class.java)
            // Clearing the task leaves HomeActivity as the only screen, so Back does not return
            // here; the enqueued profile request is not tied to this activity finishing.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        }
    }

    private fun saveProfile(requestMap: HashMap<String, String>) {
        if (NetworkStatus.isConnected()) {
            Timber.tag(SettingsActivity.TAG).d("saveProfile: %s", Gson().toJson(requestMap))
            val loginCall: Call<ProfileResponse>
            // Only a stored user_type of "user" picks userProfile; any other value, including the
            // empty default, picks getTaskerProfile.
            if (PrefUtils.getString("user_type", "") == "user") {
                loginCall = apiInterface.userProfile(requestMap)
            } else {
                loginCall = apiInterface.getTaskerProfile(requestMap)
            }
            loginCall.enqueue(object : Callback<ProfileResponse> {
                override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
                    call.cancel()
                    Timber.tag(SettingsActivity.TAG).e("saveProfile: %s", t.message)
                }

                override fun onResponse(
                    call: Call<ProfileResponse>,
                    response: Response<ProfileResponse>
                ) {
                }
            })
        } else AppUtils.showNoInternetSnack(this, binding.parentLay, false)
    }

    override fun onNetworkStateChanged(isConnected: Boolean) {
        // Passes the new state straight to the same snack helper that saveProfile calls with false
        // when offline.
        AppUtils.showNoInternetSnack(this, binding.parentLay, isConnected)
    }

    companion object {
        private val TAG = LanguageActivity::class.simpleName
    }
}
