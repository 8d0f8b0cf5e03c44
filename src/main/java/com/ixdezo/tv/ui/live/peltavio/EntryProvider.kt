package com.ixdezo.tv.ui.live.peltavio

import pagination.PaginationManager

/** Hands out the pager of each content group of the events screen, made on first use. */
interface EntryProvider {
    fun getOrCreateEntry(id: String): PaginationManager
}
