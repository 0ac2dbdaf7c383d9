/*
 * Runs the user's browsing journeys end to end against StubServer: home feed, category tree,
 * search, a tasker's profile and hiring, category reviews, and posting a need. Each test seeds
 * state, signs in, and launches screens from the intents the app itself started. started() takes
 * those intents in order, tap() finds rows by their visible text, and relay() runs a child screen
 * and returns its result to the parent. Assertions read both the extras sent between screens and
 * the records StubServer.state holds afterwards.
 */
package com.pritario.app.idemand.browse

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.auth.FirebaseAuth
import com.pritario.app.idemand.AppTest
import com.pritario.app.idemand.R
import com.pritario.app.idemand.ui.booking.BookingDetailsActivity
import com.pritario.app.idemand.ui.booking.HireListActivity
import com.pritario.app.idemand.ui.home.HomeActivity
import com.pritario.app.idemand.ui.home.category.CategoryFragment
import com.pritario.app.idemand.ui.home.category.SubCategoryActivity
import com.pritario.app.idemand.ui.home.category.UserServicesActivity
import com.pritario.app.idemand.ui.home.profile.tasker.ViewTaskerActivity
import com.pritario.app.idemand.ui.image.MultiImageActivity
import com.pritario.app.idemand.ui.location.SelectLocationActivity
import com.pritario.app.idemand.ui.needs.MyNeedsActivity
import com.pritario.app.idemand.ui.needs.PostNeedActivity
import com.pritario.app.idemand.ui.review.ReviewsActivity
import com.pritario.app.idemand.ui.search.SearchActivity
import com.pritario.app.idemand.ui.taskerservices.SelectCategoryActivity
import com.pritario.app.idemand.model.ServiceResponse
import com.firebase.ui.auth.SignInActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.Account
import stubs.server.Booking
import stubs.server.Line
import stubs.server.Media
import stubs.server.Review
import stubs.server.Service
import stubs.server.StubServer

/** The user's browsing jobs J14-J19: home feed, catalogue, search, a tasker's profile, reviews, posting a need. */
class BrowseTest : AppTest() {
    /**
     * The getter reads StubServer.state on every use instead of keeping one copy in the test
     * object.
     */
    private val state get() = StubServer.state

    /** Signs a user in and opens the home screen, as the login screen does; [before] sets up server data first. */
    private fun home(before: (Account) -> Unit = {}): HomeActivity {
        // The before block runs with the signed-in account before HomeActivity launches, so the
        // seeded data is present on the first load.
        before(signIn("user"))
        return launch(HomeActivity::class.java).get()
    }

    /** The next started screen of class [cls] (others started on the way are skipped). */
    private fun started(cls: Class<*>): Intent {
        var i: Intent? = null
        // Each poll takes one intent off the queue. Intents of other classes are dropped for good,
        // and a later started() call cannot see them.
        waitUntil(30) { i = nextStarted(); i?.component?.className == cls.name }
        return i!!
    }

    /**
     * The check is recursive and requires visibility at every level, so a visible TextView inside
     * a hidden parent does not count. Text must match exactly.
     */
    private fun shows(v: View, text: String): Boolean =
        v.visibility == View.VISIBLE && (v is TextView && v.text.toString() == text || v is ViewGroup && (0 until v.childCount).any { shows(v.getChildAt(it), text) })

    private fun Activity.rv(id: Int) = findViewById<RecyclerView>(id)

    /** Waits for the row of [list] showing [text] and taps it (its view [click], else the row). */
    private fun tap(list: RecyclerView, text: String, click: Int = R.id.itemLay) {
        var row: View? = null
        // Only attached child views are searched, so a row that has not been laid out or has
        // scrolled off cannot be found.
        waitUntil(30) { row = (0 until list.childCount).map { list.getChildAt(it) }.find { shows(it, text) }; row != null }
        (row!!.findViewById<View>(click) ?: row!!).performClick()
    }

    /**
     * Returns 0 while the list has no adapter, so a wait on the count keeps polling instead of
     * failing.
     */
    private fun count(list: RecyclerView) = list.adapter?.itemCount ?: 0

    /** Opens the screen [req] asks for, lets [act] use it and hands its result back to [parent]. */
    private fun <T : Activity> relay(parent: Activity, req: Intent, cls: Class<T>, act: (T) -> Unit) {
        // The child is launched with the parent's own request intent. receiveResult then matches
        // that intent against what the parent started.
        val child = launch(cls, req).get()
        act(child)
        // The result is read only after the child finishes, so the code and data it set are final.
        // Nested relay calls return results from the innermost screen outward.
        waitUntil(30) { child.isFinishing }
        shadowOf(parent).receiveResult(req, shadowOf(child).resultCode, shadowOf(child).resultIntent)
    }

    /** A completed booking of [user] with [tasker] on service [sid], reviewed with [text]. */
    private fun reviewed(user: Account, tasker: Account?, sid: String, text: String): Booking {
        // getValue throws for an unknown service id.
        val (v, x, c) = state.services.getValue(sid)
        val b = Booking(state.next("b"), "BK$text", c.type, user.id, c.id, x.id)
        // With no tasker, taskerId is set to an empty string, not left null.
        b.taskerId = tasker?.id ?: ""
        b.status = "completed"
        b.lines += Line(v.id, 1.0, v.price)
        b.d["description"] = "Job $text"
        state.bookings[b.id] = b
        // Each review is rated 4.0 and takes its text from the same argument as the booking's
        // description.
        state.reviews += Review(state.next("r"), b, 4.0, text)
        return b
    }

    @Test
    fun j14_homeFeedShowsServerItemsAndOpensThem() {
        var booking: Booking? = null
        val home = home { booking = reviewed(it, null, "v1", "kitchen") }
        // Two pages are expected in the home pager.
        assertEquals(2, home.findViewById<ViewPager>(R.id.viewPager).adapter!!.count)
        tap(home.rv(R.id.rvCategory), "Home Cleaning")
        val sub = started(SubCategoryActivity::class.java)
        // Opening from the home category list sends "category" as from.
        assertEquals(listOf("c1", "professional", "category"), listOf("category_id", "category_type", "from").map { sub.getStringExtra(it) })
        tap(home.rv(R.id.rvRecentTasks), "Job kitchen")
        assertEquals(booking!!.id, started(BookingDetailsActivity::class.java).getStringExtra("booking_id"))
        val feature = home.rv(R.id.rvFeatureCategory)
        // The feature list has two rows, and each row holds its own nested list with the same id.
        // The second row's inner list is the one that has "Repairs".
        waitUntil(30) { feature.childCount == 2 }
        tap(feature.getChildAt(1).findViewById(R.id.rvFeatureCategory), "Repairs")
        val svc = started(UserServicesActivity::class.java)
        // A feature item opens the services screen directly, sending "subcategory" as from along
        // with both ids.
        assertEquals(listOf("c2", "s3", "subcategory"), listOf("category_id", "subcategory_id", "from").map { svc.getStringExtra(it) })
    }

    @Test
    fun j15_categoriesThenSubcategoriesThenServices() {
        val home = home()
        // Setting selectedItemId switches the bottom tab the same way a user's tap does.
        home.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.menuCategory
        // the hidden home tab has a list of the same id: take the category tab's own
        var list: RecyclerView? = null
        waitUntil(30) { list = home.supportFragmentManager.fragments.firstOrNull { it is CategoryFragment }?.view?.findViewById(R.id.rvCategory); list != null }
        tap(list!!, "Home Cleaning")
        val sub = launch(SubCategoryActivity::class.java, started(SubCategoryActivity::class.java)).get()
        tap(sub.rv(R.id.rvSubCategory), "Deep Cleaning")
        val svc = started(UserServicesActivity::class.java)
        assertEquals(listOf("c1", "professional", "s1"), listOf("category_id", "category_type", "subcategory_id").map { svc.getStringExtra(it) })
        val services = launch(UserServicesActivity::class.java, svc).get()
        // The services screen must show three rows, including both titles.
        waitUntil(30) { count(services.rv(R.id.rvServices)) == 3 && texts(services).containsAll(listOf("Deep Cleaning", "Kitchen cleaning")) }
    }

    @Test
    fun j16_searchPagesAndOpensTheService() {
        @Suppress("UNCHECKED_CAST")
        (state.categories[0].subcategories[1].services as MutableList<Service>) += (1..25).map { Service("p$it", "Polish $it") }
        val home = home()
        home.findViewById<View>(R.id.btnSearch).performClick()
        val search = launch(SearchActivity::class.java, started(SearchActivity::class.java)).get()
        val list = search.rv(R.id.rvCategory)
        search.findViewById<TextView>(R.id.edtSearch).text = "polish"
        // The first page stops at 20 results.
        waitUntil(30) { count(list) == 20 }
        // Each poll scrolls further until the second page brings the count to 25, that is 20 plus
        // 5.
        waitUntil(30) { list.scrollBy(0, 2000); count(list) == 25 }
        // A new query replaces the results, so the tap below looks for "Tap repair" among the
        // fresh rows.
        search.findViewById<TextView>(R.id.edtSearch).text = "tap"
        tap(list, "Tap repair")
        val services = launch(UserServicesActivity::class.java, started(UserServicesActivity::class.java)).get()
        var row: View? = null
        waitUntil(30) { row = services.rv(R.id.rvServices).getChildAt(0); row != null }
        // the service found is the one highlighted in its list
        assertEquals(services.getColor(R.color.colorPrimary), row!!.findViewById<TextView>(R.id.txtTitle).currentTextColor)
    }

    @Test
    fun j17_taskerProfileWithPortfolioAndReviewsThenHire() {
        // The tasker offers v5, has a bio and has one portfolio image with empty bytes.
        val t = StubServer.account("tasker", "Tom Tasker", "tom@example.com")
        StubServer.tasker(t, "v5")
        t.p["about"] = "Ten years of plumbing"
        state.media["m1"] = Media("m1", t.id, "portfolio", "tap.jpg", "image/jpeg", ByteArray(0))
        val other = StubServer.account("user", "Old Client", "old@example.com")
        // Three completed bookings by another account give the profile three reviews.
        listOf("Quick fix", "On time", "Fair price").forEach { reviewed(other, t, "v5", it) }
        val user = signIn("user")
        // the hire list as the marketplace booking screen opens it
        val service = ServiceResponse.Service("v5", "Tap repair", "", "", "unit", "200", "s3", "Repairs", "", false, "", "", "1", "", false)
        val list = launch(HireListActivity::class.java, Intent(app, HireListActivity::class.java).putExtra("from", "service")
            .putExtra("category_id", "c2").putExtra("category_name", "Plumbing").putExtra("category_type", "marketplace")
            .putExtra("subcategory_id", "s3").putExtra("subcategory_name", "Repairs").putExtra("location_type", "home")
            .putExtra("location", "Chennai").putExtra("date", "2030-01-02T00:00:00.000Z").putExtra("description", "Leaking tap")
            .putExtra("service", service)).get()
        tap(list.rv(R.id.rvTaskers), "Tom Tasker")
        val view = launch(ViewTaskerActivity::class.java, started(ViewTaskerActivity::class.java)).get()
        // Waits for the bio, the name, all three reviews and at least one review text to show.
        waitUntil(30) { texts(view).containsAll(listOf("Ten years of plumbing", "Tom Tasker")) && count(view.rv(R.id.rvReviews)) == 3 &&
            texts(view).any { it in listOf("Quick fix", "On time", "Fair price") } }
        view.rv(R.id.rvImages).getChildAt(0).performClick()
        // The image viewer gets the whole portfolio list, which here has one item.
        assertEquals(1, (started(MultiImageActivity::class.java).getSerializableExtra("data") as List<*>).size)
        view.findViewById<View>(R.id.btnHire).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<View>(R.id.btnYes).performClick()
        assertFalse(sheet.isShowing) // one tap, one booking
        val details = started(BookingDetailsActivity::class.java)
        val b = state.bookings.getValue(details.getStringExtra("booking_id")!!)
        // The booking takes the signed-in user, the tasker from the profile and the description
        // sent as an extra to the hire list.
        assertEquals(listOf(user.id, t.id, "Leaking tap"), listOf(b.userId, b.taskerId, b.d["description"]))
    }

    @Test
    fun j18_reviewsOfACategoryPaged() {
        // 21 reviews are seeded on v2. That is one more than the first page of 20 can show.
        val home = home { u -> (1..21).forEach { reviewed(u, null, "v2", "Review $it") } }
        tap(home.rv(R.id.rvCategory), "Home Cleaning")
        val sub = launch(SubCategoryActivity::class.java, started(SubCategoryActivity::class.java)).get()
        sub.findViewById<View>(R.id.reviewLay).performClick()
        val req = started(ReviewsActivity::class.java)
        // The reviews screen is asked for reviews of category c1.
        assertEquals(listOf("category", "c1"), listOf(req.getStringExtra("from"), req.getStringExtra("id")))
        val reviews = launch(ReviewsActivity::class.java, req).get()
        val list = reviews.rv(R.id.rvReviews)
        waitUntil(30) { count(list) == 20 }
        // Scrolling loads the second page, which holds only the 21st review.
        waitUntil(30) { list.scrollBy(0, 2000); count(list) == 21 }
    }

    @Test
    fun j19_postANeedWithServiceDateCityAndMobileCheck() {
        val home = home()
        home.findViewById<View>(R.id.btnAdd).performClick()
        val post = launch(PostNeedActivity::class.java, started(PostNeedActivity::class.java)).get()
        post.findViewById<TextView>(R.id.edtName).text = "Fix my tap"
        post.findViewById<View>(R.id.categoryLay).performClick()
        // Category, then subcategory, then service: each screen's result is relayed to the one
        // that opened it, so the picked service reaches the post screen.
        relay(post, started(SelectCategoryActivity::class.java), SelectCategoryActivity::class.java) { cats ->
            tap(cats.rv(R.id.rvCategory), "Plumbing")
            relay(cats, started(SubCategoryActivity::class.java), SubCategoryActivity::class.java) { sub ->
                tap(sub.rv(R.id.rvSubCategory), "Repairs")
                relay(sub, started(UserServicesActivity::class.java), UserServicesActivity::class.java) { tap(it.rv(R.id.rvServices), "Tap repair") }
            }
        }
        assertEquals("Tap repair", post.findViewById<TextView>(R.id.txtCategory).text.toString())
        post.findViewById<View>(R.id.dateLay).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        post.findViewById<View>(R.id.locationLay).performClick()
        // The city row is tapped through its locationLay, the view that handles the click in that
        // list.
        relay(post, started(SelectLocationActivity::class.java), SelectLocationActivity::class.java) { tap(it.rv(R.id.rvLocation), "Chennai", R.id.locationLay) }
        post.findViewById<TextView>(R.id.edtPrice).text = "500"
        post.findViewById<TextView>(R.id.edtDescription).text = "The kitchen tap drips"
        post.findViewById<View>(R.id.btnPost).performClick()
        // no mobile number yet: the phone check runs first, then the need is posted
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnYes).performClick()
        // The phone number is set on FirebaseAuth before the sign-in screen runs. That is why the
        // relay block does nothing.
        FirebaseAuth.getInstance().signInForTest("+919876543210")
        relay(post, started(SignInActivity::class.java), SignInActivity::class.java) {}
        // Reaching the needs list shows that posting finished after the phone check.
        started(MyNeedsActivity::class.java)
        // single fails if more than one booking of type "userneeds" exists.
        val need = state.bookings.values.single { it.type == "userneeds" }
        assertEquals(listOf("Fix my tap", "v5", "Chennai", "The kitchen tap drips"), listOf(need.d["name"], need.serviceId, need.d["source_location"], need.d["description"]))
        // The typed price "500" is stored as 500.0.
        assertEquals(500.0, need.price, 0.0)
        // Only the last ten digits are checked, so the prefix the server stores is not fixed by
        // this test.
        assertTrue(state.accounts[need.userId]!!.p["mobile"].toString().endsWith("9876543210"))
    }
}
