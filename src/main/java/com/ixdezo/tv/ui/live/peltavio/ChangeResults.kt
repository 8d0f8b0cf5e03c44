/*
 * Compares two optional PeltaVioState snapshots; a null state on either side makes every compared
 * value null, so old null against new filters counts as a change.
 */
package com.ixdezo.tv.ui.live.peltavio

data class ChangeResults(
    val oldState: PeltaVioState?,
    val newState: PeltaVioState?
) {
    fun isTitleChanged(): Boolean = newState?.currentContentGroupId != oldState?.currentContentGroupId
    fun isListChanged(): Boolean = newState?.filters != oldState?.filters
    fun isFilterChanged(): Boolean = newState?.findSelectedFilter()?.id != oldState?.findSelectedFilter()?.id
}
