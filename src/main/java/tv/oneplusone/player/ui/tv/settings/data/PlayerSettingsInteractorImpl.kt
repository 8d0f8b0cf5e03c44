/*
 * Exposes the player's audio, quality, subtitle and playback speed settings as flows and applies
 * user choices to them. The available variants are built by the use cases from the current
 * playback info held in one repository. The chosen variants live in a second repository, which
 * setSetting updates by matching the incoming id against freshly built variants. Each change of
 * selection is combined with recomputed variants to produce a list of selectable options and an
 * ExoPlayableInfo that carries the selection.
 */
package tv.oneplusone.player.ui.tv.settings.data

import app.player.settings.interactor.PlayerSettingsInteractor
import model.PlaybackInfo
import model.PlaybackInfoUpdate
import model.SelectedVariants
import model.VariantsList
import app.player.settings.repository.CurrentPlaybackRepository
import app.player.settings.repository.PlaybackSettingsRepository as CurrentPlaybackSettingsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import utils.replace
import playable.AudioTrackOption
import playable.ExoPlayableInfo
import playable.PlaybackSpeedOption
import model.QualityOption
import setting.SelectableSetting
import model.SubtitleOption
import app.player.settings.usecase.AudioTrackUseCase
import app.player.settings.usecase.PlaybackSpeedUseCase
import app.player.settings.usecase.QualityUseCase
import app.player.settings.usecase.SubtitleUseCase

class PlayerSettingsInteractorImpl(
    private val currentPlayableRepository: CurrentPlaybackRepository,
    private val currentPlaybackSettingsRepository: CurrentPlaybackSettingsRepository,
    private val audioTrackUseCase: AudioTrackUseCase,
    private val playbackSpeedUseCase: PlaybackSpeedUseCase,
    private val qualityUseCase: QualityUseCase,
    private val subtitleUseCase: SubtitleUseCase
) :
    PlayerSettingsInteractor {

    /**
     * Variants are rebuilt inside map on every distinct selection, so the options reflect the
     * playback info current at that moment. A null selection turns every option into null, so the
     * filtered list is empty and the selected info is null.
     */
    override fun getSelectableSettingsFlow(): Flow<PlaybackInfoUpdate> =
        currentPlaybackSettingsRepository.selectedVariantsFlow()
            .distinctUntilChanged()
            .map { selectedVariant ->
                val settingsVariants = getSettingsVariants()
                PlaybackInfoUpdate(
                    buildSelectableSettings(selectedVariant, settingsVariants).filterNotNull(),
                    buildSelectedSettings(selectedVariant)
                )
            }

    /**
     * Only playback speed is reset, to the use case default. The other selections survive from one
     * asset to the next.
     */
    override suspend fun clearAssetRelatedSettings() {
        withContext(Dispatchers.IO) {
            currentPlaybackSettingsRepository.update {
                it.copy(playbackSpeed = playbackSpeedUseCase.defaultSpeed())
            }
        }
    }

    /**
     * Each new info is compared with the last emitted one and is emitted only when it has more
     * audio or more subtitle tracks. For example, going from 2 audio and 1 subtitle to 2 audio and
     * 3 subtitles emits. Going to 2 audio and 0 subtitles is dropped.
     */
    override fun getSettingsVariantsFlow(): Flow<VariantsList> =
        currentPlayableRepository.getCurrentSettingsFlow()
            .distinctUntilChanged { old, new -> compareVariants(old, new) }
            .map {
                createSettingsVariants(it)
            }

    /**
     * One-shot snapshot built from the repository's current playback info.
     */
    override suspend fun getSettingsVariants(): VariantsList =
        createSettingsVariants(currentPlayableRepository.getCurrentSettings())

    override suspend fun setSetting(key: String, value: String) {
        // Variants are fetched before the update so the id is looked up in the current lists. An
        // unknown key or id leaves the stored selection as it was.
        val settingsVariants = getSettingsVariants()
        currentPlaybackSettingsRepository.update { applySettingChange(key, settingsVariants, value, it) }
    }

    override fun observePlaybackSettings(): Flow<SelectedVariants?> =
        currentPlaybackSettingsRepository.selectedVariantsFlow()
            .distinctUntilChanged()

    // Two playback infos count as equal unless the new one has more audio or subtitle tracks.
    private fun compareVariants(old: PlaybackInfo?, new: PlaybackInfo?): Boolean {
        // Missing content or track lists count as zero tracks in the size checks below.
        val oldExo = old?.content
        val newExo = new?.content
        return if ((oldExo?.audio?.size ?: 0) < (newExo?.audio?.size ?: 0)) {
            false
        } else {
            (oldExo?.subtitles?.size ?: 0) >= (newExo?.subtitles?.size ?: 0)
        }
    }

    /**
     * Audio tracks are requested without the playback info, while the other three lists are
     * derived from it, which may be null.
     */
    private suspend fun createSettingsVariants(playbackInfo: PlaybackInfo?) = VariantsList(
        audioTrackUseCase.audioTracks(),
        qualityUseCase.qualities(playbackInfo),
        subtitleUseCase.subtitles(playbackInfo),
        playbackSpeedUseCase.playbackSpeeds(playbackInfo)
    )

    private fun applySettingChange(
        key: String,
        settingsVariants: VariantsList,
        value: String,
        selectedVariant: SelectedVariants
    ): SelectedVariants {
        // Keys must match these exact strings. Any other key returns the selection unchanged.
        return when (key) {
            "Subtitles" -> selectSubtitle(
                selectedVariant = selectedVariant,
                settingsVariants = settingsVariants,
                id = value
            )

            "AudioTrack" -> selectAudioTrack(
                selectedVariant = selectedVariant,
                settingsVariants = settingsVariants,
                id = value
            )

            "PlaybackSpeeds" -> selectPlaybackSpeed(
                selectedVariant = selectedVariant,
                settingsVariants = settingsVariants,
                id = value
            )

            "Qualities" -> selectQuality(
                selectedVariant = selectedVariant,
                settingsVariants = settingsVariants,
                id = value
            )

            else -> selectedVariant
        }
    }

    private fun selectAudioTrack(
        selectedVariant: SelectedVariants,
        settingsVariants: VariantsList,
        id: String,
    ): SelectedVariants {
        // If no track has the given id, the previous audio track is kept.
        return selectedVariant.copy(
            audioTrack = settingsVariants.audioTracks.find { it.id == id }
                ?: selectedVariant.audioTrack
        )
    }

    private fun selectQuality(
        selectedVariant: SelectedVariants,
        settingsVariants: VariantsList,
        id: String
    ): SelectedVariants {
        // Quality ids are compared in string form because the incoming value is text. For example,
        // an id of 720 matches "720".
        return selectedVariant.copy(
            quality = settingsVariants.qualities.find { it.id.toString() == id }
                ?: selectedVariant.quality
        )
    }

    private fun selectSubtitle(
        selectedVariant: SelectedVariants,
        settingsVariants: VariantsList,
        id: String
    ): SelectedVariants {
        // Falls back to the current subtitle when the id is not in the list.
        return selectedVariant.copy(
            subtitle = settingsVariants.subtitles.find { it.id == id }
                ?: selectedVariant.subtitle
        )
    }

    private fun selectPlaybackSpeed(
        selectedVariant: SelectedVariants,
        settingsVariants: VariantsList,
        id: String
    ): SelectedVariants {
        // Falls back to the current speed when the id is not in the list.
        return selectedVariant.copy(
            playbackSpeed = settingsVariants.speeds.find { it.id == id }
                ?: selectedVariant.playbackSpeed
        )
    }

    private fun buildSelectedSettings(
        selectedVariant: SelectedVariants?,
    ): ExoPlayableInfo? {
        // Returns null both when nothing is selected and when the repository has no current
        // content.
        if (selectedVariant == null) return null
        return currentPlayableRepository.getCurrentSettings()?.content?.let {
            applyCurrentSelection(it, selectedVariant)
        }
    }

    private fun buildSelectableSettings(
        selectedVariant: SelectedVariants?,
        settingsVariants: VariantsList
    ): List<SelectableSetting?> {

        val hasPlaybackSpeeds = settingsVariants.speeds.isNotEmpty()
        // Speed is offered whenever any speed exists. Quality, subtitles and audio are offered
        // only if the current selection matches an available entry, by id, name and title
        // respectively.
        val hasQualities = settingsVariants.qualities.any { it.id == selectedVariant?.quality?.id }
        val hasSubtitles = settingsVariants.subtitles.any { it.name == selectedVariant?.subtitle?.name }
        val hasAudioTracks = settingsVariants.audioTracks.any { it.title == selectedVariant?.audioTrack?.title }

        // The fixed order is speed, quality, subtitles, audio. Null slots are removed by the
        // caller.
        return listOf(
            if (hasPlaybackSpeeds) toPlaybackSpeedOption(selectedVariant?.playbackSpeed)
            else null,
            if (hasQualities) toQualityOption(selectedVariant?.quality)
            else null,
            if (hasSubtitles) toSubtitleOption(selectedVariant?.subtitle)
            else null,
            if (hasAudioTracks) toAudioTrackOption(selectedVariant?.audioTrack)
            else null
        )
    }

    private fun applyCurrentSelection(
        info: ExoPlayableInfo,
        selected: SelectedVariants,
    ): ExoPlayableInfo {
        // Picks the track matching the selected id, else the one already flagged selected, else
        // the first track.
        val audioTrack =
            info.audio.find { it.id == selected.audioTrack?.id }
                ?: info.audio.find { it.isSelected }
                ?: info.audio.firstOrNull()

        // With no audio tracks at all, the info is returned untouched, so subtitle and quality
        // choices are not applied either.
        if (audioTrack == null) return info

        return info.copy(
            audio = info.audio.replace(audioTrack, audioTrack.copy(isSelected = selected.audioTrack?.isSelected == true)),
            playbackConfig = info.playbackConfig.copy(
                subtitleId = selected.subtitle?.id ?: info.playbackConfig.subtitleId,
                height = selected.quality?.resolution?.value ?: info.playbackConfig.height,
                audioName = selected.audioTrack?.title ?: info.playbackConfig.audioName,
                qualityName = selected.quality?.label ?: info.playbackConfig.qualityName
            )
        )
    }

    private fun toAudioTrackOption(audioTrack: AudioTrackOption?): SelectableSetting.Audio? =
        audioTrack?.let {
            SelectableSetting.Audio(
                it.id
            )
        }

    private fun toQualityOption(quality: QualityOption?): SelectableSetting.Quality? =
        quality?.let {
            SelectableSetting.Quality(
                it.id.toString(),
                it.type,
                it.resolution.value
            )
        }

    private fun toSubtitleOption(subtitle: SubtitleOption?): SelectableSetting.Subtitle? =
        subtitle?.let {
            SelectableSetting.Subtitle(
                it.id,
                it.name
            )
        }

    private fun toPlaybackSpeedOption(speed: PlaybackSpeedOption?): SelectableSetting.Speed? =
        speed?.let {
            SelectableSetting.Speed(
                it.id,
                it.id.toFloat()
            )
        }

    companion object

}
