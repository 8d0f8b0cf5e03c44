package com.ixdezo.android.domain.model.recommendation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A content group to recommend from: its id, whether its row is the default one, and how many assets to take. */
@Parcelize
data class RecommendationUpdateGroup(val groupId: String, val default: Boolean, val maxItems: Int = 20) : Parcelable
