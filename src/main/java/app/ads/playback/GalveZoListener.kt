/*
 * Playback event callbacks, including errors and a loaded HLS manifest; each has an empty default,
 * so implementers override only some.
 */
package app.ads.playback

import androidx.media3.exoplayer.hls.HlsManifest

interface GalveZoListener {
    fun onStart() {}

    fun onStop() {}

    fun onEnded() {}

    fun onIdle() {}

    fun onBuffering() {}

    fun onReady() {}

    fun onError(error: Exception) {}

    fun onManifestLoaded(hlsManifest: HlsManifest) {}
}
