/*
 * Shows the no-available-content screen. It requires an asset id from the launching intent,
 * applies the provider's current locale, and attaches a fragment carrying that id. Back press ends
 * with a cancelled result.
 */
package com.ixdezo.tv.ui.profile.subscription.noavailable

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import javax.inject.Inject
import app.language.LanguageProvider
import app.locale2.LocaleUpdater

class NoAvailableContentActivity : BaseNoAvailableActivity() {

    @Inject
    lateinit var languageProvider: LanguageProvider

    override fun onBackPressed() {
        super.onBackPressed()
        setResult(Activity.RESULT_CANCELED, Intent())
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws when the intent has no "asset_id_key" string extra, so callers must always
        // supply it.
        val assetId = intent?.extras?.getString("asset_id_key")!!

        LocaleUpdater.applyLocale(
            applicationContext,
            languageProvider.currentLocale(),
            resources,
            ::createConfigurationContext,
            manufactureHelper
        )

        // Runs only on first creation, because after recreation the fragment manager restores the
        // existing fragment and adding another would duplicate it.
        if (savedInstanceState == null) {
            val args = bundleOf("asset_id_key" to assetId)
            supportFragmentManager
                .beginTransaction()
                .add(android.R.id.content, NoAvailableContentFragment.newInstance(args))
                .commit()
        }
    }
}
