/*
 * Shows a full-screen Compose notice for an inactive account, with a back button, a title, a body
 * text built from the account name, a QR code and a link. In onCreate the fragment sets screenType
 * on the QRCodeViewModel and logs a dialog analytics event. onCreate runs before onViewCreated,
 * which calls generateQrCode. The composed content collects qrBitmapFlow and stringStateFlow from
 * the view model and shows the screen only after a bitmap has arrived.
 */
package com.ixdezo.tv.ui.auth.login.fragment.inactive_fttb

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import com.ixdezo.tv.ui.profile.qr_code.QRCodeViewModel
import ui.compose.ComposeContainer
import dagger.hilt.android.AndroidEntryPoint
import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.analytics.AnalyticsScreen.ScreenType
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.oneplusone.qr_code.models.QRCodeScreenType
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.ixdezo.tv.R
import com.ixdezo.tv.compose.BackButton
import com.ixdezo.tv.compose.LinkText
import theme.AppTypography
import compose.theme.Dimens
import theme.Spacing

@AndroidEntryPoint
class FttbInactiveFragment : HiltFttbInactiveFragmentBase() {

    companion object {
        fun newInstance(): FttbInactiveFragment = FttbInactiveFragment()
    }

    @Inject
    lateinit var analyticsManager: AnalyticsEventTracker

    /**
     * The view model is scoped to this fragment, so the same instance keeps its flows across
     * configuration changes.
     */
    private val viewModel by viewModels<QRCodeViewModel>()

    /**
     * The event is sent on the IO dispatcher inside lifecycleScope. Nothing waits on it, and it is
     * cancelled if the fragment is destroyed before it runs.
     */
    private fun logViewPopupEvent() {
        lifecycleScope.launch(Dispatchers.IO) {
            analyticsManager.trackDialog(
                ScreenConfig(
                    type = ScreenType.AUTH_INACTIVE_FTTB_USER,
                    name = "account_deactivated"
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.apply {
            // screenType is set here, before onViewCreated asks the view model to generate the
            // code.
            screenType = QRCodeScreenType.AuthInactiveFFTBUser
        }

        // Because this runs in onCreate, the event is logged again each time the fragment is
        // recreated.
        logViewPopupEvent()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                ComposeContainer {
                    // This stays null until generateQrCode has produced a bitmap.
                    val bitmap by viewModel.qrBitmapFlow.collectAsState()
                    // This may be null; the body text then gets an empty string as its account
                    // name.
                    val discountHint = viewModel.stringStateFlow.collectAsState().value
                    // remember keeps the flag across recompositions. The LaunchedEffect below sets
                    // it from bitmap after each change of the bitmap.
                    val isVisible = remember { mutableStateOf(false) }
                    // Show the QR content only once a bitmap is available
                    LaunchedEffect(bitmap) {
                        isVisible.value = bitmap != null
                    }

                    // FttbInactiveUser casts qrCodeImage to Bitmap, so it is composed only after
                    // isVisible has turned true.
                    if (isVisible.value) {
                        AnimatedVisibility(visible = isVisible.value) {
                            FttbInactiveUser(
                                onBackClick = { requireActivity().getOnBackPressedDispatcher().onBackPressed() },
                                fftbAccountName = discountHint ?: "",
                                qrCodeImage = bitmap
                            )
                        }
                    } else {
                        // An empty full-size box holds the screen while no bitmap is available.
                        Box(modifier = Modifier.fillMaxSize())
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The result comes back through qrBitmapFlow, which the composed content above collects.
        viewModel.generateQrCode()
    }
}

/**
 * Lays out the inactive-account screen in a ConstraintLayout. Each of the five refs anchors one
 * child.
 */
@Composable
fun FttbInactiveUser(
    onBackClick: () -> Unit,
    fftbAccountName: String,
    qrCodeImage: Bitmap?
) {
    val backButtonFocusRequester = remember { FocusRequester() }
    val coroutineScope = rememberCoroutineScope()

    // With the key Unit, this effect runs once when the composable enters composition, so initial
    // focus goes to the back button.
    LaunchedEffect(Unit) {
        coroutineScope.launch {
            backButtonFocusRequester.requestFocus()
        }
    }

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.black_500))
    ) {
        val (backButton, titleRef, bodyRef, qrImageRef, inactiveText) = createRefs()

        BackButton(
            Modifier
                .constrainAs(backButton) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                }
                .padding(start = Dimens.screenHorizontal, top = Spacing.screenTop)
                .focusRequester(backButtonFocusRequester)
                // Keeps focus on the back button in every direction
                .focusProperties {
                    // Every D-pad direction leads back to the back button, so it is the only
                    // element that can take focus on this screen.
                    left = backButtonFocusRequester
                    up = backButtonFocusRequester
                    right = backButtonFocusRequester
                    down = backButtonFocusRequester
                },
            onBackClick
        )

        Text(
            text = stringResource(id = R.string.auth_fttb_inactive_title),
            modifier = Modifier
                .width(Dimens.textBlockWidth)
                .constrainAs(titleRef) {
                    // The title sits below the back button, and the body below the title. Both are
                    // capped at Dimens.textBlockWidth.
                    top.linkTo(backButton.bottom)
                    start.linkTo(parent.start)
                }
                .padding(start = Dimens.screenHorizontal, top = Dimens.titleTop)
                .testTag("InactiveAccount"),
            color = Color.White,
            style = AppTypography.headline
        )

        // fftbAccountName fills the format argument of the body string resource.
        Text(
            text = stringResource(id = R.string.auth_fttb_inactive_body, fftbAccountName),
            modifier = Modifier
                .width(Dimens.textBlockWidth)
                .constrainAs(bodyRef) {
                    top.linkTo(titleRef.bottom)
                    start.linkTo(parent.start)
                }
                .padding(start = Dimens.screenHorizontal, top = Spacing.itemGap),
            color = colorResource(R.color.text_subtitle),
            style = AppTypography.body
        )

        // Preview shows a placeholder instead of the generated QR code
        val painter: Painter = if (LocalInspectionMode.current) {
            painterResource(id = R.drawable.qr_code_preview)
        } else {
            // Outside inspection mode, the cast throws if qrCodeImage is null. That is the
            // precondition the fragment guards with isVisible.
            BitmapPainter((qrCodeImage as Bitmap).asImageBitmap())
        }
        // The QR code is anchored to the top-right of the screen, independent of the text column
        // on the left.
        QRCodeImage(
            modifier = Modifier
                .constrainAs(qrImageRef) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                }
                .size(Dimens.qrCodeSize)
                .padding(start = Spacing.qrCodeStart, top = 142.dp, end = Dimens.screenHorizontal),
            painter = painter
        )

        LinkText(
            modifier = Modifier
                .constrainAs(inactiveText) {
                    // The link is pinned to the bottom-left corner, apart from the title and body
                    // chain.
                    start.linkTo(parent.start)
                    bottom.linkTo(parent.bottom)
                }
                .padding(start = Dimens.screenHorizontal, bottom = Spacing.screenBottom),
            text = stringResource(id = R.string.active_account_link)
        )
    }
}

/**
 * Draws the QR image with rounded corners and a caption. A non-null label takes precedence over
 * labelRes.
 */
@Composable
fun QRCodeImage(
    modifier: Modifier,
    painter: Painter,
    labelRes: Int = R.string.phone_auth_scan_code,
    label: String? = null
) {
    // Box stacks its children, so the caption is drawn over the image at the box's top-start
    // corner.
    Box(modifier = modifier) {
        Image(
            painter = painter,
            contentDescription = "QR code Image",
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(Spacing.itemGap))
        )
        // The caption has only bottom padding and is drawn in black over the image.
        Text(
            text = label ?: stringResource(labelRes),
            modifier = Modifier.padding(bottom = Spacing.itemGap),
            color = Color.Black,
            style = AppTypography.caption
        )
    }
}
