/*
 * Supplies the animation chooser's title and its two options to the shared chooser view model. The
 * base reads and saves the setting through AnimationSettingPreferencesImpl. The other constructor
 * arguments pass straight to the base.
 */
package com.ixdezo.tv.ui.settings.preferences.animation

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
import app.settings.AnimationSetting
import resources.ResourceProvider

class AnimationSettingViewModel(
    resourcesProvider: ResourceProvider,
    animationSettingPreferences: AnimationSettingPreferencesImpl,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController,
    settingSelectionAnalyticHolder: DebugOverrides,
    analyticsManager: AnalyticsEventTracker,
) : SettingChooserViewModel(
    animationSettingPreferences, resourcesProvider, settingSelectionAnalyticHolder, analyticsManager, userTypeProvider,
    authInMemoryStorage, userTypeResourcesProvider, menuInteractor, menuNavigationController,
) {
    /**
     * load() records this title's text as the setting's name for analytics. It is the same
     * resource as the chooser's shown title.
     */
    override val titleResId: Int
        get() = R.string.settings_choose_animation
    /**
     * The model is built fresh on each read with nothing checked. show() later checks the option
     * whose id equals the stored one. The list order is the display order, Enabled first. Adding a
     * choice here also needs the converter to read its id back, since any id but Disabled's reads
     * as Enabled.
     */
    override val chooserConfig: SettingChooserModel
        get() = SettingChooserModel(
            title = R.string.settings_choose_animation,
            subTitle = R.string.settings_choose_animation_subtitle,
            choices = listOf(SettingChooserItem(AnimationSetting.Enabled), SettingChooserItem(AnimationSetting.Disabled)),
        )
}
