/*
 * Lists AdminData.cityList through LocationAdapter, filters it as the search text changes, and
 * returns the tapped city to the caller. An adapter data observer drives the empty-state layout,
 * so it follows every change the adapter reports through notifyDataSetChanged. setNullLay is also
 * called once directly for the initial list.
 */
package com.pritario.app.idemand.ui.location

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pritario.app.idemand.R
import com.pritario.app.idemand.api.AdminData
import com.pritario.app.idemand.app.BaseActivity
import com.pritario.app.idemand.databinding.ActivitySelectLocationBinding
import com.pritario.app.idemand.helper.LocaleManager
import com.pritario.app.idemand.helper.callback.OnClicked
import com.pritario.app.idemand.utils.AppUtils

/**
 * The city picker used when live tracking is off: the admin's city list, searchable, with the
 * caller's current city (extra location) marked. A tap returns RESULT_OK with extra location, and
 * the lat/lon the caller passed, if any.
 */
class SelectLocationActivity : BaseActivity(), OnClicked {

    companion object {
        val TAG: String = SelectLocationActivity::class.java.simpleName
    }

    private lateinit var binding: ActivitySelectLocationBinding
    private lateinit var adapter: LocationAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectLocationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolBar.btnBack.rotation = if (LocaleManager.isRTL) 180f else 0f
        binding.toolBar.btnBack.setOnClickListener { onBackPressed() }
        binding.toolBar.txtTitle.text = getString(R.string.select_your_location)
        binding.nullLay.txtNull.text = getString(R.string.no_data_found)

        // Some callers lowercase the current text, so it is matched to the list ignoring case.
        val location = intent.getStringExtra("location").orEmpty()
        // If no city matches, the raw extra itself is passed as the selected value.
        val selected = AdminData.cityList.find { it.equals(location, true) } ?: location
        adapter = LocationAdapter(this, AdminData.cityList, this, selected)
        binding.rvLocation.layoutManager = LinearLayoutManager(this)
        binding.rvLocation.adapter = adapter
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = setNullLay()
        })
        setNullLay()

        binding.edtSearch.doAfterTextChanged {
            binding.btnClear.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
            // The filter runs on every edit, including the clear button's, so clearing the box
            // runs it with an empty string.
            adapter.filter.filter(it.toString())
        }
        // Hidden at the start because doAfterTextChanged only fires on later edits.
        binding.btnClear.visibility = View.GONE
        binding.btnClear.setOnClickListener { binding.edtSearch.text?.clear() }
    }

    private fun setNullLay() {
        binding.nullLay.parentLay.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
    }

    override fun onItemClicked(obj: Any?) {
        val intent = Intent()
        // The city goes back as the tapped item's toString text.
        intent.putExtra("location", obj.toString())
        // lat and lon are echoed only when the caller sent lat. lon is then read with 0.0 as its
        // default.
        if (this.intent.hasExtra("lat")) {
            intent.putExtra("lat", this.intent.getDoubleExtra("lat", 0.0))
            intent.putExtra("lon", this.intent.getDoubleExtra("lon", 0.0))
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onNetworkStateChanged(isConnected: Boolean) {
        AppUtils.showNoInternetSnack(this, binding.parentLay, isConnected)
    }
}
