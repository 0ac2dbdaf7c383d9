/*
 * Lists city names with a search filter and a single selection. cityList holds the full list.
 * cityFilterList is the subset actually shown; getItemCount and binding read it, and the Filter
 * replaces it. mSelectedCityList keeps the selected name, seeded from selectedCity. A tap replaces
 * the selection and reports the name to OnClicked. Because selection is stored by name rather than
 * index, it still matches the right row after filtering shifts positions.
 */
package com.pritario.app.idemand.ui.location

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.pritario.app.idemand.R
import com.pritario.app.idemand.databinding.ItemLocationBinding
import com.pritario.app.idemand.helper.callback.OnClicked
import java.util.Locale

class LocationAdapter(
    private val mContext: Context,
    var cityList: List<String>,
    private val onClicked: OnClicked,
    var selectedCity: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    companion object {
        val TAG: String = LocationAdapter::class.java.simpleName
    }

    /**
     * Set to cityList in init, so every city is shown before any filtering.
     */
    private var cityFilterList: List<String> = ArrayList()
    /**
     * Holds at most one name, because it is cleared before each add.
     */
    private val mSelectedCityList: MutableList<String> = ArrayList()

    init {
        cityFilterList = cityList
        // An empty selectedCity leaves no row marked.
        if (!TextUtils.isEmpty(selectedCity)) {
            mSelectedCityList.add(selectedCity)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_location, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MyViewHolder) {
            val locationName = cityFilterList[position]

            if (locationName.isNotEmpty()) {
                holder.binding.txtLocation.text = locationName
                // INVISIBLE rather than GONE keeps the button's space in the row.
                holder.binding.btnSelect.visibility =
                    if (mSelectedCityList.contains(locationName)) View.VISIBLE else View.INVISIBLE

                holder.binding.locationLay.setOnClickListener {
                    // For a new city, the list is cleared and all rows redrawn to hide the old
                    // marker, then the name is added and only this row refreshed. Tapping the
                    // already selected city just reports it again without changing the selection.
                    if (!mSelectedCityList.contains(locationName)) {
                        mSelectedCityList.clear()
                        notifyDataSetChanged()
                        mSelectedCityList.add(locationName)
                        notifyItemChanged(position)
                        onClicked.onItemClicked(locationName)
                    } else {
                        onClicked.onItemClicked(locationName)
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int = cityFilterList.size

    /**
     * Each call builds a new Filter that reads cityList at filtering time.
     */
    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence): FilterResults {
                val filterResults = FilterResults()
                try {
                    // An empty query restores the full cityList.
                    if (constraint.isEmpty()) {
                        filterResults.values = cityList
                    } else {
                        // Matches are case-insensitive substrings compared in Locale.ROOT; for
                        // example "par" matches "Paris".
                        val filteredList = ArrayList<String>()
                        for (city in cityList) {
                            if (city?.lowercase(Locale.ROOT)
                                    ?.contains(constraint.toString().lowercase(Locale.ROOT)) == true
                            ) {
                                filteredList.add(city)
                            }
                        }
                        filterResults.values = filteredList
                    }
                    // Filter runs performFiltering on a worker thread and publishResults on the
                    // main thread, which sets the list before notifying.
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // Replaces the shown list with the filter result, so positions now index this
                // subset.
                cityFilterList = results?.values as ArrayList<String>
                notifyDataSetChanged()
            }
        }
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ItemLocationBinding = ItemLocationBinding.bind(itemView)
    }
}
