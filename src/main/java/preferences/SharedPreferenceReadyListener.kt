package preferences

import android.content.SharedPreferences

/** Told when a preferences file is open and ready to read. */
fun interface SharedPreferenceReadyListener {
    fun onSharedPreferenceReady(preferences: SharedPreferences)
}
