/*
 * Finds the binding classes by reflection from the names in R.layout, calls each one's static
 * inflate with a real activity's inflater, and gathers every failure into one message.
 */
package com.pritario.app.idemand

import android.view.LayoutInflater
import com.pritario.app.idemand.ui.splash.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Every binding class inflates its layout: each bound view is there with the class the binding names. */
class LayoutsTest : AppTest() {
    @Test
    fun everyBindingInflates() {
        val inflater = launch(WelcomeActivity::class.java).get().layoutInflater
        val bindings = R.layout::class.java.fields.mapNotNull { field ->
            val name = field.name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "Binding"
            runCatching { Class.forName("com.pritario.app.idemand.databinding.$name") }.getOrNull()
        }
        // This count is fixed, so adding or removing a bound layout means changing this number.
        assertEquals(148, bindings.size)
        val failed = bindings.mapNotNull { binding ->
            val name = binding.simpleName
            // Reflection wraps an exception thrown inside inflate in InvocationTargetException, so
            // cause holds the real error.
            runCatching { binding.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) }.exceptionOrNull()?.let { "$name: ${it.cause ?: it}" }
        }
        assertTrue(failed.joinToString("\n"), failed.isEmpty())
    }
}
