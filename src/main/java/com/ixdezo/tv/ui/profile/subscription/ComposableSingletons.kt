/*
 * Holds two composable lambdas that are each created once as objects, so every composition that
 * uses them gets the same instance. The first draws a text button labelled with the
 * forgot-password string. The second draws PasswordControl with fixed literal arguments. Both
 * check the changed bitmask to decide whether to skip, and wrap their body in a trace start and
 * end when tracing is active.
 */
package com.ixdezo.tv.ui.profile.subscription

import androidx.compose.foundation.layout.v_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.b0_2
import com.ixdezo.tv.R
import k0.i_2

object ComposableSingletons {
    object AbstractPasswordControlFragmentKt {
        /**
         * The first lambda parameter is ignored, and the label is read from the string resource
         * through i_2.a with the current composer.
         */
        val forgotPasswordButtonContent = composableLambdaInstance(
            key = 1751387,
            tracked = false,
            block = { _: v_2, composer: Composer, changed: Int ->
                if ((changed and 0x51 == 0x10) && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Start and end use the same guard, so a trace section is opened only when it
                    // will also be closed.
                    if (isTraceInProgress()) {
                        traceEventStart(1751387, changed, -1, "com.ixdezo.tv.ui.profile.subscription.ComposableSingletons\$AbstractPasswordControlFragmentKt.lambda-1.<anonymous> (AbstractPasswordControlFragment.kt:575)")
                    }
                    TextButton(
                        i_2.a(R.string.purchase_password_btn_forgot, composer, 6),
                        null,
                        composer,
                        0,
                        2
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        )
        /**
         * This lambda has no receiver, so it masks changed with 0xB and compares it with 0x2.
         */
        val passwordFieldContent = composableLambdaInstance(
            key = 987387133,
            tracked = false,
            block = { composer: Composer, changed: Int ->
                if ((changed and 0xB == 0x2) && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(987387133, changed, -1, "com.ixdezo.tv.ui.profile.subscription.ComposableSingletons\$AbstractPasswordControlFragmentKt.lambda-2.<anonymous> (AbstractPasswordControlFragment.kt:798)")
                    }
                    // Each time the body runs it creates two new FocusRequester instances and an
                    // empty ArrayList, and passes no-op callbacks and a predicate that always
                    // returns true.
                    PasswordControl(
                        false,
                        { },
                        "HAhA",
                        "title",
                        "Description",
                        "Hint",
                        { },
                        b0_2.a.c(),
                        FocusRequester(),
                        ArrayList(),
                        "Next",
                        true,
                        { },
                        { },
                        FocusRequester(),
                        false,
                        { },
                        4,
                        { true },
                        { },
                        composer,
                        1088122294,
                        920325558
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        )
    }
}
