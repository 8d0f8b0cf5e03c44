package app.storage

import android.content.SharedPreferences
import app.settings.GeneralPrefs

/** GeneralPrefs kept in the app's shared preferences. */
class GeneralPrefsImpl(private val prefs: SharedPreferences) : GeneralPrefs
