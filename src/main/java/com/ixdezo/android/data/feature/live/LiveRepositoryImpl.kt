/*
 * Reads and writes program-guide data in the local asset database and forwards the remaining
 * ContentAreaRepository calls to a delegate. The fetch methods wrap DAO queries in
 * Single.fromCallable, so they run only on subscription. loadEpg stores the programs from every
 * EPG item and then hands the response to the delegate's storeEpg. loadCurrentPrograms writes each
 * program's title and details onto its channel in one transaction. clearProgramsAsync runs a
 * delete on the io scheduler and adds the subscription to the shared CompositeDisposable.
 */
package com.ixdezo.android.data.feature.live

import timber.log.Timber
import io.reactivex.rxkotlin.addTo
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import com.ixdezo.android.data.storage.db.asset.AssetsDb
import com.ixdezo.android.domain.model.asset.live.ChannelByNumber
import epg.EpgResponse
import epg.Program
import epg.ProgramKey
import remote.ProgramService
import repository.ContentAreaRepository
import repository.UserSession
import io.reactivex.Single

class LiveRepositoryImpl(
    private val database: AssetsDb,
    private val remoteService: ProgramService,
    private val delegate: ContentAreaRepository,
    private val disposables: CompositeDisposable
) : UserSession, ContentAreaRepository by delegate {

    override fun fetchProgram(channelId: String, time: Long): Single<Program> {
        return Single.fromCallable {
            // The program is looked up by the composite key of channel id and time.
            database.programDao().getProgram(ProgramKey(channelId, time))
        }
    }

    override fun fetchPrograms(channelId: String, startTime: String, endTime: String): Single<List<Program>> {
        return Single.fromCallable {
            database.programDao().getPrograms(channelId, startTime, endTime)
        }
    }

    override fun loadEpg(channelId: String, startTime: String, endTime: String): Single<EpgResponse> {
        return remoteService.requestEpg(channelId, startTime, endTime)
            .r {
                // A null response or null items insert nothing, and items without programs add
                // none through orEmpty. storeEpg is still called with the response.
                it?.items?.flatMap { per -> per.programs.orEmpty() }?.let { programs ->
                    database.programDao().insert(programs)
                }
                delegate.storeEpg(it)
            }
    }

    override fun loadCurrentPrograms(channelIds: List<String>): Single<List<Program>> {
        return remoteService.requestCurrentPrograms(channelIds)
            .r(::savePrograms)
    }

    override fun clearProgramsAsync(channelId: String, startTime: String, endTime: String) {
        // Adding the subscription to the composite lets whoever clears it cancel a pending delete.
        clearPrograms(channelId, startTime, endTime).N().addTo(disposables)
    }

    private fun clearPrograms(channelId: String, startTime: String, endTime: String): Single<Boolean> {
        return Single.create<Boolean> { emitter ->
            Timber.d("clearPrograms")
            database.programDao().deletePrograms(channelId, startTime, endTime)
            // Success is always true once the delete returns. An exception thrown inside create
            // reaches the subscriber as an error.
            emitter.onSuccess(true)
        }.subscribeOn(Schedulers.io())
    }

    private fun savePrograms(programs: List<Program>) {
        // All channel updates commit together, or none of them do.
        database.runInTransaction {
            upsertPrograms(programs)
        }
    }

    private fun upsertPrograms(programs: List<Program>) {
        programs.forEach { program ->
            val channelId = program.channelId ?: return@forEach
            database.channelDao().updateCurrentProgram(channelId, program.title, program.details)
        }
    }

    override fun fetchChannelByNumber(number: Int): Single<ChannelByNumber> {
        return Single.fromCallable {
            // The result pairs the channel with the ids of all groups that link to it.
            val entity = database.channelDao().getChannelByNumber(number)
            ChannelByNumber(
                entity.channel,
                entity.groupAssets.map { it.groupId }
            )
        }
    }
}
