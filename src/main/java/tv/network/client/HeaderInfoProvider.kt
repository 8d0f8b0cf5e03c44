/*
 * Supplies device and session header values by reading injected providers. App version, user agent
 * and device id come from WFHeadersProvider; connection type, user type, the active profile's ids
 * and the auth state come from the other providers. Each memory figure passes through formatSize.
 * Go by the provider calls, not the getter names: getCpuSize reads cache available, getGpuSize
 * reads swap available, getDisplaySize reads heap available, getStorageFreeSize reads storage
 * total and getVideoSize reads storage available.
 */
package tv.network.client

import com.brimetec.data.network.interceptor.WFHeadersProvider
import com.ixdezo.tv.util.UserTypeProvider
import com.brimetec.data.local.LocalStorage
import com.brimetec.data.local.ProfileManager
import system.MemoryInfoProvider
import headers.DeviceSessionInfo
import net.ixrino.NetworkTypeResolver
import user.session.SessionManager

class HeaderInfoProvider(
    private val sessionManager: SessionManager,
    private val localStorage: LocalStorage,
    private val profileManager: ProfileManager,
    private val userTypeProvider: UserTypeProvider,
    private val connectionTypeProvider: NetworkTypeResolver,
    private val memoryInfoProvider: MemoryInfoProvider,
    private val wfHeadersProvider: WFHeadersProvider
) : DeviceSessionInfo {
    /**
     * Converts bytes to whole kilobytes and splits the digits into groups of three counted from
     * the left, with a shorter last group. For example, 1234567 bytes gives 1205 KB, which becomes
     * "120" and "5", folded to " 120 5" and trimmed to "120 5". Zero gives "0".
     */
    private fun formatSize(sizeInBytes: Long): String {
        return (sizeInBytes / 1024)
            .toString()
            .trim()
            .windowed(CHUNK_GROUP_SIZE, CHUNK_GROUP_SIZE, true)
            .fold("") { acc, string -> "$acc $string" }
            .trim()
    }

    override fun getAppVersion(): String = wfHeadersProvider.provideAppVersion()
    override fun getUserAgent(): String = wfHeadersProvider.provideUserAgent()
    override fun getDeviceId(): String = wfHeadersProvider.provideDeviceId()
    override fun getCpuSize(): String = formatSize(memoryInfoProvider.cacheInfo().available())
    override fun getGpuSize(): String = formatSize(memoryInfoProvider.swapInfo().available())
    override fun getMemoryTotalSize(): String = formatSize(memoryInfoProvider.memoryInfo().total())
    override fun getMemoryFreeSize(): String = formatSize(memoryInfoProvider.memoryInfo().available())
    override fun getDisplaySize(): String = formatSize(memoryInfoProvider.heapInfo().available())
    override fun getNativeHeapSize(): String = formatSize(memoryInfoProvider.heapInfo().total())
    override fun getStorageFreeSize(): String = formatSize(memoryInfoProvider.storageInfo().total())
    override fun getVideoSize(): String = formatSize(memoryInfoProvider.storageInfo().available())
    override fun getCacheSize(): String = formatSize(memoryInfoProvider.cacheInfo().total())
    override fun getSwapSize(): String = formatSize(memoryInfoProvider.swapInfo().total())
    override fun getConnectionType(): String = connectionTypeProvider.currentNetworkType()
    override fun getUserType(): String = userTypeProvider.getProfileTypeName()
    /**
     * A null profile id becomes "", whereas getUserId below gives the literal "null" when there is
     * no user.
     */
    override fun getProfileId(): String = profileManager.getActive().id.orEmpty()
    override fun getSessionId(): String = profileManager.getActive().sessionId.orEmpty()
    override fun getUserId(): String = sessionManager.getUser()?.id ?: "null"
    /**
     * Gives "true" or "false".
     */
    override fun isAuthenticated(): String = localStorage.isAuth().toString()
    /**
     * "otp" when isOtpAuth is true. "fftb" only when isOtpAuth is false and localStorage reports
     * auth. A missing user, or a null isOtpAuth, falls to "null".
     */
    override fun getAuthType(): String {
        val user = sessionManager.getUser()
        val isFFTB = user?.isOtpAuth == false
        val isOTP = user?.isOtpAuth == true
        return when {
            isOTP -> "otp"
            isFFTB && localStorage.isAuth() -> "fftb"
            else -> "null"
        }
    }

    companion object {
        private const val CHUNK_GROUP_SIZE = 3
    }
}
