package com.ixdezo.tv.ui.main

import live.openDetails
import live.infoOf
import com.ixdezo.tv.R
import com.ixdezo.tv.base.adapter.clickAction.assetDetails.AssetDetailsAction
import com.ixdezo.tv.ui.main.menu_area_content.MenuAreaContentFragment
import live.LiveBackendRule
import live.idleUntil
import live.signedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import toast.ToastDialogFragment
import widget.click.ClickSource

/** A screen's toast shows over the main screen: a movie added to the favourites on its details says so, and the home and the details stay. */
@RunWith(RobolectricTestRunner::class)
class MainToastTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    @Test
    fun addingAMovieToTheFavouritesShowsItsToastOverTheMainScreen() {
        val component = signedIn("100200300", "secret")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val details = openDetails(activity)
        assertTrue(idleUntil { infoOf(details()) != null })

        details()!!.onItemClick(infoOf(details())!!, ClickSource.ClickHandler(AssetDetailsAction.AddToFavorite))

        val main = activity.supportFragmentManager.findFragmentById(R.id.container)!!
        assertTrue(idleUntil { main.childFragmentManager.fragments.any { it is ToastDialogFragment && it.isResumed } })
        assertEquals(activity.getString(R.string.asset_info_added_to_favorites), component.mainGraph.toastHolder.data?.message)
        assertTrue(main.childFragmentManager.fragments.any { it is MenuAreaContentFragment && it.isResumed } && details()?.isResumed == true)
    }
}
