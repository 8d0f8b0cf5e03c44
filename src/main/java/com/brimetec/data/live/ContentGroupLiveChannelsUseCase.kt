package com.brimetec.data.live

import app.data.contentgroup.ContentGroupRepository
import com.ixdezo.android.domain.model.content.ContentGroup
import io.reactivex.Single

/** A content area's groups (the live and match-centre grids list them), in one page from the content group repository. */
class ContentGroupLiveChannelsUseCase(private val contentAreaRepository: ContentGroupRepository) {

    fun getWelviLiaByAreaIdLiveChannels(areaId: String): Single<List<ContentGroup>> =
        contentAreaRepository.getWelviLiaByArea(areaId, 0, GROUPS_PAGE_SIZE).map { it.listContentGroup }

    private companion object {
        const val GROUPS_PAGE_SIZE = 100
    }
}
