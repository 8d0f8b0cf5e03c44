/*
 * Supplies the trailer auto-play chooser's title and its two options to the shared chooser view
 * model, which reads and saves them through AutoPlayTrailerPreferences. Both of those calls also
 * update that class's mode, so a choice made here becomes its currentValue at once. The other
 * constructor arguments pass straight to the base.
 */
package com.ixdezo.tv.ui.settings.preferences.trailer

import app.analytics.DebugOverrides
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
import resources.ResourceProvider

class AutoPlayTrailerViewModel(
    resourcesProvider: ResourceProvider,
    autoPlayTrailerPreferences: AutoPlayTrailerPreferences,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController,
    settingSelectionAnalyticHolder: DebugOverrides,
    analyticsManager: AnalyticsEventTracker,
) : SettingChooserViewModel(
    autoPlayTrailerPreferences, resourcesProvider, settingSelectionAnalyticHolder, analyticsManager, userTypeProvider,
    authInMemoryStorage, userTypeResourcesProvider, menuInteractor, menuNavigationController,
) {
    /**
     * load() records this title's text as the setting's name for analytics. It is the same
     * resource as the chooser's shown title.
     */
    override val titleResId: Int
        get() = R.string.settings_choose_auto_play_trailer
    /**
     * The model is built fresh on each read with nothing checked, and On is listed first. Any id
     * other than Off's reads back as On, so a further choice would also need the converter
     * changed.
     */
    override val chooserConfig: SettingChooserModel
        get() = SettingChooserModel(
            title = R.string.settings_choose_auto_play_trailer,
            subTitle = R.string.settings_choose_auto_play_trailer_subtitle,
            choices = listOf(SettingChooserItem(AutoPlayTrailerMode.On), SettingChooserItem(AutoPlayTrailerMode.Off)),
        )
}
