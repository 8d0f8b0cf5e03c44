package com.ixdezo.android.domain.model.recommendation

/** A content group whose assets go to the home screen's recommendation row. */
data class RecommendationContentGroup(val uuid: String, val name: String, val assets: List<RecommendationAsset>)
