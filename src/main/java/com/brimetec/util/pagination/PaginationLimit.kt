package com.brimetec.util.pagination

/** How many items a page asks for: the first page's own limit, or the limit of every later page. */
sealed class PaginationLimit(val limit: Int) {
    class FirstLimit(limit: Int) : PaginationLimit(limit)

    class DefaultLimit(limit: Int) : PaginationLimit(limit)
}
