package com.ixdezo.tv.ui.profile.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import app.error.ToastErrorHandler
import com.ixdezo.tv.base.dialog.BaseDialog
import com.ixdezo.android.domain.exception.Failure
import com.ixdezo.tv.R
import com.ixdezo.tv.util.KeyboardVisibilityListener
import ui.compose.ComposeContainer
import javax.inject.Inject

/**
 * Base for password-entry dialogs drawn with Compose. Subclasses supply the view model, texts and
 * actions, and read the typed text from password.
 */
abstract class AbstractPasswordControlFragment<VM: PasswordControlViewModel> : BaseDialog() {

    @Inject
    lateinit var errorHandler: ToastErrorHandler

    abstract val viewModel: VM
    abstract fun onFocusChanged(focusState: FocusState)
    abstract val primaryAction: () -> Unit
    abstract val backAction: () -> Unit
    abstract val label: String
    abstract val title: String

    // Updated by the keyboard visibility listener attached in onViewCreated
    var keyboardVisible = false

    /**
     * Always holds the latest text from the input field, written by onTextChanged on every edit.
     */
    protected var password = ""
    protected val primaryFocusRequester = FocusRequester()
    protected val secondaryFocusRequester = FocusRequester()
    private val suggestions = mutableListOf<String>()

    protected open val isPasswordMasked: Boolean = true
    protected open val imeAction = ImeAction.Default
    protected open val keyboardType = -1
    /**
     * Accepts every character unless a subclass narrows it.
     */
    protected open val inputFilter: (Char) -> Boolean = { true }

    @Composable
    open fun getHint(): String = stringResource(R.string.password_placeholder)

    @Composable
    open fun getNextButtonText(): String = stringResource(R.string.common_continue)

    override fun onDestroy() {
        KeyboardVisibilityListener.detachAll()
        super.onDestroy()
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                ComposeContainer {
                    val buttonEnabled = viewModel.buttonEnabled.observeAsState().value
                    // observeAsState yields null before the first value arrives, so a missing
                    // message becomes an empty string.
                    val errorMessage = viewModel.errorMessage.observeAsState().value ?: ""

                    // Back from the screen routes through onBackPressed rather than backAction, so
                    // the isAdded and consumeBackPress checks run first.
                    PasswordControlScreen(
                        buttonEnabled = buttonEnabled,
                        hint = getHint(),
                        errorMessage = errorMessage,
                        label = label,
                        title = title,
                        secondaryFocusRequester = secondaryFocusRequester,
                        primaryFocusRequester = primaryFocusRequester,
                        nextButtonText = getNextButtonText(),
                        keyboardVisible = keyboardVisible,
                        keyboardType = keyboardType,
                        isPasswordMasked = isPasswordMasked,
                        imeAction = imeAction,
                        primaryAction = primaryAction,
                        backAction = { onBackPressed() },
                        suggestions = suggestions,
                        onFocusChanged = ::onFocusChanged,
                        onFocusSnapped = { requestPrimaryFocus() },
                        inputFilter = inputFilter,
                        onTextChanged = { input -> password = input },
                        onMessageShown = { erorMassage -> viewModel.setErrorMessage(errorMessage) }
                    )

                }
            }
        }
    }

    /**
     * Returns false only when the fragment is no longer added, leaving the press to the caller.
     */
    override fun onBackPressed(): Boolean {
        if (!isAdded) return false

        // A press consumed here returns early, and backAction is not called.
        if (consumeBackPress()) return true

        backAction()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()

        // The listener is registered against the activity, and onDestroy detaches all listeners.
        KeyboardVisibilityListener.attach(requireActivity(), object : KeyboardVisibilityListener.VisibilityListener {
            override fun onVisibilityChanged(visible: Boolean) {
                keyboardVisible = visible
            }
        })

    }

    abstract fun setupViews()

    protected fun showError(failure: Failure) {
        errorHandler.handle(requireContext(), failure)
    }

    protected open fun requestPrimaryFocus() {
        primaryFocusRequester.requestFocus()
    }

}
