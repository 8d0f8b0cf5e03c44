/*
 * Groups the play button content and the sample detail content lambdas under one object.
 */
package com.ixdezo.tv.ui.live.epg.detail

object ProgramDetailComposables {
    val buttonContent = ProgramDetailButtonLambda

    val content = ProgramDetailContentLambda
}
