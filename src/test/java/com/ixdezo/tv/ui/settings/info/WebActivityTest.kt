package com.ixdezo.tv.ui.settings.info

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.injection.PreferencesProvider
import com.brimetec.domain.network.model.wildfire.types.Configuration
import com.ixdezo.tv.R
import com.ixdezo.tv.di.AppComponent
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebActivityTest {
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun theAboutPageShowsTheConfiguredTextAndKeepsWebAndMailLinksOnThePage() {
        val app = RuntimeEnvironment.getApplication()
        val component = (app as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        val about = "<p>About the service: films, series and live channels on your TV.</p>"
        val preferences = PreferencesProvider(app).getPreferences()
        preferences.edit().putString("configuration", "{\"mAbout\":{\"en\":\"$about\"}}").commit()
        Configuration(preferences, component.data.wfHeadersProvider)

        val activity = Robolectric.buildActivity(WebActivity::class.java, WebActivity.createIntent(WebActivity.Type.About, app))
            .setup().get()

        val webView = activity.findViewById<WebView>(R.id.web_view)!!
        val loaded = shadowOf(webView).lastLoadDataWithBaseURL
        assertEquals("file:///android_asset/", loaded.baseUrl)
        assertTrue(loaded.data.startsWith("<link rel=\"stylesheet\"") && loaded.data.endsWith(about))
        val client = shadowOf(webView).webViewClient
        listOf("https://example.org", "mailto:help@example.org").forEach { assertTrue(client.shouldOverrideUrlLoading(webView, request(it))) }
        assertFalse(client.shouldOverrideUrlLoading(webView, request("file:///android_asset/style.css")))
    }
}
