package com.commonWildfire.dto.filters.mapper

import app.mapper.SingleMapper
import com.commonWildfire.dto.filters.CompilationEntity
import com.ixdezo.android.domain.model.filter.QuickFilter

/**
 * A compilation as a quick filter chip that opens it: the chip's group is the compilation itself,
 * opened as a group of type COMPILATIONS, whose titles the backend selects by its filter elements.
 */
class CompilationQuickFilterMapper : SingleMapper<CompilationEntity, QuickFilter> {
    override fun mapSingle(source: CompilationEntity): QuickFilter = QuickFilter.ContentGroup(
        id = source.id.orEmpty(), displayName = source.name.orEmpty(), contentGroupId = source.id.orEmpty(),
        image = "", backgroundImage = "", chipsTitle = source.name.orEmpty(), providerName = "")
}
