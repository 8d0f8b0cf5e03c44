package com.ixdezo.android.domain.model.menu.settings.language

import java.util.Locale

/** A language the app can be shown in: its locale and the title shown for it. */
data class AppLanguage(val locale: Locale, val title: String)
