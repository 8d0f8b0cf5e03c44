package com.ixdezo.tv.base.fragment.callback_fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.foundation.layout.b0_2;
import androidx.compose.runtime.m_2;
import androidx.compose.runtime.w_2;
import androidx.compose.ui.l_2;

import com.ixdezo.tv.compose.AuthViews;

import compose.theme.Dimens;

/**
 * Singleton Function2 that draws a mobile-number leading text through AuthViews, taking a composer
 * and an int flags argument.
 */
final class CallbackScreenContent implements Function2 {

    public static final CallbackScreenContent INSTANCE = new CallbackScreenContent();

    CallbackScreenContent() {
    }

    public final void renderContent(m_2 composer, int i) {
        // When the low two bits of i are 2 (for example i = 6, since 6 & 3 = 2) and composer.i()
        // returns true, it calls composer.L() and draws nothing.
        if ((i & 3) == 2 && composer.i()) {
            composer.L();
            return;
        }
        // The trace start and end calls run only when w_2.L() is true, and they wrap the drawing
        // step between them.
        if (w_2.L()) {
            w_2.U(1290742726, i, -1, "com.ixdezo.tv.base.fragment.callback_fragment.ComposableSingletons$AbstractCallbackScreenFragmentKt.lambda-1.<anonymous> (AbstractCallbackScreenFragment.kt:245)");
        }
        AuthViews.mobileNumberLeadingText(b0_2.q(l_2.a, Dimens.INSTANCE.getDp12(), 0.0f, 0.0f, 0.0f, 14, null), composer, 6, 0);
        if (w_2.L()) {
            w_2.T();
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        renderContent((m_2) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
