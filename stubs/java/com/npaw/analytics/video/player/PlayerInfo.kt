// Stand-in for the playback analytics SDK's player info (com.npaw.analytics.video.player.PlayerInfo):
// marks an adapter as the source of the player's info (its getters are on PlayerAdapter).
package com.npaw.analytics.video.player

interface PlayerInfo
