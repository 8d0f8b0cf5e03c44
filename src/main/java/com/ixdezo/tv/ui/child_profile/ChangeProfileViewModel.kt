/*
 * Drives a TV screen for picking and switching user profiles. Once addLifecycleObserver registers
 * it, lifecycle events load profile settings on create, reload the current profile, settings and
 * profile snapshot on every start, and clear every subscription in disposables on destroy. The
 * users LiveData is mapped to ChildData with a password flag worked out from the viewer's user
 * type, the settings and the admin's password, and buildDisplayList and showRows turn that data
 * into Leanback rows posted to rowsLiveData. switchProfile runs a chain that saves the new active
 * profile, confirms age, reloads content areas, resets an experiment and then opens the landing
 * page, retrying after RETRY_DELAY if any step fails. currentUserProfile and profileSettings are
 * state shared between these chains, which write them on IO threads, and the mapping and menu
 * code, which reads them.
 */
package com.ixdezo.tv.ui.child_profile

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.brimetec.domain.auth.AuthInMemoryStorage
import com.brimetec.domain.auth.LoginRepository
import com.commonWildfire.dto.profile.Profile
import com.ixdezo.android.domain.model.login.ProfileSettings
import com.ixdezo.android.domain.model.login.User
import com.ixdezo.android.domain.model.login.UserProfile
import com.ixdezo.android.domain.model.login.UserType
import com.ixdezo.tv.base.fragment.rows.RowsFragmentViewModel
import com.ixdezo.tv.common.model.banner.BannerRow
import com.ixdezo.tv.common.model.filter.CategoryRow
import com.ixdezo.tv.common.model.filter.FilterRow
import com.ixdezo.tv.config.userProfileTypeConfiguration.styleConfiguration.model.ChildData
import com.ixdezo.tv.domain.experiment.decrease_speed.DecreaseSpeedExperimentUseCase
import com.ixdezo.tv.model.ProfileItemState
import com.ixdezo.tv.model.ProfileRow
import com.ixdezo.tv.model.StaticMenuId
import com.ixdezo.tv.ui.live.age_verification.use_cases.UserAge21AutoConfirmationUseCase
import com.ixdezo.tv.ui.main.gallery.LastSelectedPositionData
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.ui.main.home.MenuZapper
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.usecase.SwitchProfileUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import com.ixdezo.tv.util.manager.loader.Loader
import com.ixdezo.tv.util.manager.loader.LoaderState
import com.brimetec.data.local.ProfileManager
import com.brimetec.domain.contentarea.ContentAreaTvRepository
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle
import app.label.ProfileMapper2
import app.presenters.BaseRowPresenter
import presenter.CategoryRowPresenter
import presenter.ProfileMenuItemPresenter
import profile.menu.ProfileMenuItem
import profile.menu.toStaticItem
import app.profile.type.isKidsProfile
import resources.ResourceProvider
import extensions.safeDispose
import rxutils.subscribeWithErrorHandler
import timber.log.Timber

/**
 * The view model is its own lifecycle observer, so nothing loads until a caller passes a Lifecycle
 * to addLifecycleObserver.
 */
class ChangeProfileViewModel(
    private val loginRepository: LoginRepository,
    private val switchUseCase: SwitchProfileUseCase,
    private val resourcesProvider: ResourceProvider,
    private val profileMapper: ProfileMapper2,
    private val contentAreaTvRepository: ContentAreaTvRepository,
    private val profileManager: ProfileManager,
    private val menuZapper: MenuZapper,
    private val decreaseSpeedExperimentUseCase: DecreaseSpeedExperimentUseCase,
    homeLoaderManager: Loader,
    private val userAge21ConfirmationUseCase: UserAge21AutoConfirmationUseCase,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController,
) : RowsFragmentViewModel(
    homeLoaderManager,
    userTypeProvider,
    authInMemoryStorage,
    userTypeResourcesProvider,
    menuInteractor,
    menuNavigationController
),
    LifecycleEventObserver {
    /**
     * Null until loadProfiles, updateLastUser or a switch stores a profile. While it is null,
     * applyChildRestrictions returns each ChildData unchanged and resolveItemState marks no item
     * CURRENT.
     */
    private var currentUserProfile: UserProfile? = null
    /**
     * Rewritten for each mapped user. Every user in one list gets the same value, because it comes
     * from that list's first admin.
     */
    private var passwordRequired: Boolean = false
    private var pendingUpdate: Boolean = false

    // Only released on destroy; this class never assigns it
    private var fetchJob: Disposable? = null
    /**
     * switchProfile disposes the previous chain before it stores a new one, so a retry or a second
     * tap replaces the switch in progress. Each chain is also added to disposables.
     */
    private var switchJob: Disposable? = null

    /**
     * The map runs on each emission while the LiveData is observed, and it reads
     * currentUserProfile at that moment. If the current profile changes later, the password flags
     * stay as they are until the next emission.
     */
    private val usersLiveData: LiveData<List<ChildData>?> =
        switchUseCase.observeCurrentProfile().map { mapUserListToChildData(it) }

    /**
     * Starting settings, used until loadSettingsOnCreate or loadProfiles replaces them. If the
     * field were null, applyChildRestrictions would fall back to requiring a password and
     * buildMenuItems to a limit of 5.
     */
    private var profileSettings: ProfileSettings? = ProfileSettings(true, true, 5)
    /**
     * Starts at (0, 0). Only getLastSelectedPosition and setLastSelectedPosition read or change
     * it.
     */
    private var lastSelectedPosition: LastSelectedPositionData = LastSelectedPositionData(0, 0)

    /**
     * Built on first use without locking. After that, every profile row built by buildProfileRow
     * shares the same presenter.
     */
    private val lazySubject = lazy(LazyThreadSafetyMode.NONE) { ProfileMenuItemPresenter() }

    /**
     * ClassPresenterSelector walks up the superclass chain when it looks up a presenter, so a
     * ProfileRow, which is a ListRow, gets the small-zoom ListRowPresenter.
     */
    private val rowsAdapter = ArrayObjectAdapter(
        ClassPresenterSelector().apply {
            addClassPresenter(ListRow::class.java, ListRowPresenter(FocusHighlight.ZOOM_FACTOR_SMALL))
            addClassPresenter(BannerRow::class.java, BaseRowPresenter())
            addClassPresenter(FilterRow::class.java, BaseRowPresenter())
            addClassPresenter(CategoryRow::class.java, CategoryRowPresenter())
        }
    )
    /**
     * showRows fills this from an IO thread, so it is set with postValue.
     */
    private val rowsLiveData = MutableLiveData<List<ListRow>>()

    /**
     * A null list stays null and an empty list gives an empty list. Otherwise each user is mapped
     * to ChildData and then given its password flag.
     */
    private fun mapUserListToChildData(users: List<User>?): List<ChildData>? {
        return users?.let { newUsers ->
            newUsers.map { user -> profileMapper.toChildData(user) }
                .map { childData -> applyChildRestrictions(childData, currentUserProfile, newUsers) }
        }
    }

    /**
     * The flag comes from the first user whose isAdmin is exactly true. If no user is an admin, or
     * that admin's hasPassword is null, the flag is false.
     */
    private fun applyChildRestrictions(
        childData: ChildData,
        userProfile: UserProfile?,
        usersList: List<User>,
    ): ChildData {
        val passwordRequired = usersList.firstOrNull { user -> user.isAdmin == true }?.hasPassword ?: false
        return applyChildRestrictions(childData, userProfile, passwordRequired)
    }

    /**
     * An ADULT viewer never gets a password prompt. A KIDS viewer gets kids profiles unchanged,
     * while any other profile asks for a password only if the setting is on (null counts as on)
     * and the admin has a password. For example, with the setting false, requestPassword is false
     * even when the admin has a password. Any other or null viewer type leaves the ChildData as it
     * is.
     */
    private fun applyChildRestrictions(childData: ChildData, userProfile: UserProfile?, passwordRequired: Boolean): ChildData {
        this.passwordRequired = passwordRequired
        return when (userProfile?.userType) {
            UserType.ADULT -> childData.copy(
                requestPassword = false
            )

            UserType.KIDS -> {
                if (childData.isKidsProfile) {
                    childData
                } else {
                    childData.copy(
                        requestPassword = (profileSettings?.requiredPasswordOnSwitchAdmin ?: true) && passwordRequired
                    )
                }
            }

            else -> childData
        }
    }

    /**
     * Profile items come first, in input order, with a null imageURL turned into an empty avatar
     * string, and the static menu entries follow them.
     */
    fun buildDisplayList(users: List<ChildData>): List<Any> {
        val items = mutableListOf<Any>()
        items.addAll(
            users.map { data ->
                ProfileMenuItem.ProfileItem(
                    profileId = data.id,
                    avatar = data.imageURL ?: "",
                    nickname = data.nickname,
                    type = data.userType,
                    state = resolveItemState(data)
                )
            }
        )

        // The create entry appears only if the current profile is found in this list and that
        // entry's hasChildRestriction is true.
        val currentUserInList = users.find { item -> item.id == currentUserProfile?.id }
        val showCreateProfile = currentUserInList?.hasChildRestriction ?: false
        items.addAll(buildMenuItems(showCreateProfile))
        return items
    }

    /**
     * CREATE_PROFILE is added only when showManage is true and toStaticItem returns an item.
     */
    private fun buildMenuItems(showManage: Boolean): List<Any> {
        val items = mutableListOf<Any>()

        if (showManage) {
            StaticMenuId.CREATE_PROFILE.toStaticItem(resourcesProvider)?.let { items.add(it) }
        }

        val maxAdditionalAccounts = profileSettings?.maxProfileLimit ?: 5
        // The count comes from usersLiveData, not from the list passed to buildDisplayList. With a
        // limit of 5, three users add LOGOUT and five do not. A null value counts as 0.
        if (maxAdditionalAccounts > (usersLiveData.value?.size ?: 0)) {
            items.add(StaticMenuId.LOGOUT.toStaticItem(resourcesProvider))
        }

        return items
    }

    /**
     * resetSelection calls this with false after showRows finishes, which also clears
     * pendingUpdate.
     */
    override fun setLoading(loading: Boolean) {
        super.setLoading(loading)
        this.pendingUpdate = loading
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // ON_START reloads profiles on every start, not only the first. ON_DESTROY drops every
            // subscription added to disposables.
            Lifecycle.Event.ON_CREATE -> loadSettingsOnCreate()
            Lifecycle.Event.ON_START -> loadProfiles()
            Lifecycle.Event.ON_DESTROY -> releaseResources()
            else -> Unit
        }
    }

    fun getRowsAdapter(): ArrayObjectAdapter = rowsAdapter

    /**
     * The observer is this view model. If the lifecycle is already started, Lifecycle sends
     * ON_CREATE and ON_START right away, so the settings and profiles still load.
     */
    fun addLifecycleObserver(lifecycle: Lifecycle) {
        lifecycle.addObserver(this@ChangeProfileViewModel)
    }

    fun getUsersLiveData(): LiveData<List<ChildData>?> = this@ChangeProfileViewModel.usersLiveData

    fun getRowsLiveData(): LiveData<List<ListRow>> = this@ChangeProfileViewModel.rowsLiveData

    fun getLastSelectedPosition(): LastSelectedPositionData = this@ChangeProfileViewModel.lastSelectedPosition

    fun setLastSelectedPosition(position: LastSelectedPositionData) {
        this@ChangeProfileViewModel.lastSelectedPosition = position
    }

    fun getCurrentProfile(): UserProfile? = this@ChangeProfileViewModel.currentUserProfile
    fun isPasswordRequired() = passwordRequired
    private fun getUserProfileSubject() = this@ChangeProfileViewModel.lazySubject.value

    /**
     * The result replaces profileSettings on an IO thread. A failure goes to handleLoadError,
     * which passes it to the base error handling and then logs it.
     */
    private fun loadSettingsOnCreate() {
        switchUseCase
            .observeProfileSettings()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { this@ChangeProfileViewModel.profileSettings = it },
                { handleLoadError(it) }
            )
            .addTo(disposables)
    }

    /**
     * The chain stores the current profile, then the settings, then fetches a snapshot whose value
     * is dropped, because only errors are handled. doOnSubscribe sits outside delaySubscription,
     * so the loader shows at once, even during a retry's 2000 ms wait. doFinally hides it on
     * success, error or disposal.
     */
    private fun loadProfiles(delay: Long = 0) {
        switchUseCase.getProfiles()
            .flatMap { profile ->
                currentUserProfile = profile
                switchUseCase.observeProfileSettings()
            }
            .flatMap { settings ->
                profileSettings = settings
                switchUseCase.getProfilesSnapshot()
            }
            .subscribeOn(Schedulers.io())
            .delaySubscription(delay, TimeUnit.MILLISECONDS)
            .doOnSubscribe { showLoadingState() }
            .doFinally { hideLoadingState() }
            .subscribeWithErrorHandler { handleFetchError(it) }
            .addTo(disposables)
    }

    private fun showLoadingState() = menuNavigationController.homeLoaderManager.updateState(LoaderState.Loading)

    private fun hideLoadingState() = menuNavigationController.homeLoaderManager.updateState(LoaderState.FinishLoading)

    /**
     * refreshProfilesDelayed is handed to addDisposeAction; when it runs, it calls loadProfiles
     * again 2000 ms later.
     */
    private fun handleFetchError(error: Throwable) {
        Timber.e(error)
        addDisposeAction { refreshProfilesDelayed() }
        handleError(error)
    }

    private fun handleLoadError(error: Throwable) {
        super.handleError(error)
        Timber.e(error)
    }

    private fun logError(error: Throwable) {
        Timber.tag("Error").e(error)
    }

    private fun releaseResources() {
        // This also ends the switch and observeAction subscriptions, because both were added to
        // disposables.
        disposables.clear()
        this.fetchJob.safeDispose()
    }

    /**
     * The reset runs at once. The use case itself runs in a coroutine that nothing here waits for.
     */
    private fun updateDecreasePlaybackSpeedMembers() {
        this.decreaseSpeedExperimentUseCase.reset()
        this.viewModelScope.launch(Dispatchers.IO) {
            decreaseSpeedExperimentUseCase()
        }
    }

    /**
     * The returned Disposable is also in disposables, so ON_DESTROY ends it even if the caller
     * keeps it.
     */
    fun observeAction(action: (Boolean) -> Unit): Disposable {
        // The settings are stored first, and then action receives requiredPasswordOnSwitchAdmin on
        // the main thread. Errors are only logged, so action is not called in that case.
        return switchUseCase
            .observeProfileSettings()
            .flatMap { applyProfileSettings(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { action(it) },
                { Timber.e(it) }
            ).addTo(disposables)
    }

    /**
     * Zapping is reset before the landing page opens.
     */
    private suspend fun toLandingPage() {
        menuZapper.resetZapping()

        menuNavigationController
            .toLandingPage()
    }

    /** A screen opened from here answered OK (e.g. a profile was made): the profiles load again. */
    fun onResultOk() = loadProfiles()

    private fun refreshProfilesDelayed() {
        loadProfiles(delay = RETRY_DELAY)
    }

    private fun resetSelection() {
        setLoading(false)
    }

    /**
     * The switch is called with an empty password. The loader shows on subscribe, before any
     * delay, and the result is held 1500 ms before the steps run. Then the steps go in this order:
     * save the active profile, confirm age, reload the menu and reset the experiment. An error
     * from any step goes to handleSwitchAdminError, and success opens the landing page.
     */
    fun switchProfile(profileItem: ProfileMenuItem.ProfileItem, delay: Long = 0) {
        switchJob?.dispose()
        switchJob = switchUseCase
            .switchProfile(profileItem.id, "")
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .delaySubscription(delay, TimeUnit.MILLISECONDS)
            .doOnSubscribe { showLoadingState() }
            .delay(1500, TimeUnit.MILLISECONDS)
            .flatMap { user -> switchUserSingle(user) }
            .flatMap { user -> activateUserProfile(user) }
            .flatMap { user -> reloadMenu(user) }
            .flatMap { user -> switchProfileDeferred(user) }
            .observeOn(Schedulers.io())
            .subscribe({ user -> logChildProfileLogin(user) }, { handleSwitchAdminError(profileItem, it) })
            .addTo(disposables)
    }

    /**
     * retrySwitch calls switchProfile again with a 2000 ms delay, which disposes this failed chain
     * first.
     */
    private fun handleSwitchAdminError(profileItem: ProfileMenuItem.ProfileItem, throwable: Throwable) {
        addDisposeAction { retrySwitch(profileItem) }
        super.handleError(throwable)
        Timber.e(throwable)
    }

    private fun retrySwitch(profileItem: ProfileMenuItem.ProfileItem) {
        switchProfile(profileItem, delay = RETRY_DELAY)
    }

    /**
     * The session id of the profile that was active before the switch is copied onto the new user
     * before it is saved as active. If that id is null, the !! throws inside flatMap, and RxJava
     * turns that into an error for the switch chain. The user is passed on without the copied id.
     */
    private fun switchUserSingle(user: User): Single<User> {
        val sessionId = profileManager.getActive().sessionId
        this.currentUserProfile = profileMapper.toUserProfile(user)
        val userWithSessionId = user.copy(
            sessionId = sessionId!!
        )
        profileManager.setActive(profileMapper.toProfile(userWithSessionId, profileManager.getActive()))
        return Single.just(user)
    }

    private fun activateUserProfile(user: User): Single<User> {
        // This is read when flatMap calls the method, which is after switchUserSingle saved the
        // new profile, so the age check uses the newly active profile.
        val activeProfile = profileManager.getActive()
        return Single.defer { switchProfileFlow(activeProfile, user) }
    }

    /**
     * The user passes on with verifiedAge taken from the confirmation. An exception from the use
     * case fails the switch.
     */
    private fun switchProfileFlow(profile: Profile, user: User): Single<User> = rxSingle(Dispatchers.IO) {
        val confirmationResult = userAge21ConfirmationUseCase.confirmVerifiedAgeAutomaticallyFromProfile(profile)
        user.copy(verifiedAge = confirmationResult.verifiedAge)
    }

    // Menu loading errors are ignored so the switch can still complete
    private fun reloadMenu(user: User): Single<User> {
        // This runs as soon as flatMap calls reloadMenu, before the returned Single is subscribed.
        contentAreaTvRepository.clearContentArea()
        return Single.just(Unit)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnSubscribe { Timber.d("Fetching menu...") }
            .flatMap {
                // The loaded content areas are dropped, and the chain carries the same user
                // forward.
                menuInteractor.loadContentAreas()
                    .flatMap { Single.just(user) }
                    .onErrorReturnItem(user)
            }
    }

    /**
     * updateDecreasePlaybackSpeedMembers only launches a coroutine, so this completable finishes
     * without waiting for decreaseSpeedExperimentUseCase.
     */
    private fun switchProfileDeferred(user: User): Single<User> = rxCompletable(Dispatchers.IO) {
        updateDecreasePlaybackSpeedMembers()
    }.andThen(Single.just(user))

    /**
     * viewModelScope runs on the main dispatcher, so the navigation to the landing page starts
     * there after the log.
     */
    private fun logChildProfileLogin(user: User) {
        Timber
            .tag("CHILD_PROFILE")
            .i("Logged in profile $user")
        viewModelScope.launch {
            toLandingPage()
        }
    }

    /**
     * This loads the same profile, settings and snapshot as loadProfiles, with no loader and no
     * delay. It then opens the landing page in every case, including error and disposal. Errors go
     * to handleError.
     */
    fun updateLastUser() {
        switchUseCase.getProfiles()
            .flatMap { profile ->
                currentUserProfile = profile
                switchUseCase.observeProfileSettings()
            }
            .flatMap { settings ->
                profileSettings = settings
                switchUseCase.getProfilesSnapshot()
            }
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { pendingUpdate = true }
            .doFinally { finishLastUserUpdate() }
            .subscribeWithErrorHandler { handleError(it) }
            .addTo(disposables)
    }

    /**
     * pendingUpdate is cleared only after toLandingPage returns.
     */
    private fun finishLastUserUpdate() {
        viewModelScope.launch {
            toLandingPage()
            pendingUpdate = false
        }
    }

    /**
     * An empty item list gives no row, so showRows then posts an empty list.
     */
    private fun buildRow(title: String, list: List<Any>): List<ListRow> {
        val result = mutableListOf<ListRow>()
        if (list.isNotEmpty()) {
            val row = buildProfileRow(list, title)
            result.add(row)
        }
        return result
    }

    /**
     * Each row gets its own adapter but the shared presenter. The items go in after the row is
     * built, which is fine because the row keeps a reference to the same adapter.
     */
    private fun buildProfileRow(items: List<Any>, title: String): ListRow {
        val listRowAdapter = ArrayObjectAdapter(getUserProfileSubject())
        val header = HeaderItem(title)
        return ProfileRow(header, listRowAdapter).also {
            listRowAdapter.addAll(0, items)
        }
    }

    /**
     * The row is built on an IO thread and replaces the whole value of rowsLiveData. doFinally
     * resets loading on success or error, and the subscription sits in disposables, so ON_DESTROY
     * cancels it.
     */
    fun showRows(title: String, items: List<Any>) {
        disposables.add(
            Single.just(items)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .doFinally { resetSelection() }
                .map { buildRow(title, items) }
                .subscribeBy(
                    onError = { logError(it) },
                    onSuccess = { rowsLiveData.postValue(it) }
                )
        )
    }

    private fun applyProfileSettings(profileSettings: ProfileSettings): Single<Boolean> {
        this.profileSettings = profileSettings
        return Single.just(profileSettings.requiredPasswordOnSwitchAdmin)
    }

    /**
     * The checks run in order, so a profile that is both current and locked shows as CURRENT.
     */
    private fun resolveItemState(childData: ChildData): ProfileItemState = when {
        childData.id == currentUserProfile?.id -> ProfileItemState.CURRENT
        childData.locked -> ProfileItemState.LOCKED
        else -> ProfileItemState.AVAILABLE
    }

    companion object {
        /**
         * Milliseconds; both the profile reload retry and the switch retry wait this long.
         */
        private const val RETRY_DELAY: Long = 2000
    }
}
