/*
 * Drives one settings chooser through LiveData: the first getState call loads the stored value and
 * publishes the options, selectItem saves a new one, and handleDismiss closes it. Subclasses
 * supply the options and title, and may react to a saved choice through onItemSelected, for
 * example by calling navigateTo. Meanwhile the title and the initial and picked ids go into the
 * DebugOverrides holder, and handleDismiss reports its setting.
 */
package com.ixdezo.tv.ui.settings.preferences.chooser

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.DebugOverrides
import app.core.BasePresenter
import com.brimetec.domain.auth.AuthInMemoryStorage
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import kotlinx.coroutines.launch
import navigation.AppDestination
import option.TitledItem
import preference.PreferenceHandler
import resources.ResourceProvider
import tv.oneplusone.core.ui.tv.recycler.button.ProgressButtonState

/**
 * A settings chooser: offers the subclass's options with the stored one checked and focused, stores
 * the one picked through the preference handler, and reports the screen and choice to analytics
 * once, when the chooser closes.
 */
abstract class SettingChooserViewModel(
    private val preferenceHandler: PreferenceHandler,
    private val resourcesProvider: ResourceProvider,
    private val settingSelectionAnalyticHolder: DebugOverrides,
    private val analyticsManager: AnalyticsEventTracker,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController,
) : BasePresenter(userTypeProvider, authInMemoryStorage, userTypeResourcesProvider, menuInteractor, menuNavigationController) {

    @get:StringRes
    abstract val titleResId: Int
    abstract val chooserConfig: SettingChooserModel

    private val state = MutableLiveData<SettingChooserState>()
    private val destinations = MutableLiveData<AppDestination>()

    /**
     * A load starts only while no state has been posted. postValue sets value later, so two calls
     * made before it lands each start a load.
     */
    fun getState(): LiveData<SettingChooserState> {
        if (state.value == null) load()
        return state
    }

    /** Where the viewer is to be sent, once a choice asks for it. */
    fun getDestinations(): LiveData<AppDestination> = destinations

    /**
     * Runs after the save returns and the list shows idle again. Does nothing unless a subclass
     * overrides it.
     */
    protected open fun onItemSelected(item: SettingChooserItem) = Unit

    /**
     * Uses postValue, so it may be called from any thread. The fragment treats every value as a
     * request to navigate and close.
     */
    protected fun navigateTo(destination: AppDestination) {
        destinations.postValue(destination)
    }

    private fun load() {
        settingSelectionAnalyticHolder.setFirstValue(resourcesProvider.getStringOrEmpty(titleResId))
        viewModelScope.launch {
            // A stored value that is not a TitledItem falls back to the handler's default.
            val current = preferenceHandler.getCurrentValue() as? TitledItem ?: preferenceHandler.defaultValue
            settingSelectionAnalyticHolder.setFourthValue(current.id)
            show(current, ProgressButtonState.IDLE)
        }
    }

    /**
     * Checks and focuses the option whose id matches current, and shows progress only on that one.
     * For example, current Off with IN_PROGRESS leaves On idle and unchecked, and shows Off
     * checked with progress.
     */
    private fun show(current: TitledItem, progress: ProgressButtonState) {
        val config = chooserConfig
        state.postValue(
            SettingChooserState.Content(
                config.copy(choices = config.choices.map {
                    val isCurrent = it.value.id == current.id
                    it.copy(selected = isCurrent, focused = isCurrent, progressState = if (isCurrent) progress else ProgressButtonState.IDLE)
                })
            )
        )
    }

    /** Stores the option picked (showing its progress meanwhile) and checks it. */
    fun selectItem(item: SettingChooserItem) {
        // Marks that a choice was made, even when it equals the stored one.
        settingSelectionAnalyticHolder.setThirdValue(true.toString())
        settingSelectionAnalyticHolder.setSecondValue(item.value.id)
        // Shown as picked before the save so progress appears at once. Once the save returns, it
        // is shown again as idle.
        show(item.value, ProgressButtonState.IN_PROGRESS)
        viewModelScope.launch {
            preferenceHandler.saveValue(item.value)
            show(item.value, ProgressButtonState.IDLE)
            onItemSelected(item)
        }
    }

    /** Closes the chooser; the settings analytics are sent once, here. */
    fun handleDismiss() {
        // isEnabled serves as a sent flag here: once it is set, later dismisses report nothing
        // more.
        if (!settingSelectionAnalyticHolder.isEnabled) {
            analyticsManager.trackSettingsBlock(settingSelectionAnalyticHolder.setting)
            settingSelectionAnalyticHolder.isEnabled = true
        }
        state.postValue(SettingChooserState.Dismissed)
    }
}
