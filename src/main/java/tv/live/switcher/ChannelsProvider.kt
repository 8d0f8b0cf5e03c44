package tv.live.switcher

import api.ContentApi
import com.ixdezo.android.domain.model.content.ContentGroup
import com.ixdezo.android.data.storage.db.asset.AssetsDb
import entity.GroupAssetEntity
import com.ixdezo.android.domain.model.asset.live.ChannelByNumber
import com.ixdezo.android.domain.model.asset.live.LiveChannel
import interactor.GetChannelsInteractor
import io.reactivex.Completable
import io.reactivex.Single
import live.LiveRepository
import java.util.concurrent.ConcurrentHashMap

/**
 * The live channels of each content group, loaded from the live area's API and kept per group, and
 * the neighbourhood of a channel in its group that the switcher zaps through.
 */
class ChannelsProvider(
    private val contentApi: ContentApi,
    private val liveRepository: LiveRepository,
    private val assetsDb: AssetsDb? = null,
) : GetChannelsInteractor {
    private val groups = ConcurrentHashMap<String, List<LiveChannel>>()

    override fun getChannels(groupId: String, keepProgress: Boolean, skipCache: Boolean): Single<List<LiveChannel>> {
        val held = groups[groupId]
        if (held != null && !skipCache) return Single.just(held)
        return contentApi.requestAssetsByContentGroup(groupId, 0, PAGE_SIZE)
            .map { assets -> assets.filterIsInstance<LiveChannel>().also { groups[groupId] = it; store(groupId, it) } }
    }

    /** The default group's (all channels) go to the assets database too, where the live repository finds a channel by its number. */
    private fun store(groupId: String, channels: List<LiveChannel>) = assetsDb?.takeIf { groupId == ContentGroup.getDefaultGroupId() }?.run {
        channels.forEach { channelDao().insert(it) }
        contentGroupDao().insertGroupAssets(channels.map { GroupAssetEntity(groupId, it.uuid) })
    }

    override fun refreshChannels(groupId: String): Completable = getChannels(groupId, true, true).ignoreElement()

    /**
     * The previous, the given and the next channel of the group, wrapping round at its ends; the
     * first channel stands in for an unknown id. A channel the group does not hold (a protected one chosen by its
     * number, whose group the switcher does not remember) is taken in a held group that has it. Null while the group
     * is not loaded.
     */
    fun getChannels(groupId: String, channelId: String?): List<LiveChannel>? {
        val group = groups[groupId]
        val channels = (group?.takeIf { held -> held.any { it.uuid == channelId } }
            ?: groups.values.firstOrNull { held -> held.any { it.uuid == channelId } } ?: group)?.takeIf { it.isNotEmpty() } ?: return null
        val index = channels.indexOfFirst { it.uuid == channelId }.coerceAtLeast(0)
        return listOf(-1, 0, 1).map { channels[(index + it + channels.size) % channels.size] }
    }

    fun getChannelByNumber(number: Int): Single<ChannelByNumber> = liveRepository.getChannelByNumber(number)

    private companion object {
        const val PAGE_SIZE = 500
    }
}
