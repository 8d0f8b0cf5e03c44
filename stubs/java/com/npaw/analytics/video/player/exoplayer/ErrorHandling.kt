// Stand-in for the playback analytics SDK's ExoPlayer error handling
// (com.npaw.analytics.video.player.exoplayer.ErrorHandlingKt): reports a player error to the
// adapter, which keeps it.
package com.npaw.analytics.video.player.exoplayer

import com.google.android.exoplayer2.PlaybackException
import com.npaw.analytics.video.player.PlayerAdapter

fun handleExoPlayerError(adapter: PlayerAdapter<*>, error: PlaybackException, code: String, codeName: String) {
    adapter.fireError(code, "$codeName: ${error.message}")
}
