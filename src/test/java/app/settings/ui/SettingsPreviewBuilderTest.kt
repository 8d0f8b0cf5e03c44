/*
 * Builds the settings type list and each type's value options with SettingsPreviewBuilder, from
 * one VariantsList holding audio tracks, qualities, subtitles and speeds. A helper returns the
 * titles of the options marked selected for a type, so each case reads as the expected choice.
 * Cases cover a type with nothing to offer, a chosen value, a missing choice that falls back to
 * the default, an unknown type, and focus on an offered or an unoffered value.
 */
package app.settings.ui

import model.QualityOption
import model.QualityType
import model.SelectedVariants
import model.SubtitleOption
import model.VariantsList
import model.VideoResolution
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import playable.AudioTrackOption
import playable.PlaybackSpeedOption
import resources.ResourceProvider
import tv.oneplusone.player.ui.tv.settings.ui.model.SettingsPreview.TypePreview
import tv.oneplusone.player.ui.tv.settings.ui.model.SettingsPreview.ValuePreview

/** The player settings' rows: types with nothing to offer are left out; each type's chosen value, or its default, is marked. */
@RunWith(RobolectricTestRunner::class)
class SettingsPreviewBuilderTest {
    /**
     * Strings come from the Robolectric application through ResourceProvider.
     */
    private val builder = SettingsPreviewBuilder(ResourceProvider(RuntimeEnvironment.getApplication()))
    private val qualities = listOf(
        QualityOption(1, "480p", true, 0, VideoResolution.SD_480, QualityType.Track(0)),
        QualityOption(3, "720p", true, 0, VideoResolution.HD_720, QualityType.Track(1)),
    )
    /**
     * The first subtitle option, "Off", has an empty id.
     */
    private val subtitles = listOf(SubtitleOption("", "Off", "", ""), SubtitleOption("s1", "Ukrainian", "uk", ""))
    /**
     * Only English is flagged selected, which makes it the default when no audio track is chosen.
     */
    private val audio = listOf(AudioTrackOption("a1", "English", isSelected = true), AudioTrackOption("a2", "Ukrainian"))
    /**
     * The "1.0" speed, titled "Normal", is the one expected when no speed is chosen.
     */
    private val speeds = listOf(PlaybackSpeedOption("0.5", "0.5x"), PlaybackSpeedOption("1.0", "Normal"), PlaybackSpeedOption("1.5", "1.5x"))
    private val variants = VariantsList(audio, qualities, subtitles, speeds)

    /**
     * Builds the options for the named type and keeps the titles of those marked selected; no
     * focus is passed unless given.
     */
    private fun chosen(type: String, selected: SelectedVariants?, focused: ValuePreview? = null) =
        builder.buildOptions(TypePreview(type, "", 0), variants, focused, selected).filter { it.isSelected }.map { it.title }

    @Test
    fun typesWithoutOptionsAreLeftOut() {
        // With the audio and quality lists emptied, only Subtitles and PlaybackSpeeds remain, and
        // the type passed in, PlaybackSpeeds, is the one marked selected.
        val types = builder.buildTypes(variants.copy(audioTracks = emptyList(), qualities = emptyList()), TypePreview("PlaybackSpeeds", "", 0))
        assertEquals(listOf("Subtitles", "PlaybackSpeeds"), types.map { it.id })
        assertEquals(listOf(false, true), types.map { it.isSelected })
    }

    @Test
    fun eachTypeMarksItsChoiceOrItsDefault() {
        // A chosen quality relabelled "4K" still marks the 480p option, so the match ignores the
        // label and the title shown is the offered option's.
        assertEquals(listOf("480p"), chosen("Qualities", SelectedVariants(quality = qualities[0].copy(label = "4K"))))
        assertEquals(listOf("720p"), chosen("Qualities", SelectedVariants(quality = qualities[1])))
        // With no selection the audio option flagged isSelected, English, is marked.
        assertEquals(listOf("English"), chosen("AudioTrack", null))
        assertEquals(listOf("Ukrainian"), chosen("AudioTrack", SelectedVariants(audioTrack = audio[1])))
        // A selection that names no subtitle marks "Off".
        assertEquals(listOf("Off"), chosen("Subtitles", SelectedVariants()))
        assertEquals(listOf("Normal"), chosen("PlaybackSpeeds", null))
        assertEquals(listOf("1.5x"), chosen("PlaybackSpeeds", SelectedVariants(playbackSpeed = speeds[2])))
        // A type the builder does not know gives no marked option.
        assertEquals(emptyList<String>(), chosen("Ratio", null))
    }

    @Test
    fun onlyAnOfferedValueIsFocused() {
        val options = builder.buildOptions(TypePreview("PlaybackSpeeds", "", 0), variants, ValuePreview("1.5", "", 0), null)
        // Focus goes by id: the speed "1.5" is offered and becomes focused, while "3.0" is not
        // offered and focuses nothing.
        assertEquals(listOf("1.5"), options.filter { it.isFocused }.map { it.id })
        val none = builder.buildOptions(TypePreview("PlaybackSpeeds", "", 0), variants, ValuePreview("3.0", "", 0), null)
        assertEquals(emptyList<String>(), none.filter { it.isFocused }.map { it.id })
    }
}
