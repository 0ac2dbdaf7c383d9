package com.pritario.app.idemand.ui.location

import android.content.Context
import android.graphics.Typeface
import android.text.style.CharacterStyle
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import com.pritario.app.idemand.model.PlaceAutocomplete
import java.util.ArrayList

/**
 * Adapter that handles Autocomplete requests. The result are the PlaceAutocomplete objects, representing the placeId and the text
 * that must be printed.
 */
class PlaceAutocompleteAdapter(
  val mContext: Context,
  private val itemLayout: Int,
  private val placesClient: PlacesClient?,

  private val mListener: PlaceAutoCompleteInterface?
) : ArrayAdapter<PlaceAutocomplete>(mContext, itemLayout) {
  /**
   * This list backs getCount and getItem. Every successful request replaces it with a new list.
   */
  private var resultLists: MutableList<PlaceAutocomplete> = ArrayList()

  /**
   * Bold style applied to the texts of the predictions
   */
  private val styleBold: CharacterStyle = StyleSpan(Typeface.BOLD)

  /**
   * Shows the place name and address of an entry and reports clicks on it to the listener
   */
  override fun getView(
    position: Int, convertView: View?, parent: ViewGroup
  ): View {
    // The root of itemLayout must be a TextView. Both the reused view and the inflated one are
    // cast to it.
    val view = convertView as TextView? ?: LayoutInflater.from(context).inflate(itemLayout, parent, false) as TextView
    view.text ="${getItem(position).placeName}, ${getItem(position).placeFullAddress}"
    // For example, the name "Main Street" and the address "Springfield" give "Main Street,
    // Springfield".
    val location = "${getItem(position).placeName}, ${getItem(position).placeFullAddress}"
    view.setOnClickListener {
      if (mListener != null) {
        // The listener receives the same text that the row shows.
        mListener.onPlaceClick(resultLists[position], position,location)
      }
    }
    return view
  }

  override fun getCount(): Int {
    return resultLists.size
  }

  override fun getItem(index: Int): PlaceAutocomplete {
    return resultLists[index]
  }

  /**
   * Submits an autocomplete request to the Places SDK to retrieve place predictions.
   * Each prediction becomes a PlaceAutocomplete object holding the place id and main/secondary texts.
   */
  fun getAutoComplete(input: String, token: AutocompleteSessionToken?, countryCode: String?) {
    // The bounds only bias the results toward MYLOCATIONBOUNDS. The country code is what restricts
    // them.
    val bounds = RectangularBounds.newInstance(MapsActivity.MYLOCATIONBOUNDS)
    val request = FindAutocompletePredictionsRequest.builder()
      .setLocationBias(bounds).setCountry(countryCode).setSessionToken(token).setQuery("" + input).build()
    val newResults: MutableList<PlaceAutocomplete> = ArrayList()
    // placesClient must be non-null here, or this line throws.
    placesClient!!.findAutocompletePredictions(request).addOnSuccessListener { response: FindAutocompletePredictionsResponse ->
      for (prediction in response.autocompletePredictions) {
        // toString() keeps only the characters, so the bold span does not reach the stored text.
        newResults.add(
          PlaceAutocomplete(
            prediction.placeId,
            prediction.getPrimaryText(styleBold).toString(),
            prediction.getSecondaryText(styleBold).toString()
          )
        )
      }
      // The list is refreshed only on success. A failed request leaves the views untouched.
      resultLists = newResults
      notifyDataSetChanged()
    }.addOnFailureListener(PlaceAutocompleteFailureListener)
  }

  interface PlaceAutoCompleteInterface {
    /**
     * The location is the "name, address" text shown in the clicked row.
     */
    fun onPlaceClick(placeAutocomplete: PlaceAutocomplete?, position: Int,location : String)
  }

  companion object {
    val TAG = PlaceAutocompleteAdapter::class.java.simpleName
  }
}
