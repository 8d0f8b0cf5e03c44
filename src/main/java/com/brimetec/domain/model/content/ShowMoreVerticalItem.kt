package com.brimetec.domain.model.content

import com.brimetec.domain.navigation.GroupId

/** The "show more" tile closing a row: opens the whole group it names. */
data class ShowMoreVerticalItem(val groupId: GroupId, val title: String)
