/*
 * Exercises the app's location flows under Robolectric: picking a city from the edit-profile
 * screen, searching places on the map screen, and following another account's position sent over
 * the socket relay. Each test signs in through AppTest, launches screens and then drains the
 * intents the app started with others(). That helper runs any Dexter permission screen so the
 * app's request can complete, and returns the remaining intents for the test to check. grant()
 * must run before the map screen starts, because the permission screen can only report what the
 * shadow application already holds. The @After hook disconnects both the test's own socket and the
 * app's SocketIO instance, so no connection carries into the next test.
 */
package com.pritario.app.idemand.location

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.github.nkzawa.socketio.client.IO
import com.github.nkzawa.socketio.client.Socket
import com.karumi.dexter.DexterActivity
import com.pritario.app.idemand.AppTest
import com.pritario.app.idemand.R
import com.pritario.app.idemand.helper.SocketIO
import com.pritario.app.idemand.ui.home.profile.EditProfileActivity
import com.pritario.app.idemand.ui.location.MapsActivity
import com.pritario.app.idemand.ui.location.SelectLocationActivity
import com.pritario.app.idemand.api.AdminData
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** Location jobs: the city list, place search on the map screen (its map never becomes ready here), tracking. */
class LocationTest : AppTest() {
    /**
     * Only the tracking test opens this connection; elsewhere it stays null, which the ?. call in
     * close() tolerates.
     */
    private var socket: Socket? = null

    @After
    fun close() {
        socket?.disconnect()
        SocketIO.getInstance(app)?.disconnect()
    }

    /** Starts the permission screens the app asked for (location granted); returns the other started intents. */
    private fun others(): List<Intent> = generateSequence { nextStarted() }.toList().filter {
        // Intents for any other screen are kept in the returned list; a Dexter intent is consumed
        // here and filtered out.
        if (it.component?.className != DexterActivity::class.java.name) return@filter true
        // Running the Dexter activity through setup() lets it answer the app's permission request
        // from the granted state; dropping the intent unrun would leave that request unanswered.
        Robolectric.buildActivity(DexterActivity::class.java, it).setup()
        false
    }

    /** Location granted. */
    private fun grant() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    }

    @Test
    fun profilePicksACityFromTheList() {
        signIn("user")
        val edit = launch(EditProfileActivity::class.java).get()
        waitUntil { AdminData.cityList.isNotEmpty() }
        val field = edit.findViewById<TextView>(R.id.edtLocation)
        // The field is driven with a raw down-then-up touch pair at (1,1) rather than
        // performClick, so touch handling on the field sees a complete gesture.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        // single() also asserts that exactly one non-permission screen was started by the touch.
        val open = others().single()
        assertEquals(SelectLocationActivity::class.java.name, open.component?.className)
        val pick = launch(SelectLocationActivity::class.java, open).get()
        pick.findViewById<TextView>(R.id.edtSearch).text = "mum"
        // Filtering is asynchronous; Mumbai present and Chennai gone together show that the text
        // "mum" narrowed the list.
        waitUntil { texts(pick).contains("Mumbai") && !texts(pick).contains("Chennai") }
        pick.findViewById<View>(R.id.locationLay).performClick()
        val result = shadowOf(pick).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(pick).resultCode)
        // The picker's result goes back to the edit screen paired with the original request
        // intent; Robolectric does not deliver it on its own.
        shadowOf(edit).receiveResult(open, Activity.RESULT_OK, result)
        assertEquals("Mumbai", field.text.toString())
    }

    @Test
    fun mapScreenSearchesPlacesAndReturnsThePickedOne() {
        signIn("user")
        grant()
        val maps = launch(MapsActivity::class.java, Intent(app, MapsActivity::class.java).putExtra("from", "booking")).get()
        // Runs the permission requests the map screen makes as it starts.
        others()
        maps.binding.searchLay.edtSearch.setText("Marina")
        val list = maps.binding.searchLay.edtSearch.adapter
        waitUntil { list.count > 0 }
        // Clicking the view the adapter builds for position 0 picks the first suggestion, the same
        // path a tap on the dropdown takes.
        list.getView(0, null, FrameLayout(maps)).performClick()
        waitUntil { maps.selectedLocation != null }
        // Picking a place may start further permission screens; they are drained before the
        // assertions.
        others()
        assertEquals(maps.selectedLocation, maps.binding.searchLay.edtSearch.text.toString())
        // The share button's handler is called directly with the button; the result intent is then
        // read from the shadow.
        maps.onShareClicked(maps.binding.btnShare)
        assertEquals(Activity.RESULT_OK, shadowOf(maps).resultCode)
        assertEquals(maps.selectedLocation, shadowOf(maps).resultIntent.getStringExtra("location"))
    }

    @Test
    fun userTracksTheTaskerOverTheRelay() {
        val tasker = StubServer.account("tasker", "Tina Tasker", "tina@example.com")
        signIn("user")
        grant()
        // forceNew gives the test a connection of its own, separate from the app's shared SocketIO
        // instance; the relay address comes from the idemand.socket_url system property.
        socket = IO.socket(System.getProperty("idemand.socket_url"), IO.Options().apply { forceNew = true }).apply { connect() }
        waitUntil { socket!!.connected() }
        // The coordinates are posted as strings; the map screen is expected to end up holding them
        // as the doubles 13.05 and 80.2824.
        socket!!.emit("sendMessage", JSONObject().put("type", "postLocation").put("user_id", tasker.id)
            .put("lat", "13.05").put("lon", "80.2824").put("location", "Marina Beach"))
        val maps = launch(MapsActivity::class.java, Intent(app, MapsActivity::class.java).putExtra("from", "track")
            .putExtra("tasker_id", tasker.id).putExtra("location_type", "home").putExtra("location", "T Nagar")
            .putExtra("lat", 13.0418).putExtra("lon", 80.2341)).get()
        others()
        // what the map-ready step starts (SetUpMapSuccessListener); the renderer never gets there here
        maps.getLocationJob = maps.getLocationJob()
        // A longer wait bound than the default, since the position has to travel through the relay
        // before lat changes.
        waitUntil(20) { maps.lat == 13.05 }
        assertEquals(80.2824, maps.lng, 0.0)
    }
}
