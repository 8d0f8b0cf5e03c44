/*
 * Loads live-area assets for a content group from the content service, adds each channel's current
 * program, and stores the result through the base repository. loadAssets fetches one page,
 * requests the current programs for every asset id on the io scheduler, zips the two results with
 * assetMerger, and passes the merged list to insertIncomingAssets. Local reads and observations go
 * through the content group DAO, which uses its special-group queries when the group id is
 * special.
 */
package com.ixdezo.android.data.feature.live

import io.reactivex.schedulers.Schedulers
import channel.Channel
import com.ixdezo.android.data.feature.content.BaseContentAreaRepository
import com.ixdezo.android.data.storage.db.asset.AssetsDb
import com.ixdezo.android.domain.model.asset.Asset
import com.ixdezo.android.domain.model.content.ContentGroup
import epg.Program
import remote.ContentService
import remote.ProgramService
import repository.ContentAreaRepository
import repository.LiveAreaRepository
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction

class LiveAreaRepositoryImpl(
    private val contentService: ContentService,
    private val programService: ProgramService,
    delegate: ContentAreaRepository,
    private val database: AssetsDb,
    pageSize: Int
) : BaseContentAreaRepository(contentService, delegate, database, pageSize), LiveAreaRepository {
    private val assetMerger: BiFunction<List<Asset>, List<Program>, List<Asset>> =
        BiFunction { assets: List<Asset>, programs: List<Program> -> mergeProgramData(assets, programs) }

    private fun mergeProgramData(assets: List<Asset>, programs: List<Program>): List<Asset> {
        // When two programs share a channelId, toMap keeps the last one.
        val programMap = programs.map { p -> p.channelId to p }.toMap()
        assets.forEach { asset ->
            val matchedProgram = programMap[asset.id]
            // Assets that are not Channels, or that have no matching program, stay unchanged. The
            // list is changed in place and returned.
            if (asset is Channel && matchedProgram != null) {
                asset.currentProgramTitle = matchedProgram.title
                asset.currentProgramDetails = matchedProgram.details
            }
        }
        return assets
    }

    override fun getLocalAssets(groupId: String): List<Asset> {
        return database.contentGroupDao().getAssets(groupId, ContentGroup.isSpecialGroupId(groupId))
    }

    override fun observeAssets(groupId: String): Observable<List<Asset>> {
        return if (ContentGroup.isSpecialGroupId(groupId)) {
            database.contentGroupDao().observeSpecialGroupAssets(groupId)
        } else {
            database.contentGroupDao().observeGroupAssets(groupId)
        }
    }

    override fun loadAssets(groupId: String, offset: Int?, limit: Int?): Single<List<Asset>> {
        // A null offset becomes 0 and a null limit becomes the base page size. With a page size of
        // 20, loadAssets(g, null, null) requests offset 0 and limit 20.
        return contentService.requestAssetsByContentGroup(groupId, offset ?: 0, limit ?: getPageSize())
            .v { assets ->
                Single.zip(
                    Single.just(assets).subscribeOn(Schedulers.io()),
                    requestPrograms(assets.map { it.id }),
                    assetMerger
                )
            }
            .r { insertIncomingAssets(groupId, it) }
    }

    private fun requestPrograms(channelIds: List<String>): Single<List<Program>> {
        // The program request is subscribed on the io scheduler and runs in parallel with the
        // wrapped assets in the zip.
        return programService.requestCurrentPrograms(channelIds)
            .H { emptyList() }
            .subscribeOn(Schedulers.io())
    }

}
