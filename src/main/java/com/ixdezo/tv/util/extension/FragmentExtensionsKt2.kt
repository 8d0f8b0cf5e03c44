package com.ixdezo.tv.util.extension

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * The observer removes itself before running the action, so a later restart cannot run it again.
 * Removing it in onDestroy drops it if the fragment never starts.
 */
fun Fragment.runOnceOnStart(action: () -> Unit) {
    val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            // remove observer as soon as it runs
            lifecycle.removeObserver(this)
            action.invoke()
        }

        override fun onDestroy(owner: LifecycleOwner) {
            // remove observer when lifecycle is over
            lifecycle.removeObserver(this)
        }
    }

    lifecycle.addObserver(lifecycleObserver)
}

// Runs the action now if the fragment is started, otherwise once it starts;
// does nothing while the activity is finishing or destroyed
fun Fragment.runWhenStarted(action: () -> Unit) {
    val isNavApp = activity?.isFinishing

    if (isNavApp == true) return

    val isNav = activity?.isDestroyed

    if (isNav == true) return

    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
        action.invoke()
    } else {
        runOnceOnStart(action)
    }
}
