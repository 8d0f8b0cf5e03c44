/*
 * The PIN dialog is built on AbstractAskPinCodeFragment and accepts digits only on a numeric
 * password keyboard. Keystrokes go to the view model to toggle the button, and a focus change
 * submits the typed password. initLiveData observes the view model's pinConfirmed and errorEvents.
 * Results go back through setCallbackFragment, set from either a PinCodeResultListener or an
 * ActivityResultHandler.
 */
package com.ixdezo.tv.ui.restricted_content

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.ixdezo.tv.R
import com.ixdezo.tv.di.FragmentComponentHolder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import com.ixdezo.tv.ui.result.ActivityResultHandler
import com.ixdezo.tv.util.extension.observeIfNotNull
import pin.PinCodeDialog
import pincode.PinCodeResultListener

/**
 * Asks the PIN before restricted content opens. The answer goes to the listener as
 * "pin_code_confirmed" (with this dialog's arguments, e.g. the menu event under
 * "AskPinCodeDataTag") or "pin_code_cancelled".
 */
class AskPinCodeFragment : AbstractAskPinCodeFragment<AskPinCodeViewModel>(), PinCodeDialog, FragmentComponentHolder {

    companion object {
        private const val TAG = "AskPinCodeFragment"

        @JvmStatic
        fun newInstance(bundle: Bundle): AskPinCodeFragment = AskPinCodeFragment().apply { arguments = bundle }
    }

    /**
     * The delegate creates the view model lazily on first access, using the Hilt-wrapped factory
     * below.
     */
    private val viewModelDelegate by viewModels<AskPinCodeViewModel>()
    override val viewModel: AskPinCodeViewModel get() = viewModelDelegate

    /**
     * Wrapping the default factory lets Hilt build view models with injected constructors such as
     * AskPinCodeViewModel.
     */
    override fun getDefaultViewModelProviderFactory() = DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory())

    override fun getLabel(): String = getString(R.string.ask_pin_code_label)
    override fun getTitle(): String = getString(R.string.ask_pin_code_title)
    /**
     * Non-digit characters are filtered out before they reach the password.
     */
    override val inputFilter: (Char) -> Boolean = { it.isDigit() }
    override val keyboardType = KeyboardType.NumberPassword
    override val needShowRecoveryButton = false

    /**
     * The primary action is empty because submission goes through onFocusChanged.
     */
    override fun getPrimaryAction(): () -> Unit = {}

    /**
     * Back sends the cancel result with an empty bundle before dismissing.
     */
    override fun getBackAction(): () -> Unit = {
        sendDialogResult("pin_code_cancelled", Bundle())
        dismiss()
    }

    @Composable
    override fun getHint(): String = stringResource(R.string.ask_pin_code_hint)

    override fun setResultListener(listener: PinCodeResultListener) = setCallbackFragment(listener)

    fun setPinCodeListener(listener: ActivityResultHandler) = setCallbackFragment(listener)

    /**
     * The dialog is always shown under the same TAG.
     */
    override fun show(manager: FragmentManager) = show(manager, TAG)

    fun showPinCode(manager: FragmentManager) = show(manager)

    /** The button follows what is typed; the PIN is sent from the button. */
    override fun onPasswordChanged(text: String) = viewModel.onPinChanged(text)

    /**
     * Each focus change submits the current password, so this can submit more than once. An empty
     * password gets the empty-PIN error.
     */
    override fun onFocusChanged(localFocusManager: FocusManager) = viewModel.submitPinCode(password)

    override fun initLiveData() {
        // A false value is ignored, so only a confirmed PIN closes the dialog from here.
        observeIfNotNull(viewModel.pinConfirmed) { confirmed ->
            if (confirmed) {
                // The caller's own arguments go back unchanged, and null arguments become an empty
                // bundle.
                sendDialogResult("pin_code_confirmed", arguments ?: Bundle())
                dismiss()
            }
        }
        // Failures other than a wrong PIN go to the base class's handleFailure.
        observeIfNotNull(viewModel.errorEvents, ::handleFailure)
    }
}
