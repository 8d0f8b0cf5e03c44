package com.ixdezo.tv.ui.settings.info

import app.core.BaseActivity
import dagger.hilt.internal.GeneratedComponentManager

/** The application component injects the info web page through this. */
interface WebActivityInjector {
    fun injectWebActivity(activity: WebActivity)
}

/**
 * Hilt's base of WebActivity (the glue its plugin generates): the activity is injected by the
 * application component once a context is available, before onCreate.
 */
abstract class WebActivityHiltBase : BaseActivity() {
    private var injected = false

    init {
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
                ((application as GeneratedComponentManager<*>).generatedComponent() as WebActivityInjector)
                    .injectWebActivity(this as WebActivity)
            }
        }
    }
}
