/*
 * Exercises two local stores under Robolectric. The first is a Room menu stack whose pop removes
 * the newest entry only while more than one entry remains. The second is a content-area storage
 * that saves areas, reports how many it saved, and returns them in insert order and by id. It also
 * keeps a fetch time in shared preferences, which reads -1 after a save.
 */
package menustack

import android.content.Context
import androidx.room.Room
import com.brimetec.data.content.local.ContentAreaDB
import com.brimetec.data.content.local.ContentAreaEntityMapper
import com.brimetec.data.content.local.ContentAreaLocalStorage
import com.ixdezo.android.domain.model.content.ContentArea
import entities.MenuStackEntry
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import tv.oneplusone.ui.menu.data.db.MenuDB

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MenuStackAndContentAreaStoreTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun backPopsTheLastAreaButNeverTheOnlyOne() = runBlocking {
        // The database is built inside the test, so each run opens its own handle to the menu.db
        // file.
        val dao = Room.databaseBuilder(context, MenuDB::class.java, "menu.db").fallbackToDestructiveMigration().build().menuStackDao()
        listOf("home", "films", "tv").forEach { dao.insert(MenuStackEntry(areaId = it)) }

        // With three entries, the pop removes "tv", the newest one, and leaves home and films in
        // their insert order.
        dao.popLastIfMoreThanOne()
        assertEquals(listOf("home", "films"), dao.getEntries().map { it.areaId })

        dao.clear()
        dao.insert(MenuStackEntry(areaId = "series"))
        // With a single entry left the pop changes nothing, and the first emission of observeStack
        // shows the same state that getEntries would.
        dao.popLastIfMoreThanOne()
        assertEquals(listOf("series"), dao.observeStack().first().map { it.areaId })
    }

    @Test
    fun savedAreasAreCountedAndReadBack() {
        val db = Room.databaseBuilder(context, ContentAreaDB::class.java, "areas.db")
            .allowMainThreadQueries().fallbackToDestructiveMigration().build()
        val storage = ContentAreaLocalStorage(db, ContentAreaEntityMapper(),
            context.getSharedPreferences("areas", Context.MODE_PRIVATE))
        val areas = listOf(ContentArea("u1", "a1", "Home", 1, "zone"), ContentArea("u2", "a2", "Films", 2, "zone"))

        assertEquals(2, storage.saveContentAreas(areas).blockingGet())
        assertEquals(listOf("Home", "Films"), storage.getContentAreas().blockingGet().map { it.label })
        assertEquals("Films", storage.getContentAreaById("a2").blockingGet().label)
        // Saving areas does not record a fetch time here, so the getter yields its -1 value.
        assertEquals(-1L, storage.getFetchTime())
    }

}
