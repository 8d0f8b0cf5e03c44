package com.brimetec.data.content

import app.mapper.SingleMapper
import com.commonWildfire.dto.area.ContentAreaResponse
import com.commonWildfire.dto.area.mapper.ContentAreaMapper
import com.ixdezo.android.domain.model.content.ContentArea

/** A product's (or any) content area from the backend, mapped as every content area is. */
class ProductContentAreaMapper : SingleMapper<ContentAreaResponse, ContentArea> by ContentAreaMapper()
