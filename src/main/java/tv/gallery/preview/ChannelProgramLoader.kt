/*
 * Refreshes the current program on channel previews whose program has already ended. It works on a
 * single list or on every group of a map. Channels are selected when their program finish time is
 * earlier than server time. Programs for those channel ids are fetched in one call and written
 * into the matching previews in place. The same list instance is then returned.
 */
package tv.gallery.preview

import com.ixdezo.android.domain.model.content.ContentGroup
import com.ixdezo.android.domain.model.live.epg.Program
import com.ixdezo.tv.ui.main.grid.adapters.preview.ChannelBasePreview
import live.LiveRepository
import io.reactivex.Flowable
import io.reactivex.Single
import app.firebase.time.ServerTimeOffset
import tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewExpanded

class ChannelProgramLoader(
    private val liveRepository: LiveRepository,
) {

    fun loadChannelPrograms(channelList: List<WidgetPreviewExpanded>): Single<List<WidgetPreviewExpanded>> =
        loadProgramsForChannels(channelList)

    fun loadProgramsByGroup(
        contentMap: Map<ContentGroup, List<WidgetPreviewExpanded>>
    ): Single<Map<ContentGroup, List<WidgetPreviewExpanded>>> {
        // Single.concat runs the per-group loads one after another, and each result is paired with
        // its group key to rebuild the map.
        return Single.concat(
            contentMap.map { entry ->
                loadProgramsForChannels(entry.value).map { entry.key to it }
            }
        ).toList().map { it.toMap() }
    }

    private fun fetchPrograms(channelIds: List<String>): Single<List<Program>> =
        liveRepository.fetchCurrentPrograms(channelIds).onErrorReturn { emptyList() }

    private fun loadProgramsForChannels(list: List<WidgetPreviewExpanded>): Single<List<WidgetPreviewExpanded>> {
        // Only ChannelPreview items are checked, and other preview types pass through untouched. A
        // channel with no program counts as finishing at 0, so it is refreshed whenever server
        // time is positive.
        val channels = list.filterIsInstance<ChannelBasePreview.ChannelPreview>()
        // Only channels whose current program has already ended need a refresh.
        val expiredChannelIds = channels
            .filter { ServerTimeOffset.now() > (it.program?.finish ?: 0L) }
            .map { it.id }

        // When nothing has expired, the input list is returned without a network call.
        if (expiredChannelIds.isEmpty()) return Single.just(list)

        return fetchPrograms(expiredChannelIds).flatMap { programs ->
            mapProgramsToChannels(programs, list)
        }
    }

    private fun mapProgramsToChannels(
        programs: List<Program>,
        list: List<WidgetPreviewExpanded>
    ): Single<List<WidgetPreviewExpanded>> {
        return Flowable.fromIterable(programs)
            .doOnNext { program ->
                list.forEach { preview ->
                    if (preview is ChannelBasePreview.ChannelPreview && preview.id == program.assetId) {
                        // The preview is mutated in place. A program whose assetId matches no
                        // preview is ignored, and several previews with the same id all receive
                        // it.
                        preview.program = program
                    }
                }
            }
            .toList()
            .map { list }
    }
}
