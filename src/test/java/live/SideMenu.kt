package live

import android.view.KeyEvent
import android.view.View
import com.ixdezo.tv.ui.main.MainActivity
import com.ixdezo.tv.ui.main.browser.menu.side_menu.SideMenuDialog
import org.junit.Assert.assertTrue

/** The main screen, with the entry of the home's side menu showing [name] chosen (Back at the landing area's root opens the menu; [beforeChoice] runs as it shows). */
fun openFromSideMenu(name: String, beforeChoice: () -> Unit = {}): MainActivity {
    val activity = openHome()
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
