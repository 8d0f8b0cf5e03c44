package com.ixdezo.tv.util.focus_helper

/** A screen drawn in compose: it takes focus into its composition when the home content asks. */
interface ComposeFragmentIndicator {
    fun requestComposeFocus()
}
