/*
 * Passes a guideline value straight to the fragment's setGuideline.
 */
package com.ixdezo.tv.ui.main.grid.ui

internal fun AbstractHomeGridFragment.setGuideline2(guide: Float) = setGuideline(guide)
