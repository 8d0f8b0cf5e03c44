/*
 * Checks a profile password by switching to that profile, reloads the content-area menu, and
 * copies the returned user into the active profile. A confirmed switch is reported through
 * subscriptionEvents as PasswordConfirmed. Any failure of the switch shows the wrong-password
 * message. The button flag is true only while the request runs.
 */
package com.ixdezo.tv.ui.child_profile

import timber.log.Timber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.ixdezo.android.domain.model.login.User
import com.ixdezo.android.domain.model.login.UserType
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.ui.profile.subscription.PasswordControlViewModel
import com.ixdezo.tv.ui.profile.subscription.event.SubscriptionEvent
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.usecase.SwitchProfileUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import com.ixdezo.tv.util.connection.ConnectionManager
import com.brimetec.data.local.ProfileManager
import java.util.concurrent.TimeUnit
import io.reactivex.rxkotlin.addTo
import app.livedata.AvailableOrderLiveData
import io.reactivex.Single
import resources.ResourceProvider
import com.brimetec.domain.auth.AuthInMemoryStorage
import com.brimetec.domain.contentarea.ContentAreaTvRepository

class ProfilePasswordViewModel(
    private val switchUseCase: SwitchProfileUseCase,
    private val resourcesProvider: ResourceProvider,
    private val contentAreaTvRepository: ContentAreaTvRepository,
    private val profileManager: ProfileManager,
    connectionManager: ConnectionManager,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController
) : PasswordControlViewModel(
    connectionManager,
    userTypeProvider,
    authInMemoryStorage,
    userTypeResourcesProvider,
    menuInteractor,
    menuNavigationController
) {

    /**
     * Carries PasswordConfirmed to the fragment, which closes itself when it receives it.
     */
    val subscriptionEvents = AvailableOrderLiveData<SubscriptionEvent>()

    fun submitPassword(profileId: String, password: String) {
        // The login only starts through runIfConnected from the base class.
        runIfConnected { loginProfile(profileId, password) }
    }

    private fun loginProfile(profileId: String, password: String) {
        // The 1500 ms timeout sits before flatMap, so it limits only the profile switch and not
        // the menu reload. A slow switch ends in the error branch.
        switchUseCase.switchProfile(profileId, password)
            .timeout(1500, TimeUnit.MILLISECONDS)
            .flatMap { user ->
                clearAndFetchMenu(user)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { mutableButtonEnabled.value = true }
            .doFinally { mutableButtonEnabled.value = false }
            .subscribe({ user ->
                profileManager.active.apply {
                    accountId = user.id
                    imageURL = user.avatar
                    nickName = user.nickname
                    firstName = user.firstName
                    lastName = user.lastName
                    userId = user.email
                    // Keeps a known subscriber type, falls back to ADULT otherwise
                    subscriberType = runCatching { UserType.valueOf(subscriberType ?: "ADULT") }
                        .getOrDefault(UserType.ADULT).name
                    // A null admin flag is stored as false.
                    isAdmin = user.isAdmin ?: false
                    isOtpAuth = user.isOtpAuth
                    // The active profile is replaced only after all of its fields are updated.
                    profileManager.setActive(this)

                    Timber.tag("CHILD_PROFILE").i("Logged in profile $user")
                }
                // The event is sent after the profile is saved, so the fragment's result follows
                // the stored change.
                subscriptionEvents.value = SubscriptionEvent.PasswordConfirmed(profileId)
            }, { e ->
                mutableErrorMessage.value = resourcesProvider.getStringOrEmpty(R.string.popup_error_wrong_pass)
            }).addTo(disposables)
    }

    /**
     * Clears the content area as soon as the flatMap runs. It then loads the areas again and
     * passes the user through.
     */
    private fun clearAndFetchMenu(user: User): Single<User> {
        contentAreaTvRepository.clearContentArea()
        return Single.just(Unit)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnSubscribe {
                Timber.d("Fetching menu...")
            }
            .flatMap {
                menuInteractor.loadContentAreas()
                    .flatMap { Single.just(user) }
                    .onErrorReturnItem(user)
            }
    }
}
