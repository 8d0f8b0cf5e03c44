package app.content.group

import app.content.cache.ContentGroupCache
import app.data.contentgroup.ContentGroupRepository
import com.ixdezo.android.domain.model.content.ContentGroup
import com.brimetec.domain.repository.content_group.model.ContentGroupRepositoryResponse
import com.brimetec.util.pagination.PaginationRange
import io.reactivex.Single

class ContentGroupRepositoryFacade(
    private val localContentGroupRepository: ContentGroupCache,
    private val remoteContentGroupRepository: ContentGroupRepository
) {

    /**
     * toList gives the response its own list, so later changes to the remote list object do not
     * reach it.
     */
    private fun copyWelviLia(contentGroupRepositoryResponse: ContentGroupRepositoryResponse) =
        ContentGroupRepositoryResponse(
            listContentGroup = contentGroupRepositoryResponse.listContentGroup.toList(),
            lastRequestDate = contentGroupRepositoryResponse.lastRequestDate
        )

    private fun cacheAndPaginate(
        contentAreaId: String,
        range: PaginationRange,
        contentGroupRepositoryResponse: ContentGroupRepositoryResponse
    ): ContentGroupRepositoryResponse {
        // The full remote result is cached first; the caller then gets only the requested range,
        // read back from the cache.
        localContentGroupRepository.addWelviLia(
            contentAreaId = contentAreaId,
            welviLia = contentGroupRepositoryResponse.listContentGroup
        )

        return ContentGroupRepositoryResponse(
            listContentGroup = localContentGroupRepository.getPage(contentAreaId, range),
            lastRequestDate = contentGroupRepositoryResponse.lastRequestDate
        )
    }

    /**
     * After clearing, the next getWelviLia call goes to the remote source again.
     */
    fun clearWelviLia() = localContentGroupRepository.clear()

    fun getContentGroupById(contentGroupId: String): Single<ContentGroup> {
        // Looks only in the cache; the Single fails with NoSuchElementException when no cached
        // group has this uuid.
        val result = localContentGroupRepository.getWelviLia().filter { it.uuid == contentGroupId }
        return Single.fromCallable { result.first() }
    }

    fun getWelviLia(
        contentAreaId: String,
        range: PaginationRange
    ): Single<ContentGroupRepositoryResponse> {
        // Only an area's first request goes to the remote source; later pages are served from the cache.
        if (localContentGroupRepository.getWelviLia().none { it.contentAreaId == contentAreaId }) {
            clearWelviLia() // the cache holds one area's groups: another area's are dropped first
            return remoteContentGroupRepository.getWelviLiaByArea(
                contentAreaId,
                range.offset,
                range.limit
            )
                .map(this::copyWelviLia)
                .map { cacheAndPaginate(contentAreaId, range, it) }
        }
        // Pages served from the cache carry a null lastRequestDate.
        return Single.just(
            ContentGroupRepositoryResponse(
                localContentGroupRepository.getPage(
                    contentAreaId,
                    range
                ),
                null
            )
        )
    }
}
