/*
 * Keeps one RestoreIntent at a time; setting replaces it, and get returns null until it is set or
 * after clear.
 */
package tv.navigation.restore

import com.ixdezo.tv.navigation.restore.RestoreIntent

class RestoreIntentHolder {

    private var restoreIntent: RestoreIntent? = null

    fun setRestoreIntent(intent: RestoreIntent) {
        restoreIntent = intent
    }

    fun getRestoreIntent() = restoreIntent

    fun clear() {
        restoreIntent = null
    }
}
