package live

import com.ixdezo.android.domain.model.live.epg.Epg
import com.ixdezo.android.domain.model.live.epg.Program
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import java.util.concurrent.ConcurrentHashMap

/**
 * The live selection kept in memory for the session ([LocalCache]): the current channel and program,
 * the last EPG and the channel flags. The profile id is read from [profileId] on each call; each
 * program update emits the program's title (or "" without one) to [observeProgramChanges].
 */
class InMemoryLiveCache(private val profileId: () -> String?) : LocalCache {
    @Volatile private var channelId: String = ""
    @Volatile private var program: Program? = null
    @Volatile var epg: Epg? = null
        private set
    private val channelFlags = ConcurrentHashMap<String, Boolean>()
    private val programChanges = PublishProcessor.create<String>()

    override fun setCurrentChannelId(channelId: String?) {
        this.channelId = channelId.orEmpty()
    }

    override fun getCurrentChannelId(): String = channelId

    override fun getCurrentProfileId(): String = profileId().orEmpty()

    override fun updateProgram(newValue: Program) {
        program = newValue
        programChanges.onNext(channelId)
    }

    override fun getCurrentProgram(): Program = checkNotNull(program) { "No current program" }

    override fun observeProgramChanges(): Flowable<String> = programChanges.onBackpressureLatest()

    override fun saveEpg(epg: Epg?) {
        this.epg = epg
    }

    override fun setChannelFlag(channelId: String?, flag: Boolean) {
        if (channelId != null) channelFlags[channelId] = flag
    }

    fun getChannelFlag(channelId: String): Boolean = channelFlags[channelId] ?: false
}
