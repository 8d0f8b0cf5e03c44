/*
 * Serves content groups for one content area at a time from a local cache and calls the remote
 * service only when the cache holds no group of the requested area. A remote result is mapped to
 * domain groups, stored locally, and the requested range is then read back from the local store.
 * Both paths therefore produce their page the same way. A lookup by id reads only the cache, so it
 * finds a group only after that group's area has been loaded.
 */
package com.brimetec.domain.repository.content_group

import com.ixdezo.android.domain.model.content.ContentGroup
import com.commonWildfire.dto.content.mapper.ContentGroupInfoMapper as ContentGroupResponseMapper
import com.brimetec.domain.repository.content_group.local.LocalContentGroupRepository
import com.brimetec.domain.repository.content_group.model.ContentGroupRepositoryResponse
import com.brimetec.domain.repository.content_group.remote.RemoteContentGroupRepository
import com.brimetec.util.pagination.PaginationRange
import io.reactivex.Single

class ContentGroupRepository(
    private val localContentGroupRepository: LocalContentGroupRepository,
    private val remoteContentGroupRepository: RemoteContentGroupRepository,
    private val contentGroupResponseMapper: ContentGroupResponseMapper
) {

    /**
     * The cache is read when the Single is subscribed. If no cached group has this id, first()
     * throws NoSuchElementException, which reaches subscribers as an error.
     */
    fun getContentGroupById(groupId: String): Single<ContentGroup> {
        return Single.fromCallable {
            localContentGroupRepository.getContentGroupCache()
                .filter { it.id == groupId }
                .first()
        }
    }

    fun getWelviLiaByAreaId(
        contentAreaId: String,
        range: PaginationRange,
        lastRequestDate: String
    ): Single<ContentGroupRepositoryResponse> {
        // Remote is queried only while the local cache holds no group of this area; once it does,
        // every range of the area is served locally.
        return if (localContentGroupRepository.getContentGroupCache()
                .none { it.contentAreaId == contentAreaId }
        ) {
            clearRepository() // the cache holds one area's groups: another area's are dropped first
            // The cache check and the clear run when this method is called, not on subscription.
            // lastRequestDate is sent only on this remote path.
            remoteContentGroupRepository.getWelviLia(contentAreaId, range, lastRequestDate)
                .map {
                    // The mapper turns the server's group list into domain groups, and the
                    // server's lastRequestTime is carried along as the response date.
                    ContentGroupRepositoryResponse(
                        contentGroupResponseMapper.mapList(it.contentGroupList),
                        it.lastRequestTime
                    )
                }
                .map { response ->
                    ContentGroupRepositoryResponse(
                        response.listContentGroup.toList(),
                        response.lastRequestDate
                    )
                }
                .map { response ->
                    localContentGroupRepository.insertWelviLiaIntoDb(
                        contentAreaId, response.listContentGroup
                    )
                    // The whole fetched list is inserted before reading, so the returned page
                    // comes from the store for the given range rather than from the raw remote
                    // list.
                    return@map ContentGroupRepositoryResponse(
                        localContentGroupRepository.getContentGroupByAreaId(
                            contentAreaId,
                            range
                        ),
                        response.lastRequestDate
                    )
                }
        } else {
            // Built eagerly at call time. Its date is null because no server request was made.
            Single.just(
                ContentGroupRepositoryResponse(
                    localContentGroupRepository.getContentGroupByAreaId(contentAreaId, range),
                    null
                )
            )
        }
    }

    /**
     * The result is written onto the group itself. Groups whose type passes isTypeSpecific all get
     * that type's name, so every group of one such type shares a value, while any other group
     * keeps its own id.
     */
    private fun setTypeSpecificGroupId(group: ContentGroup) {
        val type = group.type
        val groupId = if (ContentGroup.isTypeSpecific(type)) {
            type.name
        } else {
            group.id
        }

        group.typeSpecificGroupId = groupId
    }

    /**
     * Empties the local cache, so the next area request goes to the remote service.
     */
    fun clearRepository() {
        localContentGroupRepository.clearRepositoryCache()
    }
}
