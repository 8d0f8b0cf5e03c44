/*
 * Holds two composable lambdas that are created once and reused instead of being rebuilt on every
 * recomposition. The first draws a close button with a localized label inside a RowScope, for use
 * as a row slot. The second renders EpgProgramDetailContent with a fixed sample state and no-op
 * callbacks, as a preview. Each lambda first checks its changed bitmask and skips its whole group
 * when the inputs are unchanged and the composer allows skipping. Otherwise it draws its content,
 * wrapped in a trace start and end when tracing is active.
 */
package com.ixdezo.tv.ui.live.new_epg.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import com.ixdezo.tv.R

@Suppress("ktlint")
internal object `ComposableSingletons$EpgProgramDetailKt` {
  // Content of the close button
  @JvmField
  val `lambda-1` = composableLambdaInstance(1436488425, false) { rowScope: RowScope, composer: Composer, changed: Int ->
    if ((changed and 0x51) == 16 && composer.skipping) {
      // When the masked change bits show no new input and the composer is skipping, the group is
      // skipped and the output from the last composition is kept.
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        // The trace key is the same number the lambda instance was created with, so the trace
        // event can be matched to this lambda.
        traceEventStart(1436488425, changed, -1, "com.ixdezo.tv.ui.live.new_epg.detail.ComposableSingletons\$EpgProgramDetailKt.lambda-1.<anonymous> (EpgProgramDetail.kt:95)")
      }
      // The label comes from R.string.dialog_button_close, and the second argument is passed as
      // null; the trailing integers are the change and default bitmasks for this call.
      CloseButton(stringResource(R.string.dialog_button_close, composer, 6), null, composer, 0, 2)
      if (isTraceInProgress()) {
        // This is guarded by the same check as the start, so every start event gets its matching
        // end.
        traceEventEnd()
      }
    }
  }

  // Preview with sample program data
  @JvmField
  val `lambda-2` = composableLambdaInstance(1934209050, false) { composer: Composer, changed: Int ->
    if ((changed and 0xB) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(1934209050, changed, -1, "com.ixdezo.tv.ui.live.new_epg.detail.ComposableSingletons\$EpgProgramDetailKt.lambda-2.<anonymous> (EpgProgramDetail.kt:215)")
      }
      // The sample state holds a title, a time range, a label string, two true flags and a long
      // description; the two empty lambdas keep the preview from acting on clicks.
      EpgProgramDetailContent(
        EpgProgramDetailState(
          "Adventure's Gulliver",
          "16:45-17:30",
          "\u041f\u0440\u043e\u0433\u0440\u0430\u0442\u0438 \u0437 \u043f\u043e\u0447\u0430\u0442\u043a\u0443",
          true,
          true,
          "\u0422\u0421\u041d \u0430\u0431\u043e \u00ab\u0422\u0435\u043b\u0435\u0432\u0456\u0437\u0456\u0439\u043d\u0430 \u0441\u043b\u0443\u0436\u0431\u0430 \u043d\u043e\u0432\u0438\u043d\u00bb \u2014 \u0449\u043e\u0434\u0435\u043d\u043d\u0430 \u043f\u0440\u043e\u0433\u0440\u0430\u043c\u0430 \u043d\u043e\u0432\u0438\u043d \u0442\u0435\u043b\u0435\u043a\u0430\u043d\u0430\u043b\u0443 1+1, \u044f\u043a\u0430 \u0454 \u043b\u0456\u0434\u0435\u0440\u043e\u043c \u0432 \u0456\u043d\u0444\u043e\u0440\u043c\u0430\u0446\u0456\u0439\u043d\u043e\u043c\u0443 \u043f\u0440\u043e\u0441\u0442\u043e\u0440\u0456 \u043d\u0430 \u0442\u0435\u0440\u0435\u043d\u0430\u0445 \u0423\u043a\u0440\u0430\u0457\u043d\u0438. \u0422\u0421\u041d \u0437\u0430\u0432\u0436\u0434\u0438 \u0442\u0440\u0438\u043c\u0430\u0454 \u0440\u0443\u043a\u0443 \u043d\u0430 \u043f\u0443\u043b\u044c\u0441\u0456 \u0430\u043a\u0442\u0443\u0430\u043b\u044c\u043d\u0438\u0445 \u0441\u0443\u0441\u043f\u0456\u043b\u044c\u043d\u0438\u0445 \u043f\u043e\u0434\u0456\u0439 \u0442\u0430 \u043f\u0440\u0430\u0432\u0434\u0438\u0432\u043e \u0432\u0438\u0441\u0432\u0456\u0442\u043b\u044e\u0454 \u043d\u0430\u0439\u0432\u0430\u0436\u043b\u0438\u0432\u0456\u0448\u0456 \u043d\u043e\u0432\u0438\u043d\u0438 \u043a\u0440\u0430\u0457\u043d\u0438 \u0442\u0430 \u0441\u0432\u0456\u0442\u0443. \u0412\u043c\u0438\u043a\u0430\u0439 \u0422\u0421\u041d \u0449\u043e\u0434\u043d\u044f \u0442\u0430 \u0434\u0456\u0437\u043d\u0430\u0432\u0430\u0439\u0441\u044f \u043f\u0435\u0440\u0448\u0438\u043c \u043f\u0440\u043e \u0432\u0441\u0456 \u0433\u043e\u043b\u043e\u0432\u043d\u0456 \u043f\u043e\u0434\u0456\u0457, \u044f\u043a\u0456 \u0441\u0442\u043e\u0441\u0443\u044e\u0442\u044c\u0441\u044f \u043a\u043e\u0436\u043d\u043e\u0433\u043e."
        ),
        {},
        {},
        composer,
        432,
        0
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
