package com.ixdezo.tv.ui.settings

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.settings.language.LanguageDialogFragment
import com.ixdezo.tv.ui.splashscreen.SplashActivity
import dagger.hilt.internal.GeneratedComponentManager
import live.LiveBackendRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The settings screen, injected by the application component: its cards, and the language
 * choice it opens: another language applied is kept and restarts the app. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    @get:Rule
    val backend = LiveBackendRule()

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun texts(view: View) = views(view).filterIsInstance<TextView>().map { it.text.toString() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theSettingsCardsShowAndLanguageOpensTheLanguageChoice() {
        val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val settings = SettingsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, settings).commitNow()
        idle()

        val shown = texts(settings.requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf("Settings", "Language", "Speed test")))

        views(settings.requireView()).first { it is TextView && it.text.toString() == "Language" }.let { card ->
            generateSequence(card) { it.parent as? View }.first { it.isClickable }.performClick()
        }
        idle()
        val dialog = settings.childFragmentManager.fragments.filterIsInstance<LanguageDialogFragment>().single()
        idle()
        val languages = texts(dialog.requireView())
        assertTrue(languages.toString(), languages.containsAll(listOf("Українська", "English")))

        // Another language, applied, is kept and the app restarts at its splash.
        views(dialog.requireView()).first { it is TextView && it.text.toString() == "Українська" }.performClick()
        idle()
        val apply = views(dialog.requireView()).first { it is TextView && it.text.toString() == "Apply" }
        assertTrue(apply.isEnabled)
        apply.performClick()
        idle()
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, restart.component?.className)
        assertEquals("LANGUAGE_CHANGED", restart.getStringExtra("Restart.Reason"))
        assertEquals("uk", component.data.languageProvider.currentLocale().language)
    }
}
