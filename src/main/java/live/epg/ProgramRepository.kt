/*
 * Serves channel and program data from the local asset database. It fetches current programs and
 * EPG ranges from the live API and writes the results back before emitting them. Current channel,
 * profile, program and EPG cache calls go to the injected localCache. Single-returning reads run
 * their query on subscription; getPrograms and getChannel query on the calling thread.
 */
package live.epg

import timber.log.Timber
import io.reactivex.rxkotlin.addTo
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import api.LiveApi
import app.logging.Logger
import com.ixdezo.android.data.storage.db.asset.AssetsDb
import com.ixdezo.android.data.util.logger.LogSenderType
import com.ixdezo.android.domain.model.asset.live.ChannelByNumber
import com.ixdezo.android.domain.model.asset.live.LiveChannel
import com.ixdezo.android.domain.model.live.epg.Epg
import com.ixdezo.android.domain.model.live.epg.Program
import com.ixdezo.android.domain.model.live.epg.ProgramId
import live.LiveRepository
import live.LocalCache
import io.reactivex.Flowable
import io.reactivex.Single

class ProgramRepository(
    private val assetsDb: AssetsDb,
    private val liveApi: LiveApi,
    private val localCache: LocalCache,
    private val globalDisposable: CompositeDisposable
) : LiveRepository, LocalCache {

    /**
     * Pairs the channel with the contentGroupIds of its group links.
     */
    override fun getChannelByNumber(channelNumber: Int): Single<ChannelByNumber> = Single.fromCallable {
        val channelWithGroups = assetsDb.liveChannelDao().getChannelWithGroups(channelNumber)
        val channel = channelWithGroups.channel
        val contentGroupIds = channelWithGroups.welviLia.map { it.contentGroupId }
        ChannelByNumber(channel, contentGroupIds)
    }

    /**
     * The value is held in this object only and is not passed to localCache.
     */
    override var selectedContentGroupId: String? = null

    override fun setCurrentChannelId(channelId: String?) {
        localCache.setCurrentChannelId(channelId)
    }

    override fun getCurrentChannelId(): String = localCache.getCurrentChannelId()

    override fun getCurrentProfileId(): String = localCache.getCurrentProfileId()

    override fun getProgramById(programId: String, time: Long): Single<Program> = Single.fromCallable {
        assetsDb.programDao().getProgram(ProgramId(programId, time))
    }

    /**
     * On success only channel rows change: each program with an assetId updates that row's current
     * title and finish in one transaction. No Program rows are inserted.
     */
    override fun fetchCurrentPrograms(channelIds: List<String>): Single<List<Program>> = liveApi
        .requestCurrentPrograms(channelIds)
        .doOnSuccess { insertPrograms(it) }

    /**
     * Program rows are inserted before the EPG goes to localCache, and both happen before
     * subscribers get the result.
     */
    override fun fetchEpg(channelId: String, from: String, to: String): Single<Epg> = liveApi
        .requestEpg(channelId, from, to)
        .doOnSuccess { persistEpg(it) }

    override fun getProgramsInRange(channelId: String, from: String, to: String): Single<List<Program>> =
        Single.fromCallable {
            assetsDb.programDao().getProgramsInRange(channelId, from, to)
        }

    override fun updateProgram(newValue: Program) = localCache.updateProgram(newValue)

    override fun getCurrentProgram(): Program {
        return localCache.getCurrentProgram()
    }

    override fun observeProgramChanges(): Flowable<String> {
        return localCache.observeProgramChanges()
    }

    /**
     * Only IllegalStateException is caught, logged and turned into an empty list; other errors
     * reach the caller.
     */
    override fun getPrograms(channelId: String): List<Program> = try {
        assetsDb
            .programDao()
            .getPrograms(channelId)
    } catch (e: IllegalStateException) {
        Logger.withTag("DB_PROGRAM_TAG")
            .withLogSenders(LogSenderType.FIREBASE, LogSenderType.CONSOLE)
            .log("Failed to get programs for channelId: $channelId")
        emptyList()
    }

    override fun saveEpg(epg: Epg?) {
        localCache.saveEpg(epg)
    }

    override fun clearPrograms(channelId: String, from: String, to: String) {
        // Runs on the io scheduler and returns at once. The subscription joins globalDisposable,
        // so disposing that may cancel a pending delete.
        Single.create<Boolean> { emitter ->
            Timber.d("clearPrograms")
            assetsDb.programDao().deletePrograms(channelId, from, to)
            emitter.onSuccess(true)
        }
            .subscribeOn(Schedulers.io())
            .subscribe()
            .let { it.addTo(globalDisposable) }
    }

    override fun getChannel(channelId: String): LiveChannel = assetsDb.liveChannelDao().getChannel(channelId)

    override fun setChannelFlag(channelId: String?, flag: Boolean) {
        localCache.setChannelFlag(channelId, flag)
    }

    private fun insertPrograms(programs: List<Program>) {
        // The transaction makes the per-program channel updates commit together.
        assetsDb.runInTransaction {
            updateProgramTitles(programs)
        }
    }

    private fun persistEpg(epg: Epg?) {
        epg
            ?.epgItems
            ?.flatMap { it.programList.orEmpty() }
            ?.let { assetsDb.programDao().insert(it) }
        localCache.saveEpg(epg)
    }

    private fun updateProgramTitles(programs: List<Program>) {
        programs.forEach { storedProgram ->
            storedProgram.assetId?.let {
                assetsDb.liveChannelDao().updateCurrentProgram(
                    id = it,
                    title = storedProgram.title,
                    finish = storedProgram.finish
                )
            }
        }
    }
}
