/*
 * Supplies header values for WFHeadersProvider. Constants cover the app version, form factor and
 * device type. Build fields cover the OS version and user agent, the device id comes from the id
 * store, and the auth state and session id come from the active profile on every call.
 */
package com.ixdezo.tv.util

import android.os.Build
import com.brimetec.data.network.interceptor.WFHeadersProvider
import com.brimetec.data.local.ProfileManager
import com.brimetec.data.network.wildfire.WFSession
import device.identity.DeviceIdStore

class WildfireHeadersProvider(
    private val deviceIdProvider: DeviceIdStore,
    private val profileManager: ProfileManager
) : WFHeadersProvider {

    /**
     * Built once at construction. The embedded version literal matches provideAppVersion, so the
     * two must change together.
     */
    private val userAgent =
        "AndroidTv-${Build.VERSION.RELEASE}(1.22.1); " +
                "${Build.MANUFACTURER}/${Build.BRAND} ${Build.MODEL} (${Build.PRODUCT} / ${Build.HARDWARE})"

    override fun provideAppVersion(): String = "1.22.1"

    /**
     * Reads the active profile on each call, so a login or logout shows up in the next header.
     */
    override fun provideAuthState(): String =
        if (profileManager.getActive().isLoggedIn) "auth-user" else "anonym"


    override fun provideDeviceFormFactor(): String = "TABLET"
    override fun provideDeviceId(): String = deviceIdProvider.getDeviceId()
    override fun provideDeviceType(): String = "ANDROID_TV"
    override fun provideLocale(): String = WFSession.enforceLocale()
    override fun provideOSVersion(): String = Build.VERSION.RELEASE
    override fun provideSessionId(): String = profileManager.getActive().sessionId
    override fun provideUserAgent(): String = userAgent

}
