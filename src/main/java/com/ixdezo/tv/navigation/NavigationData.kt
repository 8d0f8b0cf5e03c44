package com.ixdezo.tv.navigation

/**
 * One payload handed from a navigator to its host or to a result listener (a toast, a purchase,
 * a playback result, an activity result); the receiver casts [data] to the type it expects.
 */
data class NavigationData(val data: Any)
