package playeranalytics

import metadata.PlaybackMetadata

/** Told each time an AnalyticsSource's playback metadata is set. */
fun interface MetadataListener {
    fun onMetadataChanged(metadata: PlaybackMetadata)
}
