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
     * result keeps the caller's id, so only name and type come from the response.
     */
    fun getContentGroupAssetsByContentGroupId(
        conteGroupId: String,
        contentGroupType: String,
    ): Single<ContentGroupInfo> =
        if (contentGroupType == "EVENT") {
            contentGroupRepository.getNewAssetsByContentGroup(
                conteGroupId = conteGroupId,
                skip = 0,
                limit = 0,
            ).F {
                ContentGroupInfo(conteGroupId, it.name, contentGroupResponseMapper.mapContentGroupType(it.type))
            }
        } else {
            contentGroupRepository.getAssetsByContentGroup(
                conteGroupId = conteGroupId,
                skip = 0,
                limit = 0,
            ).F {
                ContentGroupInfo(conteGroupId, it.name, contentGroupResponseMapper.mapContentGroupType(it.type))
            }
        }
}
