package app.core

import timber.log.Timber
import io.reactivex.rxkotlin.addTo
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.freeaccess.FeatureToggleManager
import com.brimetec.domain.auth.AuthInMemoryStorage
import auth.AuthState
import com.ixdezo.android.domain.exception.General
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import com.ixdezo.tv.util.connection.Connection
import com.ixdezo.tv.util.connection.ConnectionManager
import tv.oneplusone.player.core.error.PlayerError
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Extension of [NetworkAwarePresenter] that combines the authentication state with the
 * network connection and calls [onStateReady] once both allow the presenter to proceed.
 */
abstract class ConnectionAwarePresenter(
    protected val featureToggleManager: FeatureToggleManager,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController,
    connectionManager: ConnectionManager
) : NetworkAwarePresenter(
    connectionManager, userTypeProvider, authInMemoryStorage, userTypeResourcesProvider,
    menuInteractor, menuNavigationController
) {

    /**
     * Represents the derived state of the presenter based on network and session status.
     */
    sealed class ConnectionState {
        /** Both conditions are met; the presenter is ready for its primary logic. */
        object Proceed : ConnectionState()

        /** A prerequisite is missing; [error] describes the issue to be shown to the user. */
        class Error(val error: Throwable) : ConnectionState()

        /** Current state does not require UI changes or is a redundant emission. */
        object Skip : ConnectionState()

        override fun toString(): String {
            return javaClass.simpleName
        }

    }

    /**
     * Atomic because these flags are written from setLoading and subclasses but read inside the
     * stream callbacks, which may run on another thread.
     */
    protected val loading = AtomicBoolean(false)
    protected val authPending = AtomicBoolean(false)
    /**
     * Null until the first combined emission seeds it. It is updated only on Proceed, so a Skip
     * never records a new user type.
     */
    private var lastUserType: Int? = null

    /**
     * Called when both the network is available and the session is ready.
     */
    abstract fun onStateReady()

    /**
     * Whether the presenter requires a valid authentication state to proceed.
     */
    protected abstract fun requiresAuth(): Boolean

    /**
     * Kept apart from the base disposables because Proceed and Error clear those. This keeps the
     * state subscription alive; only onCleared clears it.
     */
    private val stateDisposables = CompositeDisposable()

    /**
     * Maps the current connection state and the user's auth type to a [ConnectionState].
     *
     * Throws [PlayerError.SessionExpired] when [requiresAuth] is set, [userType] is not 2
     * and the feature toggle is off. An available connection yields [ConnectionState.Skip]
     * when the auth type has not changed and no update is pending (or loading is running),
     * otherwise [ConnectionState.Proceed].
     */
    private fun resolveState(state: Connection.State, userType: Int): ConnectionState {
        Timber.d(
            "network: %s, isAuth: %s, connection: %s isUpdateNeeded: %s",
           state.toString(), userType.toString(), loading.get(), authPending.get())
        // Checked before the connection state, so the exception is thrown even while offline and
        // goes to the error callback of subscribeToState.
        if (requiresAuth() && userType != 2) {
            if (!featureToggleManager.isFreeAccessEnabled()) {
                throw PlayerError.SessionExpired()
            }
        }
        return when (state) {
            Connection.State.UNAVAILABLE -> ConnectionState.Error(General.NetworkConnection())
            Connection.State.AVAILABLE -> {
                // Skip needs an unchanged user type and either no pending update or a load already
                // running. A changed user type always proceeds.
                if (!authPending.get() || loading.get()) {
                    if (lastUserType == userType) return ConnectionState.Skip
                }
                lastUserType = userType
                ConnectionState.Proceed
            }
        }
    }

    /**
     * Processes the resolved [ConnectionState].
     * * [ConnectionState.Proceed] - Clears the disposables and triggers [onStateReady].
     * * [ConnectionState.Error] - Emits the error to [errorEvents] when not loading and an update is pending.
     * * [ConnectionState.Skip] - No action taken.
     */
    private fun proceed(state: ConnectionState) {
        LOG.log("proceed state -> $state")
        when (state) {
            ConnectionState.Skip -> { /* No action required */
            }

            ConnectionState.Proceed -> {
                // Clears only the base disposables, so work started for the previous state stops
                // before onStateReady starts new work.
                disposables.clear()
                // Reset before onStateReady so that onStateReady can set it again.
                authPending.set(false)
                onStateReady()
            }

            is ConnectionState.Error -> {
                // A lost connection is reported only while an update is pending and nothing is
                // loading. Otherwise it is ignored.
                if (!loading.get() && authPending.get()) {
                    LOG.log("disposables cleared")
                    disposables.clear()
                    super.handleError(state.error)
                }
            }
        }
    }

    /**
     * Observes authentication changes on the io scheduler, skipping repeated equal states.
     */
    private fun observeAuthState(): Observable<AuthState> {
        return authInMemoryStorage.observeAuth()
            .subscribeOn(Schedulers.io())
            .distinctUntilChanged()
    }

    private fun subscribeConnectionState(): Observable<Connection.State> {
        return connectionManager.stateObservable.toObservable()
            .subscribeOn(Schedulers.io())
    }

    private fun combineAuthAndConnection(
        authStatus: AuthState,
        connectionStatus: Connection.State
    ): ConnectionState {
        // The first emission seeds lastUserType with its own user type. It then compares equal and
        // yields Skip unless an update is pending with no load running.
        if (lastUserType == null) {
            lastUserType = authStatus.getAuthInfo().getAuthType()
        }
        return resolveState(
            connectionStatus,
            authStatus.getAuthInfo().getAuthType()
        )
    }

    /**
     * Subscribes to the combined auth and connection streams and processes each resulting state.
     */
    protected fun subscribeToState() {
        Observable.combineLatest(observeAuthState(), subscribeConnectionState()) { state, connection ->
            combineAuthAndConnection(
                state, connection
            )
        }.subscribeOn(Schedulers.io())  // Prevents doing work on UI thread
            .observeOn(Schedulers.io())
            .subscribe({ proceed(it) }, { super.handleError(it) })
            .let { it.addTo(stateDisposables) }
    }

    override fun setLoading(loadingIs: Boolean) {
        super.setLoading(loadingIs)
        LOG.log("isLoading updated is $loadingIs")
        // Mirrored into an atomic flag so resolveState and proceed read it without going through
        // loadingState.
        loading.set(loadingIs)
    }

    override fun onCleared() {
        super.onCleared()
        LOG.log("state disposables CLEARED")
        // super.onCleared clears the base disposables first, then the state subscription is released.
        stateDisposables.clear()
    }

    companion object LOG {
        fun log(message: String) {
            Timber.d(message)
        }
    }
}
