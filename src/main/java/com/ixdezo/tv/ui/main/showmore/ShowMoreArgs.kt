package com.ixdezo.tv.ui.main.showmore

import androidx.lifecycle.SavedStateHandle

/**
 * The show-more screen's arguments as the fragments' creation delegate puts them ("cg_id",
 * "cg_type"). No creator sets a filter flag, so filters are off unless "is_filter_supported" is set.
 */
object ShowMoreArgs {
    fun contentGroupId(handle: SavedStateHandle): String = handle.get<String>("cg_id") ?: ""

    fun contentGroupType(handle: SavedStateHandle): String = handle.get<String>("cg_type") ?: ""

    fun isFilterSupported(handle: SavedStateHandle): Boolean = handle.get<Boolean>("is_filter_supported") ?: false
}
