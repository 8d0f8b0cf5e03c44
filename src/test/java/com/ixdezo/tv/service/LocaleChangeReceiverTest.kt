package com.ixdezo.tv.service

import android.content.Intent
import android.os.Looper
import com.fasterxml.jackson.databind.ObjectMapper
import live.LiveBackendRule
import live.signedIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URL
import java.util.Locale

/** The system's locale change reaches the manifest's receiver, which tells the backend the signed-in profile's new locale. */
@RunWith(RobolectricTestRunner::class)
class LocaleChangeReceiverTest {
    @get:Rule val backend = LiveBackendRule()
    private val before = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(before)

    @Test
    fun aLocaleChangeIsSentToTheBackend() {
        val data = signedIn("100200300", "secret").data
        Locale.setDefault(Locale.ENGLISH)

        RuntimeEnvironment.getApplication().sendBroadcast(Intent(Intent.ACTION_LOCALE_CHANGED))
        shadowOf(Looper.getMainLooper()).idle()

        // The backend's own record of the profile (the app's profile model does not read the locale).
        val me = URL(data.serverInfoManager.serverInfo.server + "api/v1/subscribers/me").openConnection()
            .apply { setRequestProperty("x-ixdezo-session-id", data.profileManager.active.sessionId) }
        assertEquals("en_US", ObjectMapper().readTree(me.getInputStream()).path("locale").asText())
    }
}
