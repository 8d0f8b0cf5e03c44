/*
 * Shows the personal account entry screen. The fragment hosts a ComposeView whose screen collects
 * the view model's state and events and renders PersonalAccountContent. Text edits and the
 * keyboard action flow back as AuthEvent values, which the screen turns into onTextChanged and
 * onDone calls on the view model. Two FocusRequesters shared between the back button and the text
 * field keep focus inside the screen, and focus goes to the text field on first composition and on
 * each auth event. An auth event from the host also reaches the fragment through AuthEventListener
 * and triggers a refresh.
 */
package com.ixdezo.tv.ui.auth.login.fragment.personal_account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.ixdezo.tv.ui.auth.login.utils.AuthEventListener
import ui.compose.ComposeContainer
import account.PersonalAccountState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixdezo.tv.R
import com.ixdezo.tv.compose.BackButton
import com.ixdezo.tv.compose.CollectAuthEvents
import com.ixdezo.tv.compose.AuthErrorText
import com.ixdezo.tv.compose.AuthTextField
import com.ixdezo.tv.compose.AuthTextFieldTitle
import com.ixdezo.tv.ui.auth.login.utils.AuthEvent
import compose.theme.AppSizes
import compose.theme.Dimens
import compose.theme.SharedTextStyle
import auth.AuthErrorType

class PersonalAccountFragment : BasePersonalAccountFragment(), AuthEventListener {

    /**
     * The view model is scoped to this fragment, so onAuthEvent and the Compose screen share the
     * same instance.
     */
    private val viewModel: PersonalAccountViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                ComposeContainer {
                    // The back button goes through the activity's back dispatcher, so registered
                    // back callbacks run just as they do for a system back press.
                    PersonalAccountScreen(
                        onBackClick = { requireActivity().onBackPressedDispatcher.onBackPressed() },
                        model = viewModel
                    )
                }
            }
        }
    }

    /**
     * Called when an auth event arrives from the host; it only asks the view model to refresh.
     */
    override fun onAuthEvent() =
        viewModel.refresh()

    companion object {
        fun newInstance() = PersonalAccountFragment()
    }
}

/**
 * Renders only from state and reports actions through onBackClick and onViewModelChanged. The
 * caller creates the two focus requesters and must keep them stable across recompositions.
 */
@Composable
fun PersonalAccountContent(
    state: PersonalAccountState,
    onBackClick: () -> Unit,
    backBtnRequester: FocusRequester,
    textFieldRequester: FocusRequester,
    onViewModelChanged: (AuthEvent) -> Unit,
) {
    ConstraintLayout(
        modifier =
            Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.fill_color)),
    ) {
        val (backBtn, title, textField, errorText) = createRefs()
        BackButton(
            modifier =
                Modifier
                    .constrainAs(backBtn) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                    }.padding(start = AppSizes.horizontalPadding, top = Dimens.dp36)
                    .focusRequester(backBtnRequester)
                    .focusProperties {
                        left = backBtnRequester
                        right = backBtnRequester
                        down = textFieldRequester
                        up = textFieldRequester
                    },
            onBtnClick = onBackClick,
        )
        Text(
            modifier =
                Modifier
                    .constrainAs(title) {
                        centerHorizontallyTo(parent)
                        top.linkTo(parent.top)
                    }.padding(top = Dimens.dp36),
            text = stringResource(id = R.string.login_personal_account_label),
            color = colorResource(id = R.color.primary_color),
            textAlign = TextAlign.Center,
            style = SharedTextStyle.h2,
        )
        val error = state.resError
        // A FieldError is shown only through the text field's isError highlight. Every other error
        // type also gets a message line under the title: for example, isError true with FieldError
        // shows no text, while any other type shows its message resource.
        if (state.isError && error != AuthErrorType.FieldError) {
            AuthErrorText(
                modifier =
                    Modifier
                        .constrainAs(errorText) {
                            top.linkTo(title.bottom)
                            centerHorizontallyTo(title)
                        }.padding(top = Dimens.dp20)
                        .testTag("AuthTextFiledError"),
                text = stringResource(id = error.message),
            )
        }
        Column(
            modifier =
                Modifier
                    .width(AppSizes.textFieldWidth)
                    .constrainAs(textField) {
                        top.linkTo(title.bottom)
                        centerHorizontallyTo(title)
                    }.padding(top = 82.dp),
        ) {
            AuthTextFieldTitle(
                modifier = Modifier.padding(bottom = Dimens.dp20),
                text = stringResource(id = R.string.login_personal_account_title),
            )
            // Numeric keyboard; onAny sends Done for whatever IME action fires, not only
            // ImeAction.Done. Left or right from the field jumps to the back button, and up or
            // down stays on the field.
            AuthTextField(
                modifier =
                    Modifier
                        .focusRequester(textFieldRequester)
                        .focusProperties {
                            left = backBtnRequester
                            right = backBtnRequester
                            down = textFieldRequester
                            up = textFieldRequester
                        }.testTag("PersonalAccountAuthTextField"),
                value = state.account,
                onValueChange = { onViewModelChanged(AuthEvent.TextChanged(it)) },
                keyboardOptions =
                    KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done,
                    ),
                keyboardActions =
                    KeyboardActions(
                        onAny = {
                            onViewModelChanged(AuthEvent.Done)
                        },
                    ),
                isError = state.isError,
                isLoading = state.isLoading,
            )
        }
    }
}

@Composable
private fun PersonalAccountScreen(
    onBackClick: () -> Unit,
    model: PersonalAccountViewModel,
) {
    // Collection follows the lifecycle, so state updates pause while it is below STARTED.
    val state by model.viewState.collectAsStateWithLifecycle()
    // remember keeps the same requesters across recompositions, so the modifiers and the focus
    // calls below refer to one instance.
    val backBtnRequester = remember { FocusRequester() }
    val textFieldRequester = remember { FocusRequester() }
    // Every auth event from the view model moves focus back to the text field.
    CollectAuthEvents(model.authEvent) {
        textFieldRequester.requestFocus()
    }
    // Keyed on Unit, so it runs once when the screen enters composition and gives the text field
    // its initial focus.
    LaunchedEffect(key1 = Unit) {
        textFieldRequester.requestFocus()
    }
    PersonalAccountContent(
        state = state,
        onBackClick = onBackClick,
        backBtnRequester = backBtnRequester,
        textFieldRequester = textFieldRequester,
    ) { event ->
        when (event) {
            is AuthEvent.Done -> {
                model.onDone()
            }
            is AuthEvent.TextChanged -> {
                model.onTextChanged(event.text)
            }
        }
    }
}
