package com.ixdezo.tv.ui.vod.control

import androidx.lifecycle.SavedStateHandle

/** The playback screen's argument to its controls: whether they show the favourite button (absent: they do). */
internal fun isFavouritesAllowed(handle: SavedStateHandle): Boolean = handle.get<Boolean>("KEY_BUNDLE_NEED_FAVORITE_BUTTON") ?: true
