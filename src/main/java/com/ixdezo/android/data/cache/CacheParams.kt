package com.ixdezo.android.data.cache

/** What a cache is asked for. */
sealed class CacheParams {
    /** The live channels of a content group. */
    data class Channels(val groupId: String) : CacheParams()
}
