/*
 * Holds seven composable lambdas, each created once with composableLambdaInstance under its own
 * fixed integer key and kept for the life of the object. The public one takes a TipTextScope and
 * shows NotificationTip with that scope's text. The six private ones take no argument and render
 * NotificationTip, ProfileTip, ThankTip, ErrorTip, InformationTip and TipWithLink with fixed
 * arguments. Each body follows the same order: decide from the change bits and the composer
 * whether it may skip, open a trace event when tracing is on, emit its tip, then close the trace
 * event.
 */
package com.ixdezo.tv.ui.live.epg.tips

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.ixdezo.tv.R

object EpgTipsSingletons {

    /**
     * The argument's state sits in the 0x6 bits of changed; when those bits are zero, the composer
     * is asked whether the scope differs from the last composition.
     */
    val `lambda-1` = composableLambdaInstance(1118241183, false) { it: TipTextScope, composer: Composer, changed: Int ->
        var dirty = changed
        // Mark whether the tip argument changed since the last composition
        if ((changed and 0x6) == 0) {
            // changed(it) compares by equality, while changedInstance is used instead when bit 0x8
            // is set; a difference adds 0x4, otherwise 0x2, so with changed 0 and an unchanged
            // scope dirty becomes 0x2.
            dirty = dirty or if (if ((changed and 0x8) == 0) composer.changed(it) else composer.changedInstance(it)) 0x4 else 0x2
        }
        // Skips only when dirty masked by 0x13 equals 0x12 and the composer is skipping: dirty
        // 0x12 can skip, while dirty 0x2 still runs because bit 0x10 is clear.
        if ((dirty and 0x13) != 0x12 || !composer.skipping) {
            // Trace start and trace end are guarded by the same check, so an event opened here is
            // closed after the tip is emitted.
            if (isTraceInProgress()) {
                traceEventStart(
                    1118241183,
                    dirty,
                    -1,
                    "com.ixdezo.tv.ui.live.epg.tips.ComposableSingletons\$EpgTipsComposeKt.lambda-1.<anonymous> (EpgTipsCompose.kt:57)"
                )
            }
            NotificationTip(it.text, composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipping jumps past this group and keeps what the previous composition emitted.
            composer.skipToGroupEnd()
        }
    }

    /**
     * With no argument, only the low two bits of i matter; the body skips when they equal 0x2 and
     * the composer is skipping, as in every lambda below.
     */
    private val `lambda-2` = composableLambdaInstance(260846538, false) { it: Composer, i: Int ->
        if ((i and 0x3) != 0x2 || !it.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    260846538,
                    i,
                    -1,
                    "com.ixdezo.tv.ui.live.epg.tips.ComposableSingletons\$EpgTipsComposeKt.lambda-2.<anonymous> (EpgTipsCompose.kt:392)"
                )
            }
            // The tip text is fixed here, so this lambda always shows the same message.
            NotificationTip("Оберіть програму та утримуйте кнопку “ОК” щоб побачити повний опис", it, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            it.skipToGroupEnd()
        }
    }

    private val `lambda-3` = composableLambdaInstance(986141386, false) { it: Composer, i: Int ->
        if ((i and 0x3) != 0x2 || !it.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    986141386,
                    i,
                    -1,
                    "com.ixdezo.tv.ui.live.epg.tips.ComposableSingletons\$EpgTipsComposeKt.lambda-3.<anonymous> (EpgTipsCompose.kt:402)"
                )
            }
            // Passes a number-formatted string and an empty second string to ProfileTip.
            ProfileTip("+380 12 345 67 89", "", it, 54)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            it.skipToGroupEnd()
        }
    }

    private val `lambda-4` = composableLambdaInstance(1861950953, false) { it: Composer, i: Int ->
        if ((i and 0x3) != 0x2 || !it.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1861950953,
                    i,
                    -1,
                    "com.ixdezo.tv.ui.live.epg.tips.ComposableSingletons\$EpgTipsComposeKt.lambda-4.<anonymous> (EpgTipsCompose.kt:413)"
                )
            }
            ThankTip(it, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            it.skipToGroupEnd()
        }
    }

    private val `lambda-5` = composableLambdaInstance(-1055398517, false) { it: Composer, i: Int ->
        if ((i and 0x3) != 0x2 || !it.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1055398517,
                    i,
                    -1,
                    "com.ixdezo.tv.ui.live.epg.tips.ComposableSingletons\$EpgTipsComposeKt.lambda-5.<anonymous> (EpgTipsCompose.kt:421)"
                )
            }
            ErrorTip(it, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            it.skipToGroupEnd()
        }
    }

    private val `lambda-6` = composableLambdaInstance(-1583295619, false) { it: Composer, i: Int ->
        if ((i and 0x3) != 0x2 || !it.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1583295619,
                    i,
                    -1,
                    "com.ixdezo.tv.ui.live.epg.tips.ComposableSingletons\$EpgTipsComposeKt.lambda-6.<anonymous> (EpgTipsCompose.kt:429)"
                )
            }
            InformationTip("Action complete", it, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            it.skipToGroupEnd()
        }
    }

    private val `lambda-7` = composableLambdaInstance(322305776, false) { it: Composer, i: Int ->
        if ((i and 0x3) != 0x2 || !it.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    322305776,
                    i,
                    -1,
                    "com.ixdezo.tv.ui.live.epg.tips.ComposableSingletons\$EpgTipsComposeKt.lambda-7.<anonymous> (EpgTipsCompose.kt:437)"
                )
            }
            // TipWithLink receives a title, a subtitle and the string resource
            // R.string.smart_tv_top_bar_settings.
            TipWithLink("Title", "Subtitle subtitle subtitle subtitle subtitle", R.string.smart_tv_top_bar_settings, it, 438, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            it.skipToGroupEnd()
        }
    }
}
