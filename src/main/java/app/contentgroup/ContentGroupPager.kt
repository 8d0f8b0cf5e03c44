/*
 * Fetches content groups by id, and in pages per content area, with a pagination manager tracking
 * which range to request next. Each page request reads the manager's range, and the size of the
 * returned list moves the manager on.
 */
package app.contentgroup

import com.brimetec.domain.repository.content_group.model.ContentGroupRepositoryResponse
import com.brimetec.util.pagination.AbstractPaginationManager as PaginationManager
import com.ixdezo.android.domain.model.content.ContentGroup
import io.reactivex.Single
import app.content.group.ContentGroupRepositoryFacade

class ContentGroupPager(
    private val contentGroupRepository: ContentGroupRepositoryFacade,
    private val paginationManagerContentGroup: PaginationManager,
) {
    val canLoadMore: Boolean
        get() = paginationManagerContentGroup.hasNextPage()

    fun hasPage(index: Int): Boolean =
        paginationManagerContentGroup.checkIfPageNeeded(index, 2)

    fun reset() {
        contentGroupRepository.clearWelviLia()
        paginationManagerContentGroup.clear()
    }

    fun loadContentGroup(contentGroupId: String): Single<ContentGroup> =
        contentGroupRepository.getContentGroupById(contentGroupId)

    /**
     * The range is read when this is called, not on subscription. The manager only advances after
     * a response arrives, so two calls made before either completes request the same range.
     */
    fun loadWelviLia(contentAreaId: String): Single<ContentGroupRepositoryResponse> {
        if (paginationManagerContentGroup.hasNextPage()) {
            return contentGroupRepository.getWelviLia(
                contentAreaId = contentAreaId,
                range = paginationManagerContentGroup.paginationRange
            ).map { updatePageCount(it) }
        }
        // Emitted without any repository call once the manager reports that no page is left.
        return Single.just(ContentGroupRepositoryResponse.EmptyResponse)
    }

    private fun updatePageCount(contentGroupRepositoryResponse: ContentGroupRepositoryResponse): ContentGroupRepositoryResponse {
        paginationManagerContentGroup.updateManager(contentGroupRepositoryResponse.listContentGroup.size)
        return contentGroupRepositoryResponse
    }
}
