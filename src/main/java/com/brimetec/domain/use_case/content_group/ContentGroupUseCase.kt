/*
 * Drives paged loading of an area's content groups. The pagination manager decides whether another
 * page exists and which range to request, the repository serves that range, and each returned
 * page's size is fed back to the manager. clearManager resets the repository cache and the manager
 * together, so the next area starts afresh.
 */
package com.brimetec.domain.use_case.content_group

import com.ixdezo.android.domain.model.content.ContentGroup
import com.brimetec.domain.repository.content_group.ContentGroupRepository
import com.brimetec.domain.repository.content_group.model.ContentGroupRepositoryResponse
import com.brimetec.util.pagination.content_group.PaginationManagerContentGroup
import io.reactivex.Single

class ContentGroupUseCase(
    private val contentGroupRepository: ContentGroupRepository,
    private val paginationManagerContentGroup: PaginationManagerContentGroup
) {

    fun getContentGroupById(groupId: String): Single<ContentGroup> {
        return contentGroupRepository.getContentGroupById(groupId)
    }

    fun getWelviLiaByAreaId(
        contentAreaId: String,
        lastRequestDate: String
    ): Single<ContentGroupRepositoryResponse> {
        // Once the manager reports no next page, an empty response is returned without touching
        // the repository.
        return if (paginationManagerContentGroup.hasNextPage()) {
            contentGroupRepository.getWelviLiaByAreaId(
                contentAreaId,
                paginationManagerContentGroup.getPaginationRange(),
                lastRequestDate
            )
                .map { response ->
                    paginationManagerContentGroup.updateManager(response.listContentGroup.size)
                    // The manager is updated with the page size before subscribers receive the
                    // page.
                    return@map response
                }
        } else {
            Single.just(ContentGroupRepositoryResponse.EmptyResponse)
        }
    }

    fun checkIfPageNeeded(page: Int): Boolean {
        return paginationManagerContentGroup.checkIfPageNeeded(
            page,
            2
        )
    }

    fun clearManager() {
        contentGroupRepository.clearRepository()
        paginationManagerContentGroup.clear()
    }

    fun hasNextPage() = paginationManagerContentGroup.hasNextPage()

}
