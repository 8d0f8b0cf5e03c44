/*
 * Fragment helpers: a back-press handler tied to the view lifecycle, and one Serializable passed
 * through arguments under a fixed key, written by withExtra and read by getExtraSerializable.
 */
package com.ixdezo.tv.util.extension

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import java.io.Serializable

fun Fragment.addBackPressCallback(block: OnBackPressedCallback.() -> Unit) {
    val pressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            block()
        }
    }
    // Registered against viewLifecycleOwner, so the callback is removed when the view is
    // destroyed; this needs the view to exist when it is called.
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, pressedCallback)
}

fun Fragment.getExtraSerializable(): Serializable? {
    return arguments?.getSerializable(BUNDLE_EXTRA)
}

fun Fragment.isActiveAndStarted(): Boolean {
    // False while no view lifecycle is present, because the null value makes the comparison fail.
    return isAdded && viewLifecycleOwnerLiveData.value?.lifecycle
        ?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true
}

fun Fragment.withExtra(extra: Serializable?): Fragment {
    // Replaces the whole arguments bundle, so any earlier arguments are dropped.
    arguments = Bundle().apply {
        putSerializable(BUNDLE_EXTRA, extra)
    }
    return this
}

private const val BUNDLE_EXTRA = "extra"
