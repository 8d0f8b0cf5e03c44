/*
 * Shows a TV login step that offers two ways to sign in, by personal account or by mobile number.
 * The fragment hosts a ComposeView. The screen collects the view model's state and passes it, with
 * click callbacks, to a stateless content composable that lays out the title, buttons, error
 * dialog and progress indicator. Each click goes back to the view model. D-pad movement is fixed
 * through FocusRequesters, and the one the fragment creates is tied to the personal-account
 * button, which takes focus when the screen first enters composition.
 */
package com.ixdezo.tv.ui.auth.login.fragment.otp_multiple_account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.ixdezo.tv.ui.auth.login.utils.AuthStepFragment
import ui.compose.ComposeContainer
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.launch

import auth.otp2.OtpWithMultipleAccountsState

import com.ixdezo.tv.R
import com.ixdezo.tv.compose.BackButton
import com.ixdezo.tv.compose.FlatButton
import com.ixdezo.tv.compose.ShowServerErrorDialogWithRetry
import androidx.compose.material.CircularProgressIndicator

import compose.theme.AppSizes
import compose.theme.Dimens
import compose.theme.SharedTextStyle

@Composable
fun OtpWithMultipleAccountsScreen(
    onBackClick: () -> Unit,
    viewModel: OtpWithMultipleAccountsViewModel,
    fttbFocusRequester: FocusRequester
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so state
    // changes made in the background only show up on return.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Both requesters are remembered so the same instances survive recomposition; fresh ones each
    // pass would break the focusProperties links that point at them.
    val backButtonFocusRequester = remember { FocusRequester() }
    val mobileNumberFocusRequester = remember { FocusRequester() }

    val coroutineScope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current

    // With the Unit key the effect runs once per entry into composition, not on every
    // recomposition. It runs after the composition is applied, so the personal-account button's
    // focusRequester is already attached when requestFocus is called.
    LaunchedEffect(Unit) {
        coroutineScope.launch {
            // Any open soft keyboard is hidden before focus moves; the controller may be null, in
            // which case only the focus request runs.
            keyboardController?.hide()
            fttbFocusRequester.requestFocus()
        }
    }

    // The content gets only state and lambdas, never the view model, and the error dialog's retry
    // is routed to disposeOnStop.
    OtpWithMultipleAccountsContent(
        onBackClick = onBackClick,
        fttbFocusRequester = fttbFocusRequester,
        mobileWithTokenClick = { viewModel.loginByToken() },
        onPersonalAccountClick = { viewModel.navigateToPersonalAccount() },
        backButtonFocusRequester = backButtonFocusRequester,
        mobileNumberFocusRequester = mobileNumberFocusRequester,
        state = state,
        retryAction = { viewModel.disposeOnStop() }
    )
}

@Composable
private fun OtpWithMultipleAccountsContent(
    onBackClick: () -> Unit,
    fttbFocusRequester: FocusRequester,
    mobileWithTokenClick: () -> Unit,
    onPersonalAccountClick: () -> Unit,
    backButtonFocusRequester: FocusRequester,
    mobileNumberFocusRequester: FocusRequester,
    state: OtpWithMultipleAccountsState,
    retryAction: () -> Unit
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.background_black))
    ) {
        // Six references are created, but the progress indicator's reference is only placed while
        // isLoading is true.
        val (backButton, title, subtitle, progressBar, mobileNumber, personalAccount) = createRefs()

        BackButton(
            modifier = Modifier
                .constrainAs(backButton) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                }
                .padding(
                    start = AppSizes.startPadding,
                    top = Dimens.dp24
                )
                .focusRequester(backButtonFocusRequester)
                .focusProperties {
                    // Up and down keep focus on the back button, while left and right both jump to
                    // the personal-account button.
                    up = backButtonFocusRequester
                    down = backButtonFocusRequester
                    right = fttbFocusRequester
                    left = fttbFocusRequester
                },
            onBtnClick = onBackClick
        )

        // Both conditions must hold: isError with a null serverError shows no dialog here.
        if (state.isError && state.serverError != null) {
            ShowServerErrorDialogWithRetry(
                retry = retryAction,
                onBackClick = onBackClick
            )
        }

        Text(
            modifier = Modifier
                .width(500.dp)
                .constrainAs(title) {
                    // The title hangs below the back button, and the subtitle and both buttons
                    // chain below it, so the back button's padded height shifts everything under
                    // it.
                    top.linkTo(backButton.bottom)
                    start.linkTo(parent.start)
                }
                .padding(
                    start = AppSizes.startPadding,
                    top = AppSizes.topPadding
                )
                .testTag("MultipleAccount"),
            text = stringResource(id = R.string.log_with_multiple_acc),
            color = Color.White,
            style = SharedTextStyle.h1
        )

        Text(
            modifier = Modifier
                .width(AppSizes.contentWidth)
                .constrainAs(subtitle) {
                    top.linkTo(title.bottom)
                    start.linkTo(parent.start)
                }
                .padding(
                    start = AppSizes.startPadding,
                    top = Dimens.dp8
                ),
            text = stringResource(id = R.string.select_a_way_to_log_in),
            color = colorResource(R.color.text_subtitle),
            style = SharedTextStyle.regular
        )

        // Padding comes after width(400.dp), so the 400 dp includes the start padding. Up and down
        // go to the back button and right goes to the mobile-number button, while left stays on
        // this button.
        FlatButton(
            modifier = Modifier
                .constrainAs(personalAccount) {
                    start.linkTo(parent.start)
                    top.linkTo(subtitle.bottom)
                }
                .width(400.dp)
                .focusRequester(fttbFocusRequester)
                .focusProperties {
                    up = backButtonFocusRequester
                    down = backButtonFocusRequester
                    right = mobileNumberFocusRequester
                    left = fttbFocusRequester
                }
                .padding(
                    start = AppSizes.startPadding,
                    top = AppSizes.spacing
                )
                .testTag("ByPersonalAccount"),
            text = stringResource(id = R.string.personal_account),
            onBtnClick = onPersonalAccountClick
        )

        // Up goes to the back button and down to the personal-account button. Left and right both
        // keep focus on this button.
        FlatButton(
            modifier = Modifier
                .width(350.dp)
                .constrainAs(mobileNumber) {
                    // Its start is tied to the personal-account button's end, so together the two
                    // buttons take 750 dp of the row plus the parent's start edge.
                    start.linkTo(personalAccount.end)
                    top.linkTo(subtitle.bottom)
                }
                .padding(
                    start = Dimens.dp8,
                    top = AppSizes.spacing
                )
                .focusRequester(mobileNumberFocusRequester)
                .focusProperties {
                    up = backButtonFocusRequester
                    down = fttbFocusRequester
                    right = mobileNumberFocusRequester
                    left = mobileNumberFocusRequester
                }
                .testTag("ByMobileNumber"),
            text = stringResource(id = R.string.my_mobile_number),
            onBtnClick = mobileWithTokenClick
        )

        // The indicator sits at the bottom-start corner and is composed only while isLoading is
        // true.
        if (state.isLoading) CircularProgressIndicator(
            modifier = Modifier
                .constrainAs(progressBar) {
                    start.linkTo(parent.start)
                    bottom.linkTo(parent.bottom)
                }
                .padding(
                    start = AppSizes.startPadding,
                    bottom = Dimens.dp40
                )
        )
    }
}

/** The screen after a code sent to a number with several accounts. */
class OtpWithMultipleAccountsFragment : AuthStepFragment() {
    /**
     * viewModels() scopes the view model to this fragment, so it outlives view recreation within
     * the fragment.
     */
    private val viewModel: OtpWithMultipleAccountsViewModel by viewModels()

    /**
     * The ComposeView is built from requireContext(), which throws if the fragment is not
     * attached.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                ComposeContainer {
                    OtpWithMultipleAccountsScreen(
                        onBackClick = { requireActivity().onBackPressedDispatcher.onBackPressed() },
                        viewModel = viewModel,
                        fttbFocusRequester = remember { FocusRequester() },
                    )
                }
            }
        }

    companion object {
        /**
         * Takes no arguments, so the screen needs nothing passed in when it is created.
         */
        fun newInstance() = OtpWithMultipleAccountsFragment()
    }
}
