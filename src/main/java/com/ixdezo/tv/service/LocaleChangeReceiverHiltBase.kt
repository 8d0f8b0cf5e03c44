package com.ixdezo.tv.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import dagger.hilt.internal.GeneratedComponentManager

/** The application component injects the locale change receiver through this. */
interface LocaleChangeReceiverInjector {
    fun inject(receiver: LocaleChangeReceiver)
}

/** Hilt's base of LocaleChangeReceiver (the glue its plugin generates): injected by the application component on its first broadcast. */
abstract class LocaleChangeReceiverHiltBase : BroadcastReceiver() {
    private var injected = false

    override fun onReceive(context: Context, intent: Intent) {
        if (!injected) {
            injected = true
            ((context.applicationContext as GeneratedComponentManager<*>).generatedComponent() as LocaleChangeReceiverInjector)
                .inject(this as LocaleChangeReceiver)
        }
    }
}
