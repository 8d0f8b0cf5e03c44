package com.ixdezo.tv.ui.filters

/** The filters with [old] swapped for [new] in its place; the others stay as they are. */
fun <T> replaceFilter(filters: List<T>, old: T, new: T): List<T> = filters.map { if (it == old) new else it }
