/*
 * Hosts a Compose change-password screen and reacts to the result of the view model. Confirm
 * clicks go to the view model, and its resultState flow is collected against the view lifecycle. A
 * Success result shows a toast and then pops back. A Failed result opens an error dialog, and that
 * dialog's retry action comes back through onActionResult to viewModel.retry().
 */
package com.ixdezo.tv.ui.auth.changePassword

import base.BaseFragment
import com.ixdezo.tv.navigation.NavigationData
import ui.compose.ComposeContainer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.ixdezo.tv.R
import com.ixdezo.tv.base.ActionResult
import com.ixdezo.tv.navigation.main.home.HomeContentNavigation
import com.ixdezo.tv.ui.auth.login.utils.AuthEventListener
import com.ixdezo.tv.util.extension.observeStateFlowCreated
import javax.inject.Inject
import navigation.MainNavigator
import meltadex.BaseRightMeltaDex
import tv.oneplusone.core.ui.tv.domain.models.toast.ToastNavigationData
import tv.oneplusone.core.ui.tv.domain.models.toast.ToastType

/**
 * Acts as the error dialog's ResultListener, so the dialog's buttons can reach the view model.
 */
class ChangeAuthPasswordFragment : BaseFragment(), BaseRightMeltaDex.ResultListener, AuthEventListener {

    /**
     * Scoped to this fragment, so the Compose screen and the result observer share one instance.
     */
    private val viewModel: ChangeAuthPasswordViewModel by viewModels()

    @Inject
    lateinit var mainNavigator: MainNavigator

    @Inject
    lateinit var homeNavigator: HomeContentNavigation

    /**
     * Only this one action string is handled; any other action and the data bundle are ignored.
     */
    override fun onActionResult(action: String, data: Bundle) {
        // Retry requested from the error dialog
        if (action == "action_retry_request") {
            viewModel.retry()
        }
    }

    /** Injected from the app's component on attach, as Hilt's fragment bases do. */
    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        ((context.applicationContext as dagger.hilt.internal.GeneratedComponentManager<*>).generatedComponent() as com.ixdezo.tv.di.AppComponent).authGraph.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is built in code with no layout, and the same viewModel is passed into the
        // screen.
        return ComposeView(requireContext()).apply {
            setContent {
                ComposeContainer {
                    ChangeAuthPasswordScreen(
                        onConfirm = ::onConfirm,
                        onNavigateHome = ::onNavigateHome,
                        viewModel = viewModel
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection is bound to viewLifecycleOwner rather than the fragment, so results stop
        // arriving once the view is destroyed.
        observeStateFlowCreated(
            stateFlow = viewModel.resultState,
            lifecycleOwner = viewLifecycleOwner,
            action = ::observeResultState
        )
    }

    private fun onNavigateHome() {
        // Despite the callback's name, this opens the restore-password destination.
        homeNavigator.openRestorePassword()
    }

    private fun onConfirm() {
        viewModel.confirm()
    }

    private fun onPasswordChanged() {
        // The message is resolved with getString before back navigation begins, while the fragment
        // is still attached.
        showSuccessToast()
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun observeResultState(result: ActionResult) {
        when (result) {
            is ActionResult.Failed -> showChangeDialog()
            is ActionResult.Success -> onPasswordChanged()
        }
    }

    private fun showChangeDialog() {
        // Registering this fragment as listener first means a retry press in the dialog reaches
        // onActionResult.
        ChangePasswordErrorDialog().run {
            setResultListener(this@ChangeAuthPasswordFragment)
            showDialog(this@ChangeAuthPasswordFragment.childFragmentManager)
        }
    }

    private fun showSuccessToast() {
        mainNavigator.showToast(
            NavigationData(
                ToastNavigationData(
                    message = getString(R.string.change_password_success),
                    type = ToastType.NotificationType
                )
            )
        )
    }

    override fun onAuthEvent() {
        TODO("Not yet implemented")
    }

    companion object
}
