package com.ixdezo.tv.util.focus_helper

/** A screen that places focus itself rather than on its root view. */
interface FragmentWithNonBasicFocus {
    fun requestCustomFocus()
}
