/*
 * Builds the shared pieces of the auth screens: a title with subtitle, a field title, error text,
 * a styled text field and the leading text of the mobile number field. AuthTextField wraps
 * BasicTextField. The caller owns the string, while the field keeps its own TextFieldValue so that
 * cursor and selection survive recomposition. The private decoration box draws the field's frame
 * and lays out an optional leading icon, the placeholder, the input, and then either a trailing
 * icon or the error and loading indicators. Border, text, cursor and background colours come from
 * the field's own focus flag combined with the value returned by rememberFocusState.
 */
package com.ixdezo.tv.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ixdezo.tv.R
import com.ixdezo.tv.compose.util.rememberFocusState
import compose.palette.Palette
import compose.theme.AppSizes
import compose.theme.Dimens
import compose.theme.SharedTextStyle

/**
 * Composables shared by the auth screens: title, text field with its title and error text,
 * and the leading text of the mobile number field.
 */
@Composable
fun AuthTitle(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    subtitleStyle: TextStyle = SharedTextStyle.caption,
    subtitleColor: Color = colorResource(R.color.text_subtitle),
) {
    // Both texts share the given horizontalAlignment, and the subtitle sits AppSizes.size8 below
    // the title.
    Column(
        modifier = modifier,
        horizontalAlignment = horizontalAlignment
    ) {
        // The title's colour and style are fixed, so callers can only restyle the subtitle,
        // through subtitleStyle and subtitleColor.
        Text(
            text = title,
            color = colorResource(R.color.neutral2_500),
            textAlign = TextAlign.Center,
            style = SharedTextStyle.h2
        )
        Text(
            text = subtitle,
            modifier = Modifier.padding(top = AppSizes.size8),
            color = subtitleColor,
            textAlign = TextAlign.Center,
            style = subtitleStyle
        )
    }
}

@Composable
fun AuthTextFieldTitle(
    modifier: Modifier,
    text: String
) {
    Text(
        text = text,
        modifier = modifier,
        color = colorResource(R.color.neutral2_500),
        textAlign = TextAlign.Center,
        style = SharedTextStyle.subtitle
    )
}

@Composable
fun AuthErrorText(
    modifier: Modifier,
    text: String,
    textAlign: TextAlign = TextAlign.Center
) {
    // The colour and style are fixed, and only the alignment can be changed; it defaults to
    // centred.
    Text(
        text = text,
        modifier = modifier,
        color = colorResource(R.color.striker_yellow_500),
        textAlign = textAlign,
        style = SharedTextStyle.regular
    )
}

/**
 * isError and isLoading have no defaults, so every caller must pass both. maxLines follows
 * singleLine unless given: singleLine = true yields 1 and false yields Int.MAX_VALUE.
 */
@Composable
fun AuthTextField(
    modifier: Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    placeholder: @Composable (() -> Unit)? = null,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = SharedTextStyle.caption.copy(color = ThemeColors.slateGray),
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLines: Int = 1,
    minHeight: Dp = AppSizes.fieldHeight,
    minWidth: Dp = Dimens.fieldMinWidth,
    maxLength: Int = Int.MAX_VALUE,
    shape: RoundedCornerShape = RoundedCornerShape(AppSizes.size4),
    isError: Boolean,
    isLoading: Boolean,
    showStatusIcons: Boolean = true
) {
    // Set from onFocusChanged on this field's own modifier and false until the first focus event
    // arrives.
    var isFocused by remember { mutableStateOf(false) }
    val hasFocus by rememberFocusState()

    // Recomputed only when isFocused or isError changes. An error outranks focus, so a focused
    // field in error still gets errorBorder.
    val borderColor by remember(isFocused, isError) {
        mutableStateOf(
            if (isError) {
                ThemeColors.errorBorder
            } else if (isFocused) {
                ThemeColors.focusedBorder
            } else {
                ThemeColors.unfocusedBorder
            }
        )
    }

    // Text and cursor turn accentPink only when both flags are true; if either one is false,
    // slateGray is used.
    val textColor = remember(hasFocus, isFocused) {
        if (hasFocus && isFocused) ThemeColors.accentPink else ThemeColors.slateGray
    }

    // Holds the full editing state, including selection and composition. It starts with the cursor
    // placed after the last character of the initial value.
    var textFieldValueState by remember { mutableStateOf(TextFieldValue(value, TextRange(value.length))) }
    // If the caller's string still matches the last accepted text, the stored state is reused so
    // the cursor stays where the user left it. Otherwise the caller changed the value from
    // outside, and the state is rebuilt with the cursor at the end. For example, text "123" with
    // the cursor at 1, reset by the caller to "", becomes TextFieldValue("", TextRange(0)).
    val textFieldValue = if (textFieldValueState.text == value) {
        textFieldValueState
    } else {
        TextFieldValue(value, TextRange(value.length))
    }

    BasicTextField(
        value = textFieldValue,
        onValueChange = {
            // Input longer than maxLength is dropped
            if (it.text.length <= maxLength) {
                // The local state and the callback update together, and only for accepted input.
                // With maxLength 10, a paste giving 11 characters leaves the displayed value
                // unchanged. A change that only moves the selection also passes through here, so
                // onValueChange then receives the same text again.
                textFieldValueState = it
                onValueChange(it.text)
            }
        },
        modifier = modifier.onFocusChanged { isFocused = it.isFocused },
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle.copy(color = textColor),
        singleLine = singleLine,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        maxLines = maxLines,
        minLines = minLines,
        visualTransformation = visualTransformation,
        cursorBrush = SolidColor(textColor),
        decorationBox = { innerTextField ->
            AuthTextFiledDecorationBox(
                value = value,
                shape = shape,
                borderColor = borderColor,
                minHeight = minHeight,
                minWidth = minWidth,
                isLoading = isLoading,
                isError = isError,
                leadingIcon = leadingIcon,
                trailingIcon = trailingIcon,
                placeholder = placeholder,
                innerTextField = innerTextField,
                showStatusIcons = showStatusIcons,
                backgroundColor = if (hasFocus && isFocused) {
                    // The background follows the same two-flag rule as the text colour.
                    ThemeColors.focusedFieldBackground
                } else {
                    ThemeColors.secondaryCardBackground
                }
            )
        }
    )
}

@Composable
fun MobileNumberLeadingText(modifier: Modifier = Modifier) {
    // A plain Text has no focus handler of its own, so the colour depends only on the
    // rememberFocusState value.
    val focused by rememberFocusState()
    val textColor = remember(focused) {
        if (focused) ThemeColors.accentPink else ThemeColors.slateGray
    }
    Text(
        text = stringResource(R.string.auth_or),
        modifier = modifier,
        color = textColor,
        style = SharedTextStyle.caption
    )
}

@Suppress("kotlin:S107", "kotlin:S3776")
@Composable
private fun AuthTextFiledDecorationBox(
    value: String,
    shape: RoundedCornerShape,
    borderColor: Color,
    minHeight: Dp,
    minWidth: Dp,
    isLoading: Boolean,
    isError: Boolean,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    placeholder: @Composable (() -> Unit)? = null,
    innerTextField: @Composable () -> Unit,
    showStatusIcons: Boolean = true,
    backgroundColor: Color = ThemeColors.secondaryCardBackground
) {
    // The row fills the available width and grows to at least minWidth by minHeight. The border
    // and the background both use the caller's shape, so they follow the same outline.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minWidth = minWidth, minHeight = minHeight)
            .border(1.dp, borderColor, shape)
            .background(backgroundColor, shape),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (leadingIcon != null) leadingIcon()

        // Uses the smaller AppSizes.size4 after a leading icon and iconPadding otherwise. On the
        // end side, indicatorSize of padding is always kept before any trailing content.
        val startPadding = if (leadingIcon != null) AppSizes.size4 else AppSizes.iconPadding
        Box(
            modifier = Modifier
                .padding(start = startPadding, end = AppSizes.indicatorSize)
                .weight(1f),
            contentAlignment = Alignment.CenterStart
        ) {
            // The placeholder depends on the caller's value rather than the field state. In the
            // Box it is drawn first, so the input field sits on top of it.
            if (value.isEmpty() && placeholder != null) {
                placeholder()
            }
            innerTextField()
        }

        // A trailing icon replaces the error and loading indicators
        if (trailingIcon != null) {
            trailingIcon()
        } else if (showStatusIcons) {
            // The error and loading indicators are independent. When both flags are true, the
            // error icon is shown first, followed by the spinner.
            if (isError) {
                Image(
                    painter = painterResource(R.drawable.ic_auth_error),
                    contentDescription = "error",
                    modifier = Modifier
                        .padding(end = AppSizes.iconPadding)
                        .size(AppSizes.iconSize)
                )
            }
            if (isLoading) {
                // The spinner is sized by indicatorSize, matching the end padding kept beside the
                // text area, and takes its colour from the palette's primary colour.
                CircularProgressIndicator(
                    modifier = Modifier
                        .padding(end = AppSizes.iconPadding)
                        .size(AppSizes.indicatorSize),
                    color = Palette.colors.primary
                )
            }
        }
    }
}
