/*
 * Helpers shared by the account tests, built on AppTest's looper and server setup. next drains
 * started intents until one of the wanted class appears, and follow opens that screen with
 * Robolectric. type, tap and tapLink act on views by id, and tapRow and find search the view tree
 * by text. answerFor runs a child screen that was started for a result and hands its result back.
 */
package com.pritario.app.idemand.account

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pritario.app.idemand.AppTest
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Shared steps of the start-and-account tests: follow the screens the app starts, type, tap. */
abstract class AccountBase : AppTest() {
    /** Waits until the app starts an activity of [cls] (skipping others) and returns its intent. */
    fun <T : Activity> next(cls: Class<T>, seconds: Long = 10): Intent {
        var found: Intent? = null
        // Intents of other classes are dropped, and once a match is found, later unrelated intents
        // don't replace it.
        waitUntil(seconds) { found = nextStarted()?.takeIf { it.component?.className == cls.name } ?: found; found != null }
        return found!!
    }

    fun <T : Activity> open(cls: Class<T>, intent: Intent): T = Robolectric.buildActivity(cls, intent).setup().get()

    /** Opens the next screen of [cls] the app starts. */
    fun <T : Activity> follow(cls: Class<T>): T = open(cls, next(cls))

    fun type(a: Activity, id: Int, text: String) { a.findViewById<TextView>(id).text = text }

    fun tap(a: Activity, id: Int) { a.findViewById<View>(id).performClick() }

    /** Taps the link inside a text view (a ClickableSpan). */
    fun tapLink(a: Activity, id: Int) {
        val tv = a.findViewById<TextView>(id)
        (tv.text as Spanned).getSpans(0, tv.text.length, ClickableSpan::class.java).first().onClick(tv)
    }

    /** Taps the list row that shows [text] (its first view with a click listener). */
    fun tapRow(root: View, text: String) {
        var row: View = find(root, text) ?: error("no view shows '$text'")
        // Climbs up to the direct child of the RecyclerView, which is the root view of the row.
        while (row.parent !is RecyclerView) row = row.parent as View
        // Throws when nothing in the row has a click listener.
        clickable(row)!!.performClick()
    }

    /**
     * Searches depth first and checks the view itself before its children.
     */
    private fun clickable(v: View): View? = if (v.hasOnClickListeners()) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { clickable(g.getChildAt(it)) } }

    fun find(v: View, text: String): TextView? = when {
        v is TextView && v.text.toString() == text -> v
        // Depth first, matching the whole text exactly; unlike texts, it also searches hidden
        // views.
        v is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { find(v.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /** Waits until [a] shows [text]. */
    fun waitText(a: Activity, text: String) = runCatching { waitUntil { find(a.window.decorView, text) != null } }
        .getOrElse { error("'$text' not on ${a.javaClass.simpleName}, which shows ${texts(a)}") }

    /**
     * Returns the latest toast of the whole test, so an earlier toast with the same text also
     * satisfies a wait.
     */
    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** Runs the screen [a] started for a result (a stand-in's screen) and hands its result back to [a]. */
    fun answerFor(a: Activity) {
        val req = shadowOf(a).nextStartedActivityForResult
        val cls = Class.forName(req.intent.component!!.className).asSubclass(Activity::class.java)
        // Only create runs on the child, so its onCreate must set the result for anything to be
        // handed back.
        val child = Robolectric.buildActivity(cls, req.intent).create().get()
        shadowOf(a).receiveResult(req.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
    }
}
