/*
 * Runs the start-page chooser. The shared chooser base class gets StartPagePreferences as its
 * preference handler, along with the other dependencies. This class supplies the title, the option
 * configuration and the reaction to a selection. If the screen was opened with the navigate flag
 * and the user picks OnlineTV, it moves to the active-channel destination.
 */
package com.ixdezo.tv.ui.settings.preferences.startpage

import app.analytics.DebugOverrides
import androidx.lifecycle.SavedStateHandle
import com.brimetec.domain.auth.AuthInMemoryStorage
import com.ixdezo.tv.R
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.ui.settings.preferences.chooser.SettingChooserItem
import com.ixdezo.tv.ui.settings.preferences.chooser.SettingChooserModel
import com.ixdezo.tv.ui.settings.preferences.chooser.SettingChooserViewModel
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import navigation.AppDestination
import option.TitledItem
import resources.ResourceProvider

class StartPageViewModel(
    savedStateHandle: SavedStateHandle,
    resourcesProvider: ResourceProvider,
    startPagePreferences: StartPagePreferences,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController,
    settingSelectionAnalyticHolder: DebugOverrides,
    analyticsManager: AnalyticsEventTracker
) : SettingChooserViewModel(
    preferenceHandler = startPagePreferences,
    resourcesProvider = resourcesProvider,
    settingSelectionAnalyticHolder = settingSelectionAnalyticHolder,
    analyticsManager = analyticsManager,
    userTypeProvider = userTypeProvider,
    authInMemoryStorage = authInMemoryStorage,
    userTypeResourcesProvider = userTypeResourcesProvider,
    menuInteractor = menuInteractor,
    menuNavigationController = menuNavigationController
) {
    /**
     * Read once at construction from the arg_navigate key that StartPageDialog.newInstance sets. A
     * missing key means no navigation.
     */
    private val navigateArg = savedStateHandle.isNavigateArg
    override val titleResId: Int
        get() = R.string.settings_choose_start_page
    /**
     * This is a getter, so the factory is called on every access instead of the result being
     * cached.
     */
    override val chooserConfig: SettingChooserModel
        get() = StartPageChooserConfigFactory.create()

    private fun navigateIfNeeded(item: TitledItem) {
        // Both conditions must hold. Selecting Main, or opening without the flag, never navigates.
        if (navigateArg && item is StartPageOption.OnlineTV) {
            navigateTo(destination = AppDestination.ActiveChannelDestination)
        }
    }

    /**
     * Passes only the item's value on, so the chooser item itself is not used here.
     */
    override fun onItemSelected(item: SettingChooserItem) = navigateIfNeeded(item.value)
}
