/*
 * Drives the splash screen from the view model's event and loading streams. Connection or server
 * problems slide in a Compose error panel, and settings or main-screen destinations are opened.
 * showErrorView and hideErrorView share errorView as a guard, so at most one panel is up at a
 * time. A true loading state hides any panel. onCreateView must inflate the binding before
 * onViewCreated starts observing and subscribes to connection state.
 */
package com.ixdezo.tv.ui.splashscreen

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.transition.Slide
import androidx.transition.TransitionManager
import com.ixdezo.tv.R
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import com.ixdezo.tv.ui.error.dialog.InfoPopupDialogScreen
import com.ixdezo.tv.ui.main.MainActivity
import extensions.gone
import extensions.show
import ui.internetconnectionerror.InternetConnectionErrorScreen
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.FragmentSplashBinding
import javax.inject.Inject
import navigation.destination.Destination
import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.analytics.AnalyticsScreen.ScreenType
import extensions.setVisible
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

@AndroidEntryPoint
class SplashFragment: SplashFragmentBase() {

    /**
     * The byte types are compared with the type carried by SplashEffect problem events. The
     * negative and zero ints are compared with Destination.ToDestination.destination.
     */
    companion object {
        private const val TYPE_CONNECTION_ERROR: Byte = 1
        private const val TYPE_SERVER_ERROR: Byte = 2
        private const val ERROR_DEFAULT = 500
        private const val TRANSITION_DURATION = 250L
        private const val DESTINATION_GO_TO_SETTINGS = -2
        private const val DESTINATION_FINISH = -1
        private const val DESTINATION_GO_TO_MAIN = 0
    }

    private val viewModel by viewModels<SplashViewModel>()

    /**
     * Assigned in onCreateView, so any method touching it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var layout: FragmentSplashBinding
    /**
     * Non-null exactly while an error panel is shown, and cleared by hideErrorView.
     */
    private var errorView: View? = null

    @Inject lateinit var analyticsManager: AnalyticsEventTracker

    private fun showErrorView(type: Byte, errorCodeParam: Int? = null) {
        // A second error while one is showing is ignored, even if its type differs.
        if (errorView != null) return

        // Both null and -1 become ERROR_DEFAULT, while a code such as 7 passes through unchanged.
        val errorCode = if (errorCodeParam == null || errorCodeParam == -1) ERROR_DEFAULT else errorCodeParam

        // Connection errors use the vertical container, and every other type uses the horizontal
        // one.
        val compose = when (type) {
            TYPE_CONNECTION_ERROR -> layout.errorViewContainer
            else -> layout.horizontalErrorViewContainer
        }

        layout.rootBackground.show()

        when (type) {
            TYPE_CONNECTION_ERROR -> layout.errorViewContainer.show()
            else -> layout.horizontalErrorViewContainer.show()
        }
        trackError(type, errorCode)
        // Slides in from the end edge, with the progress and message views excluded so they stay
        // still.
        val transition = Slide(Gravity.END).apply {
            interpolator = FastOutSlowInInterpolator()
            duration = TRANSITION_DURATION
            excludeTarget(layout.progress, true)
            excludeTarget(layout.message, true)
        }
        // Captures the current state of layout.content and animates the changes that follow within
        // it on the next frame.
        TransitionManager.beginDelayedTransition(layout.content, transition)

        viewModel.setLoading(true)

        // The panel collects loadingFlow, so it recomposes whenever loading changes, which toggles
        // focus on the connection screen.
        compose.setContent {
            SetErrorView(
                type = type,
                loading = viewModel.loadingFlow.collectAsStateWithLifecycle().value
            )
        }

        // Set last, so the guard above only trips once the panel is fully set up.
        errorView = compose
    }

    /**
     * Loading true both shows the spinner and hides any error panel, so retries clear the error.
     */
    private fun setLoadingVisible(loading: Boolean) {
        layout.splashLoadingView.setVisible(loading)
        if (loading) {
            hideErrorView()
        }
    }

    /**
     * Chooses the panel from the type byte. Any value other than the two known types throws.
     */
    @Composable
    private fun SetErrorView(type: Byte, loading: Boolean) {
        when (type) {
            TYPE_CONNECTION_ERROR -> {
                // Retry reruns the speed test and cancel calls onResume. Focus is requested only
                // when not loading.
                InternetConnectionErrorScreen(
                    onRetryClick = {
                        viewModel.retrySpeedTest()
                    },
                    onCancelClick = {
                        viewModel.onResume()
                    },
                    showCancelButton = type,
                    title = stringResource(R.string.s_no_internet_connection_title),
                    subtitle = stringResource(R.string.s_no_internet_connection_message),
                    retryButtonText = stringResource(R.string.button_retry),
                    requestFocus = !loading
                )
            }
            TYPE_SERVER_ERROR -> {
                // The two server lines are joined with a newline into a single description.
                val messageTitle = resources.getString(R.string.s_forpin_serves_title)
                val firstLine = resources.getString(R.string.s_forpin_serves_line1)
                val secondLine = resources.getString(R.string.s_forpin_serves_line2)
                InfoPopupDialogScreen(
                    onMainButtonClick = {
                        viewModel.retrySpeedTest(2)
                    },
                    title = messageTitle,
                    description = firstLine + "\n" + secondLine,
                    mainButtonText = resources.getString(R.string.button_retry)
                )
            }
            else -> throw IllegalStateException("This type ($type) is not supported. Please, use TYPE_CONNECTION or TYPE_SERVER")
        }
    }

    private fun hideErrorView() {
        // Does nothing when no panel is up, so repeated hides are harmless.
        if (errorView == null) return

        layout.rootBackground.gone()
        val transition = Slide(Gravity.END).apply {
            interpolator = FastOutSlowInInterpolator()
            duration = TRANSITION_DURATION
            excludeTarget(layout.progress, true)
            excludeTarget(layout.message, true)
        }
        // Rooted at the vertical container only. Both containers are hidden regardless of which
        // was shown.
        TransitionManager.beginDelayedTransition(layout.errorViewContainer, transition)
        layout.errorViewContainer.gone()
        layout.horizontalErrorViewContainer.gone()

        // Clearing loading and errorView lets the next error be shown again.
        viewModel.setLoading(false)
        errorView = null
    }

    /**
     * Server errors are logged with the code as text and connection errors with a fixed phrase.
     * Other types map to null, so nothing is tracked.
     */
    private fun trackError(type: Byte, errorCode: Int) {
        (if (type == TYPE_SERVER_ERROR) {
            errorCode.toString()
        } else if (type == TYPE_CONNECTION_ERROR) {
            "No internet connection"
        } else null)?.let { errorType ->
            analyticsManager.trackDialog(ScreenConfig(
                type = ScreenType.ERROR,
                name = SplashFragment::class.simpleName,
                subtype = errorType
            ))
        }
    }

    private fun navigateTo(destination: Int) {
        when (destination) {
            DESTINATION_FINISH -> {
                // Only shows a toast and does not finish the activity.
                Toast.makeText(requireContext(), "Request finish", Toast.LENGTH_LONG).show()
            }
            DESTINATION_GO_TO_SETTINGS -> {
                // FLAG_ACTIVITY_NO_HISTORY keeps the settings screen out of the back stack once
                // the user leaves it.
                val intent = Intent(Settings.ACTION_SETTINGS).apply {
                    flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                }
                startActivity(intent)
            }
            // The view model receives the activity's launch intent along with a fresh MainActivity
            // intent. Any unknown destination value throws.
            DESTINATION_GO_TO_MAIN -> {
                viewModel.proceedNavigationToMain(
                    inputIntent = requireActivity().intent,
                    navigationIntent = Intent(requireContext(), MainActivity::class.java)
                )
            }
            else -> throw IllegalStateException("Current destination: $destination is not supported!")
        }
    }

    private fun observeViewModel() {
        viewModel.getEvents().observe(viewLifecycleOwner) {
            // Null events are skipped.
            it ?: return@observe

            when (it) {
                is SplashEffect.ShowConnectionProblem -> showErrorView(it.type)
                is SplashEffect.ShowServerProblem -> showErrorView(it.type, it.errorCode)
                is SplashEffect.Idle -> navigateTo(DESTINATION_GO_TO_SETTINGS)
                is Destination.ToDestination -> navigateTo(destination = it.destination)
                is SplashEffect.NavigateToMain -> {
                    // Starting main and then finishing keeps the splash out of the back stack.
                    startActivity(it.navigationIntent)
                    requireActivity().finish()
                }
            }
        }

        // Drives the spinner and error-panel hiding. Null values are skipped.
        viewModel.loadingState.observe(viewLifecycleOwner) { show ->
            show ?: return@observe

            setLoadingVisible(show)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // attachToRoot is false because the fragment manager attaches the returned root itself.
        layout = FragmentSplashBinding.inflate(inflater, container, false)
        return layout.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observers are registered before the connection subscription begins.
        observeViewModel()
        viewModel.subscribeToConnectionState()
    }
}
