package com.it.swip

import android.view.LayoutInflater
import org.robolectric.RuntimeEnvironment
import app.binding.ActivityBankCardsBinding
import android.app.Application
import android.view.ContextThemeWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {
    @Test
    fun appResourcesLoadAndALayoutInflatesIntoItsBinding() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        assertEquals("com.it.swip", context.packageName)
        val binding = ActivityBankCardsBinding.inflate(LayoutInflater.from(context))
        assertNotNull(binding.addCard)
        assertNotNull(binding.recyclerView)
        assertEquals(R.id.toolbar, binding.toolbar.id)
    }
}
