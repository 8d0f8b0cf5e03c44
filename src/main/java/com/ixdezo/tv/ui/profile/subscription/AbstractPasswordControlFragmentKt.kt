/*
 * Builds a two-pane Compose password-entry screen: the left two-thirds show a back button, a title
 * and a description, and the right third shows an icon, a hint, a masked text field, a confirm
 * button and an optional forgot-password row. D-pad focus works through one shared
 * focusRequesterList: the text field, the confirm button and the forgot-password button store
 * their FocusRequesters at indices 0, 1 and 2 through applyFocusItem, and applyFocusOrder links
 * each entry up and down to its neighbours and left to the back button. PasswordTextField holds
 * the typed text itself and reports each accepted edit through changePasswordCallback. The caller
 * owns the error message, the loading flag and the initial focus request, which runs once through
 * onInitialFocusRequester.
 */
package com.ixdezo.tv.ui.profile.subscription

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Lock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Visibility
import com.ixdezo.tv.R
import com.ixdezo.tv.compose.util.textSizeResource
import com.ixdezo.tv.ui.live.epg.detail.consumeOnlyCompleteKeyEvent
import com.ixdezo.tv.util.extension.toAnnotatedString
import com.ixdezo.tv.util.extension.fromHtml as toStyledText
import compose.theme.Dimens
import com.ixdezo.tv.compose.theme.AppTheme
import theme.appShapes
import components.focusedButtonColors as textButtonDefaultFocused
import components.unfocusedButtonColors as textButtonDefaultUnfocused
import theme.textFieldDefaultFocused
import theme.textFieldDefaultUnfocused

/**
 * Standalone back button whose four focus directions are wired explicitly: up and right always
 * point back to itself, while left and down go to the given requesters only when the matching
 * hasLeftFocusTarget or hasDownFocusTarget flag is true. The default requesters are remembered, so
 * they stay stable across recompositions when the caller omits them.
 */
@Composable
fun NewBackButton(
    onBackClickAction: () -> Unit,
    backButtonFocusRequester: FocusRequester,
    leftFocusRequester: FocusRequester = remember { FocusRequester() },
    downFocusRequester: FocusRequester = remember { FocusRequester() },
    hasLeftFocusTarget: Boolean = false,
    hasDownFocusTarget: Boolean = false
) {
    // Updated by onFocusChanged below and read only to pick the drawable, so focusing the button
    // swaps its icon on the next recomposition.
    var isFocused by remember { mutableStateOf(false) }
    val icon = if (isFocused) R.drawable.ic_button_left_back_net else R.drawable.ic_button_left_back

    IconButton(
        onClick = onBackClickAction,
        modifier = Modifier
            .size(Dimens.dp36)
            .background(Color.Unspecified, RoundedCornerShape(Dimens.dp2))
            .onFocusChanged { isFocused = it.isFocused }
            .focusProperties {
                // Without a neighbour the focus stays on the back button
                this.left = if (hasLeftFocusTarget) leftFocusRequester else backButtonFocusRequester
                // Up and right have no neighbour option, so D-pad presses in those directions keep
                // focus on this button.
                this.up = backButtonFocusRequester
                this.down = if (hasDownFocusTarget) downFocusRequester else backButtonFocusRequester
                this.right = backButtonFocusRequester
            }
            .focusRequester(backButtonFocusRequester)
            .clickable(
                interactionSource = null,
                indication = null,
                enabled = true,
                role = Role.Button,
                onClick = onBackClickAction
            )
    )
    {
        // The image is made non-focusable, so focus lands on the surrounding IconButton and not on
        // the picture inside it.
        Image(
            painter = painterResource(id = icon),
            contentDescription = "Back navigation button ",
            modifier = Modifier
                .fillMaxSize()
                .focusable(false)
        )
    }
}

/**
 * Root of the password screen; it only lays out the two panes and the overlay and passes almost
 * every argument unchanged to ContentScreenPart, so both functions must be changed together when a
 * parameter is added.
 */
@Composable
fun PasswordControlScreen(isError: Boolean?, onInitialFocusRequester: () -> Unit, errorMassage: String, titleText: String, descriptionText: String, hintText: String, onBackPressedCallback: () -> Unit, keyboardType: KeyboardType, backButtonFocusRequester: FocusRequester, focusRequesterList: MutableList<FocusRequester>, nextButtonText: String, needShowRecoveryButton: Boolean, enterClickAction: (FocusManager) -> Unit, forgotPasswordClickAction: () -> Unit, textFieldFocusRequester: FocusRequester, isKeyboardVisible: Boolean, setErrorMassage: (String) -> Unit, maxChar: Int, filter: (Char) -> Boolean, changePasswordCallback: (String) -> Unit) {
    Box(
        modifier = Modifier
    ) {
        // The weights 2f and 1f split the width two to one; for example, a 1920 px wide screen
        // gives 1280 px to the text panel and 640 px to the input panel.
        Row(
            modifier = Modifier.fillMaxSize()
        ) {
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(2f)
                    .background(colorResource(id = R.color.password_panel_background))
            ) {
                // The left pane receives only the texts, the back action and the back-button
                // requester, so its back button shares a FocusRequester with the left links that
                // applyFocusOrder sets in the right pane.
                EmptyScreenPart(
                    titleText,
                    descriptionText,
                    onBackPressedCallback,
                    backButtonFocusRequester
                )
            }
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f)
                    .background(colorResource(id = R.color.password_field_background))
            ) {
                ContentScreenPart(
                    errorMassage,
                    hintText,
                    onBackPressedCallback,
                    keyboardType,
                    backButtonFocusRequester,
                    focusRequesterList,
                    nextButtonText,
                    needShowRecoveryButton,
                    enterClickAction,
                    forgotPasswordClickAction,
                    textFieldFocusRequester,
                    isKeyboardVisible,
                    setErrorMassage,
                    maxChar,
                    filter,
                    changePasswordCallback
                )
            }
        }

        // The overlay is drawn only when the flag is exactly true; both null and false hide it.
        // Because it is declared after the Row, it is drawn on top of both panes.
        if (isError == true) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(AppTheme.colors.overlayBackground),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    color = AppTheme.colors.highlight
                )
            }
        }

        // Keyed on Unit, so the callback runs once when the screen enters composition, after the
        // focus requesters in the tree above have been attached, and not again on recomposition.
        LaunchedEffect(Unit) { onInitialFocusRequester() }
    }
}

/**
 * Left pane: back button, a fixed gap, the title in bold, and the description.
 */
@Composable
fun EmptyScreenPart(titleText: String, descriptionText: String, onBackClickAction: () -> Unit, backButtonFocusRequester: FocusRequester) {
    Column(
        modifier = Modifier
            .padding(
                top = dimensionResource(id = R.dimen.spacing_medium),
                start = dimensionResource(id = R.dimen.spacing_xlarge),
                end = 0.dp,
                bottom = 0.dp
            )
    ) {

        BackButton(
            onBackClickAction = onBackClickAction,
            backButtonFocusRequester = backButtonFocusRequester
        )

        // The fixed 38.dp and 8.dp gaps are not taken from dimension resources, unlike the padding
        // above.
        Spacer(modifier = Modifier.height(38.dp))

        Text(
            text = titleText,
            color = AppTheme.colors.textPrimary,
            fontSize = textSizeResource(R.dimen.text_size_title),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.h1
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Only the description passes through toStyledText and then toAnnotatedString, so any
        // styling it carries reaches the Text; the title is shown as a plain string.
        Text(
            text = descriptionText.toStyledText().toAnnotatedString(),
            color = AppTheme.colors.textPrimary,
            fontSize = textSizeResource(R.dimen.text_size_body),
            style = MaterialTheme.typography.h4
        )
    }
}

/**
 * Back button whose background switches between the highlight colour and the normal button colour
 * as it gains and loses focus; it sets no focusProperties of its own, so its D-pad neighbours come
 * from the default focus search.
 */
@Composable
fun BackButton(onBackClickAction: () -> Unit, backButtonFocusRequester: FocusRequester) {
    var isFocused by remember { mutableStateOf(false) }
    val buttonColor = if (isFocused) AppTheme.colors.highlight else AppTheme.colors.buttonBackground

    IconButton(
        onClick = onBackClickAction,
        modifier = Modifier
            .focusRequester(backButtonFocusRequester)
            .onFocusChanged { isFocused = it.isFocused }
            .background(buttonColor, RoundedCornerShape(16.dp))
    ) {
        // The 14.dp padding around the 24.dp icon gives a 52.dp visual target inside the rounded
        // background.
        Image(
            painter = painterResource(id = R.drawable.ic_back_button),
            contentDescription = "Back navigation button ",
            modifier = Modifier
                .padding(14.dp)
                .size(24.dp)
                .focusable(enabled = false)
        )
    }
}

/**
 * Right pane laid out with ConstraintLayout: the image and hint are stacked from the top, the
 * forgot-password text is pinned to the bottom, and the confirm button sits directly above the
 * forgot-password button.
 */
@Composable
fun ContentScreenPart(errorMassage: String, hintText: String, onBackPressedCallback: () -> Unit, keyboardType: KeyboardType, backButtonFocusRequester: FocusRequester, focusRequesterList: MutableList<FocusRequester>, nextButtonText: String, needShowRecoveryButton: Boolean, enterClickAction: (FocusManager) -> Unit, forgotPasswordClickAction: () -> Unit, textFieldFocusRequester: FocusRequester, isKeyboardVisible: Boolean, setErrorMassage: (String) -> Unit, maxChar: Int, filter: (Char) -> Boolean, changePasswordCallback: (String) -> Unit) {
    Box(
        modifier = Modifier
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .padding(32.dp)
        ) {
            // Six references, one per constrained child; each is used exactly once in a
            // constrainAs block below.
            val (imageFocusItem, hintTextFocusItem, textFieldFocusItem, buttonFocusItem, forgotButtonFocusItem, forgotTextFocusItem) = createRefs()

            Image(
                painter = painterResource(id = R.drawable.ic_player_password_splash),
                contentDescription = "ContentAreaWithIconMenuItem",
                modifier = Modifier
                    .fillMaxWidth(0.3f)
                    .constrainAs(imageFocusItem) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    }
            )

            Text(
                text = hintText,
                modifier = Modifier
                    .constrainAs(hintTextFocusItem) {
                        top.linkTo(imageFocusItem.bottom)
                        start.linkTo(parent.start)
                    },
                color = AppTheme.colors.textPrimary,
                style = MaterialTheme.typography.h5
            )

            // The text field gets two requesters: the list entry at index 0 through
            // applyFocusItem, and the caller's textFieldFocusRequester added inside
            // PasswordTextField, so either one can move focus into it.
            PasswordTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(textFieldFocusItem) {
                        top.linkTo(hintTextFocusItem.bottom)
                        start.linkTo(parent.start)
                    },
                textFieldModifier = Modifier
                    .fillMaxWidth()
                    .applyFocusItem(
                        index = 0,
                        item = createFocusItem(),
                        focusRequesterList = focusRequesterList,
                        backButtonFocusRequester = backButtonFocusRequester
                    ),
                errorMassage = errorMassage,
                hintText = hintText,
                keyboardType = keyboardType,
                textFieldFocusRequester = textFieldFocusRequester,
                isKeyboardVisible = isKeyboardVisible,
                setErrorMassage = setErrorMassage,
                maxChar = maxChar,
                filter = filter,
                changePasswordCallback = changePasswordCallback
            )

            // Captured here so the confirm action receives the FocusManager and can move or clear
            // focus itself when it is pressed.
            val focusManager = LocalFocusManager.current

            // Confirm button at focus index 1; its bottom is tied to the top of the
            // forgot-password button, so it moves with that row rather than following the text
            // field.
            StyledButton(
                onClickAction = { enterClickAction(focusManager) },
                modifier = Modifier
                    .fillMaxWidth()
                    .applyFocusItem(
                        index = 1,
                        item = createFocusItem(),
                        focusRequesterList = focusRequesterList,
                        backButtonFocusRequester = backButtonFocusRequester
                    )
                    .constrainAs(buttonFocusItem) {
                        bottom.linkTo(forgotButtonFocusItem.top)
                        start.linkTo(parent.start)
                    }
            ) {
                StyledTextButton(nextButtonText)
            }

            // The forgot-password button has empty content and is constrained to the top and
            // bottom of the forgot-password text, so it sits behind that text and gives it a
            // focusable, clickable area; the text is drawn later and therefore appears on top.
            StyledButton(
                onClickAction = forgotPasswordClickAction,
                modifier = Modifier
                    .fillMaxWidth()
                    .applyFocusItem(
                        index = 2,
                        item = createFocusItem(),
                        focusRequesterList = focusRequesterList,
                        backButtonFocusRequester = backButtonFocusRequester
                    )
                    .constrainAs(forgotButtonFocusItem) {
                        top.linkTo(forgotTextFocusItem.top)
                        bottom.linkTo(forgotTextFocusItem.bottom)
                        // When recovery is not offered, the button is marked Gone, so it is
                        // neither shown nor clickable, while its list entry at index 2 is still
                        // written.
                        visibility = if (needShowRecoveryButton) Visibility.Visible else Visibility.Gone
                    }
            ) {
            }

            // Builds a single paragraph of two spans at the same font size: the plain prompt in
            // the primary text colour, a space, and then the action word in the accent colour.
            val annotatedString = buildAnnotatedString {
                val fontSize = textSizeResource(R.dimen.text_size_body)
                val textColor = AppTheme.colors.textPrimary
                val actionColor = AppTheme.colors.textAccent
                val forgotPasswordText = stringResource(R.string.password_fragment_forgot_password_text)
                val forgotPasswordAction = stringResource(R.string.password_fragment_forgot_password_action)
                withStyle(style = ParagraphStyle()) {
                    withStyle(
                        style = SpanStyle(
                            color = textColor,
                            fontSize = fontSize
                        )
                    ) {
                        append(forgotPasswordText)
                        append(" ")
                    }
                    withStyle(
                        style = SpanStyle(
                            color = actionColor,
                            fontSize = fontSize
                        )
                    ) {
                        append(forgotPasswordAction)
                    }
                }
            }
            Text(
                text = annotatedString,
                modifier = Modifier
                    .constrainAs(forgotTextFocusItem) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                    }
            )
        }
    }
}

/**
 * Registers a focus item's requester in the shared list and returns the receiver modifier extended
 * with focus links, the same requester and focusability. Because createFocusItem is called inline
 * at each call site, every composition pass stores a new FocusRequester at the index.
 */
fun Modifier.applyFocusItem(index: Int, item: FocusItem, focusRequesterList: MutableList<FocusRequester>, backButtonFocusRequester: FocusRequester): Modifier {
    // Replaces the entry at index when present, so a new pass does not grow the list. Index
    // must be within 0..size or add throws IndexOutOfBoundsException.
    if (index < focusRequesterList.size) focusRequesterList[index] = item.focusRequester
    else focusRequesterList.add(index, item.focusRequester)

    // The focusProperties block holds a reference to the list, so it reads the list's contents
    // when the block runs; entries written after this call, such as index 2 written after index 0,
    // can still become neighbours.
    return focusProperties {
        applyFocusOrder(focusRequesterList, backButtonFocusRequester, index)
    }
        .focusRequester(focusRequesterList[index])
        .focusable(true)
}

/**
 * Outlined text field whose text, masking flag and focus colours are kept locally. Only the
 * caller-visible results leave it: the filtered text goes out through changePasswordCallback, and
 * the error is cleared through setErrorMassage.
 */
@Composable
fun PasswordTextField(
    modifier: Modifier,
    textFieldModifier: Modifier,
    errorMassage: String,
    hintText: String,
    keyboardType: KeyboardType,
    textFieldFocusRequester: FocusRequester,
    isKeyboardVisible: Boolean,
    setErrorMassage: (String) -> Unit,
    maxChar: Int,
    filter: (Char) -> Boolean,
    changePasswordCallback: (String) -> Unit
) {
    // rememberSaveable keeps the typed text across activity recreation, so after a rotation the
    // field and the last value reported to the caller stay in step.
    val textFieldState = rememberSaveable { mutableStateOf("") }
    val isPasswordVisible = rememberSaveable { mutableStateOf(false) }
    val isHorizontallyFocused = rememberSaveable { mutableStateOf(false) }
    val defaultInteractionSource = remember { MutableInteractionSource() }
    // Focus is read from the interaction source passed to the text field, and it drives the choice
    // between the focused and unfocused colour sets on the next line.
    val isFocused by defaultInteractionSource.collectIsFocusedAsState()
    val keyboardController = LocalSoftwareKeyboardController.current
    val textFieldColors = if (isFocused) textFieldDefaultFocused() else textFieldDefaultUnfocused()

    Column(
        modifier = modifier
    ) {
        val localFocus = LocalFocusManager.current

        OutlinedTextField(
            value = textFieldState.value,
            onValueChange = { text ->
                // Input longer than maxChar is ignored; -1 means no limit
                if (maxChar == -1 || text.length <= maxChar) {
                    // The length check runs on the raw input and the filter runs afterwards. For
                    // example, with maxChar 4 and a digits-only filter, the input "12a4" passes
                    // the check and is stored as "124", while "12345" is rejected and the stored
                    // value stays the same.
                    textFieldState.value = text.filter(filter)
                    changePasswordCallback(textFieldState.value)
                }
                if (errorMassage.isNotEmpty()) {
                    setErrorMassage("")
                }
            },
            modifier = textFieldModifier
                .focusRequester(textFieldFocusRequester),
            placeholder = {
                Text(
                    text = hintText,
                    style = MaterialTheme.typography.h4
                )
            },
            trailingIcon = {
                if (errorMassage.isEmpty()) {
                    // The trailing icon reflects the error state: a lock when there is no error,
                    // and an Info icon tinted with the theme's error colour when there is one.
                    Icon(Icons.Default.Lock, "", tint = Color.Unspecified)
                } else {
                    Icon(
                        Icons.Filled.Info,
                        "error",
                        tint = MaterialTheme.colors.error,
                    )
                }
            },
            isError = errorMassage.isNotEmpty(),
            visualTransformation = if (isPasswordVisible.value) VisualTransformation.None
            else PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(
                keyboardType = keyboardType,
                imeAction = ImeAction.Done
            ),
            singleLine = true,
            interactionSource = defaultInteractionSource,
            colors = textFieldColors
        )

        // An empty string means no error; the same check also sets isError and the trailing icon,
        // so all three indicators switch together.
        if (errorMassage.isNotEmpty()) {
            Text(
                text = errorMassage,
                modifier = Modifier.padding(start = 16.dp, top = 0.dp),
                color = MaterialTheme.colors.error,
                style = MaterialTheme.typography.caption
            )
        }
    }
}

/**
 * Material Button that uses the focused colour set while its interaction source reports focus,
 * with elevation zero in every state so that focus is shown only by colour.
 */
@Composable
private fun StyledButton(
    onClickAction: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit
) {
    val defaultInteractionSource = remember { MutableInteractionSource() }
    val isFocused by defaultInteractionSource.collectIsFocusedAsState()
    val elementColors = if (isFocused) textButtonDefaultFocused() else textButtonDefaultUnfocused()
    Button(
        onClick = onClickAction,
        modifier = modifier
            .consumeOnlyCompleteKeyEvent(),
        interactionSource = defaultInteractionSource,
        elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
        shape = appShapes().button,
        colors = elementColors,
        content = content
    )
}

/**
 * Text inside a button, styled with the theme's button typography.
 */
@Composable
private fun StyledTextButton(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        style = MaterialTheme.typography.button,
    )
}

/**
 * Sets directional focus links for the item at index: left always goes to the back button when one
 * is given, and up and down go to the neighbouring list entries.
 */
fun FocusProperties.applyFocusOrder(
    focusRequesterList: List<FocusRequester>,
    backButtonFocusRequester: FocusRequester?,
    index: Int
) {
    if (backButtonFocusRequester != null) {
        left = backButtonFocusRequester
    }

    // A missing neighbour keeps the focus on the current item
    if (index != focusRequesterList.size) {
        // With three entries, index 1 links down to entry 2, while index 2 looks up entry 3, which
        // throws inside runCatching, so it falls back to entry 2 itself.
        down =
            runCatching { focusRequesterList[index.nextIndex()] }.getOrDefault(focusRequesterList[index])
    }

    // Index 0 leaves up unchanged, so pressing up from the text field uses the default focus
    // search; index 1 links up to entry 0.
    if (index != 0) {
        up =
            runCatching { focusRequesterList[index.previousIndex()] }.getOrDefault(focusRequesterList[index])
    }
}

/**
 * Each call makes a fresh, unremembered FocusRequester with the flag false, so callers get a new
 * requester every time.
 */
fun createFocusItem(): FocusItem {
    return FocusItem(false, FocusRequester())
}

/**
 * Plain addition with no bounds check; range checking is left to the list lookups in
 * applyFocusOrder.
 */
fun Int.nextIndex(): Int {
    return plus(1)
}

/**
 * Plain subtraction with no bounds check; applyFocusOrder calls it only for indices other than 0.
 */
fun Int.previousIndex(): Int {
    return minus(1)
}
