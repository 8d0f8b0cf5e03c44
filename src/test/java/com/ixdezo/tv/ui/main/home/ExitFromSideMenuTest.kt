package com.ixdezo.tv.ui.main.home

import android.view.KeyEvent
import androidx.fragment.app.DialogFragment
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.main.MainActivity
import com.ixdezo.tv.ui.main.browser.menu.side_menu.SideMenuDialog
import com.ixdezo.tv.ui.main.grid.HomeGridFragment
import dagger.hilt.internal.GeneratedComponentManager
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import live.LiveBackendRule
import live.idleUntil
import live.shown
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Back in the side menu of the landing area asks whether to leave the app; Back there keeps the app and opens the menu again. */
@RunWith(RobolectricTestRunner::class)
class ExitFromSideMenuTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    @Test
    fun backInTheLandingAreasMenuOpensTheExitDialogWhoseBackReopensTheMenu() {
        val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        Single.defer { component.homeGraph.menuInteractor.updateMenu() }.subscribeOn(Schedulers.newThread()).blockingGet()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fun <T : DialogFragment> showing(type: Class<T>) =
            shown(activity.supportFragmentManager).filterIsInstance(type).firstOrNull { it.dialog?.isShowing == true }
        fun back(dialog: DialogFragment) = dialog.dialog!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertTrue(idleUntil { (shown(activity.supportFragmentManager).filterIsInstance<HomeGridFragment>().firstOrNull()?.gridAdapter?.itemCount ?: 0) > 0 })
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(idleUntil { showing(SideMenuDialog::class.java) != null })

        back(showing(SideMenuDialog::class.java)!!)
        assertTrue(idleUntil { showing(ExitAppDialog::class.java) != null && showing(SideMenuDialog::class.java) == null })

        back(showing(ExitAppDialog::class.java)!!)
        assertTrue(idleUntil { showing(ExitAppDialog::class.java) == null && showing(SideMenuDialog::class.java) != null })
        assertFalse(activity.isFinishing)
    }
}
