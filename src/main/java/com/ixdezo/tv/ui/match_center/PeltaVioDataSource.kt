package com.ixdezo.tv.ui.match_center

import kotlinx.coroutines.flow.Flow

/** The match centre's stored settings, read and written from coroutines as its view models call them. */
interface PeltaVioDataSource {

    suspend fun loadMatchDetails(): Flow<Boolean>

    suspend fun loadMatches(flag: Boolean)

    suspend fun loadHighlights(): Boolean
}
