/*
 * Holds two ready-made composable lambdas: the mobile-number leading text with start padding, and
 * the mobile-number entry form fed with default state and no-op callbacks.
 */
package com.ixdezo.tv.ui.auth.login.fragment.mobile_number

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.ixdezo.tv.compose.MobileNumberLeadingText
import compose.theme.Dimens
import uistate.MobileNumberUiState

internal object MobileNumberComposables {

  val paddingLambda: @Composable () -> Unit = {
    MobileNumberLeadingText(
      modifier = Modifier.padding(start = Dimens.dp12),
    )
  }

  /**
   * Both FocusRequesters are built inside the lambda without remember, so each recomposition
   * creates new ones, and both callbacks do nothing.
   */
  val formLambda: @Composable () -> Unit = {
    EnterMobileNumberContent(
      MobileNumberUiState(),
      {},
      FocusRequester(),
      FocusRequester(),
      {}
    )
  }
}
