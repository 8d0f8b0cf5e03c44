/*
 * Pins down which PlaybackMetadata subtype a factory returns for live playback, given a channel, a
 * program UI model and empty playable info. A protected channel's program is locked while the
 * current time lies inside its start-to-end span. Once it has ended it becomes ProgramMetadata,
 * and an unprotected on-air program gives LiveMetadata. A virtual channel gives
 * VirtualChannelMetadata keyed by the program id, even for a protected past program. A missing
 * channel or program leaves empty strings, or the channel name, in its fields.
 */
package playback.metadata

import com.ixdezo.android.domain.model.asset.live.ChannelType
import com.ixdezo.android.domain.model.asset.live.LiveChannel
import com.ixdezo.android.domain.model.content.preview.AssetPreview
import com.ixdezo.android.domain.model.live.epg.CatchupState
import com.ixdezo.android.domain.model.live.epg.ProgramId
import com.ixdezo.android.domain.model.play.PlayableInfo
import metadata.PlaybackMetadata
import org.junit.Assert.assertEquals
import org.junit.Test
import tv.oneplusone.player.ui.tv.domain.model.live.ChannelAdditionalInfo
import tv.oneplusone.player.ui.tv.domain.model.live.ProgramUiModel

/** What live playback reports to analytics for a channel and its program. */
class PlaybackMetadataFactoryTest {
    private val factory = PlaybackMetadataFactory()
    private val channel = LiveChannel("lc-2", "Sport One", 2)
    /**
     * Program times are offsets from this instant; the one-minute margins keep the on-air and past
     * cases apart even though the factory runs a moment later.
     */
    private val now = System.currentTimeMillis()

    /**
     * ProgramId takes the start as its second part, and the additional info carries the protection
     * flag that the tests toggle.
     */
    private fun program(start: Long, end: Long, isProtected: Boolean = false) = ProgramUiModel(
        ProgramId("p-1", start), 60, start, end, "Match Day", "", CatchupState.IN_LIVE,
        ChannelAdditionalInfo("lc-2", true, false, "cg-live", AssetPreview.PurchaseState.AVAILABLE, isProtected),
    )

    private fun create(channel: LiveChannel?, program: ProgramUiModel?) = factory.create(channel, program, PlayableInfo())

    @Test
    fun aProtectedChannelsProgramIsLockedOnlyWhileOnAir() {
        val onAir = program(now - 60_000, now + 60_000, isProtected = true)
        val past = program(now - 120_000, now - 60_000, isProtected = true)

        assertEquals(PlaybackMetadata.LockedMetadata("lc-2", "Match Day", "Sport One", "Match Day"), create(channel, onAir))
        assertEquals(PlaybackMetadata.ProgramMetadata("lc-2", "Match Day", "Sport One", "Match Day"), create(channel, past))
        // Only isProtected differs from the locked case, so the protection flag alone selects
        // LockedMetadata.
        assertEquals(PlaybackMetadata.LiveMetadata("lc-2", "Match Day", "Sport One", "Match Day"), create(channel, onAir.copy(additionalInfo = onAir.additionalInfo.copy(isProtected = false))))
    }

    @Test
    fun aVirtualChannelReportsItsProgramAsTheChannelWhateverItsLock() {
        val virtual = channel.copy(channelType = ChannelType.VIRTUAL)
        val past = program(now - 120_000, now - 60_000, isProtected = true)

        // The first field is the program id "p-1", where every other case carries the channel id
        // "lc-2".
        assertEquals(PlaybackMetadata.VirtualChannelMetadata("p-1", "Match Day", "Sport One", "Match Day"), create(virtual, past))
    }

    @Test
    fun withoutAProgramTheChannelIsReportedAndWithoutAChannelOnlyTheTitle() {
        // With no program, both title fields hold the channel name and the program title is empty;
        // with no channel, only the program title is kept.
        assertEquals(PlaybackMetadata.LiveMetadata("lc-2", "Sport One", "Sport One", ""), create(channel, null))
        assertEquals(PlaybackMetadata.LiveMetadata("", "", "", "Match Day"), create(null, program(now, now + 1)))
    }
}
