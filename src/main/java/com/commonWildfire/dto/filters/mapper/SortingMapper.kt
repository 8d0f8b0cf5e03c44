package com.commonWildfire.dto.filters.mapper

import app.mapper.SingleMapper
import com.commonWildfire.dto.filters.SortingEntity
import tv.oneplusone.core.model.filter.Sorting

/** A backend sorting: the id sent back to sort by it, and its title. */
class SortingMapper : SingleMapper<SortingEntity, Sorting> {
    override fun mapSingle(source: SortingEntity): Sorting = Sorting(source.id, source.name.orEmpty())
}
