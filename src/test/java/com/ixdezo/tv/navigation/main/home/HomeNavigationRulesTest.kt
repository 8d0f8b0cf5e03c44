/*
 * Drives the main graph's navigators with fake hosts that record what they are asked to do. The
 * side menu test counts the dialog tags shown through homeContentNavigation. The playback test
 * attaches a main-screen listener first and a home host second, checking that playVideo moves to
 * home once home has a listener. The result test puts a fragment into a real activity through
 * mainNavigator and dispatches an activity result to it. The listeners set in a test stay on the
 * graph read from the application's component.
 */
package com.ixdezo.tv.navigation.main.home

import androidx.fragment.app.DialogFragment
import app.ui.router.AbstractRouter
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.navigation.NavigationData
import com.ixdezo.tv.ui.main.browser.menu.side_menu.SideMenuDialog
import com.ixdezo.tv.ui.result.ActivityResultContractsType
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import routing.BaseRouter
import tv.oneplusone.core.ui.tv.navigation.DialogResultListener

/** The home navigator's rules: how often the side menu shows, where the app's routes go while home is or is not there, and that a result reaches the screen the main screen shows. */
@RunWith(RobolectricTestRunner::class)
class HomeNavigationRulesTest {
    /**
     * Read from the Hilt component of the Robolectric application each time a test instance is
     * created.
     */
    private val main = ((RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent).mainGraph

    /** The home screen as the navigator sees it: what it was asked to show and launch. */
    private class HomeHost : BaseRouter.RouterListener {
        val shown = mutableListOf<String>()
        val launched = mutableListOf<ActivityResultContractsType>()
        override fun showDialog(dialog: DialogFragment, dialogTag: String, dialogResultListener: DialogResultListener?) {
            shown += dialogTag
        }
        override fun showDialogForResult(screen: DialogFragment, tag: String, onResultListener: DialogResultListener?) {
            // Any dialog tagged as the side menu must really be a SideMenuDialog; other tags pass
            // unchecked.
            assertTrue(tag != "SIDE_MENU_DIALOG" || screen is SideMenuDialog)
            shown += tag
        }
        override fun launchForResult(navigationData: NavigationData, type: ActivityResultContractsType) {
            launched += type
        }
    }

    @Test
    fun whileTheSideMenuIsOpenOnlyEverySixthRequestShowsItAgainAndAfterItClosesTheNextOneDoes() {
        val host = HomeHost()
        main.homeContentNavigation.setRouterListener(host)

        // Seven requests while the menu counts as open: the first shows it and one later request
        // shows it again, so two tags are recorded.
        repeat(7) { main.homeContentNavigation.showSideMenu(null) }
        assertEquals(2, host.shown.size)

        // Closing resets the counting, so the very next request shows the menu, making three tags
        // in all.
        main.homeContentNavigation.closeSideMenu()
        main.homeContentNavigation.showSideMenu(null)
        assertEquals(listOf("SIDE_MENU_DIALOG", "SIDE_MENU_DIALOG", "SIDE_MENU_DIALOG"), host.shown)
    }

    @Test
    fun playbackGoesThroughHomeWhileItIsThereAndOtherwiseThroughTheMainScreen() {
        val mainScreen = mutableListOf<ActivityResultContractsType>()
        // Stands in for the main screen; startActivityWithIntent is ignored and only result
        // navigations are recorded.
        main.mainNavigator.routerListener = object : AbstractRouter.NavigationListener {
            override fun startActivityWithIntent(intent: android.content.Intent, requestCode: Int?) = Unit
            override fun onActivityResultNavigation(navigationData: NavigationData, type: ActivityResultContractsType) {
                mainScreen += type
            }
        }

        main.globalRouter.playVideo(0)
        // With no home listener yet, playVideo reaches the main screen as a single Play result
        // navigation.
        assertEquals(listOf<ActivityResultContractsType>(ActivityResultContractsType.Play), mainScreen)

        val home = HomeHost()
        // Once home has a listener, the next play goes to it instead.
        main.homeContentNavigation.setRouterListener(home)
        main.globalRouter.playVideo(0)
        assertEquals(listOf<ActivityResultContractsType>(ActivityResultContractsType.Play), home.launched)
        // Still one, so the second play did not also reach the main screen.
        assertEquals(1, mainScreen.size)
    }

    /**
     * A fragment that keeps, in order, every NavigationData payload it receives through onResult.
     */
    class ResultScreen : androidx.fragment.app.Fragment(), app.intent.ResultListener {
        val results = mutableListOf<Any>()
        override fun onResult(result: NavigationData) { results += result.data }
    }

    @Test
    fun aPurchaseResultReachesTheScreenTheMainScreenShows() {
        // setup drives the activity to the resumed state, which gives it a fragment manager that
        // can commit transactions.
        val activity = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        val screen = ResultScreen()
        // android.R.id.content is the activity's root container, so the fragment needs no layout
        // of its own.
        main.mainNavigator.replaceChildFragment(screen, "SCREEN", activity.supportFragmentManager, android.R.id.content)

        main.mainNavigator.dispatchActivityResult(android.app.Activity.RESULT_OK)
        // A fresh ActivityResult holding RESULT_OK is the expected payload, so the check passes
        // only if ActivityResult compares equal by value.
        assertEquals(listOf<Any>(com.ixdezo.tv.ui.profile.subscription.model.ActivityResult(android.app.Activity.RESULT_OK)), screen.results)
    }
}
