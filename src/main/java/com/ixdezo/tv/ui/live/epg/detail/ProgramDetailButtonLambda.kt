package com.ixdezo.tv.ui.live.epg.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

// Content of the play button
internal val ProgramDetailButtonLambda: @Composable RowScope.() -> Unit = {
    StyledTextButton(stringResource(2131951976))
}
