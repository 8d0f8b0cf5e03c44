/*
 * Uses a file-backed Room search history database through its local source. One test dates entries
 * a number of days before now and expects the cleaner to delete those over thirty days old and
 * report the count. The other shows that saving an entry whose uuid already exists throws a
 * constraint error. It also shows that refreshing the timestamp by title, uuid and user touches
 * one row.
 */
package search

import android.database.sqlite.SQLiteConstraintException
import androidx.room.Room
import com.brimetec.data.search.local.SearchLocalSource
import com.brimetec.data.search.local.SearchTvHistoryDB
import com.ixdezo.android.domain.model.search.SearchHistoryEntity
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OutdatedCacheCleanerTest {
    private val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), SearchTvHistoryDB::class.java, "search.db")
        .allowMainThreadQueries()
        .fallbackToDestructiveMigration()
        .build()
    private val localSource = SearchLocalSource(db)

    /**
     * Only the uuid and the age vary; the user is always "user" and the title is built from the
     * uuid, which the updateTimestamp call below relies on.
     */
    private fun entry(uuid: String, daysAgo: Long) = SearchHistoryEntity(
        uuid, "user", "Title $uuid", false, "MOVIE", null, null,
        System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysAgo),
    )

    @Test
    fun historyOlderThanThirtyDaysIsCleared() {
        localSource.saveToHistory(entry("old", 31))
        // Ages of 31 and 29 days sit on either side of the thirty-day limit, so exactly one row
        // qualifies.
        localSource.saveToHistory(entry("recent", 29))

        val deleted = OutdatedCacheCleaner(localSource).clearOutdated().blockingGet()

        assertEquals(1, deleted)
        assertEquals(listOf("recent"), localSource.getHistory("user").map { it.uuid })
    }

    @Test
    fun savingTheSameAssetTwiceFailsAndOnlyItsTimeIsRefreshed() {
        localSource.saveToHistory(entry("asset", 2))
        try {
            localSource.saveToHistory(entry("asset", 0))
            // Reached only if the duplicate insert did not throw; the catch clause handles only
            // SQLiteConstraintException, so this AssertionError fails the test.
            throw AssertionError("a second save of the same asset must fail")
        } catch (expected: SQLiteConstraintException) {
        }
        // Returns the number of updated rows: one, matching the "Title asset" entry.
        assertEquals(1, localSource.updateTimestamp("Title asset", "asset", "user"))
        assertEquals(1, localSource.countEntities("user"))
    }
}
