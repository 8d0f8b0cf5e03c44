/*
 * Keeps content areas in a local database and the time of the last area fetch in
 * SharedPreferences. Every read asks the DAO and maps each entity to the domain model through the
 * entity mapper. Saving runs through the same mapper in the other direction and turns database
 * failures into a player error. The fetch-time methods share one preference key, which is read and
 * written only through them.
 */
package com.brimetec.data.content.local

import android.content.SharedPreferences
import com.ixdezo.android.domain.model.content.ContentArea
import com.brimetec.domain.contentarea.ContentAreaLocalDataSource
import io.reactivex.Observable
import io.reactivex.Single
import timber.log.Timber
import tv.oneplusone.player.core.error.PlayerError
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ContentAreaLocalStorage(
    private val db: ContentAreaDB,
    private val entityMapper: ContentAreaEntityMapper,
    private val sharedPreferences: SharedPreferences
) : ContentAreaLocalDataSource {
    companion object {
        const val KEY_UPDATE_TIME = "area_last_update"
    }

    /**
     * Turns epoch milliseconds into local time and day, used only in the log lines below.
     */
    private fun Long.toDate(): String {
        val sdf = SimpleDateFormat("HH:mm:ss (dd.MM)", Locale.getDefault())
        return sdf.format(Date(this))
    }

    override fun getContentAreas(): Single<List<ContentArea>> {
        return db.getDao().getAll().map { list ->
            list.map { entityMapper.fromEntity(it) }
        }
    }

    override fun getTypes(): Single<List<ContentArea.Type>> {
        return db.getDao().getTypes().map { list ->
            list.map {
                entityMapper.fromType(it)
            }
        }
    }

    override fun getContentAreaById(areaId: String): Single<ContentArea> {
        // A missing row is not handled here, so whatever the DAO's Single emits for it passes
        // straight through.
        return db.getDao().getAreaById(areaId).map {
            entityMapper.fromEntity(it)
        }
    }

    override fun observeContentAreas(): Observable<List<ContentArea>> {
        return db.getDao().observeAreas().map { list ->
            list.map { entityMapper.fromEntity(it) }
        }
    }

    override fun clearContentArea() {
        db.getDao().clear()
    }

    override fun saveContentAreas(newAreas: List<ContentArea>): Single<Int> {
        return Single.create { emitter ->
            Timber.tag("CA_UPDATE").d("saveContentAreas() invoked...")
            // Mapping runs before the try, so a mapper exception reaches subscribers through
            // Single.create as-is, not as ContentAreaDBException.
            val entities = newAreas.map { entityMapper.toEntity(it) }

            try {
                val inserted = db.getDao().insert(entities)
                // only positive row ids count as saved
                val savedIds = inserted.filter { it > 0 }
                emitter.onSuccess(savedIds.size)
            } catch (e: Exception) {
                emitter.onError(PlayerError.ContentAreaDBException(e.message))
            }
        }
    }

    override fun getFetchTime(): Long {
        // Returns -1 when no fetch time has ever been stored.
        val time = sharedPreferences.getLong(KEY_UPDATE_TIME, -1)
        Timber.tag("CA_UPDATE").i("Fetch time : ${time.toDate()}")
        return time
    }

    override fun updateFetchTime(time: Long) {
        Timber.tag("CA_UPDATE").i("Time update saved : ${time.toDate()}")
        // commit() writes synchronously on the calling thread, and its boolean result is ignored.
        sharedPreferences.edit().putLong(KEY_UPDATE_TIME, time).commit()
    }
}
