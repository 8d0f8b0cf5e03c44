package com.ixdezo.tv.model

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter

/** The change-profile screen's row: the account's profiles and the profile actions. */
class ProfileRow(header: HeaderItem?, adapter: ObjectAdapter) : ListRow(header, adapter)
