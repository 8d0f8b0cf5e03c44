package app.settings.ui

import options.AudioTrackOption
import options.PlaybackSpeedOption
import options.QualityOption
import options.SubtitleOption
import resources.ResourceProvider
import tv.oneplusone.player.ui.tv.settings.ui.model.SettingsPreview.TypePreview
import tv.oneplusone.player.ui.tv.settings.ui.model.SettingsPreview.ValuePreview
import util.ListMatcher
import variants.SelectedVariants
import variants.VariantsList

class SettingsPreviewBuilder(
    private val resourcesProvider: ResourceProvider
) {

    private val typePreviewStyle = PreviewStyles.TYPE
    private val valuePreviewStyle = PreviewStyles.VALUE

    /**
     * Types with no variants are left out. The rest keep this fixed order and are marked selected
     * when their id matches the preview's.
     */
    fun buildTypes(variants: VariantsList, preview: TypePreview?): List<TypePreview> {
        return listOfNotNull(
            typePreview(
                id = "Qualities",
                title = resourcesProvider.getStringOrEmpty(ContentGroupAdapter.QUALITIES_LABEL),
                list = variants.qualities(),
                selected = preview?.id == "Qualities"
            ),
            typePreview(
                id = "AudioTrack",
                title = resourcesProvider.getStringOrEmpty(ContentGroupAdapter.AUDIO_TRACK_LABEL),
                list = variants.audioTracks(),
                selected = preview?.id == "AudioTrack"
            ),
            typePreview(
                id = "Subtitles",
                title = resourcesProvider.getStringOrEmpty(ContentGroupAdapter.SUBTITLES_LABEL),
                list = variants.subtitles(),
                selected = preview?.id == "Subtitles"
            ),
            typePreview(
                id = "PlaybackSpeeds",
                title = resourcesProvider.getStringOrEmpty(ContentGroupAdapter.PLAYBACK_SPEEDS_LABEL),
                list = variants.playbackSpeeds(),
                selected = preview?.id == "PlaybackSpeeds"
            )
        )
    }

    fun buildOptions(
        selectedType: TypePreview,
        variants: VariantsList,
        preview: ValuePreview?,
        selected: SelectedVariants?
    ): List<ValuePreview> {
        // An unknown type id gives an empty list.
        return when (selectedType.id) {
            "Qualities" -> buildQualityOptions(variants, selected)
            "AudioTrack" -> buildAudioTrackOptions(variants, selected)
            "Subtitles" -> buildSubtitleOptions(variants, selected)
            "PlaybackSpeeds" -> buildPlaybackSpeedOptions(variants, selected)
            else -> listOf()
        }.markSelected(preview)
    }

    // Focus moves to the previewed option only when the list contains it.
    private fun List<ValuePreview>.markSelected(preview: ValuePreview?): List<ValuePreview> {
        // When the previewed option is found, every option's focus is reset, so only options with
        // the previewed id stay focused.
        return find { it.id == preview?.id }?.let {
            map {
                it.copy(
                    isFocused = it.id == preview?.id
                )
            }
        } ?: this
    }

    private fun typePreview(id: String, title: String, list: List<Any>, selected: Boolean): TypePreview? {
        // Returning null drops the type, because buildTypes uses listOfNotNull.
        return if (list.isNotEmpty()) {
            TypePreview(
                id = id,
                title = title,
                input = typePreviewStyle,
                isSelected = selected
            )
        } else {
            null
        }
    }

    private fun buildQualityOptions(
        variants: VariantsList,
        selected: SelectedVariants?
    ): List<ValuePreview> {
        // An empty selected name counts as no selection. Without a match, the first quality's name
        // is used, and every quality with the chosen name is marked selected.
        val quality = ListMatcher.findMatch(selected?.quality()?.name()
            ?.takeIf(String::isNotEmpty), variants.qualities(), ::isSameQuality)
            ?: variants.qualities().firstOrNull()?.name()
        return variants.qualities().map { qualityPreview(it, it.name() == quality) }
    }

    private fun isSameQuality(s: String?, quality: QualityOption) = s == quality.name()

    private fun buildAudioTrackOptions(
        variants: VariantsList,
        selected: SelectedVariants?
    ): List<ValuePreview> {
        // An empty id counts as no selection, which leaves preview null so the default track is
        // chosen.
        val languageId = selected?.audioTrack()?.id()?.takeIf(String::isNotEmpty)
        val preview = languageId?.let {
            ListMatcher.findMatch(it, variants.audioTracks(), ::isSameLanguage)
        }
        return variants.audioTracks().map { audioTrackPreview(it, preview) }
    }

    private fun buildSubtitleOptions(
        variants: VariantsList,
        selected: SelectedVariants?
    ): List<ValuePreview> {
        val subtitleId = selected?.subtitle()?.id()
        val preview = ListMatcher.findMatch(subtitleId, variants.subtitles(), ::isSameSubtitle)
        return variants.subtitles().mapIndexed { index, subtitle -> subtitlePreview(subtitle, preview, index) }
    }

    private fun isSameSubtitle(id: String?, subtitle: SubtitleOption) = id == subtitle.id()

    private fun buildPlaybackSpeedOptions(
        variants: VariantsList,
        selected: SelectedVariants?
    ): List<ValuePreview> {
        val speedName = selected?.playbackSpeed()?.name()?.takeIf(String::isNotEmpty)
        return variants.playbackSpeeds().map { playbackSpeedPreview(it, speedName) }
    }

    private fun isSameLanguage(languageId: String, audioTrack: AudioTrackOption) = languageId == audioTrack.id()

    private fun audioTrackPreview(
        audioTrack: AudioTrackOption,
        preview: String?
    ): ValuePreview {
        return valuePreview(
            audioTrack.id(),
            audioTrack.title(),
            audioTrack.id() == preview ?: audioTrack.takeIf(AudioTrackOption::isDefault)?.id()
        )
    }

    /**
     * The quality name serves as both the id and the title.
     */
    private fun qualityPreview(quality: QualityOption, selected: Boolean) = valuePreview(quality.name(), quality.name(), selected)

    private fun subtitlePreview(
        subtitle: SubtitleOption,
        preview: String?,
        index: Int
    ): ValuePreview {
        return valuePreview(
            subtitle.id(),
            subtitle.title(),
            selected = subtitle.id() == preview || (preview == null && index == 0)
        )
    }

    private fun playbackSpeedPreview(
        speed: PlaybackSpeedOption,
        preview: String?
    ): ValuePreview {
        return valuePreview(
            speed.name(),
            speed.name(),
            speed.name() == preview ?: speed.takeIf(PlaybackSpeedOption::isDefault)?.name()
        )
    }

    private fun valuePreview(id: String, title: String, selected: Boolean): ValuePreview {
        return ValuePreview(
            id = id,
            title = title,
            input = valuePreviewStyle,
            isSelected = selected
        )
    }
}
