package live

import com.ixdezo.android.domain.model.live.epg.Epg
import com.ixdezo.android.domain.model.live.epg.Program
import io.reactivex.Flowable

/** The live selection kept in memory: current channel, profile, programme and EPG, and channel flags. */
interface LocalCache {
    fun setCurrentChannelId(channelId: String?)
    fun getCurrentChannelId(): String
    fun getCurrentProfileId(): String
    fun updateProgram(newValue: Program)
    fun getCurrentProgram(): Program
    fun observeProgramChanges(): Flowable<String>
    fun saveEpg(epg: Epg?)
    fun setChannelFlag(channelId: String?, flag: Boolean)
}
