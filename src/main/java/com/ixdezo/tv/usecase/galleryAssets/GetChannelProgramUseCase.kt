/*
 * Refreshes the program shown on channel previews whose current program has ended. Both public
 * methods run the same extension, which collects stale channel ids, fetches their programs from
 * the user session and writes each program onto matching previews in place, returning the same
 * list. A failed fetch leaves the list unchanged.
 */
package com.ixdezo.tv.usecase.galleryAssets

import com.ixdezo.android.domain.model.content.ContentGroup
import com.brimetec.domain.model.content.AssetPreview
import com.brimetec.domain.model.content.ChannelPreview
import program.ChannelProgram
import session.UserSession
import io.reactivex.Observable
import io.reactivex.Single

internal class GetChannelProgramUseCase(
    private val channelRepository: UserSession
) {

    fun updateChannelsWithPrograms(
        assets: List<AssetPreview>
    ): Single<List<AssetPreview>> = assets.getUpdatedChannelWithPrograms()

    fun updateChannelsOfGroupWithProgram(
        assets: Map<ContentGroup, List<AssetPreview>>
    ): Single<Map<ContentGroup, List<AssetPreview>>> {
        // Single.concat runs each group's refresh one after another; associate then rebuilds the
        // map, and an empty input map yields an empty result map.
        return Single.concat(
            assets.map { content ->
                content.value.getUpdatedChannelWithPrograms().map { updatedStreams -> content.key to updatedStreams }
            }
        )
            .toList()
            .map { pairs -> pairs.associate { it.first to it.second } }
    }

    /**
     * A preview whose program ended at 1000 ms is selected when the clock reads 1500 ms; if no
     * preview is selected, no request is made and the list is returned as it is.
     */
    private fun List<AssetPreview>.getUpdatedChannelWithPrograms(): Single<List<AssetPreview>> {
        // Only channels whose current program has already ended are refreshed
        val channelIds = filterIsInstance<ChannelPreview.ChannelPreviewDataHolder>()
            .filter { System.currentTimeMillis() > it.program.endTime }
            .map { it.id }
        return if (channelIds.isNotEmpty()) {
            fetchProgramsByIds(channelIds)
                .flatMap { programs ->
                    updateAssetWithProgram(programs, this)
                }
        } else {
            Single.just(this)
        }
    }

    private fun fetchProgramsByIds(channelIds: List<String>): Single<List<ChannelProgram>> {
        // An error becomes an empty program list, so updateAssetWithProgram changes nothing and
        // the caller still receives its assets.
        return channelRepository.getChannelPrograms(channelIds)
            .onErrorReturn(::emptyProgramsOnError)
    }

    private fun updateAssetWithProgram(
        programs: List<ChannelProgram>,
        current: List<AssetPreview>
    ): Single<List<AssetPreview>> {
        // Each program is matched against every preview by channel id and assigned by mutation;
        // toList waits for all programs, and map then returns the original list instance, also
        // when programs is empty.
        return Observable.fromIterable(programs).doOnNext { program ->
            current.forEach { asset ->
                if (asset is ChannelPreview.ChannelPreviewDataHolder && asset.id == program.channelId) {
                    asset.program = program
                }
            }
        }.toList().map { current }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun emptyProgramsOnError(e: Throwable): List<ChannelProgram> = emptyList()
}
