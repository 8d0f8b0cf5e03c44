/*
 * Decides the intent used to leave the splash screen. An incoming view link wins. Otherwise the
 * start-page preference may turn the navigation intent into a live-page view intent. Both paths
 * change and return the same navigationIntent object.
 */
package com.ixdezo.tv.ui.splashscreen.useCases

import android.content.Intent
import android.net.Uri
import com.ixdezo.tv.ui.settings.preferences.startpage.StartPageOption
import com.ixdezo.tv.ui.settings.preferences.startpage.StartPagePreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StartPageUseCase(private val startPagePreferences: StartPagePreferences) {

    suspend fun loadStartPage(): StartPageOption {
        // The cast throws if the stored value is not a StartPageOption.
        return startPagePreferences.getCurrentValue() as StartPageOption
    }

    suspend fun resolve(filledIntent: Intent, navigationIntent: Intent): Intent {
        // Both an action and non-null data are needed; the preference is never read on this path.
        if (filledIntent.action == Intent.ACTION_VIEW && filledIntent.data != null) {
            navigationIntent.action = filledIntent.action
            navigationIntent.data = filledIntent.data
            return navigationIntent
        }
        withContext(Dispatchers.IO) {
            // Only OnlineTV rewrites the intent; any other option returns it unchanged.
            if (startPagePreferences.getCurrentValue() is StartPageOption.OnlineTV) {
                navigationIntent.buildViewIntent(themeName = "START_PAGE_LIVE")
            }
        }
        return navigationIntent
    }

    private fun Intent.buildViewIntent(themeName: String): Intent {
        // The host part of the URI is themeName, so OnlineTV yields a URI ending in
        // START_PAGE_LIVE.
        data = Uri.parse("com.example.tv.tvapp://$themeName")
        action = Intent.ACTION_VIEW
        return this
    }

    companion object
}
