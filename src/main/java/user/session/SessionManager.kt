/*
 * Holds session state in memory. The user is a StateFlow, channel, EPG and order data are
 * LiveData, and the current program and PIN are Rx subjects. PIN and token are persisted through
 * LivePrefs under the user id from settings. The four clear methods each reset a different subset,
 * so a full reset takes several calls.
 */
package user.session

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.profile.LocalCache
import com.ixdezo.android.domain.model.live.epg.Epg
import com.ixdezo.android.domain.model.live.epg.Program
import com.ixdezo.android.domain.model.login.User
import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.android.domain.model.menu.service.PromoOrder
import io.reactivex.processors.PublishProcessor
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.settings.LivePrefs
import app.settings.SettingsReader
import io.reactivex.Observable
import sd.Item
import session.SessionContract
import storage.OrderInMemoryStorage

class SessionManager(
    private val userPrefs: SettingsReader,
    private val livePrefs: LivePrefs
) : SessionContract, LocalCache, OrderInMemoryStorage {

    /**
     * Seeded from settings, so getUser returns the saved user right after construction.
     */
    private val userMutableState = MutableStateFlow<User?>(userPrefs.getUser())
    private val userState = userMutableState.asStateFlow()
    private val channelsData = MutableLiveData<List<Item>?>()
    private val pinSubject: BehaviorSubject<String> = BehaviorSubject.create()
    /**
     * Starts with an empty Program, so getCurrentProgram returns that before any set instead of
     * null.
     */
    private val currentProgramSubject: BehaviorSubject<Program> =
        BehaviorSubject.createDefault(Program.createEmpty())
    private val epgData = MutableLiveData<Epg?>()
    private val playbackData = MutableLiveData<Any?>()
    private val channelsProcessor: PublishProcessor<List<Item>> = PublishProcessor.create()
    private var suggestedOrderData = MutableLiveData<AvailableOrder?>()
    private val pageCache = ConcurrentHashMap<Pair<String, Any>, Any>()
    private var channelList: List<Item>? = null
    private var favoriteList: List<Item>? = null

    private var promoOrder: PromoOrder? = null

    private var lastUserId: String? = null

    fun getUserStateFlow(): StateFlow<User?> {
        return userState
    }

    override fun getUser(): User? {
        return getUserStateFlow().value
    }

    override fun setUser(user: User?, saveToDisk: Boolean) {
        if (saveToDisk) {
            userMutableState.value = user
        } else {
            userMutableState.tryEmit(user)
        }
    }

    /**
     * Only the user and the channel LiveData are reset; PIN, token, program, EPG and caches
     * remain.
     */
    fun clearUserData() {
        userMutableState.tryEmit(null)
        channelsData.value = null
    }

    override fun getChannelsData(): LiveData<List<Item>?> {
        return channelsData
    }

    /**
     * LiveData needs postValue from background threads, while a direct value write must happen on
     * the main thread, where observers see it at once.
     */
    override fun setChannels(channels: List<Item>?, postValue: Boolean) {
        if (postValue) {
            channelsData.postValue(channels)
        } else {
            channelsData.value = channels
        }
    }

    override fun getCurrentProgram(): Program? {
        return currentProgramSubject.value
    }

    override fun setCurrentProgram(newValue: Program) {
        currentProgramSubject.onNext(newValue)
    }

    override fun setEpg(epg: Epg?) {
        epgData.value = epg
    }

    /**
     * Keyed by the user id in settings, not the in-memory user, so both can differ.
     */
    override fun getSavedPin(): String? = livePrefs.getPin(userPrefs.getUserId())

    override fun getPinPublisher(): Observable<String> {
        return pinSubject
    }

    /**
     * A null pin is ignored. A temporary pin still reaches subscribers, but LivePrefs receives
     * null in its place.
     */
    override fun savePin(pin: String?, isTemporaryPin: Boolean) {
        pin?.also {
            pinSubject.onNext(it)
            livePrefs.savePin(userPrefs.getUserId(), if (isTemporaryPin) null else it)
        }
    }

    override fun getSavedToken(): String? = livePrefs.getToken(userPrefs.getUserId())

    /**
     * A null token skips the write and leaves storage untouched.
     */
    override fun saveToken(token: String?) {
        token?.let {
            livePrefs.saveToken(userPrefs.getUserId(), token)
        }
    }

    /**
     * Never null: yields an empty PromoOrder until one is set or after clearPromoOrder.
     */
    override fun getPromoOrder(): PromoOrder {
        return promoOrder ?: PromoOrder(listOf())
    }

    override fun setPromoOrder(promoOrder: PromoOrder) {
        this.promoOrder = promoOrder
    }

    override fun setSuggestedOrder(suggestedOrder: AvailableOrder) {
        suggestedOrderData.value = suggestedOrder
    }

    fun clearLivePrefs() {
        lastUserId = null
        livePrefs.clearPrefs()
    }

    /**
     * Subscribers get an empty channel list before the cached lists, suggested order and page
     * cache are dropped; the LiveData write needs the main thread.
     */
    fun clearCache() {
        channelsProcessor.onNext(listOf())
        channelList = null
        favoriteList = null
        suggestedOrderData.value = null
        pageCache.clear()
    }

    fun clearPromoOrder() {
        promoOrder = null
    }
}
