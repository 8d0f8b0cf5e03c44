package com.ixdezo.android.domain.model.asset.subtitle

/** A subtitle language an asset has: its code and its name in the app's language. */
data class LocalizedSubtitle(val languageCode: String?, val localizedLanguage: String?)
