/*
 * Supplies each device, user and session value as a String, so sizes and flags reach the logs
 * already as text.
 */
package headers

/** The device, user and session facts each log document carries, as text. */
interface DeviceSessionInfo {
    fun getAppVersion(): String
    fun getUserAgent(): String
    fun getDeviceId(): String
    fun getCpuSize(): String
    fun getGpuSize(): String
    fun getMemoryTotalSize(): String
    fun getMemoryFreeSize(): String
    fun getDisplaySize(): String
    fun getNativeHeapSize(): String
    fun getStorageFreeSize(): String
    fun getVideoSize(): String
    fun getCacheSize(): String
    fun getSwapSize(): String
    fun getConnectionType(): String
    fun getUserType(): String
    fun getProfileId(): String
    fun getSessionId(): String
    fun getUserId(): String
    /**
     * Answers with text, not a Boolean, like every other member.
     */
    fun isAuthenticated(): String
    fun getAuthType(): String
}
