package api

import com.ixdezo.android.domain.model.live.epg.Epg
import com.ixdezo.android.domain.model.live.epg.Program
import io.reactivex.Single

/** The live API: a channel's EPG between two times and the programmes on air now. */
interface LiveApi {
    fun requestEpg(channelId: String, from: String, to: String): Single<Epg>
    fun requestCurrentPrograms(channelIds: List<String>): Single<List<Program>>
}
