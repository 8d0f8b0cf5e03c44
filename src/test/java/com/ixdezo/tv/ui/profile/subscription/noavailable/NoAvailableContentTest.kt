package com.ixdezo.tv.ui.profile.subscription.noavailable

import live.signedIn
import android.content.Intent
import com.ixdezo.android.domain.exception.RemoteServerError
import com.ixdezo.tv.di.AppComponent
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.runBlocking
import live.LiveBackendRule
import live.idleUntil
import live.texts
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The players' "no available content" screen for a film the subscriber hasn't bought: it offers the product that holds it. */
@RunWith(RobolectricTestRunner::class)
class NoAvailableContentTest {
    @get:Rule
    val backend = LiveBackendRule()

    private val component get() = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent

    @Test
    fun aFilmOutsideTheSubscriptionsOffersItsProduct() {
        signedIn("100200300", "secret")
        // The player's purchase-first error makes the suggestion; then its navigator starts the screen (showError).
        runBlocking { component.data.orderCallback.handlePurchaseError("m-1001", RemoteServerError.PlayerPurchaseFirstError(null)) }
        val intent = Intent(RuntimeEnvironment.getApplication(), NoAvailableContentActivity::class.java).putExtra("asset_id_key", "m-1001")
        val activity = Robolectric.buildActivity(NoAvailableContentActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        assertTrue(texts(root).toString(), idleUntil { "Cinema is not available" in texts(root) })
    }
}
