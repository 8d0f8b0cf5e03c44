package app.menu

import android.view.View

/**
 * Opens the side menu when focus leaves a list towards it; returns the view that should take
 * focus, or null when the menu handles focus itself.
 */
fun interface OpenMenuContract {
    fun openMenu(): View?
}
