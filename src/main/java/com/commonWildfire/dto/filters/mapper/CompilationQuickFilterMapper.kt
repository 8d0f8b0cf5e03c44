package com.commonWildfire.dto.filters.mapper

import app.mapper.SingleMapper
import com.commonWildfire.dto.filters.CompilationEntity
import com.ixdezo.android.domain.model.filter.QuickFilter

/** A compilation of a content group as a quick filter chip that opens that group. */
class CompilationQuickFilterMapper : SingleMapper<CompilationEntity, QuickFilter> {
    override fun mapSingle(source: CompilationEntity): QuickFilter = QuickFilter.ContentGroup(
        id = source.id.orEmpty(), displayName = source.name.orEmpty(), contentGroupId = source.contentGroupId.orEmpty(),
        image = "", backgroundImage = "", chipsTitle = source.name.orEmpty(), providerName = "")
}
