/*
 * Inflates every view-binding class found under app/binding on the test classpath, under AppTheme.
 * Classes are found by listing that directory, loaded by reflection and kept if they implement
 * ViewBinding. Each one is built through whichever inflate or bind method it has. Failures are
 * collected rather than stopping the loop, and one assertion at the end reports them all with the
 * number of classes tried.
 */
package com.it.swip

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {
    /**
     * Every binding class in the build inflates its layout under the app theme: bind() throws
     * when a view it binds is missing or of another class. A binding with no inflate() of its own
     * is bound by the bindings that include it, or else binds the layout named after it.
     */
    @Test
    fun everyBindingInflatesItsLayoutUnderTheAppTheme() {
        // @Config puts in a plain Application, so App's start-up work does not run; the theme
        // comes only from this wrapper.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        // getIdentifier below looks layouts up in this package, so it must be the app's own.
        assertEquals("com.it.swip", context.packageName)
        val inflater = LayoutInflater.from(context)
        // Needs the binding classes as files in a directory; File cannot take the URL of a class
        // inside a jar.
        val dir = File(javaClass.classLoader!!.getResource("app/binding")!!.toURI())
        // Keeps names such as ItemBinding.class and ItemBinding2.class. Inner classes like
        // ItemBinding$1.class match neither pattern and are dropped.
        val names = dir.list()!!.filter { it.endsWith("Binding.class") || it.matches(Regex(".*Binding\\d\\.class")) }
        // Sorting gives the failure report a fixed order.
        val classes = names.sorted().map { Class.forName("app.binding." + it.removeSuffix(".class")) }
            .filter { ViewBinding::class.java.isAssignableFrom(it) }
        // Holds the types of every public field of every binding. A binding that appears here is
        // an included layout bound through its parent.
        val included = classes.flatMap { c -> c.fields.map { it.type } }.toSet()
        val failures = mutableListOf<String>()
        for (cls in classes) {
            val inflates = cls.methods.any { it.name == "inflate" }
            // An included binding with no inflate of its own is covered by the binding that
            // includes it.
            if (!inflates && cls in included) continue
            // A fresh parent supplies layout params for the root without the root being attached
            // to it.
            val parent = FrameLayout(context)
            try {
                val binding = when {
                    // The three-argument inflate exists for ordinary layouts. The two-argument one
                    // is what merge-rooted layouts get, and it needs the parent.
                    cls.methods.any { it.name == "inflate" && it.parameterCount == 3 } ->
                        cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                            .invoke(null, inflater, parent, false)
                    cls.methods.any { it.name == "inflate" && it.parameterCount == 2 } ->
                        cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java).invoke(null, inflater, parent)
                    else -> {
                        // the layout named after it, or "<name>_header" where another binding inflates that name
                        val layout = cls.simpleName.removeSuffix("Binding")
                            .replace(Regex("(?<=[a-z0-9])([A-Z])"), "_$1").lowercase()
                        val bind = cls.getMethod("bind", View::class.java)
                        // The _header name is tried first. An id of 0 means no such layout, so it
                        // is dropped.
                        val ids = listOf(layout + "_header", layout)
                            .map { context.resources.getIdentifier(it, "layout", context.packageName) }.filter { it != 0 }
                        assertTrue("no layout $layout for ${cls.simpleName}", ids.isNotEmpty())
                        bind.invoke(null, inflater.inflate(ids.first(), parent, false))
                    }
                } as ViewBinding
                assertTrue(binding.root is View)
            } catch (e: Throwable) {
                // Reflective invoke wraps the real error, so the innermost cause is reported.
                val cause = generateSequence(e) { it.cause }.last()
                failures += "${cls.simpleName}: $cause"
            }
        }
        assertTrue("${classes.size} bindings; failed:\n" + failures.joinToString("\n"), failures.isEmpty())
    }
}
