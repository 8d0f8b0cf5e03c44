package com.ixdezo.tv.ui.profile.subscription.noavailable

import live.signedIn
import android.content.Intent
import android.widget.Button
import com.ixdezo.tv.ui.profile.subscription.SubscriptionActivity
import com.ixdezo.android.domain.exception.RemoteServerError
import com.ixdezo.tv.di.AppComponent
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.runBlocking
import live.LiveBackendRule
import live.idleUntil
import live.texts
import live.click
import live.viewsOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A channel the subscriber has no package of: the screen the player opens offers the backend's product for it, and goes on to the channel's subscriptions. */
@RunWith(RobolectricTestRunner::class)
class NoAvailableContentScreenTest {
    @get:Rule
    val backend = LiveBackendRule()

    @Test
    fun aChannelOutsideTheSubscriptionsOffersTheProductThatHoldsIt() {
        val app = RuntimeEnvironment.getApplication()
        val component = (app as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        signedIn("100200300", "secret")
        // The player's refused play of the channel: the order callback keeps the backend's product for it.
        runBlocking { component.data.orderCallback.handlePurchaseError("lc-2", RemoteServerError.PlayerPurchaseFirstError(null)) }
        // As the live player's navigator opens it.
        val intent = Intent(app, NoAvailableContentActivity::class.java).putExtra("asset_id_key", "lc-2")
        val activity = Robolectric.buildActivity(NoAvailableContentActivity::class.java, intent).setup().get()
        assertTrue(idleUntil { texts(activity.window.decorView).containsAll(listOf("Sport is not available", "Sport", "149 / month")) })

        // Its first action goes on to the channel's subscriptions.
        click(viewsOf<Button>(activity.window.decorView).first())
        assertTrue(idleUntil { shadowOf(activity).peekNextStartedActivity() != null })
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SubscriptionActivity::class.java.name, next.component?.className)
        assertEquals("lc-2", next.getStringExtra("subscription_asset_id"))
    }
}
