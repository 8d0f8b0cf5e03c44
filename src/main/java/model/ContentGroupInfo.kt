package model

import com.ixdezo.android.domain.model.content.ContentGroup

/** A content group as a banner or deep link opens it: its id, name and kind. */
data class ContentGroupInfo(
    val contentGroupId: String,
    val contentGroupName: String,
    val contentGroupType: ContentGroup.Type,
)
