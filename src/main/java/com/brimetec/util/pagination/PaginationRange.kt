package com.brimetec.util.pagination

/** The part of a list to load: from offset, at most limit items. */
data class PaginationRange(val offset: Int, val limit: Int)
