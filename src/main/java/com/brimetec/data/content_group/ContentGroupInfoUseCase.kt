package com.brimetec.data.content_group

import com.commonWildfire.dto.content.mapper.ContentGroupInfoMapper
import app.data.contentgroup.ContentGroupRepository
import model.ContentGroupInfo
import io.reactivex.Single

class ContentGroupInfoUseCase(
    private val contentGroupRepository: ContentGroupRepository,
    private val contentGroupResponseMapper: ContentGroupInfoMapper,
) {
    /**
     * Only a type equal to "EVENT" (case-sensitive) uses getNewAssetsByContentGroup; any other
     * value, empty included, uses getAssetsByContentGroup. Both calls pass skip 0 and limit 0. The
     * result keeps the caller's id and type, so only the name comes from the response.
     */
    fun getContentGroupAssetsByContentGroupId(
        conteGroupId: String,
        contentGroupType: String,
    ): Single<ContentGroupInfo> =
        if (contentGroupType == "EVENT") {
            contentGroupRepository.getNewAssetsByContentGroup(
                contentGroupId = conteGroupId,
                page = 0,
                pageSize = 0,
            ).map {
                ContentGroupInfo(conteGroupId, it.name, contentGroupResponseMapper.mapContentGroupType(contentGroupType))
            }
        } else {
            contentGroupRepository.getAssetsByContentGroup(
                contentGroupId = conteGroupId,
                page = 0,
                pageSize = 0,
            ).map {
                ContentGroupInfo(conteGroupId, it.name, contentGroupResponseMapper.mapContentGroupType(contentGroupType))
            }
        }
}
