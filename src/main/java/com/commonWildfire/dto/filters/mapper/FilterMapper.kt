/*
 * Converts a backend filter entity into the domain filter, replacing each null id or name, the
 * filter's own or an element's, with an empty string.
 */
package com.commonWildfire.dto.filters.mapper

import app.mapper.SingleMapper
import com.commonWildfire.dto.filters.FilterEntity
import com.ixdezo.android.domain.model.filter.Filter
import com.ixdezo.android.domain.model.filter.FilterVariant

/** A backend filter with its values as plain variants. */
class FilterMapper : SingleMapper<FilterEntity, Filter> {
    /**
     * Element order is kept. An entity with no elements gives a filter with no variants.
     */
    override fun mapSingle(source: FilterEntity): Filter = Filter(
        id = source.id.orEmpty(),
        name = source.name.orEmpty(),
        variants = source.elements.map { FilterVariant.Simple(it.id.orEmpty(), it.name.orEmpty()) },
    )
}
