package com.ixdezo.tv.util.extension

import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.fragment.app.Fragment

/** Takes the host activity's back presses while this screen's view lives; the handler gets its callback. */
fun Fragment.addCustomOnBackPressedCallback(onBackPressed: OnBackPressedCallback.() -> Unit): OnBackPressedCallback =
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressed = onBackPressed)
