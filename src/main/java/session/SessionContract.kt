package session

import androidx.lifecycle.LiveData
import com.ixdezo.android.domain.model.live.epg.Epg
import com.ixdezo.android.domain.model.live.epg.Program
import io.reactivex.Observable
import sd.Item

/** The live TV state of a session: channels, current program, guide, PIN and playback token. */
interface SessionContract {
    fun getChannelsData(): LiveData<List<Item>?>
    fun setChannels(channels: List<Item>?, postValue: Boolean)
    fun getCurrentProgram(): Program?
    fun setCurrentProgram(newValue: Program)
    fun setEpg(epg: Epg?)
    fun getSavedPin(): String?
    fun getPinPublisher(): Observable<String>
    fun savePin(pin: String?, isTemporaryPin: Boolean)
    fun getSavedToken(): String?
    fun saveToken(token: String?)
}
