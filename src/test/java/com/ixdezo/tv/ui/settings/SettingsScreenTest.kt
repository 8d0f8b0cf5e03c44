package com.ixdezo.tv.ui.settings

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ixdezo.tv.R
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.settings.language.LanguageDialogFragment
import com.ixdezo.tv.ui.settings.preferences.chooser.SettingChooserState
import com.ixdezo.tv.ui.settings.preferences.startpage.StartPageDialog
import com.ixdezo.tv.ui.settings.preferences.startpage.StartPageOption
import com.ixdezo.tv.ui.settings.preferences.trailer.AutoPlayTrailerChooseDialog
import com.ixdezo.tv.ui.settings.preferences.trailer.AutoPlayTrailerMode
import kotlinx.coroutines.runBlocking
import com.ixdezo.tv.ui.splashscreen.SplashActivity
import dagger.hilt.internal.GeneratedComponentManager
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import live.LiveBackendRule
import live.focused
import live.press
import live.idleUntil
import live.click
import live.shown
import live.openFromSideMenu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import androidx.leanback.widget.ImageCardView
import android.widget.FrameLayout
import preference.PreferenceItem
import preference.PreferencePresenter

/** The settings screen, opened from the home's menu: its cards, and the language
 * choice it opens: another language applied is kept and restarts the app. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun texts(view: View) = views(view).filterIsInstance<TextView>().map { it.text.toString() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private val component get() = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent

    private fun clickCard(root: View, text: String) = views(root).first { it is TextView && it.text.toString() == text }
        .let { card -> generateSequence(card) { it.parent as? View }.first { it.isClickable }.performClick() }

    @Test
    fun theSettingsCardsShowAndLanguageOpensTheLanguageChoice() {
        component.data.loginRepository.loginAnonymously().blockingGet()
        val activity = openFromSideMenu("Settings")
        fun settings() = shown(activity.supportFragmentManager).filterIsInstance<SettingsFragment>().firstOrNull()
        assertTrue(idleUntil { settings()?.view != null })
        val settings = settings()!!

        val shown = texts(settings.requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf("Settings", "Language", "Speed test", "Start page", "Animation", "Trailer auto-play")))

        clickCard(settings.requireView(), "Language")
        idle()
        val dialog = settings.childFragmentManager.fragments.filterIsInstance<LanguageDialogFragment>().single()
        assertTrue(idleUntil { texts(dialog.requireView()).containsAll(listOf("Українська", "English")) })

        // Another language, applied with the remote's keys, is kept and the app restarts at its splash in it: the list
        // gives its first row the focus, down and Enter pick Русский, down goes on to Apply.
        assertTrue(idleUntil { focused(activity)?.let(::texts) == listOf("Українська") })
        press(activity, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER)
        val apply = views(dialog.requireView()).first { it is TextView && it.text.toString() == "Apply" }
        // The pick is compared on the io scheduler.
        assertTrue(idleUntil { apply.isEnabled })
        repeat(4) { if (focused(activity) != apply) press(activity, KEYCODE_DPAD_DOWN) }
        press(activity, KEYCODE_DPAD_CENTER)
        assertTrue(idleUntil { shadowOf(activity).peekNextStartedActivity() != null })
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, restart.component?.className)
        assertEquals("LANGUAGE_CHANGED", restart.getStringExtra("Restart.Reason"))
        assertEquals("ru", component.data.languageProvider.currentLocale().language)
        Robolectric.buildActivity(SplashActivity::class.java, restart).create()
        assertEquals("Настройки", RuntimeEnvironment.getApplication().getString(R.string.settings))
    }

    @Test
    fun theStartPageCardOpensItsChooserAndTheChoiceIsKept() {
        val settings = SettingsFragment()
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(android.R.id.content, settings).commitNow()
        idle()

        clickCard(settings.requireView(), "Home")
        idle()
        val chooser = settings.childFragmentManager.fragments.filterIsInstance<StartPageDialog>().single().viewModel
        idleUntil { chooser.getState().value is SettingChooserState.Content }
        val options = (chooser.getState().value as SettingChooserState.Content).value.choices
        assertEquals(listOf(StartPageOption.Main, StartPageOption.OnlineTV), options.map { it.value })
        assertTrue(options.single { it.selected }.value == StartPageOption.Main)

        chooser.selectItem(options[1])
        // The choice is stored off the main thread.
        val stored = { runBlocking { component.data.startPagePreferences.getCurrentValue() } }
        idleUntil { stored() == StartPageOption.OnlineTV }
        assertEquals(StartPageOption.OnlineTV, stored())
        // Opened from the settings, the choice sends the viewer nowhere.
        assertNull(chooser.getDestinations().value)
    }

    @Test
    fun theTrailerCardOpensItsChooserAndTurningAutoPlayOffIsKeptAndShown() {
        val settings = SettingsFragment()
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(android.R.id.content, settings).commitNow()
        // The preference cards show their current choice: start page, animation, then trailer auto-play.
        fun trailerCard() = views(settings.requireView()).filter { it is TextView && it.text.toString() in setOf("On", "Off") }[1] as TextView
        assertTrue(idleUntil { views(settings.requireView()).count { it is TextView && it.text.toString() == "On" } == 2 })

        click(trailerCard())
        idle()
        val chooser = settings.childFragmentManager.fragments.filterIsInstance<AutoPlayTrailerChooseDialog>().single().viewModel
        assertTrue(idleUntil { chooser.getState().value is SettingChooserState.Content })
        val options = (chooser.getState().value as SettingChooserState.Content).value.choices
        assertEquals(listOf(AutoPlayTrailerMode.On, AutoPlayTrailerMode.Off), options.map { it.value })
        assertEquals(AutoPlayTrailerMode.On, options.single { it.selected }.value)

        chooser.selectItem(options[1])
        // Kept in the preference store and read back by the home's trailer check; the card shows it.
        assertTrue(idleUntil { trailerCard().text.toString() == "Off" })
        assertEquals(AutoPlayTrailerMode.Off, component.data.autoPlayTrailerPreferences.currentValue)
        assertEquals(AutoPlayTrailerMode.Off, runBlocking { component.data.autoPlayTrailerPreferences.getCurrentValue() })
    }

    @Test
    fun aPreferenceCardBoundToAnotherSettingShowsOnlyThatSetting() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val presenter = PreferencePresenter().apply { attach(activity) }
        val holder = presenter.onCreateViewHolder(FrameLayout(activity))
        val card = holder.view as ImageCardView
        // The card shows the trailer setting, is recycled for the start page, then the trailer setting changes: the card
        // is written the start page alone.
        presenter.onBindViewHolder(holder, PreferenceItem(component.data.autoPlayTrailerPreferences))
        assertTrue(idleUntil { card.contentText?.toString() == "On" })
        presenter.onUnbindViewHolder(holder)
        presenter.onBindViewHolder(holder, PreferenceItem(component.data.startPagePreferences))
        assertTrue(idleUntil { card.contentText?.toString() == "Home" })
        val written = mutableListOf<String>()
        texts(card).indexOf("Home").let { views(card).filterIsInstance<TextView>()[it] }.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) { written += s.toString() }
        })
        // A card still showing the trailer setting tells when the change has reached the cards.
        val other = presenter.onCreateViewHolder(FrameLayout(activity))
        presenter.onBindViewHolder(other, PreferenceItem(component.data.autoPlayTrailerPreferences))
        assertTrue(idleUntil { (other.view as ImageCardView).contentText?.toString() == "On" })
        Thread { runBlocking { component.data.autoPlayTrailerPreferences.saveValue(AutoPlayTrailerMode.Off) } }.start()
        assertTrue(idleUntil { (other.view as ImageCardView).contentText?.toString() == "Off" })
        assertTrue(written.toString(), "Off" !in written)
        assertEquals("Home", card.contentText?.toString())
    }
}
