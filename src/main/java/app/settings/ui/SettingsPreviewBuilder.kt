/*
 * Turns the available playback variants into rows for a two-level settings menu: first the setting
 * types, then the values of the chosen type. buildTypes and buildOptions share the ids Qualities,
 * AudioTrack, Subtitles and PlaybackSpeeds, so a type row from one picks the option builder in the
 * other. Each option builder marks a value as selected from SelectedVariants, with its own
 * fallback per type. buildOptions then moves focus to the previewed value.
 */
package app.settings.ui

import com.ixdezo.tv.R
import playable.AudioTrackOption
import playable.PlaybackSpeedOption
import model.QualityOption
import model.SubtitleOption
import resources.ResourceProvider
import tv.oneplusone.player.ui.tv.settings.ui.model.SettingsPreview.TypePreview
import tv.oneplusone.player.ui.tv.settings.ui.model.SettingsPreview.ValuePreview
import util.ListMatcher
import model.SelectedVariants
import model.VariantsList
import tv.oneplusone.player.core.playbackSpeed.PlaybackSpeedConfigurator

class SettingsPreviewBuilder(
    private val resourcesProvider: ResourceProvider
) {

    private val typePreviewStyle = R.drawable.ic_arrow_right
    private val valuePreviewStyle = R.drawable.ic_check

    /**
     * A type appears only when its variant list is non-empty, so there are zero to four rows in
     * this fixed order. selected is set on the row whose id equals preview's.
     */
    fun buildTypes(variants: VariantsList, preview: TypePreview?): List<TypePreview> {
        return listOfNotNull(
            typePreview(
                id = "Qualities",
                title = resourcesProvider.getStringOrEmpty(R.string.change_settings_quality_title),
                list = variants.qualities,
                selected = preview?.id == "Qualities"
            ),
            typePreview(
                id = "AudioTrack",
                title = resourcesProvider.getStringOrEmpty(R.string.change_settings_audio_track_title),
                list = variants.audioTracks,
                selected = preview?.id == "AudioTrack"
            ),
            typePreview(
                id = "Subtitles",
                title = resourcesProvider.getStringOrEmpty(R.string.change_settings_subtitles_title),
                list = variants.subtitles,
                selected = preview?.id == "Subtitles"
            ),
            typePreview(
                id = "PlaybackSpeeds",
                title = resourcesProvider.getStringOrEmpty(R.string.change_settings_speed_title),
                list = variants.speeds,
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
        // An unknown id gives an empty list, which markSelected returns unchanged.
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
        return find { it.id == preview?.id }?.let {
            // For example, with ids a, b, c and preview b, the copies get focused false, true,
            // false.
            map {
                it.copy(
                    focused = it.id == preview?.id
                )
            }
        } ?: this
    }

    private fun typePreview(id: String, title: String, list: List<Any>, selected: Boolean): TypePreview? {
        return if (list.isNotEmpty()) {
            TypePreview(
                id = id,
                title = title,
                icon = typePreviewStyle,
                selected = selected
            )
        } else {
            null
        }
    }

    private fun buildQualityOptions(
        variants: VariantsList,
        selected: SelectedVariants?
    ): List<ValuePreview> {
        // A blank selected label counts as none. When findMatch yields null, the first quality's
        // label is used, so the first quality becomes the default.
        val quality = ListMatcher.findMatch(selected?.quality?.label
            ?.takeIf(String::isNotEmpty), variants.qualities, ::isSameQuality)
            ?: variants.qualities.firstOrNull()?.label
        return variants.qualities.map { qualityPreview(it, it.label == quality) }
    }

    private fun isSameQuality(label: String?, quality: QualityOption) = label == quality.label

    private fun buildAudioTrackOptions(
        variants: VariantsList,
        selected: SelectedVariants?
    ): List<ValuePreview> {
        // A missing or empty selected id skips matching and leaves preview null, so each track
        // falls back to its own isSelected flag.
        val languageId = selected?.audioTrack?.id?.takeIf(String::isNotEmpty)
        val preview = languageId?.let {
            ListMatcher.findMatch(it, variants.audioTracks, ::isSameLanguage)
        }
        return variants.audioTracks.map { audioTrackPreview(it, preview) }
    }

    private fun buildSubtitleOptions(
        variants: VariantsList,
        selected: SelectedVariants?
    ): List<ValuePreview> {
        val subtitleId = selected?.subtitle?.id
        // Unlike quality and audio, an empty subtitle id is not filtered out before matching.
        val preview = ListMatcher.findMatch(subtitleId, variants.subtitles, ::isSameSubtitle)
        return variants.subtitles.mapIndexed { index, subtitle -> subtitlePreview(subtitle, preview, index) }
    }

    private fun isSameSubtitle(id: String?, subtitle: SubtitleOption) = id == subtitle.id

    private fun buildPlaybackSpeedOptions(
        variants: VariantsList,
        selected: SelectedVariants?
    ): List<ValuePreview> {
        // Speeds are matched by name, not by id, and a blank name counts as none.
        val speedName = selected?.playbackSpeed?.name?.takeIf(String::isNotEmpty)
        return variants.speeds.map { playbackSpeedPreview(it, speedName) }
    }

    private fun isSameLanguage(languageId: String, audioTrack: AudioTrackOption) = languageId == audioTrack.id

    private fun audioTrackPreview(
        audioTrack: AudioTrackOption,
        preview: String?
    ): ValuePreview {
        // The elvis binds before ==. With a preview, only the track whose id equals it is
        // selected. With none, a track is selected exactly when isSelected is set, because it then
        // compares its id with itself.
        return valuePreview(
            audioTrack.id,
            audioTrack.title,
            audioTrack.id == preview ?: audioTrack.takeIf(AudioTrackOption::isSelected)?.id
        )
    }

    private fun qualityPreview(quality: QualityOption, selected: Boolean) = valuePreview(quality.id.toString(), quality.label, selected)

    private fun subtitlePreview(
        subtitle: SubtitleOption,
        preview: String?,
        index: Int
    ): ValuePreview {
        // When preview is null, only the subtitle at index 0 is selected, which makes the first
        // subtitle the default.
        return valuePreview(
            subtitle.id,
            subtitle.title,
            selected = subtitle.id == preview || (preview == null && index == 0)
        )
    }

    private fun playbackSpeedPreview(
        speed: PlaybackSpeedOption,
        preview: String?
    ): ValuePreview {
        // Same shape as for audio tracks. With no selected name, the right side becomes the name
        // of the speed whose id equals NORMAL's id, so only that row gets selected = true.
        return valuePreview(
            speed.id,
            speed.name,
            speed.name == preview ?: speed.takeIf { it.id == PlaybackSpeedConfigurator.SpeedValue.NORMAL.id }?.name
        )
    }

    /**
     * Every option row shares the check icon, while type rows use the arrow icon.
     */
    private fun valuePreview(id: String, title: String, selected: Boolean): ValuePreview {
        return ValuePreview(
            id = id,
            title = title,
            icon = valuePreviewStyle,
            selected = selected
        )
    }
}
