/*
 * Reacts to a locale-change broadcast by logging the new default locale and asking the session to
 * change locale.
 */
package com.ixdezo.tv.service

import android.content.Context
import android.content.Intent
import com.brimetec.data.network.wildfire.WFSession
import dagger.hilt.android.AndroidEntryPoint
import logging.Logger
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class LocaleChangeReceiver : LocaleChangeReceiverHiltBase() {

    @Inject
    lateinit var wfSession: WFSession

    override fun onReceive(context: Context, intent: Intent) {
        // The Hilt base performs field injection here, so wfSession can be used only after this
        // call.
        super.onReceive(context, intent)
        val locale = Locale.getDefault()
        Logger.log("Got new locale: $locale")
        wfSession.changeLocale().subscribe()
    }
}
