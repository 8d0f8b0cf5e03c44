package com.ixdezo.tv.ui.settings.devsettings

/** What the application component gives the developer settings screen, as Hilt's entry-point injector would. */
interface DevSettingsActivityInjector {
    fun injectDevSettingsActivity(activity: DevSettingsActivity)
}
