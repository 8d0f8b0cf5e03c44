package live

import com.ixdezo.android.domain.model.asset.live.ChannelByNumber
import com.ixdezo.android.domain.model.asset.live.LiveChannel
import com.ixdezo.android.domain.model.live.epg.Epg
import com.ixdezo.android.domain.model.live.epg.Program
import io.reactivex.Flowable
import io.reactivex.Single

/** Live TV data: channels and programmes from the database and the live API, and the current selection. */
interface LiveRepository {
    fun getChannelByNumber(channelNumber: Int): Single<ChannelByNumber>
    fun getChannel(channelId: String): LiveChannel
    fun setCurrentChannelId(channelId: String?)
    fun getCurrentChannelId(): String
    fun getCurrentProfileId(): String
    fun setChannelFlag(channelId: String?, flag: Boolean)
    fun getProgramById(programId: String, time: Long): Single<Program>
    fun fetchCurrentPrograms(channelIds: List<String>): Single<List<Program>>
    fun fetchEpg(channelId: String, from: String, to: String): Single<Epg>
    fun getProgramsInRange(channelId: String, from: String, to: String): Single<List<Program>>
    fun getPrograms(channelId: String): List<Program>
    fun clearPrograms(channelId: String, from: String, to: String)
    fun updateProgram(newValue: Program)
    fun getCurrentProgram(): Program
    fun observeProgramChanges(): Flowable<String>
    fun saveEpg(epg: Epg?)

    /** The content group the live player plays from (the EPG opens on it), kept with the current channel. */
    var selectedContentGroupId: String?

    // The same requests under the names the older EPG screens and use cases call them by.
    fun getEpg(channelId: String, start: String, end: String): Single<Epg> = fetchEpg(channelId, start, end)
    fun deletePrograms(channelId: String, from: String, to: String) = clearPrograms(channelId, from, to)
    fun getCurrentPrograms(channelIds: List<String>): Single<List<Program>> = fetchCurrentPrograms(channelIds)
    fun getCurrentUuid(): String? = getCurrentChannelId()
    fun getProgram(programId: String, time: Long): Single<Program> = getProgramById(programId, time)

    /** The EPG is about to load a channel's programmes from..to: what is stored for that range is dropped, for the answer to replace. */
    fun setTimeRange(channelId: String, from: String, to: String) = clearPrograms(channelId, from, to)
}
