/*
 * Builds a password-entry dialog in Compose, with subclasses supplying the view model, texts,
 * actions and LiveData observers through abstract and open hooks. createView hosts
 * PasswordControlScreen and wires every hook into it. Each edit goes through
 * changePasswordCallback into password and then onPasswordChanged, and error text goes from the
 * view model's errorMessage to the screen and back through setErrorMessage. Keyboard visibility
 * reaches Compose state through a listener attached in onViewCreated.
 */
package com.ixdezo.tv.ui.profile.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import com.ixdezo.tv.analytics.ScreenConfig
import app.error.ToastErrorHandler
import com.ixdezo.tv.base.dialog.BaseDialog
import com.ixdezo.android.domain.exception.Failure
import com.ixdezo.tv.R
import com.ixdezo.tv.util.KeyboardVisibilityListener
import ui.compose.ComposeContainer
import javax.inject.Inject

abstract class AbstractPasswordControlFragment<VM: PasswordControlViewModel> : BaseDialog() {

    @Inject
    lateinit var errorHandler: ToastErrorHandler

    abstract val viewModel: VM
    abstract fun getTitle(): String?
    abstract fun getLabel(): String
    /** The forgot-password action of the screen. */
    abstract fun getPrimaryAction(): () -> Unit
    abstract fun getBackAction(): () -> Unit
    abstract fun initLiveData()
    /** Called by the screen's enter button with the screen's focus manager. */
    abstract fun onFocusChanged(localFocusManager: FocusManager)
    /**
     * Defaults to ScreenConfig.empty(), and analyticDialogModel only returns this, so overriding
     * it is enough to change the dialog's analytics screen.
     */
    open val trackingScreen: ScreenConfig get() = ScreenConfig.empty()
    override val analyticDialogModel: ScreenConfig get() = trackingScreen

    // Updated by the keyboard visibility listener attached in onViewCreated
    var keyboardVisible by mutableStateOf(false)

    /**
     * Always holds the latest text from the input field, written on every edit.
     */
    protected var password = ""
    /**
     * Passed to the screen as the back button's requester, so the default requestPrimaryFocus puts
     * initial focus on the back button, while secondaryFocusRequester goes to the text field.
     */
    protected val primaryFocusRequester = FocusRequester()
    protected val secondaryFocusRequester = FocusRequester()
    private val focusRequesters = mutableListOf<FocusRequester>()

    /**
     * Defaults for the screen's input are a shown recovery button, a password keyboard, at most 32
     * characters and a filter that accepts every character.
     */
    protected open val needShowRecoveryButton: Boolean = true
    protected open val keyboardType = KeyboardType.Password
    protected open val maxChar = 32
    protected open val inputFilter: (Char) -> Boolean = { true }

    /**
     * Runs after password has been assigned on each edit, so an override already sees the new text
     * in password.
     */
    protected open fun onPasswordChanged(text: String) = Unit

    @Composable
    open fun getHint(): String = stringResource(R.string.password_placeholder)

    @Composable
    open fun getNextButtonText(): String = stringResource(R.string.common_continue)

    /**
     * Detaches the keyboard visibility listeners before the superclass teardown, pairing with the
     * attach in onViewCreated.
     */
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
            // keyboardVisible and the observed errorMessage are both read inside this content, so
            // a change to either recomposes the screen with the new value.
            setContent {
                ComposeContainer {
                    // observeAsState yields null before the first value arrives: no message then.
                    val errorMessage = viewModel.errorMessage.observeAsState().value ?: ""

                    // Back from the screen routes through onBackPressed, so the isAdded check runs first.
                    PasswordControlScreen(
                        isError = false,
                        onInitialFocusRequester = { requestPrimaryFocus() },
                        errorMassage = errorMessage,
                        titleText = getTitle().orEmpty(),
                        descriptionText = getLabel(),
                        hintText = getHint(),
                        onBackPressedCallback = { onBackPressed() },
                        keyboardType = keyboardType,
                        backButtonFocusRequester = primaryFocusRequester,
                        focusRequesterList = focusRequesters,
                        nextButtonText = getNextButtonText(),
                        needShowRecoveryButton = needShowRecoveryButton,
                        enterClickAction = ::onFocusChanged,
                        forgotPasswordClickAction = getPrimaryAction(),
                        textFieldFocusRequester = secondaryFocusRequester,
                        isKeyboardVisible = keyboardVisible,
                        setErrorMassage = { viewModel.setErrorMessage(it) },
                        maxChar = maxChar,
                        filter = inputFilter,
                        changePasswordCallback = { input -> password = input; onPasswordChanged(input) }
                    )
                }
            }
        }
    }

    /**
     * Returns false while the fragment is not attached so the caller keeps handling back itself;
     * otherwise it runs the subclass back action and reports the event as consumed.
     */
    override fun onBackPressed(): Boolean {
        if (!isAdded) return false

        getBackAction()()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subclass observers are set up before the keyboard listener is attached.
        initLiveData()

        KeyboardVisibilityListener.attach(requireActivity(), object : KeyboardVisibilityListener.VisibilityListener {
            override fun onVisibilityChanged(visible: Boolean) {
                keyboardVisible = visible
            }
        })

    }

    /**
     * requireContext throws once the fragment is detached, so this must only be called while the
     * dialog is attached.
     */
    fun handleFailure(failure: Failure) {
        errorHandler.handle(requireContext(), failure)
    }

    fun closeScreen() = dismiss()

    /**
     * The screen calls this through onInitialFocusRequester, and subclasses can override it to
     * start on the text field via secondaryFocusRequester instead.
     */
    protected open fun requestPrimaryFocus() {
        primaryFocusRequester.requestFocus()
    }

}
