/*
 * Lists the tasker's services for one category, which comes from the launching intent, and lets
 * the tasker open each service to edit or delete it. onCreate reads the extras, then builds the
 * views and adapter, then fetches services through IDemandViewModel into serviceList, the same
 * mutable list the adapter displays. A tap stores the row index in selectedPosition and starts
 * AddPriceActivity for a result. onActivityResult then updates that row's price or removes it.
 * When the last service is removed, it returns to MyCategoryActivity.
 */
package com.pritario.app.idemand.ui.taskerservices

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.ApiClient
import com.pritario.app.idemand.api.ApiInterface
import com.pritario.app.idemand.app.BaseActivity
import com.pritario.app.idemand.databinding.ActivityMyServicesBinding
import com.pritario.app.idemand.helper.EqualSpacingItemDecoration
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.helper.callback.OnItemClicked
import com.pritario.app.idemand.helper.connectivity.NetworkStatus
import com.pritario.app.idemand.livedata.IDemandViewModel
import com.pritario.app.idemand.model.ServiceResponse
import com.pritario.app.idemand.ui.DialogLoadingProgress
import com.pritario.app.idemand.utils.AppUtils
import com.pritario.app.idemand.utils.GetSet

class MyServicesActivity : BaseActivity(), OnItemClicked {

    private lateinit var binding: ActivityMyServicesBinding
    private lateinit var apiInterface: ApiInterface
    private lateinit var homeViewModel: IDemandViewModel
    private lateinit var mContext: Context
    private var from: String? = null
    private var type: String? = null
    private var categoryId: String? = null
    private var categoryImage: String? = null
    private var categoryName: String? = null
    private var categoryType: String? = null
    private var dialogLoading: DialogLoadingProgress? = null
    private var serviceList: MutableList<ServiceResponse.Service> = mutableListOf()
    private var adapter: MyServicesAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_services)
        binding = ActivityMyServicesBinding.inflate(layoutInflater)
        // The binding's root replaces the layout set just above, so every view is reached through
        // binding.
        setContentView(binding.root)
        // initValues must run first: initView reads categoryName for the title, and
        // getServiceItems reads categoryId.
        initValues()
        initView()
        getServiceItems()
    }

    private fun initValues() {
        mContext = this
        apiInterface = ApiClient.createService(ApiInterface::class.java)
        homeViewModel = ViewModelProvider(this)[IDemandViewModel::class.java]
        // Each extra is optional; a missing one stays null, and a null categoryId is sent as an
        // empty string in the request.
        if (intent.hasExtra("from")) from = intent.getStringExtra("from")
        if (intent.hasExtra("type")) type = intent.getStringExtra("type")
        // Name, image and type are read only when category_id is present, and are later forwarded
        // unchanged to AddPriceActivity.
        if (intent.hasExtra("category_id")) {
            categoryId = intent.getStringExtra("category_id")
            categoryName = intent.getStringExtra("category_name")
            categoryImage = intent.getStringExtra("category_image")
            categoryType = intent.getStringExtra("category_type")
        }
    }

    private fun initView() {
        // In right-to-left locales the back arrow is turned around so it points the other way.
        if (LocaleManager.isRTL()) {
            binding.toolBar.btnBack.rotation = 180f
        } else {
            binding.toolBar.btnBack.rotation = 0f
        }
        binding.nullLay.txtNull.text = getString(R.string.service_not_found)
        dialogLoading = DialogLoadingProgress()
        binding.toolBar.btnBack.setOnClickListener { onBackPressed() }
        binding.toolBar.txtTitle.text = categoryName ?: ""
        binding.swipeRefreshLay.setOnRefreshListener { getServiceItems() }
        setAdapter()
        // The spinner starts on, so the first fetch also counts as a refresh and the list is
        // cleared before items are added.
        setSwipeRefresh(true)
    }

    /**
     * -1 means no row is waiting for a result from AddPriceActivity.
     */
    private var selectedPosition = -1

    private fun setAdapter() {
        // Decorations are added only when the adapter is first built, so calling this again just
        // redraws instead of stacking extra spacing and dividers.
        if (adapter == null) {
            adapter = MyServicesAdapter(this, serviceList, this, from?:"", "")
            binding.rvServices.addItemDecoration(
                EqualSpacingItemDecoration(
                    resources.getDimension(R.dimen.activity_horizontal_margin).toInt(),
                    EqualSpacingItemDecoration.VERTICAL
                )
            )
            val dividerItemDecoration =
                DividerItemDecoration(binding.rvServices.context, (binding.rvServices.layoutManager as LinearLayoutManager).orientation)
            // If the divider drawable cannot be loaded, the error is only printed and the divider
            // keeps its default drawable.
            try {
                val drawable = ContextCompat.getDrawable(this, R.drawable.divider)!!
                dividerItemDecoration.setDrawable(drawable)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            binding.rvServices.addItemDecoration(dividerItemDecoration)
            binding.rvServices.adapter = adapter
            adapter?.notifyDataSetChanged()
        } else {
            adapter?.notifyDataSetChanged()
        }
    }

    private fun getServiceItems() {
        if (NetworkStatus.isConnected()) {
            homeViewModel.getTaskerAllServices(categoryId?:"", "").observe(this) {
                if (it != null) {
                    when(it.statusCode){
                        200 -> {
                            // On a pull-to-refresh the old rows are dropped before the new ones
                            // are added, so the same services are not listed twice.
                            if (binding.swipeRefreshLay.isRefreshing) serviceList.clear()
                            serviceList.addAll(it.serviceList)
                            adapter?.notifyDataSetChanged()
                        }
                        400 -> { AppUtils.makeToast(it.message.toString()) }
                        // An unauthorised response shows the server message and then logs the user
                        // out.
                        401 -> {
                            AppUtils.makeToast(it.message.toString())
                            GetSet.logout(this)
                        }
                        else -> AppUtils.makeToast(getString(R.string.something_went_wrong))
                    }
                }
                // These run after every emission, even a null or failed one, so the empty
                // placeholder and the spinner always match the current list.
                setNullLay()
                setSwipeRefresh(false)
            }
        } else {
            // Offline, the list is left as it is; only the no-internet snackbar is shown and the
            // spinner is stopped.
            onNetworkStateChanged(false)
            setSwipeRefresh(false)
        }
    }

    private fun setNullLay() {
        binding.nullLay.parentLay.visibility = if (serviceList.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun setSwipeRefresh(isRefresh: Boolean) {
        binding.swipeRefreshLay.isRefreshing = isRefresh
    }

    override fun onNetworkStateChanged(isConnected: Boolean) {
        AppUtils.showNoInternetSnack(this, binding.parentLay, isConnected)
    }

    override fun onItemClicked(obj: Any?, type: String, position: Int) {
        // The position is kept so the result can be applied to the same row. The extras carry the
        // category data received here plus this service's fields.
        selectedPosition = position
        val item = obj as ServiceResponse.Service
        val intent = Intent(this, AddPriceActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        intent.putExtra("from", "my_service")
        intent.putExtra("category_id", categoryId)
        intent.putExtra("category_name", categoryName)
        intent.putExtra("category_image", categoryImage)
        intent.putExtra("category_type", categoryType)
        intent.putExtra("subcategory_id", item.subCategoryId)
        intent.putExtra("subcategory_name", item.subCategoryName)
        intent.putExtra("subcategory_image", item.subCategoryImage)
        intent.putExtra("service_id", item.serviceId)
        intent.putExtra("service_name", item.serviceName)
        intent.putExtra("service_image", item.serviceImage)
        intent.putExtra("service_price", item.servicePrice)
        intent.putExtra("pricing_type", item.servicePricing)
        startActivityForResult(intent, 200)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result is applied only for request 200, RESULT_OK, non-null data and a stored
        // position; anything else is ignored.
        if ((requestCode == 200) && (resultCode == Activity.RESULT_OK) && (data != null) && (selectedPosition != -1)) {
            if (data.getStringExtra("type") == "edit") {
                // An edit replaces only the price; the !! throws if the result has no
                // service_price.
                serviceList[selectedPosition].servicePrice = data.getStringExtra("service_price")!!
                adapter?.notifyItemChanged(selectedPosition)
            }
            else if (data.getStringExtra("type") == "delete") {
                // After removal the rows below shift up. For example, deleting index 1 of 4 leaves
                // 3 items, and the rows from index 1 on are rebound with their new positions.
                serviceList.removeAt(selectedPosition)
                adapter?.notifyItemRemoved(selectedPosition)
                adapter?.notifyItemRangeChanged(selectedPosition, serviceList.size)
                // The index is cleared so a stale position is not reused by a later result.
                selectedPosition = -1
                // Deleting the last service leaves nothing to show, so the screen brings
                // MyCategoryActivity forward, passes on the same "from" value, and closes itself.
                if (serviceList.size == 0) {
                    val intent = Intent(this, MyCategoryActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    intent.putExtra("from", from)
                    startActivity(intent)
                    finish()
                }
            }
        }
    }

    companion object {
        private val TAG: String = MyServicesActivity::class.java.simpleName
    }
}
