package com.ixdezo.tv.ui.live.epg.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ixdezo.tv.R

// Content of the play button
internal val ProgramDetailButtonLambda: @Composable RowScope.() -> Unit = {
    StyledTextButton(stringResource(R.string.program_watch))
}
