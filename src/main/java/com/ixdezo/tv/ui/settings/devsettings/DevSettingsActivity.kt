/*
 * Injects dependencies from the application's generated component and applies the language
 * provider's current locale to this component's resources. On first creation it then shows
 * DevSettingsFragment in the content container.
 */
package com.ixdezo.tv.ui.settings.devsettings

import android.os.Bundle
import javax.inject.Inject
import dagger.hilt.internal.GeneratedComponentManager
import app.language.LanguageProvider
import app.locale2.LocaleUpdater
import app.core.DisplayAwareFragment

class DevSettingsActivity: DisplayAwareFragment() {

    @Inject
    lateinit var languageProvider: LanguageProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        ((application as GeneratedComponentManager<*>).generatedComponent() as DevSettingsActivityInjector).injectDevSettingsActivity(this)
        super.onCreate(savedInstanceState)
        // Relies on injection running before super.onCreate, because reading the lateinit
        // languageProvider before injection would throw.
        LocaleUpdater.applyLocale(
            applicationContext,
            languageProvider.currentLocale(),
            this@DevSettingsActivity.resources,
            { config -> this@DevSettingsActivity.createConfigurationContext(config) },
            manufactureHelper,
        )
        // Runs only on first creation, because after recreation the fragment manager restores the
        // earlier fragment and its state.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(android.R.id.content, DevSettingsFragment())
                .commit()
        }
    }
}
