/*
 * Gives a profile settings screen its auth state and the account's users. Creating the model
 * subscribes to the auth stream from authStorage. Each emission is mapped off the main thread into
 * a ProfileAuthState and published on the main thread through stateData. When the device auth type
 * matches, it also starts a profile refresh in profileRepository. A failed refresh goes to
 * onAuthError, which hands a delayed resubscription to addDisposeAction, while auth stream
 * failures are only reported. Every subscription is added to the inherited disposables.
 */
package com.ixdezo.tv.ui.profile

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import androidx.lifecycle.LiveData
import com.brimetec.domain.auth.AuthInMemoryStorage
import auth.AuthState
import com.ixdezo.android.domain.model.login.User
import com.ixdezo.tv.base.fragment.rows.RowsFragmentViewModel
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.ui.profile.usecase.GetProfileSettingItemsUseCase
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import com.ixdezo.tv.util.manager.loader.Loader
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit
import app.livedata.AvailableOrderLiveData
import logging.Logger
import profile.ProfileRepository

class ProfileSettingsViewModel(
    private val authStorage: AuthInMemoryStorage,
    private val profileRepository: ProfileRepository,
    private val getProfileSettingItemsUseCase: GetProfileSettingItemsUseCase,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController,
    homeLoaderManager: Loader
) : RowsFragmentViewModel(
    homeLoaderManager,
    userTypeProvider,
    authInMemoryStorage,
    userTypeResourcesProvider,
    menuInteractor,
    menuNavigationController
) {

    var cachedFlag: Boolean? = null
    private val mutableStateData = AvailableOrderLiveData<ProfileAuthState>()
    val stateData: LiveData<ProfileAuthState>
        get() = mutableStateData
    val currentUser: User?
        get() = profileRepository.getCurrentUser()

    val usersData: LiveData<List<User>>
        get() = profileRepository.getUsers()

    init {
        subscribeToAuth(0L)
    }

    /**
     * delayMs holds back every emission of the auth stream, not just the first. The first call
     * passes 0 and the one from onAuthError passes 2000.
     */
    private fun subscribeToAuth(delayMs: Long) {
        authStorage.observeAuth()
            .delay(delayMs, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .map { buildAuthState(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onAuthStateMapped(it) },
                { onProfileError(it) }
            )
            .addTo(disposables)
    }

    /**
     * isActual is false when there is no current user or when its isOtpAuth is null or false,
     * because only an explicit true passes the comparison.
     */
    private fun buildAuthState(authState: AuthState): ProfileAuthState {
        return ProfileAuthState(
            isCompletedDevice = authState.getAuthInfo().getAuthType() == 2,
            isActual = currentUser?.isOtpAuth == true
        )
    }

    /**
     * The state is published before the refresh starts, so observers see it even if the refresh
     * then fails. The refresh result is ignored and only its errors are handled.
     */
    private fun onAuthStateMapped(authState: ProfileAuthState) {
        mutableStateData.value = authState
        if (authState.isCompletedDevice) {
            profileRepository.refreshProfile()
                .subscribeOn(Schedulers.io())
                .subscribe({}, { onAuthError(it) })
                .addTo(disposables)
        }
    }

    private fun onAuthError(error: Throwable) {
        addDisposeAction { subscribeToAuth(2_000L) }
        handleError(error)
        Logger.e(error)
    }

    private fun onProfileError(e: Throwable) {
        handleError(e)
        Logger.e(e)
    }

    /**
     * Reads the LiveData's current value without observing it. It returns null before users have
     * loaded, when the list is empty, or when no user has isAdmin equal to true.
     */
    fun findAdminUser(): User? = usersData.value?.firstOrNull { it.isAdmin == true }

    /** A sign-in, sign-out or profile change came back done: the account's users are loaded again. */
    fun onResultOk() {
        profileRepository.refreshProfile()
            .subscribeOn(Schedulers.io())
            .subscribe({}, { onProfileError(it) })
            .addTo(disposables)
    }

    fun mapUsers(users: List<User>): List<Any?> = getProfileSettingItemsUseCase(users)
}
