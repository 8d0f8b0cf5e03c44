/*
 * Builds a popup with text and one or two buttons on the left and a fixed image on the right,
 * sized to 65% of the screen. InfoPopupDialogScreen computes that pixel size once and forces it
 * through a custom MeasurePolicy. Inside, a ConstraintLayout places ErrorDialogTextView with the
 * buttons and ErrorImage. Focus starts on the main button, and focusProperties keep directional
 * focus moving only between the shown buttons. The second button exists only when its click
 * callback is non-null.
 */
package com.ixdezo.tv.ui.error.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.ixdezo.tv.R
import com.ixdezo.tv.compose.FlatButton
import compose.theme.Dimens
import compose.theme.PopupDimens
import compose.theme.SharedTextStyle
import util.pxToDp

/**
 * Stacks the title over the description. Only the caller's modifier sets the column's width, and
 * both texts size to their content within it.
 */
@Composable
fun ErrorDialogTextView(modifier: Modifier, title: String, description: String) {
    Column(
        modifier = modifier,
    ) {
        Text(
            text = title,
            style = SharedTextStyle.h3.copy(color = colorResource(id = R.color.white_70)),
            modifier = Modifier.wrapContentWidth(),
        )
        Text(
            text = description,
            style = SharedTextStyle.body.copy(color = colorResource(id = R.color.text_highlight)),
            modifier = Modifier
                .wrapContentWidth()
                .padding(top = Dimens.dp8),
        )
    }
}

/**
 * The caller's modifier sets the box size. The image fills that box and is cropped rather than
 * letterboxed, so a different aspect ratio loses its edges. It is then clipped to rounded corners.
 */
@Composable
fun ErrorImage(modifier: Modifier, painter: Painter) {
    Box(
        modifier = modifier,
    ) {
        Image(
            painter = painter,
            contentDescription = "Error Image",
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(Dimens.dp8)),
            contentScale = ContentScale.Crop,
        )
    }
}

/**
 * The additional button is shown only when onAdditionalButtonClick is non-null. Passing
 * additionalButtonText alone shows nothing. A null text with a callback falls back to the
 * popup_additional_button string.
 */
@Composable
fun InfoPopupDialogScreen(
    onMainButtonClick: () -> Unit,
    onAdditionalButtonClick: (() -> Unit)? = null,
    title: String,
    description: String,
    mainButtonText: String,
    additionalButtonText: String? = null,
) {
    val context = LocalContext.current
    // remember has no keys, so the size is read from display metrics once per entry into
    // composition. For example, a 1920 by 1080 px display gives 1248 by 702 px.
    val dialogWidth = remember { (context.resources.displayMetrics.widthPixels * 0.65f).toInt() }
    val dialogHeight = remember { (context.resources.displayMetrics.heightPixels * 0.65f).toInt() }
    // Every child is measured at the fixed dialog size and placed at the origin.
    val measurePolicy = remember {
        // The incoming constraints are ignored, so the layout reports dialogWidth by dialogHeight
        // even when the parent offers less room.
        MeasurePolicy { measurables, _ ->
            val fixedConstraints = Constraints.fixed(dialogWidth, dialogHeight)
            val placeables = measurables.map { it.measure(fixedConstraints) }
            layout(fixedConstraints.maxWidth, fixedConstraints.maxHeight) {
                placeables.forEach { it.placeRelative(0, 0) }
            }
        }
    }

    // The outer modifier size comes from the same pixel values through pxToDp, so it follows the
    // size the measure policy reports.
    Layout(
        content = {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                ConstraintLayout(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colorResource(id = R.color.popup_background)),
                ) {
                    val (textRef, imageRef) = createRefs()
                    // Both requesters are created even when the second button is absent. Being
                    // remembered, they survive recomposition, so focusProperties and the launch
                    // effect point at the same instances.
                    val mainButtonFocusRequester = remember { FocusRequester() }
                    val additionalButtonFocusRequester = remember { FocusRequester() }

                    Column(
                        modifier = Modifier
                            .constrainAs(textRef) {
                                start.linkTo(parent.start, margin = PopupDimens.edgePadding)
                                end.linkTo(imageRef.start, margin = Dimens.contentPadding)
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                                // The column width is whatever lies between edgePadding from the
                                // parent start and contentPadding before the image. Long text
                                // therefore wraps instead of running under the image.
                                width = Dimension.fillToConstraints
                            }
                            .padding(end = Dimens.contentPadding),
                    ) {
                        ErrorDialogTextView(
                            modifier = Modifier
                                .fillMaxWidth(),
                            title = title,
                            description = description,
                        )
                        Row {
                            FlatButton(
                                Modifier
                                    .height(IntrinsicSize.Max)
                                    .focusRequester(mainButtonFocusRequester)
                                    .focusProperties {
                                        // Up, left and down point back to the main button itself,
                                        // so directional focus cannot leave it in those
                                        // directions.
                                        up = mainButtonFocusRequester
                                        left = mainButtonFocusRequester
                                        // This tests the same callback as the if that composes the
                                        // second button. Right therefore targets an attached
                                        // requester only when that button exists, and otherwise
                                        // stays on the main button.
                                        right = if (onAdditionalButtonClick != null) {
                                            additionalButtonFocusRequester
                                        } else {
                                            mainButtonFocusRequester
                                        }
                                        down = mainButtonFocusRequester
                                    }
                                    .padding(top = Dimens.buttonTopPadding),
                                Modifier.padding(horizontal = 32.dp),
                                text = mainButtonText,
                                onBtnClick = onMainButtonClick,
                            )
                            if (onAdditionalButtonClick != null) {
                                Spacer(modifier = Modifier.width(PopupDimens.buttonSpacing))
                                FlatButton(
                                    Modifier
                                        .height(IntrinsicSize.Max)
                                        .focusRequester(additionalButtonFocusRequester)
                                        .focusProperties {
                                            // Left returns to the main button, and right stays on
                                            // this button. Up and down are not set here, so they
                                            // keep default focus behaviour.
                                            left = mainButtonFocusRequester
                                            right = additionalButtonFocusRequester
                                        }
                                        .padding(top = Dimens.buttonTopPadding),
                                    Modifier.padding(horizontal = 32.dp),
                                    text = additionalButtonText ?: stringResource(id = R.string.popup_additional_button),
                                    onBtnClick = onAdditionalButtonClick,
                                )
                            }
                        }
                        // Keyed on Unit, this runs once per entry into composition, not on every
                        // recomposition. Effects run after composition is applied, so the main
                        // button's focusRequester is attached when requestFocus is called.
                        LaunchedEffect(Unit) {
                            mainButtonFocusRequester.requestFocus()
                        }
                    }
                    // Linking both top and bottom to the parent centres the image vertically
                    // against the end edge. Padding comes before size, so the image is imageSize
                    // and the paddings lie outside it. The gap from the text is three
                    // contentPaddings: the column's end padding, its end margin and this start
                    // padding.
                    ErrorImage(
                        modifier = Modifier
                            .constrainAs(imageRef) {
                                top.linkTo(parent.top)
                                end.linkTo(parent.end)
                                bottom.linkTo(parent.bottom)
                            }
                            .padding(start = Dimens.contentPadding, end = PopupDimens.edgePadding)
                            .size(PopupDimens.imageSize),
                        painter = painterResource(id = R.drawable.ic_popup_info),
                    )
                }
            }
        },
        modifier = Modifier.size(
            width = pxToDp(dialogWidth).dp,
            height = pxToDp(dialogHeight).dp,
        ),
        measurePolicy = measurePolicy,
    )
}
