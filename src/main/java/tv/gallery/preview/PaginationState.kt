/*
 * Holds one group's last reported index and its paging controller.
 */
package tv.gallery.preview

import app.paging.PagingController

class PaginationState(
    var index: Int?,
    val manager: PagingController
)
