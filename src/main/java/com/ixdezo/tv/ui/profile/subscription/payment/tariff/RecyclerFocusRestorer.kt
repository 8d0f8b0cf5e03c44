/*
 * Remembers which RecyclerView item had focus and refocuses it when the lifecycle starts,
 * capturing the position on stop and carrying it through a Bundle across recreation; the owner
 * calls restoreState before attach, and saveState from its own state-saving callback.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.tariff

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import extensions.requestFocusAt
import app.tv.focus.getFocusedPosition
import java.lang.ref.WeakReference

class RecyclerFocusRestorer : LifecycleObserver {
    /**
     * Weak so that a restorer kept longer than its view does not hold a destroyed RecyclerView;
     * every use goes through recycler and is skipped once the reference is cleared.
     */
    private var recyclerRef: WeakReference<RecyclerView>? = null
    private var focusedPosition: Int = RecyclerView.NO_POSITION

    private val recycler: RecyclerView?
        get() = recyclerRef?.get()

    fun attach(lifecycle: Lifecycle, recyclerView: RecyclerView) {
        recyclerRef = WeakReference(recyclerView)
        // Re-register so this observer is attached only once
        lifecycle.removeObserver(this)
        lifecycle.addObserver(this)
    }

    fun saveState(outState: Bundle) {
        recycler?.getFocusedPosition()?.let {
            focusedPosition = it
            // Negative positions are not written, so restoreState then falls back to NO_POSITION.
            if (it >= 0) {
                outState.putInt(KEY_FOCUSED_POSITION, it)
            }
        }
    }

    fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            focusedPosition = it.getInt(KEY_FOCUSED_POSITION, RecyclerView.NO_POSITION)
        }
    }

    fun restoreFocus() {
        recycler?.let { recyclerView ->
            if (focusedPosition >= 0) {
                recyclerView.requestFocusAt(focusedPosition)
            } else {
                recyclerView.requestFocus()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        restoreFocus()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        recycler?.getFocusedPosition()?.let { focusedPosition = it }
    }

    private companion object {
        const val KEY_FOCUSED_POSITION = "focusedPosition"
    }
}
