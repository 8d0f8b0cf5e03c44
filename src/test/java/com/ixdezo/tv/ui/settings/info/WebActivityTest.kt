package com.ixdezo.tv.ui.settings.info

import android.net.Uri
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.injection.PreferencesProvider
import com.brimetec.domain.network.model.wildfire.types.Configuration
import com.brimetec.domain.network.model.wildfire.types.update
import com.ixdezo.tv.R
import com.ixdezo.tv.di.AppComponent
import dagger.hilt.internal.GeneratedComponentManager
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import live.LiveBackendRule
import live.focused
import live.idleUntil
import live.openFromSideMenu
import live.press
import live.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebActivityTest {
    /**
     * With ioInPlace = false, io work stays on real threads, so the configuration fetch below is
     * run on a new thread and waited for.
     */
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    /**
     * A main-frame GET with a gesture and no headers, so that only the URL differs between the
     * link checks.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun theTermsAndAboutCardsShowTheBackendsPagesInTheAppsLanguage() {
        val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        // The configuration, as the splash fetches it.
        with(component.data) { configuration.update(sharedPreferences, wfSession, serverInfoManager).subscribeOn(Schedulers.newThread()).blockingGet() }
        val activity = openFromSideMenu("Settings")
        fun page(card: String): String {
            // Waiting for "Speed test" means the settings row is shown. This also holds after the
            // language change, where the other card titles appear in Ukrainian.
            assertTrue(idleUntil { texts(activity.window.decorView).contains("Speed test") })
            // Right is pressed only while the focused view lacks the card's text, so at most 12
            // presses are made. If the card is never reached, centre hits whatever has the focus.
            repeat(12) { if (focused(activity)?.let(::texts)?.contains(card) != true) press(activity, KEYCODE_DPAD_RIGHT) }
            press(activity, KEYCODE_DPAD_CENTER)
            // The card's click only queues an intent. Building the activity from it with setup()
            // runs its creation, so the WebView gets its page.
            val web = Robolectric.buildActivity(WebActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
            return shadowOf(web.findViewById<WebView>(R.id.web_view)!!).lastLoadDataWithBaseURL.data
        }
        try {
            assertTrue(page("Terms of service").contains("<h1>Terms of service</h1>"))
            // The callback is empty: only the locale change matters for the next page.
            component.data.languageProvider.applyLocale(Locale.forLanguageTag("uk-UA")) {}
            assertTrue(page("About").contains("<h1>Про нас</h1>"))
        } finally {
            // Runs even when an assertion fails, so later tests do not inherit the Ukrainian
            // default locale.
            Locale.setDefault(Locale.US)
        }
    }

    @Test
    fun theAboutPageShowsTheConfiguredTextAndKeepsWebAndMailLinksOnThePage() {
        val app = RuntimeEnvironment.getApplication()
        val component = (app as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        val about = "<p>About the service: films, series and live channels on your TV.</p>"
        val preferences = PreferencesProvider(app).getPreferences()
        // commit() writes synchronously, so the JSON, which maps mAbout to texts keyed by
        // language, is stored before Configuration reads it.
        preferences.edit().putString("configuration", "{\"mAbout\":{\"en\":\"$about\"}}").commit()
        Configuration(preferences, component.data.wfHeadersProvider)

        val activity = Robolectric.buildActivity(WebActivity::class.java, WebActivity.createIntent(WebActivity.Type.About, app))
            .setup().get()

        val webView = activity.findViewById<WebView>(R.id.web_view)!!
        val loaded = shadowOf(webView).lastLoadDataWithBaseURL
        // With this base URL, relative references such as the stylesheet resolve against the app's
        // assets.
        assertEquals("file:///android_asset/", loaded.baseUrl)
        // The page is the stylesheet link followed by the configured text exactly as stored.
        assertTrue(loaded.data.startsWith("<link rel=\"stylesheet\"") && loaded.data.endsWith(about))
        val client = shadowOf(webView).webViewClient
        // True means the client takes the URL and the WebView does not load it itself. The asset
        // URL returns false and loads in place.
        listOf("https://example.org", "mailto:help@example.org").forEach { assertTrue(client.shouldOverrideUrlLoading(webView, request(it))) }
        assertFalse(client.shouldOverrideUrlLoading(webView, request("file:///android_asset/style.css")))
    }
}
