package com.ixdezo.android.domain.model.recommendation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The content groups whose recommendation rows are to be refreshed (handed to the update work). */
@Parcelize
data class RecommendationUpdateRequest(val groups: List<RecommendationUpdateGroup>) : Parcelable
