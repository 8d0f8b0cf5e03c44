/*
 * Keeps one pagination state per content group, created on demand with a paging controller that
 * gives GROUP_PAGE_SIZE for every page.
 */
package tv.gallery.preview

import com.ixdezo.android.domain.model.content.ContentGroup
import app.paging.PagingController

class PaginationStateRegistry {

    val states = mutableMapOf<ContentGroup, PaginationState?>()

    fun ensureState(contentGroup: ContentGroup) {
        // A missing key and a stored null both get a new state, and an existing state is kept.
        if (states[contentGroup] == null) {
            states[contentGroup] = PaginationState(
                null,
                object : PagingController() { override fun getPageSize(page: Int) = GROUP_PAGE_SIZE }
            )
        }
    }

    private companion object {
        /** Items of a gallery group asked for a page. */
        const val GROUP_PAGE_SIZE = 20
    }
}
