/*
 * Shows a selectable list of languages and applies the choice in one of two modes, picked by the
 * "from" intent extra. With "chat", the list comes from AppUtils.getLanguages off the main thread,
 * and a tap only stores a translation language code in PrefUtils. Otherwise the list is parsed
 * from the language_array resource, and a tap changes the app locale, posts the code to a profile
 * endpoint and restarts the home screen. LanguageAdapter renders the rows and calls back into
 * onItemClicked, so both classes must agree on the "chat" value and the preference key.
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

class LanguageActivity : BaseActivity(), OnClicked {
    private lateinit var binding: ActivityLanguageBinding
    lateinit var mContext: Context
    lateinit var locationAdapter: LanguageAdapter
    /**
     * In chat mode this is replaced wholesale; otherwise it is cleared and refilled. The adapter
     * keeps a reference to whichever list is current when it is built.
     */
    private var languageList = mutableListOf<LanguageModel>()
    private var resourceArray = arrayOf<String>()
    /**
     * Read once in initValues. Only the exact value "chat" switches mode; null or any other value
     * takes the locale path.
     */
    private var from: String? = null
    private lateinit var apiInterface: ApiInterface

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
    }

    private fun initView() {
        // In right-to-left locales the back arrow is turned 180 degrees so it points toward the
        // leading edge.
        if (LocaleManager.isRTL())
            binding.toolBar.btnBack.rotation = 180f
        else binding.toolBar.btnBack.rotation = 0f
        binding.toolBar.txtTitle.text = getString(R.string.change_language)

        binding.toolBar.btnBack.setOnClickListener {
            onBackPressed()
        }
        setAdapter()
    }

    private fun setAdapter() {
        if (from == "chat") {
            // Chat translation languages are loaded in the background, then bound on the main thread
            val deferred = GlobalScope.async {
                AppUtils.getLanguages(mContext)
            }
            GlobalScope.launch(Dispatchers.Main) {
                // await suspends on the main dispatcher until the background load finishes, so the
                // adapter is built only once the list is ready.
                languageList = deferred.await()
                locationAdapter = LanguageAdapter(mContext, languageList, this@LanguageActivity, from)
                binding.rvLanguage.adapter = locationAdapter
                locationAdapter.notifyDataSetChanged()
            }
        } else {
            languageList.clear()
            resourceArray = resources.getStringArray(R.array.language_array)
            for (sortType in resourceArray) {
                // An entry such as "a-b" splits into [a, b], and only the first two parts are
                // used. An entry with no dash makes index 1 throw IndexOutOfBoundsException.
                val languageModelArray = sortType.split("-")
                val languageModel = LanguageModel(languageModelArray[0], languageModelArray[1])
                languageList.add(languageModel)
            }
            locationAdapter = LanguageAdapter(mContext, languageList, this@LanguageActivity, from)
            binding.rvLanguage.adapter = locationAdapter
            locationAdapter.notifyDataSetChanged()
        }
    }

    override fun onItemClicked(obj: Any?) {
        // The cast throws ClassCastException if the adapter passes anything but a LanguageModel.
        val languageModel = obj as LanguageModel
        if (from == "chat") {
            // LanguageAdapter reads this key to mark the current row, defaulting to "en".
            PrefUtils.save("translate_language_code", languageModel.languageCode)
            finish()
        } else {
            LocaleManager.setNewLocale(mContext, languageModel.languageCode)
            val requestMap = HashMap<String, String>()
            requestMap["user_id"] = GetSet.getUserId()
            requestMap["device_token"] = AppPref.getString("device_token", "").toString()
            requestMap["language_type"] = languageModel.languageCode
            // The request is only enqueued; the activity moves on without waiting for its result.
            saveProfile(requestMap)

            val intent = Intent(mContext, HomeActivity::class.java)
            // Clearing the task drops every activity already on the back stack, so the home screen
            // starts as a new root after the locale change.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        }
    }

    private fun saveProfile(requestMap: HashMap<String, String>) {
        if (NetworkStatus.isConnected()) {
            Timber.tag(SettingsActivity.TAG).d("saveProfile: %s", Gson().toJson(requestMap))
            // Any user_type other than "user", including the empty default, is sent to the tasker
            // endpoint.
            val callSaveProfile: Call<ProfileResponse> =
                    if (PrefUtils.getString("user_type", "") == "user") {
                        apiInterface.userProfile(requestMap)
                    } else {
                        apiInterface.getTaskerProfile(requestMap)
                    }
            callSaveProfile.enqueue(object : Callback<ProfileResponse> {
                override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {
                    call.cancel()
                    Timber.tag(SettingsActivity.TAG).e("saveProfile: %s", t.message)
                }

                override fun onResponse(call: Call<ProfileResponse>, response: Response<ProfileResponse>) {
                }
            })
        } else {
            // Offline, no request is sent and only a snackbar appears; the locale change made just
            // before still applies.
            AppUtils.showNoInternetSnack(this, binding.parentLay, false)
        }
    }

    /**
     * Passes the connection flag through so the snackbar follows the current network state.
     */
    override fun onNetworkStateChanged(isConnected: Boolean) {
        AppUtils.showNoInternetSnack(this, binding.parentLay, isConnected)
    }

    companion object {
        private val TAG = LanguageActivity::class.java.simpleName
    }
}
