/*
 * Serves as the body stored in MobileNumberNotConnectedComposables: the typed invoke either
 * renders the leading text or skips it, and the bridging invoke adapts that to an untyped
 * Function2 call.
 */
package com.ixdezo.tv.ui.auth.login.fragment.mobile_number_not_connected;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import compose.theme.Dimens;

import com.ixdezo.tv.compose.AuthViews;

import androidx.compose.foundation.layout.b0_2;
import androidx.compose.runtime.m_2;
import androidx.compose.runtime.w_2;
import androidx.compose.ui.l_2;

// Composable lambda that renders the mobile number leading text with a start padding.
final class MobileNumberNotConnectedContentLambda implements Function2 {
  public static final MobileNumberNotConnectedContentLambda INSTANCE = new MobileNumberNotConnectedContentLambda();

  public final void invoke(m_2 composer, int $changed) {
    // Renders unless the low two bits of $changed equal 0b10 and composer.i() returns true. For
    // example, $changed 2 gives 2 & 3 = 2, so composer.i() decides, while $changed 0 always
    // renders.
    if ((($changed & 0b0011) != 0b0010) || !composer.i()) {
      if (w_2.L()) {
        w_2.U(-1889716180, $changed, -1, "com.ixdezo.tv.ui.auth.login.fragment.mobile_number_not_connected.ComposableSingletons$MobileNumberNotConnectedFragmentKt.lambda-1.<anonymous> (MobileNumberNotConnectedFragment.kt:236)");
      }

      AuthViews.mobileNumberLeadingText(b0_2.q(l_2.a, Dimens.INSTANCE.getDp12(), 0.0F, 0.0F, 0.0F, 14, null), composer, 6, 0);
      if (w_2.L()) {
        w_2.T();
      }
    } else {
      composer.L();
    }
  }

  @Override
  public Object invoke(Object composer, Object $changed) {
    // A first argument that is not an m_2, or a second that is not a Number, fails the cast with
    // ClassCastException.
    invoke((m_2) composer, ((Number) $changed).intValue());
    return Unit.INSTANCE;
  }
}
