/*
 * Shows the warning screen after applying the locale reported by the injected language provider,
 * so the step appears in the user's chosen language.
 */
package com.ixdezo.tv.ui.warning

import android.os.Bundle
import androidx.leanback.app.GuidedStepSupportFragment
import javax.inject.Inject
import app.language.LanguageProvider
import app.locale2.LocaleUpdater
import warningstep.WarningStepFragment

class WarningActivity : BaseWarningActivity() {
    companion object

    @Inject
    lateinit var languageProvider: LanguageProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocaleUpdater.applyLocale(
            applicationContext,
            languageProvider.currentLocale(),
            resources,
            ::createConfigurationContext,
            manufactureHelper
        )

        // On recreation the fragment manager restores the existing step, so adding another here
        // would stack a duplicate.
        if (savedInstanceState == null) {
            GuidedStepSupportFragment.f6(this, WarningStepFragment(), android.R.id.content)
        }
    }
}
