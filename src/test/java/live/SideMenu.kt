package live

import android.view.KeyEvent
import android.view.View
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.main.MainActivity
import com.ixdezo.tv.ui.main.browser.menu.side_menu.SideMenuDialog
import com.ixdezo.tv.ui.main.grid.HomeGridFragment
import dagger.hilt.internal.GeneratedComponentManager
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** The main screen, with the entry of the home's side menu showing [name] chosen (Back at the landing area's root opens the menu; [beforeChoice] runs as it shows). */
fun openFromSideMenu(name: String, beforeChoice: () -> Unit = {}): MainActivity {
    val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
    // The areas the splash stores before it hands on to the main screen.
    Single.defer { component.homeGraph.menuInteractor.updateMenu() }.subscribeOn(Schedulers.newThread()).blockingGet()
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    fun grid() = shown(activity.supportFragmentManager).filterIsInstance<HomeGridFragment>().firstOrNull()
    assertTrue(idleUntil { (grid()?.gridAdapter?.itemCount ?: 0) > 0 })
    activity.onBackPressedDispatcher.onBackPressed()
    fun menu() = shown(activity.supportFragmentManager).filterIsInstance<SideMenuDialog>().firstOrNull()
    assertTrue(idleUntil { menu()?.dialog?.isShowing == true })
    beforeChoice()
    assertTrue(idleUntil { find(menu()!!.requireView(), name) != null })
    choose(find(menu()!!.requireView(), name))
    return activity
}

/** Chooses an entry as the remote does: a click, or the centre key where the entry takes keys (the profile entry). */
private fun choose(view: View?) {
    var item = view
    while (item != null) {
        if (item.performClick()) return
        if (item.isFocusable && item.requestFocus() && item.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))) return
        item = item.parent as? View
    }
}
