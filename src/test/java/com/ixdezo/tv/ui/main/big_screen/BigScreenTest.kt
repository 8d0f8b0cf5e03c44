package com.ixdezo.tv.ui.main.big_screen

import androidx.lifecycle.ViewModelProvider
import com.ixdezo.android.domain.model.banner.TVBanner
import com.ixdezo.tv.R
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.details.assetDetails.AssetDetailsGridFragment
import com.ixdezo.tv.ui.main.MainActivity
import com.ixdezo.tv.ui.main.menu_area_content.MenuAreaContentFragment
import dagger.hilt.internal.GeneratedComponentManager
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import live.LiveBackendRule
import live.find
import live.idleUntil
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The start's big-screen banner (opened as the main screen opens it once its image is loaded): its button opens home with the banner's movie. */
@RunWith(RobolectricTestRunner::class)
class BigScreenTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    @Test
    fun theBannersButtonOpensHomeWithItsMovie() {
        val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        Single.defer { component.homeGraph.menuInteractor.updateMenu() }.subscribeOn(Schedulers.newThread()).blockingGet()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val banners = ViewModelProvider(activity)[BigScreenViewModel::class.java].getBanners()
        banners.observeForever { }
        val main = { activity.supportFragmentManager.findFragmentById(R.id.container)!! }
        val home = { main().childFragmentManager.findFragmentByTag("HOME_FRAGMENT_TAG") as? MenuAreaContentFragment }
        // The stand-in serves no banner images, so the start goes home once the image fails; the banner then opens over it.
        assertTrue(idleUntil { banners.value is TVBanner.TVBannerItem && home()?.view != null })
        component.mainGraph.mainNavigator.openBigBanner(banners.value as TVBanner.TVBannerItem)

        val bigScreen = { main().childFragmentManager.fragments.filterIsInstance<BigScreenFragment>().firstOrNull() }
        assertTrue(idleUntil { bigScreen()?.view?.let { find(it, "Watch") } != null })
        find(bigScreen()!!.requireView(), "Watch")!!.performClick()

        assertTrue(idleUntil { home()?.childFragmentManager?.fragments?.any { it is AssetDetailsGridFragment && it.arguments?.getString("vod_id") == "m-1001" } == true })
    }
}
