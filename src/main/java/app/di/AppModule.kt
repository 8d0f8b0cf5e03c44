/*
 * Creates the app-level bindings by matching each interface to one concrete implementation. The
 * module holds no fields, and each method takes its dependencies as parameters. Every method
 * builds a new object, except providePlatformMenuProvider, which returns its argument. The device
 * id store made here can be passed into provideWFHeadersProvider, along with a ProfileManager.
 */
package app.di

import android.content.SharedPreferences
import com.brimetec.data.network.interceptor.WFHeadersProvider
import com.ixdezo.tv.ui.splashscreen.AutoLoginUseCase
import com.ixdezo.tv.ui.splashscreen.SplashNavigatorProvider
import com.ixdezo.tv.usecase.PlatformRelatedUseCase
import com.ixdezo.tv.util.EmptyManufactureProvider
import com.ixdezo.tv.util.PreferenceKeyStore
import com.ixdezo.tv.util.WildfireHeadersProvider
import com.ixdezo.tv.util.manufacture.ManufactureProvider
import com.brimetec.data.local.ProfileManager
import com.brimetec.data.network.ServerResolutionChecker
import com.brimetec.data.network.SimpleServerChecker
import com.brimetec.data.network.wildfire.WFSession
import device.identity.DeviceIdStore
import com.brimetec.domain.auth.LoginRepository
import platform.DefaultPlatformUseCase
import services.DefaultServiceHandler
import services.ServiceHandler

internal class AppModule {

    fun provideServerResolutionChecker(): ServerResolutionChecker {
        return SimpleServerChecker()
    }

    /**
     * The returned DeviceIdStore is a PreferenceKeyStore that reads and writes through the
     * SharedPreferences given here.
     */
    fun provideDeviceIdProvider(preferences: SharedPreferences): DeviceIdStore {
        return PreferenceKeyStore(preferences)
    }

    fun provideWFHeadersProvider(
        deviceIdProvider: DeviceIdStore,
        profileManager: ProfileManager
    ): WFHeadersProvider {
        return WildfireHeadersProvider(deviceIdProvider, profileManager)
    }

    fun providePlatformMenuProviderStub(): EmptyManufactureProvider {
        return EmptyManufactureProvider()
    }

    /**
     * Returns the stub it receives unchanged, so ManufactureProvider callers get that same
     * EmptyManufactureProvider instance.
     */
    fun providePlatformMenuProvider(platformMenuProviderStub: EmptyManufactureProvider): ManufactureProvider {
        return platformMenuProviderStub
    }

    /**
     * Despite the presenter name, this returns an AutoLoginUseCase, typed as
     * SplashNavigatorProvider, built from the login repository, session and profile manager.
     */
    fun provideSplashScreenPresenter(
        loginRepository: LoginRepository,
        wfSession: WFSession,
        profileManager: ProfileManager
    ): SplashNavigatorProvider =
        AutoLoginUseCase(
            loginRepository,
            wfSession,
            profileManager
        )

    fun provideDefaultUseCase(): PlatformRelatedUseCase = DefaultPlatformUseCase()

    fun provideServiceHandler(): ServiceHandler = DefaultServiceHandler()
}
