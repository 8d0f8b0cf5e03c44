/*
 * Checks a program repository against an in-memory Room database and a fixed API object. Fetching
 * current programs writes the program's title and finish time onto the stored channel row, while
 * fetching an EPG stores its programs as rows that can be read by time range and by id. The API
 * answers every call with the same program, so each assertion compares against that one value.
 */
package live.epg

import androidx.room.Room
import api.LiveApi
import com.ixdezo.android.data.storage.db.asset.AssetsDb
import com.ixdezo.android.domain.model.asset.live.LiveChannel
import com.ixdezo.android.domain.model.live.epg.Epg
import com.ixdezo.android.domain.model.live.epg.Program
import com.ixdezo.android.domain.model.live.epg.ProgramId
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import live.InMemoryLiveCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProgramRepositoryTest {
    /**
     * A fresh in-memory database per test instance, so rows from one test never reach the other;
     * main-thread queries are allowed because the test reads results synchronously.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AssetsDb::class.java)
        .allowMainThreadQueries()
        .fallbackToDestructiveMigration()
        .build()
    /**
     * Runs from 1000 to 2000 ms, and its id pairs "p1" with the same start time, which is why the
     * lookup by id below passes both "p1" and 1000.
     */
    private val program = Program(ProgramId("p1", 1_000L), 1_000L, 2_000L, "News", assetId = "ch1")
    private val api = object : LiveApi {
        override fun requestEpg(channelId: String, from: String, to: String) =
            Single.just(Epg(listOf(Epg.EpgItem(listOf(program)), Epg.EpgItem(null))))

        override fun requestCurrentPrograms(channelIds: List<String>) = Single.just(listOf(program))
    }
    private val repository = ProgramRepository(db, api, InMemoryLiveCache { "profile" }, CompositeDisposable())

    @Test
    fun currentProgramsUpdateTheChannelButInsertNoProgramRows() {
        // The channel row has to exist before the fetch, because the fetch fills in that row and
        // the test then reads it back.
        db.channelDao().insert(LiveChannel("ch1", "One", 1))

        repository.fetchCurrentPrograms(listOf("ch1")).blockingGet()

        val channel = repository.getChannel("ch1")
        assertEquals("News", channel.currentProgram)
        assertEquals(2_000L, channel.currentProgramFinish)
        assertTrue(repository.getPrograms("ch1").isEmpty())
    }

    @Test
    fun fetchedEpgProgramsAreStoredAndAnItemWithoutProgramsCountsAsEmpty() {
        repository.fetchEpg("ch1", "0", "5000").blockingGet()

        assertEquals(listOf(program), repository.getProgramsInRange("ch1", "0", "5000").blockingGet())
        assertEquals(program, repository.getProgramById("p1", 1_000L).blockingGet())
    }
}
