/*
 * Answers channel-list requests per content group from an in-memory map keyed by group id. When
 * the policy rejects the kept entry, it fetches through the interactor, turns the channels into
 * list items numbered by position, and stores them with the injected clock's time.
 */
package com.ixdezo.android.data.cache

import channellist.ChannelListItems.ListItem
import com.ixdezo.android.data.cache.policy.CachePolicy
import com.ixdezo.android.domain.model.asset.live.LiveChannel
import interactor.GetChannelsInteractor
import io.reactivex.Single
import java.util.concurrent.ConcurrentHashMap

/**
 * The channel rows of each content group, loaded through the channels interactor and kept with the
 * time they were loaded; the policy says whether a kept list is answered or loaded again.
 */
class ChannelCache(private val channels: GetChannelsInteractor, private val clock: () -> Long = System::currentTimeMillis) {
    private class Entry(val time: Long, val items: List<ListItem>)

    private val entries = ConcurrentHashMap<String, Entry>()

    fun load(params: CacheParams, policy: CachePolicy): Single<List<ListItem>> {
        /**
         * Any other params kind throws ClassCastException.
         */
        val groupId = (params as CacheParams.Channels).groupId
        val entry = entries[groupId]
        val fresh = entry != null && when (policy.type) {
            CachePolicy.Type.ALWAYS -> true
            // With validity 60000 and an entry stored at 1000, a read at 50000 is fresh, while one
            // at 61000 loads again.
            CachePolicy.Type.TIME_CHECK -> clock() - entry.time < policy.validity
            CachePolicy.Type.NEVER, CachePolicy.Type.REFRESH -> false
        }
        if (fresh) return Single.just(entry!!.items)
        /**
         * The third argument tells the interactor whether the group already had a kept entry.
         * Under NEVER the result is not stored, but an older entry is left in place.
         */
        return channels.getChannels(groupId, false, entry != null)
            .map { list -> list.mapIndexed { index, channel -> channel.toItem(groupId, index) } }
            .doOnSuccess { if (policy.type != CachePolicy.Type.NEVER) entries[groupId] = Entry(clock(), it) }
    }

    private fun LiveChannel.toItem(groupId: String, index: Int): ListItem = ListItem.ChannelItem(
        id = uuid,
        channelId = uuid,
        name = name,
        number = number,
        logoUrl = imagePool?.url,
        groupId = groupId,
        itemId = index,
        purchaseState = when (isPurchased) {
            true -> "AVAILABLE"
            false -> "BLOCKED"
            null -> "UNKNOWN"
        },
    )
}
