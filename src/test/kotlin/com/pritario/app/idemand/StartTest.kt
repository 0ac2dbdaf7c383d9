/*
 * Launches SplashActivity on a fresh install and follows the first activity it starts.
 */
package com.pritario.app.idemand

import com.pritario.app.idemand.ui.account.LoginActivity
import com.pritario.app.idemand.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import stubs.server.StubServer

/** The app's start: SplashActivity fetches the app defaults, then a new install lands on the login screen. */
class StartTest : AppTest() {
    @Test
    fun newInstallReachesLogin() {
        launch(SplashActivity::class.java)
        var next = nextStarted()
        // next keeps the first intent it sees, because each nextStarted call takes one entry off
        // the queue.
        waitUntil { next = next ?: nextStarted(); next != null }
        assertEquals(LoginActivity::class.java.name, next!!.component!!.className)
        assertEquals("user", next!!.getStringExtra("from"))
        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        // Prints the login screen's texts to the test output; nothing about them is asserted.
        println("Screen reached: ${login.javaClass.simpleName}")
        texts(login).forEach { println("  $it") }
    }

    @Test
    fun defaultsWithoutCitiesStillReachLogin() {
        // Removing cities from the seeded defaults checks that the splash still routes to login
        // when that key is missing.
        StubServer.state.seed.app_defaults.remove("cities")
        launch(SplashActivity::class.java)
        var next = nextStarted()
        waitUntil { next = next ?: nextStarted(); next != null }
        assertEquals(LoginActivity::class.java.name, next!!.component!!.className)
    }
}
