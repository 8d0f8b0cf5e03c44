package state

import android.os.Bundle
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Tells a screen whether its view is shown for the first time or comes back (the screen returned
 * from the back stack, or its state was saved): a returning view keeps its scroll position.
 */
class ViewStateHolder(lifecycle: Lifecycle) : DefaultLifecycleObserver {
    private var attachCount = 0
    private var restored = false

    init {
        lifecycle.addObserver(this)
    }

    fun attach(root: View) {
        attachCount++
    }

    fun saveState(outState: Bundle) {
        outState.putBoolean(KEY_SAVED, true)
    }

    fun restoreState(savedInstanceState: Bundle?) {
        restored = savedInstanceState?.getBoolean(KEY_SAVED) == true
    }

    fun isRestored(): Boolean = restored || attachCount > 1

    override fun onDestroy(owner: LifecycleOwner) {
        attachCount = 0
        restored = false
    }

    private companion object {
        const val KEY_SAVED = "view_state_saved"
    }
}
