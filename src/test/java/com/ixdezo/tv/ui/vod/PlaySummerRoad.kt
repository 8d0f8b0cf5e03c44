/*
 * Shared helper for the VOD player tests. It signs in through the app component, starts
 * MainActivity, puts the movie's playback data into the details' holder and asks the global router
 * to play. Robolectric only records the player activity the router starts, so the helper builds
 * VodPlaybackActivity from that recorded intent and waits until the until predicate holds on its
 * root fragment.
 */
package com.ixdezo.tv.ui.vod

import com.ixdezo.android.domain.model.asset.Asset
import com.ixdezo.android.domain.model.play.enums.StreamType
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.main.MainActivity
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.runBlocking
import live.idleUntil
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.oneplusone.player.ui.tv.domain.model.PlaybackData
import tv.oneplusone.player.ui.tv.domain.model.vod.VodAdditional

/** Signed in (or, for a [guest], the anonymous session), the main screen up, the movie "Summer Road" (m-1002) played through the app's router: its player screen, once it plays (or [until] holds). */
fun playSummerRoad(guest: Boolean = false, until: (VodPlaybackFragment) -> Boolean = { it.player?.isPlaying == true }): VodPlaybackFragment {
    val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
    // The anonymous login is a Single awaited with blockingGet; the contract login is awaited
    // inside runBlocking.
    if (guest) component.data.loginRepository.loginAnonymously().blockingGet()
    else runBlocking { component.data.authInteractor.loginByContract("100200300", "secret") }
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // Only the fields this movie needs are set on the empty PlaybackData; the duration of 5400 s
    // is 90 minutes, given again in VodAdditional.
    component.detailsGraph.playbackDataHolder.updatePlaybackData(PlaybackData.empty.copy(
        id = "m-1002", externalId = "m-1002", assetType = Asset.AssetType.MOVIE, name = "Summer Road", duration = 5400,
        vodAdditional = VodAdditional(null, StreamType.Video, 0, 0, 0, 0, 5400, null, null),
    ))
    component.mainGraph.globalRouter.playVideo(1)
    // The started activity is recorded, not run; waiting for it means the router has acted.
    idleUntil { shadowOf(main).peekNextStartedActivity() != null }
    val player = Robolectric.buildActivity(VodPlaybackActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    // The player screen is looked up by the "root" tag; the cast fails the test if another
    // fragment is there.
    val fragment = player.supportFragmentManager.findFragmentByTag("root") as VodPlaybackFragment
    // The result of idleUntil is not checked: the fragment is returned even if until never held,
    // so callers assert the state they need.
    idleUntil { until(fragment) }
    return fragment
}
