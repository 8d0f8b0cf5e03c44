package com.ixdezo.android.domain.model.asset.info

import com.ixdezo.android.domain.model.asset.subtitle.LocalizedSubtitle

/** What an asset's playback info adds to its details: its audio tracks and subtitles (null when not loaded). */
data class AssetAdditionalInfo(
    val audioLocalizations: List<AudioLocalization>?,
    val subtitles: List<LocalizedSubtitle>?,
)
