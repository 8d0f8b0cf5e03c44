package com.ixdezo.tv.analytics.firebase

/** Non-fatal conditions the app records in crash reporting. */
sealed class FirebaseAnalyticExceptions(message: String) : Exception(message) {
    /** The menu update returned no content areas, so nothing was saved. */
    class EmptyUpdateMenuResponse : FirebaseAnalyticExceptions("Content area update response is empty")
}
