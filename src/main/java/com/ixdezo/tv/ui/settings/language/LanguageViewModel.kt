/*
 * Backs the language settings screen. It loads the language list from LanguageSource on the io
 * scheduler, publishes it as LiveData, and turns user actions into LanguageEvent values. Selecting
 * an item compares its display language with the current locale to enable or disable the apply
 * button. Changing the language applies the locale, records an analytics value, clears the request
 * cache and emits a restart event. Values collected in DebugOverrides along these steps are sent
 * by sendAnalyticsOnce.
 */
package com.ixdezo.tv.ui.settings.language

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.DebugOverrides
import com.brimetec.domain.auth.AuthInMemoryStorage
import cacheinvalidation.RequestCacheInvalidator
import app.core.BasePresenter
import app.livedata.AvailableOrderLiveData
import app.language.LanguageProvider
import app.language.contract.LanguageSource
import com.ixdezo.android.domain.model.menu.settings.language.AppLanguage
import com.ixdezo.android.domain.model.menu.settings.language.LanguageEvent
import com.ixdezo.android.domain.model.menu.settings.language.LanguageItem
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LanguageViewModel(
    languageRepository: LanguageSource,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController,
    private val languageProvider: LanguageProvider,
    private val settingSelectionAnalyticHolder: DebugOverrides,
    private val analyticsManager: AnalyticsEventTracker,
    private val cacheInvalidator: RequestCacheInvalidator
) : BasePresenter(
    userTypeProvider,
    authInMemoryStorage,
    userTypeResourcesProvider,
    menuInteractor,
    menuNavigationController
) {
    private val _observableLanguageItems = MutableLiveData<List<LanguageItem>>()
    val observableLanguageItems: LiveData<List<LanguageItem>> = _observableLanguageItems
    /**
     * Carries one-off signals to the view: apply-button state and the restart request.
     */
    private val _observableEvents = AvailableOrderLiveData<LanguageEvent>()
    val observableEvents: LiveData<LanguageEvent> = _observableEvents

    init {
        // Each emission of the language stream replaces the published list. Errors are ignored, so
        // the view keeps the last list it received.
        val items = languageRepository.observeLanguages()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { languages -> onLanguagesLoaded(languages) },
                { ignoreLoadError(it) }
            )
        // Registered with BasePresenter's disposables so the subscription is not left running
        // unmanaged.
        items.addDisposable()
    }

    private fun onLanguagesLoaded(languages: List<LanguageItem>) {
        storeSelectedLanguage(languages)
        // postValue is required because this runs on an io thread, where LiveData.setValue is not
        // allowed.
        _observableLanguageItems.postValue(languages)
    }

    private fun ignoreLoadError(error: Throwable) {
        // intentionally ignore language list errors
    }

    private fun clearHttpCache() {
        viewModelScope.launch(Dispatchers.IO) {
            // The cache clear runs on the IO dispatcher inside viewModelScope, so it is cancelled
            // if the ViewModel is cleared first.
            cacheInvalidator.clear()
        }
    }

    private fun onLanguageApplied(appLanguage: AppLanguage) {
        settingSelectionAnalyticHolder.setSecondValue(appLanguage.title)
        clearHttpCache()
        // The restart event is emitted right away and does not wait for the cache clear to finish.
        _observableEvents.value = LanguageEvent.RestartAppEvent
    }

    private fun onSelectionChanged(selectedLanguageItem: LanguageItem, languages: LanguageItem) {
        // Only language names are compared, so picking en-GB while en-US is current gives the same
        // displayLanguage and disables the apply button.
        if (languageProvider.currentLocale().displayLanguage == selectedLanguageItem.language.locale.displayLanguage) {
            _observableEvents.value = LanguageEvent.DisableApplyButton
        } else {
            // A third value of "true" marks that a different language was chosen.
            settingSelectionAnalyticHolder.setThirdValue(true.toString())
            _observableEvents.value = LanguageEvent.EnableApplyButton
        }
    }

    private fun ignoreSelectError(error: Throwable) {
        // intentionally ignore selection errors
    }

    private fun storeSelectedLanguage(languages: List<LanguageItem>) {
        // The first item flagged isSelected is recorded as the fourth value. If no item is
        // flagged, nothing is stored.
        languages.find { it.isSelected }
            ?.also { settingSelectionAnalyticHolder.setFourthValue(it.language.title) }
    }

    fun changeLanguage(language: AppLanguage) {
        // The analytics update, cache clear and restart event happen only when applyLocale invokes
        // this callback.
        languageProvider.applyLocale(language.locale) { onLanguageApplied(language) }
    }

    fun recordSelection(value: String) {
        settingSelectionAnalyticHolder.setFirstValue(value)
    }

    fun selectLanguage(languageItem: LanguageItem) {
        // The item is wrapped in a Single so the comparison runs on the io scheduler. Both
        // arguments of onSelectionChanged receive the same item.
        val changeLanguage: Disposable = Single.just(languageItem)
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { language -> onSelectionChanged(languageItem, language) },
                { ignoreSelectError(it) }
            )
        changeLanguage.addDisposable()
    }

    fun sendAnalyticsOnce() {
        // isEnabled acts as a sent flag: the first call tracks the setting and sets it. Later
        // calls send nothing until something sets the flag back to false.
        if (!settingSelectionAnalyticHolder.isEnabled) {
            analyticsManager.trackSettingsBlock(settingSelectionAnalyticHolder.setting)
            settingSelectionAnalyticHolder.isEnabled = true
        }
    }
}
