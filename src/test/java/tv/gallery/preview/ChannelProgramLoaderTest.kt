/*
 * Tests ChannelProgramLoader against a LiveRepository built with java.lang.reflect.Proxy. The
 * proxy answers only fetchCurrentPrograms, logs the requested ids and returns, for each id, a
 * programme ending one minute after now. The test builds two previews, one whose programme ended a
 * second ago and one with ten minutes left. It then checks which ids were fetched, what each
 * preview's program holds afterwards, and that the returned list keeps the input order.
 */
package tv.gallery.preview

import com.brimetec.domain.navigation.GroupId
import com.commonWildfire.dto.assets.AssetType
import com.ixdezo.android.domain.model.asset.live.ChannelType
import com.ixdezo.android.domain.model.live.epg.Program
import com.ixdezo.android.domain.model.live.epg.ProgramId
import com.ixdezo.tv.ui.main.grid.adapters.preview.ChannelBasePreview
import live.LiveRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import io.reactivex.Single
import java.lang.reflect.Proxy

/** Only channels whose programme has ended are asked for again, and they get the new one in place. */
@RunWith(RobolectricTestRunner::class)
class ChannelProgramLoaderTest {
    private val asked = mutableListOf<String>()
    /**
     * One timestamp serves the whole test, so the ended, running and fetched finish times are all
     * measured from the same moment.
     */
    private val now = System.currentTimeMillis()

    private val repository = Proxy.newProxyInstance(
        LiveRepository::class.java.classLoader, arrayOf(LiveRepository::class.java)
    ) { _, method, args ->
        check(method.name == "fetchCurrentPrograms")
        @Suppress("UNCHECKED_CAST") val ids = args[0] as List<String>
        asked += ids
        Single.just(ids.map { program(it, now + 60_000) })
    } as LiveRepository

    /**
     * Each programme starts an hour before it finishes: one finishing at now + 60_000 starts at
     * now - 3_540_000.
     */
    private fun program(channel: String, finish: Long) =
        Program(ProgramId(channel, finish - 3_600_000), finish - 3_600_000, finish, "p", null, channel)

    private fun channel(id: String, program: Program) = ChannelBasePreview.ChannelPreview(
        id = id, assetType = AssetType.LiveChannel, groupId = GroupId("g"), channelName = id,
        currentProgramName = "", program = program, logo = "", number = 1, purchased = true, isValid = true,
        availability = "", availabilityColor = 0, previewInfo = "", backgroundImages = emptyList(),
        channelType = ChannelType.REGULAR
    )

    @Test
    fun endedProgrammesAreRefreshedAndRunningOnesKept() {
        val running = program("on", now + 600_000)
        val ended = channel("ended", program("ended", now - 1_000))
        val on = channel("on", running)

        val result = ChannelProgramLoader(repository).loadChannelPrograms(listOf(ended, on)).blockingGet()

        assertEquals(listOf("ended"), asked)
        // This reads the same preview object that was passed in, so the loader must set the new
        // program on it rather than on a copy.
        assertEquals(now + 60_000, ended.program?.finish)
        assertSame(running, on.program)
        assertEquals(listOf(ended, on), result)
    }
}
