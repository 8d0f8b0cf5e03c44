package com.ixdezo.android.domain.model.recommendation

/**
 * An asset put on the home screen's recommendation row: its name, id, description, picture and
 * kind, when it was mapped, its length and where the subscriber stopped (s).
 */
data class RecommendationAsset(
    val name: String,
    val id: String,
    val description: String,
    val logoUrl: String,
    val type: String,
    val timestamp: Long,
    val duration: Long,
    val lastLocation: Long,
)
